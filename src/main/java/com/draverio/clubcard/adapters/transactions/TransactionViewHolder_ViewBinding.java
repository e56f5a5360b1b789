/*
 * Connects a TransactionViewHolder's date, name, point and buy_now fields to the views with those
 * ids in a row, and nulls them again in unbind.
 */
package com.draverio.clubcard.adapters.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class TransactionViewHolder_ViewBinding implements Unbinder
{
    private TransactionViewHolder target;

    public TransactionViewHolder_ViewBinding(TransactionViewHolder target, View source)
    {
        this.target = target;

        // Each view is required. A row layout that lacks one of the four ids, or holds a
        // non-TextView under one, fails here with an exception naming the field.
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
        target.buy_now = Utils.findRequiredViewAsType(source, R.id.buy_now, "field 'buy_now'", TextView.class);
    }

    @Override
    public void unbind()
    {
        TransactionViewHolder target = this.target;
        // target is cleared before the fields, so a second unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.date = null;
        target.name = null;
        target.point = null;
        target.buy_now = null;
    }
}
