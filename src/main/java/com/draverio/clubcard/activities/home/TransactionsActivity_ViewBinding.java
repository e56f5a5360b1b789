/*
 * Binds the views of a TransactionsActivity layout into its package-private fields and clears them
 * on unbind. The constructor resolves each id under the given root and fails with
 * IllegalStateException on the first view that is absent or of the wrong class. unbind nulls the
 * same ten fields and drops the target, so a second call throws.
 */
package com.draverio.clubcard.activities.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class TransactionsActivity_ViewBinding implements Unbinder {
    private TransactionsActivity target;

    public TransactionsActivity_ViewBinding(TransactionsActivity target) {
        // Searches the window's decor view, so the activity's content view must be set before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    public TransactionsActivity_ViewBinding(TransactionsActivity target, View source) {
        this.target = target;

        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
        target.home_container = Utils.findRequiredView(source, R.id.home_container, "field 'home_container'");
        target.message_container = Utils.findRequiredView(source, R.id.message_container, "field 'message_container'");
        target.code_container = Utils.findRequiredView(source, R.id.code_container, "field 'code_container'");
        target.gift_container = Utils.findRequiredView(source, R.id.gift_container, "field 'gift_container'");
        target.profile_icon_container = Utils.findRequiredView(source, R.id.profile_icon_container, "field 'profile_icon_container'");
        target.start_date = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'start_date'", Button.class);
        target.end_date = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'end_date'", Button.class);
        // The category_spinner id fills the category_spinner_button field and is cast to Button,
        // so that layout view must be a Button.
        target.category_spinner_button = Utils.findRequiredViewAsType(source, R.id.category_spinner, "field 'category_spinner_button'", Button.class);
    }

    @Override
    public void unbind() {
        TransactionsActivity target = this.target;
        // A null target marks the bindings as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.empty_text = null;
        target.home_container = null;
        target.message_container = null;
        target.code_container = null;
        target.gift_container = null;
        target.profile_icon_container = null;
        target.start_date = null;
        target.end_date = null;
        target.category_spinner_button = null;
    }
}
