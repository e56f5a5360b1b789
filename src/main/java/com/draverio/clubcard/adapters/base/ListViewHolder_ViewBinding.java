/*
 * Looks up a list row's name, icon and root views by id and stores them on ListViewHolder. Utils
 * throws if a required view is missing or, for name, isn't a TextView. unbind sets all three
 * fields back to null and may run only once.
 */
package com.draverio.clubcard.adapters.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ListViewHolder_ViewBinding implements Unbinder {
    private ListViewHolder target;

    @UiThread
    public ListViewHolder_ViewBinding(ListViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.icon = Utils.findRequiredView(source, R.id.icon, "field 'icon'");
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    }

    @Override
    public void unbind() {
        ListViewHolder target = this.target;
        // target also serves as the bound flag: null means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.icon = null;
        target.root = null;
    }
}
