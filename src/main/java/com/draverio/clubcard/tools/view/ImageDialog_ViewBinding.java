/*
 * Binder for ImageDialog's three views, created by ButterKnife.bind in getDialog. img is cast to
 * ZoomageView, and a missing id throws at bind time. unbind nulls the fields and refuses a second
 * call.
 */
package com.draverio.clubcard.tools.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jsibbold.zoomage.ZoomageView;
import com.draverio.clubcard.R;

public class ImageDialog_ViewBinding implements Unbinder {
  private ImageDialog target;

  @UiThread
  public ImageDialog_ViewBinding(ImageDialog target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ZoomageView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageDialog target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.loading = null;
    target.back = null;
  }
}
