/*
 * Lists messages as rows of subject, date and icon, every row using one layout and one
 * MessageListViewHolder. The sender flag, fixed at construction, is handed to each holder and
 * picks between the sender and receiver color sets there. A click on a whole row passes that row's
 * message to the listener given to the chainable setOnItemClickListener.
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

public class MessageListAdapter extends BaseRecyclerViewAdapter<Message, MessageListViewHolder> {

    private boolean sender;
    private Listener<Message> onItemClickListener;

    public MessageListAdapter(Context context, List<Message> items, boolean sender) {
        super(context, items);
        this.sender = sender;
    }

    @Override
    public MessageListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item_view, parent, false);
        return new MessageListViewHolder(view, sender);
    }

    public MessageListAdapter setOnItemClickListener(Listener<Message> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    @Override
    public void onBindViewHolder(MessageListViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows bound before a listener is set get no click handler until they are bound again.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> onItemClickListener.onDone(getItem(position)));
        }
    }

}
