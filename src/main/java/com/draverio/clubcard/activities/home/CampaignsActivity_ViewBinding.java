/*
 * Binds CampaignsActivity's list, empty-text view and five bottom-bar containers to views found by
 * id under a source view, and clears them on unbind. The one-argument constructor uses the
 * activity window's decor view as the source. For that reason it has to run after the content view
 * is set, or the required lookups fail. The list and text view are checked for their type, while
 * the containers are taken as plain Views.
 */
package com.draverio.clubcard.activities.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class CampaignsActivity_ViewBinding implements Unbinder {
  private CampaignsActivity target;

  public CampaignsActivity_ViewBinding(CampaignsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CampaignsActivity_ViewBinding(CampaignsActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from the tree, so a layout change that
    // drops one of these ids stops binding.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
    target.home_container = Utils.findRequiredView(source, R.id.home_container, "field 'home_container'");
    target.message_container = Utils.findRequiredView(source, R.id.message_container, "field 'message_container'");
    target.code_container = Utils.findRequiredView(source, R.id.code_container, "field 'code_container'");
    target.gift_container = Utils.findRequiredView(source, R.id.gift_container, "field 'gift_container'");
    target.profile_icon_container = Utils.findRequiredView(source, R.id.profile_icon_container, "field 'profile_icon_container'");
  }

  @Override
  public void unbind() {
    // Copying target to a local first lets the guard mark this binding as used up and still null
    // out each field.
    CampaignsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.empty_text = null;
    target.home_container = null;
    target.message_container = null;
    target.code_container = null;
    target.gift_container = null;
    target.profile_icon_container = null;
  }
}
