/*
 * Lists the name and value pairs of a transaction's items in a RecyclerView, using
 * transaction_item_value_view rows held by TransactionItemViewHolder.
 */
package com.draverio.clubcard.adapters.transactions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseRecyclerViewAdapter;
import com.draverio.clubcard.models.transactions.TransactionItem;

import java.util.List;

public class TransactionItemAdapter extends BaseRecyclerViewAdapter<TransactionItem, TransactionItemViewHolder>
{
    public TransactionItemAdapter(Context context, List<TransactionItem> list)
    {
        super(context, list);
    }

    @Override
    public TransactionItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // Inflates with the parent's own context and attachToRoot false, which leaves RecyclerView
        // to add the row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.transaction_item_value_view, viewGroup, false);
        return new TransactionItemViewHolder(view);
    }
}
