/*
 * Connects ResetPasswordActivity's phone field and its send and cancel buttons to the views with
 * matching ids under a root view, which is the window's decor view by default. Each lookup fails
 * with the given field description if the view is missing or of another type. unbind clears the
 * three fields and the target, and throws IllegalStateException if called again.
 */
package com.draverio.clubcard.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    target.gsm_edit_text = Utils.findRequiredViewAsType(source, R.id.gsm_edit_text, "field 'gsm_edit_text'", EditText.class);
    target.send_button = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'send_button'", Button.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", Button.class);
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gsm_edit_text = null;
    target.send_button = null;
    target.cancel_button = null;
  }
}
