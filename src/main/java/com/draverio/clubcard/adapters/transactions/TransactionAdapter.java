/*
 * Lists a user's transactions in a RecyclerView, using new_transaction_item_view rows held by
 * TransactionViewHolder. When a listener has been set, a tap on a row reports that row's
 * UserTransaction.
 */
package com.draverio.clubcard.adapters.transactions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseRecyclerViewAdapter;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.models.transactions.UserTransaction;

import java.util.List;

public class TransactionAdapter extends BaseRecyclerViewAdapter<UserTransaction, TransactionViewHolder> {
    /**
     * Null until setOnItemClickListener is called; while it is null, binding attaches no click
     * handler.
     */
    private Listener<UserTransaction> onItemClickListener;

    public TransactionAdapter(Context context, List<UserTransaction> list) {
        super(context, list);
    }

    @Override
    public TransactionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_transaction_item_view, viewGroup, false);
        return new TransactionViewHolder(view);
    }

    /**
     * Returns this so the call can be chained onto the constructor. The listener is attached
     * during binding, so rows bound before this call get it only when they are bound again.
     */
    public TransactionAdapter setOnItemClickListener(Listener<UserTransaction> listener) {
        this.onItemClickListener = listener;
        return this;
    }

    @Override
    public void onBindViewHolder(TransactionViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The lambda captures the position passed to this bind and calls getItem(position) only
        // when the row is tapped.
        if (onItemClickListener != null)
            holder.itemView.setOnClickListener(view -> onItemClickListener.onDone(getItem(position)));
    }
}
