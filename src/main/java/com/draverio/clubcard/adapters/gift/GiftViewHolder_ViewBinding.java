/*
 * Copies the image, progress, name and point views of a gift row into a GiftViewHolder and clears
 * them again. The constructor fills each holder field from the row view. unbind drops the holder
 * before nulling the fields, so a second unbind throws IllegalStateException.
 */
package com.draverio.clubcard.adapters.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

/**
 * Finds image, progress, name and point in the gift row; a missing id or a wrong view class throws.
 */
public class GiftViewHolder_ViewBinding implements Unbinder {
    private GiftViewHolder target;

    @UiThread
    public GiftViewHolder_ViewBinding(GiftViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // The progress field is declared as a plain View, so this lookup does no type check and
        // accepts any view class under that id.
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
    }

    @Override
    public void unbind() {
        GiftViewHolder target = this.target;
        // This guard makes unbind usable once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.progress = null;
        target.name = null;
        target.point = null;
    }
}
