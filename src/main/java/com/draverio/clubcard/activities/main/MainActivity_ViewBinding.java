/*
 * Binding for MainActivity that ButterKnife.bind creates: it assigns the pager and the five tab
 * containers from the activity's layout, and unbind clears them again.
 */
package com.draverio.clubcard.activities.main;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are searched across everything set by
   * setContentView.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is not in the
    // layout.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.home_container = Utils.findRequiredView(source, R.id.home_container, "field 'home_container'");
    target.message_container = Utils.findRequiredView(source, R.id.message_container, "field 'message_container'");
    target.code_container = Utils.findRequiredView(source, R.id.code_container, "field 'code_container'");
    target.gift_container = Utils.findRequiredView(source, R.id.gift_container, "field 'gift_container'");
    target.profile_icon_container = Utils.findRequiredView(source, R.id.profile_icon_container, "field 'profile_icon_container'");
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.home_container = null;
    target.message_container = null;
    target.code_container = null;
    target.gift_container = null;
    target.profile_icon_container = null;
  }
}
