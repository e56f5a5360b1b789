/*
 * Copies the check box and name views of a contract row into a ContractViewHolder and clears them
 * again. The constructor fills both holder fields from the row view. unbind nulls both fields and
 * drops the holder, and a second unbind throws IllegalStateException.
 */
package com.draverio.clubcard.adapters.contract;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

/**
 * Finds check_box and name in the contract row; a missing id or a wrong view class throws.
 */
public class ContractViewHolder_ViewBinding implements Unbinder {
    private ContractViewHolder target;

    @UiThread
    public ContractViewHolder_ViewBinding(ContractViewHolder target, View source) {
        this.target = target;

        target.check_box = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'check_box'", CheckBox.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        ContractViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The holder reference is cleared before the fields, so any later unbind sees null and
        // stops at the check above.
        this.target = null;

        target.check_box = null;
        target.name = null;
    }
}
