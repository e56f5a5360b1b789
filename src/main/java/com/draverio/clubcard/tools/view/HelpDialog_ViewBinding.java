/*
 * Binder that copies views from the inflated help layout into HelpDialog's package-private fields
 * and fails immediately when an id is missing. ButterKnife.bind(this, view) in HelpDialog creates
 * it. unbind clears the fields again.
 */
package com.draverio.clubcard.tools.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class HelpDialog_ViewBinding implements Unbinder {
  private HelpDialog target;

  @UiThread
  public HelpDialog_ViewBinding(HelpDialog target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when the id is absent; the
    // AsType variant also casts the view to the given class.
    target.phone_text = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phone_text'", TextView.class);
    target.mail_text = Utils.findRequiredViewAsType(source, R.id.mail_text, "field 'mail_text'", TextView.class);
    target.phone_container = Utils.findRequiredView(source, R.id.phone_container, "field 'phone_container'");
    target.mail_container = Utils.findRequiredView(source, R.id.mail_container, "field 'mail_container'");
    target.back = Utils.findRequiredView(source, R.id.back2, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpDialog target = this.target;
    // A second unbind throws instead of passing silently. The target reference is cleared first,
    // so afterwards the binder holds nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone_text = null;
    target.mail_text = null;
    target.phone_container = null;
    target.mail_container = null;
    target.back = null;
  }
}
