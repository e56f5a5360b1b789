/*
 * Copies the name and value views of a yearly target row into a YearlyTargetLtViewHolder and
 * clears them again. The constructor fills both fields from the row view. unbind drops the holder
 * before nulling them, so a second unbind throws IllegalStateException.
 */
package com.draverio.clubcard.adapters.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

/**
 * Finds name and value in the yearly target row; a missing id or a wrong view class throws.
 */
public class YearlyTargetLtViewHolder_ViewBinding implements Unbinder {
    private YearlyTargetLtViewHolder target;

    @UiThread
    public YearlyTargetLtViewHolder_ViewBinding(YearlyTargetLtViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    }

    @Override
    public void unbind() {
        YearlyTargetLtViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind fail at the check above instead of
        // nulling fields again.
        this.target = null;

        target.name = null;
        target.value = null;
    }
}
