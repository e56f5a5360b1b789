/*
 * Binder for ImageSelectDialog's three buttons, created by ButterKnife.bind in onCreateView. A
 * missing id throws at bind time. unbind nulls the fields once and throws if called again.
 */
package com.draverio.clubcard.tools.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ImageSelectDialog_ViewBinding implements Unbinder {
  private ImageSelectDialog target;

  @UiThread
  public ImageSelectDialog_ViewBinding(ImageSelectDialog target, View source) {
    this.target = target;

    target.gallery = Utils.findRequiredView(source, R.id.gallery, "field 'gallery'");
    target.camera = Utils.findRequiredView(source, R.id.camera, "field 'camera'");
    target.cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gallery = null;
    target.camera = null;
    target.cancel = null;
  }
}
