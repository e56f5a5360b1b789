/*
 * Connects RegisterActivity's number field and its send and cancel buttons to their views in the
 * layout, and clears those fields in unbind.
 */
package com.draverio.clubcard.activities.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type.
    target.gsm_edit_text = Utils.findRequiredViewAsType(source, R.id.gsm_edit_text, "field 'gsm_edit_text'", EditText.class);
    target.send_button = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'send_button'", Button.class);
    target.cancel_button = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancel_button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // After the first unbind target is null, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gsm_edit_text = null;
    target.send_button = null;
    target.cancel_button = null;
  }
}
