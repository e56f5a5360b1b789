/*
 * Binds the views of a ProductPointsActivity layout to that activity's package-private fields and
 * clears them again. The constructor looks up each id under a root view and writes the result
 * straight into the target's field. unbind then nulls the same eleven fields and drops the target,
 * so the pair is used once, in that order.
 */
package com.draverio.clubcard.activities.home;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ProductPointsActivity_ViewBinding implements Unbinder {
    private ProductPointsActivity target;

    /**
     * Uses the window's decor view as the lookup root, so it only finds the views once the
     * activity has set its content view.
     */
    public ProductPointsActivity_ViewBinding(ProductPointsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProductPointsActivity_ViewBinding(ProductPointsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is absent under source
        // or the view is not of the given class, and the quoted field name is what that message
        // reports. The plain findRequiredView calls below only require that the view is present,
        // and they keep the View type.
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
        target.home_container = Utils.findRequiredView(source, R.id.home_container, "field 'home_container'");
        target.message_container = Utils.findRequiredView(source, R.id.message_container, "field 'message_container'");
        target.code_container = Utils.findRequiredView(source, R.id.code_container, "field 'code_container'");
        target.gift_container = Utils.findRequiredView(source, R.id.gift_container, "field 'gift_container'");
        target.profile_icon_container = Utils.findRequiredView(source, R.id.profile_icon_container, "field 'profile_icon_container'");
        target.sort_text = Utils.findRequiredViewAsType(source, R.id.sort_text, "field 'sort_text'", TextView.class);
        target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", SearchView.class);
        target.category_spinner = Utils.findRequiredViewAsType(source, R.id.category_spinner, "field 'category_spinner'", Spinner.class);
        target.category_spinner_button = Utils.findRequiredViewAsType(source, R.id.category_spinner_button, "field 'category_spinner_button'", Button.class);
    }

    @Override
    public void unbind() {
        ProductPointsActivity target = this.target;
        // A second unbind finds target already null and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycler_view = null;
        target.empty_text = null;
        target.home_container = null;
        target.message_container = null;
        target.code_container = null;
        target.gift_container = null;
        target.profile_icon_container = null;
        target.sort_text = null;
        target.search_bar = null;
        target.category_spinner = null;
        target.category_spinner_button = null;
    }
}
