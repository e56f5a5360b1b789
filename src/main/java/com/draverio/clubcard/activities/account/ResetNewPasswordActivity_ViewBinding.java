/*
 * Connects ResetNewPasswordActivity's two password fields and two buttons to the views with
 * matching ids under a root view, which is the window's decor view by default. A missing view, or
 * one of another type, makes findRequiredViewAsType fail with the field description. unbind nulls
 * all four fields and the target reference, and a second call throws IllegalStateException.
 */
package com.draverio.clubcard.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ResetNewPasswordActivity_ViewBinding implements Unbinder {
  private ResetNewPasswordActivity target;

  public ResetNewPasswordActivity_ViewBinding(ResetNewPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ResetNewPasswordActivity_ViewBinding(ResetNewPasswordActivity target, View source) {
    this.target = target;

    target.password_edit_text = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'password_edit_text'", EditText.class);
    target.password_again = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'password_again'", EditText.class);
    target.send_button = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'send_button'", Button.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", Button.class);
  }

  @Override
  public void unbind() {
    ResetNewPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password_edit_text = null;
    target.password_again = null;
    target.send_button = null;
    target.cancel_button = null;
  }
}
