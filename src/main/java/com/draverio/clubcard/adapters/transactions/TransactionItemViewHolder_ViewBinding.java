/*
 * Connects a TransactionItemViewHolder's name and value fields to the views with those ids in a
 * row, and releases them in unbind.
 */
package com.draverio.clubcard.adapters.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class TransactionItemViewHolder_ViewBinding implements Unbinder
{
    private TransactionItemViewHolder target;

    public TransactionItemViewHolder_ViewBinding(TransactionItemViewHolder target, View source)
    {
        this.target = target;

        // A missing id, or a view that is not a TextView, fails here with an exception naming the
        // field rather than later in onBind.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    }

    @Override
    public void unbind()
    {
        TransactionItemViewHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.value = null;
    }
}
