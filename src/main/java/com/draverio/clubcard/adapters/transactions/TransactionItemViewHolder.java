/*
 * Shows one TransactionItem as two texts, its item name and its item value, in the name and value
 * views.
 */
package com.draverio.clubcard.adapters.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseViewHolder;
import com.draverio.clubcard.models.transactions.TransactionItem;

class TransactionItemViewHolder extends BaseViewHolder<TransactionItem>
{
    @BindView(R.id.name) TextView name;
    @BindView(R.id.value) TextView value;

    public TransactionItemViewHolder(View itemView)
    {
        super(itemView);
        // Must run before onBind, which dereferences both fields that bind assigns.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(TransactionItem transactionItem, int pos)
    {
        name.setText(transactionItem.getItemName());
        value.setText(transactionItem.getItemValue());
    }
}
