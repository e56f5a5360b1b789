/*
 * Connects HomeFragment's view fields to the inflated home_fragment layout and later clears them.
 * The constructor looks up each id in the source view and assigns the matching field, and the
 * typed lookups also cast to the field's declared class. unbind drops the fragment reference and
 * nulls the same fields, and it can run only once.
 */
package com.draverio.clubcard.fragments.home.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each lookup throws if its id is missing from the layout or, for typed lookups, if the view has
   * another class; the quoted field name labels that error.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.campaign_view = Utils.findRequiredView(source, R.id.campaign_view, "field 'campaign_view'");
    target.master_type_container = Utils.findRequiredView(source, R.id.master_type_container, "field 'master_type_container'");
    target.master_type_text = Utils.findRequiredViewAsType(source, R.id.master_type_text, "field 'master_type_text'", TextView.class);
    target.point_text = Utils.findRequiredViewAsType(source, R.id.point_text, "field 'point_text'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.profile_image_edit = Utils.findRequiredView(source, R.id.profile_image_edit, "field 'profile_image_edit'");
    target.help_text = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'help_text'", TextView.class);
    target.help_icon = Utils.findRequiredView(source, R.id.help_icon, "field 'help_icon'");
    target.product_point_view = Utils.findRequiredView(source, R.id.product_point_view, "field 'product_point_view'");
    target.target_container = Utils.findRequiredView(source, R.id.target_container, "field 'target_container'");
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
    target.image_progress = Utils.findRequiredView(source, R.id.image_progress, "field 'image_progress'");
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    // The limits field maps to R.id.frameLayout and master_type_icon to R.id.imageView9, so
    // renaming a field or an id must keep these pairs matched with the @BindView annotations.
    target.limits = Utils.findRequiredView(source, R.id.frameLayout, "field 'limits'");
    target.icon_status = Utils.findRequiredView(source, R.id.icon_status, "field 'icon_status'");
    target.master_type_icon = Utils.findRequiredViewAsType(source, R.id.imageView9, "field 'master_type_icon'", ImageView.class);
    target.frameLayoutTargetLts = Utils.findRequiredViewAsType(source, R.id.frameLayoutTargetLts, "field 'frameLayoutTargetLts'", FrameLayout.class);
    target.textView13TargetLts = Utils.findRequiredViewAsType(source, R.id.textView13TargetLts, "field 'textView13TargetLts'", TextView.class);
    target.textView13 = Utils.findRequiredViewAsType(source, R.id.textView13, "field 'textView13'", TextView.class);
    target.recycler_viewTargetLts = Utils.findRequiredViewAsType(source, R.id.recycler_viewTargetLts, "field 'recycler_viewTargetLts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target marks bindings that are already cleared, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to the views after its view is torn
    // down.
    target.campaign_view = null;
    target.master_type_container = null;
    target.master_type_text = null;
    target.point_text = null;
    target.name = null;
    target.profile_image_edit = null;
    target.help_text = null;
    target.help_icon = null;
    target.product_point_view = null;
    target.target_container = null;
    target.profile_image = null;
    target.image_progress = null;
    target.recycler_view = null;
    target.limits = null;
    target.icon_status = null;
    target.master_type_icon = null;
    target.frameLayoutTargetLts = null;
    target.textView13TargetLts = null;
    target.textView13 = null;
    target.recycler_viewTargetLts = null;
  }
}
