/*
 * Binds the back view and the RecyclerView of a TransactionDetail layout into the activity's
 * fields. unbind nulls both and drops the target, so a second unbind throws IllegalStateException.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set.
 */
package com.draverio.clubcard.activities.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class TransactionDetail_ViewBinding implements Unbinder {
    private TransactionDetail target;

    public TransactionDetail_ViewBinding(TransactionDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    public TransactionDetail_ViewBinding(TransactionDetail target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TransactionDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.recycler_view = null;
    }
}
