/*
 * Connects ResetPasswordOtpActivity's view fields to views looked up by id, and sets them back to
 * null on unbind. The one-argument constructor searches the activity window's decor view. Each
 * lookup fails when the id is missing or the view has the wrong type.
 */
package com.draverio.clubcard.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ResetPasswordOtpActivity_ViewBinding implements Unbinder {
  private ResetPasswordOtpActivity target;

  public ResetPasswordOtpActivity_ViewBinding(ResetPasswordOtpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordOtpActivity_ViewBinding(ResetPasswordOtpActivity target, View source) {
    this.target = target;

    target.gsm_edit_text = Utils.findRequiredViewAsType(source, R.id.gsm_edit_text, "field 'gsm_edit_text'", EditText.class);
    target.send_button = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'send_button'", Button.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", Button.class);
    target.timer_text = Utils.findRequiredViewAsType(source, R.id.timer_text, "field 'timer_text'", TextView.class);
    // phone_text is filled from the view with id R.id.button, which is typed as a Button.
    target.phone_text = Utils.findRequiredViewAsType(source, R.id.button, "field 'phone_text'", Button.class);
  }

  @Override
  public void unbind() {
    ResetPasswordOtpActivity target = this.target;
    // unbind may run only once, because target has already been cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gsm_edit_text = null;
    target.send_button = null;
    target.cancel_button = null;
    target.timer_text = null;
    target.phone_text = null;
  }
}
