/*
 * Connects the four views of the inflated layout to ProfileInfo3's fields and clears them on
 * unbind. Each lookup is by id and throws, naming the field, when a view is absent or of the wrong
 * type. Calling unbind twice throws IllegalStateException.
 */
package com.draverio.clubcard.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ProfileInfo3_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks a binding that has already been released.
   */
  private ProfileInfo3 target;

  @UiThread
  public ProfileInfo3_ViewBinding(ProfileInfo3 target, View source) {
    this.target = target;

    target.send_button = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'send_button'", Button.class);
    target.password_edit_text = Utils.findRequiredViewAsType(source, R.id.password_edit_text, "field 'password_edit_text'", EditText.class);
    target.password_again = Utils.findRequiredViewAsType(source, R.id.password_again, "field 'password_again'", EditText.class);
    // back stays an untyped View, so findRequiredView is enough.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileInfo3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_button = null;
    target.password_edit_text = null;
    target.password_again = null;
    target.back = null;
  }
}
