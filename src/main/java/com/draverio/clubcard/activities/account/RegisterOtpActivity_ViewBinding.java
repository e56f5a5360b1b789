/*
 * Connects RegisterOtpActivity's view fields to the views with matching ids under a root view,
 * which is the activity window's decor view by default. Utils.findRequiredViewAsType fails with
 * the given field description if a view is missing or of the wrong type. phone_text is looked up
 * by R.id.button. unbind nulls every bound field and clears target.
 */
package com.draverio.clubcard.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class RegisterOtpActivity_ViewBinding implements Unbinder {
  private RegisterOtpActivity target;

  public RegisterOtpActivity_ViewBinding(RegisterOtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterOtpActivity_ViewBinding(RegisterOtpActivity target, View source) {
    this.target = target;

    target.gsm_edit_text = Utils.findRequiredViewAsType(source, R.id.gsm_edit_text, "field 'gsm_edit_text'", EditText.class);
    target.send_button = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'send_button'", Button.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", Button.class);
    target.timer_text = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'timer_text'", TextView.class);
    target.phone_text = Utils.findRequiredViewAsType(source, R.id.button, "field 'phone_text'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterOtpActivity target = this.target;
    // Clearing target below makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gsm_edit_text = null;
    target.send_button = null;
    target.cancel_button = null;
    target.timer_text = null;
    target.phone_text = null;
  }
}
