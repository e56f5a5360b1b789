/*
 * Binding for SplashScreen that assigns the loading view from the layout to progress and clears it
 * on unbind; a missing id or a second unbind throws IllegalStateException.
 */
package com.draverio.clubcard.activities.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class SplashScreen_ViewBinding implements Unbinder {
  private SplashScreen target;

  public SplashScreen_ViewBinding(SplashScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashScreen_ViewBinding(SplashScreen target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredView(source, R.id.loading_view, "field 'progress'");
  }

  @Override
  public void unbind() {
    SplashScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
  }
}
