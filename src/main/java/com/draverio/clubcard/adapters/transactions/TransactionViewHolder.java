/*
 * Shows one UserTransaction in a list row: its date and transaction type name as given, and its
 * point value as formatted text.
 */
package com.draverio.clubcard.adapters.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseViewHolder;
import com.draverio.clubcard.models.transactions.UserTransaction;
import com.draverio.clubcard.tools.helper.S;

class TransactionViewHolder extends BaseViewHolder<UserTransaction> {
    @BindView(R.id.date) TextView date;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.point) TextView point;
    @BindView(R.id.buy_now) TextView buy_now;

    TransactionViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(UserTransaction userTransaction, int pos) {
        date.setText(userTransaction.getTransactionDate());
        name.setText(userTransaction.getTransactionTypeName());
        // S.isInteger decides the text. Through the cast and %d, 25.0 reads "25"; through the
        // concatenation, the decimal stays, as in "25.0" or "25.5". The cast drops any fraction.
        if (S.isInteger(userTransaction.getPoint())) {
            point.setText(String.format("%d", (int) userTransaction.getPoint()));
        } else {
            point.setText(userTransaction.getPoint() + "");
        }
    }
}
