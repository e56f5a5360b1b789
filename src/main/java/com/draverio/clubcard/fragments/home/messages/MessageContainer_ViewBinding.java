/*
 * The ButterKnife binding for MessageContainer. The constructor looks up tabLayout, viewPager and
 * new_message in the inflated view and stores them in the fragment's fields; it fails if a
 * required view is missing or has the wrong type. unbind nulls those fields and the target.
 */
package com.draverio.clubcard.fragments.home.messages;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.draverio.clubcard.R;

public class MessageContainer_ViewBinding implements Unbinder {
  private MessageContainer target;

  public MessageContainer_ViewBinding(MessageContainer target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.new_message = Utils.findRequiredView(source, R.id.new_message, "field 'new_message'");
  }

  @Override
  public void unbind() {
    MessageContainer target = this.target;
    // target is nulled below, so a second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.new_message = null;
  }
}
