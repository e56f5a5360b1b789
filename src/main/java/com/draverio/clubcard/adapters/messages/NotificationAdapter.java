/*
 * Lists local notifications in a RecyclerView, all rows from one layout bound by
 * NotificationViewHolder. At bind time, a row click goes to the listener from the chainable
 * setOnItemClickListener, if one was set. An image click always opens a new ImageDialog for the
 * notification's URL, kept in imageDialog.
 */
package com.draverio.clubcard.adapters.messages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseRecyclerViewAdapter;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.models.messages.LocalNotification;
import com.draverio.clubcard.tools.view.ImageDialog;

import java.util.List;

public class NotificationAdapter extends BaseRecyclerViewAdapter<LocalNotification, NotificationViewHolder> {

    private Listener<LocalNotification> onItemClickListener;
    private Listener<LocalNotification> onImageClickListener;

    /**
     * The dialog of the last image click, made for the clicked row's image.
     */
    ImageDialog imageDialog;

    public NotificationAdapter(Context context, List<LocalNotification> items) {
        super(context, items);
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item_view, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows bound before the setter is called get no row-click handler until they are rebound.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(view -> onItemClickListener.onDone(getItem(position)));
        }
        // Unlike the row click, this handler is attached on every bind with no listener check, and
        // each click builds a fresh dialog that replaces the one held before.
        holder.image.setOnClickListener(view -> {
            imageDialog = new ImageDialog(getContext(), getItem(position).getUrl());
            imageDialog.show();
        });
    }

    public NotificationAdapter setOnItemClickListener(Listener<LocalNotification> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
