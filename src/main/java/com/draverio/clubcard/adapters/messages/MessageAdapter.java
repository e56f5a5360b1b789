/*
 * Shows messages in a RecyclerView with one of two row layouts per message, both bound by
 * MessageViewHolder. getItemViewType returns 1 for messages whose isSender() is true and 0
 * otherwise, and onCreateViewHolder inflates the sender layout for 1 and the other layout for any
 * other type.
 */
package com.draverio.clubcard.adapters.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseRecyclerViewAdapter;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.models.messages.Message;

import java.util.List;

public class MessageAdapter extends BaseRecyclerViewAdapter<Message, MessageViewHolder> {

    private Listener<Message> onImageClickListener;

    public MessageAdapter(Context context, List<Message> items) {
        super(context, items);
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_sender, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_item_view, parent, false);
        }
        return new MessageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).isSender() ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // With no listener set, no click handler is attached here. The setter returns the adapter
        // so it can be chained after the constructor, and it has to be called before rows are
        // bound for those rows to get the handler.
        if (onImageClickListener != null) {
            holder.image.setOnClickListener(v -> onImageClickListener.onDone(getItem(position)));
        }
    }

    public MessageAdapter setOnImageClickListener(Listener<Message> onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
        return this;
    }

}
