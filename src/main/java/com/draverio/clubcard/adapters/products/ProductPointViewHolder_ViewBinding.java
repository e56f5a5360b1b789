/*
 * Connects a ProductPointViewHolder's five TextView fields to the views with the same ids in a
 * row, and clears them again in unbind. ButterKnife.bind(this, itemView) in the holder reaches
 * this constructor through the class's _ViewBinding name.
 */
package com.draverio.clubcard.adapters.products;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ProductPointViewHolder_ViewBinding implements Unbinder
{
    private ProductPointViewHolder target;

    public ProductPointViewHolder_ViewBinding(ProductPointViewHolder target, View source)
    {
        this.target = target;

        // Each lookup fails with an exception naming the field when the id is missing from the row
        // or the view under it is not a TextView, so only a layout holding all five can be bound.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.t_point = Utils.findRequiredViewAsType(source, R.id.t_point, "field 't_point'", TextView.class);
        target.u_point = Utils.findRequiredViewAsType(source, R.id.u_point, "field 'u_point'", TextView.class);
        target.s_point = Utils.findRequiredViewAsType(source, R.id.s_point, "field 's_point'", TextView.class);
        target.g_point = Utils.findRequiredViewAsType(source, R.id.g_point, "field 'g_point'", TextView.class);
    }

    @Override
    public void unbind()
    {
        ProductPointViewHolder target = this.target;
        // target is nulled before the fields, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.t_point = null;
        target.u_point = null;
        target.s_point = null;
        target.g_point = null;
    }
}
