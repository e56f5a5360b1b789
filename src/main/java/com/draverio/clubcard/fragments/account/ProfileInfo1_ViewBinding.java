/*
 * Connects ProfileInfo1's view fields to its layout and clears them again for ButterKnife, which
 * calls this class from ButterKnife.bind in onCreateView. The constructor finds each id under the
 * given root view and assigns it to the matching field, which is why those fields in ProfileInfo1
 * are not private. A required lookup fails with a message naming the field when the layout lacks
 * that id, so every bound view must exist in profile_info1. unbind sets every field and its own
 * target reference to null, and a second unbind call throws. After unbinding, any code in the
 * fragment that touches these views would find null.
 */
package com.draverio.clubcard.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ProfileInfo1_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null state is how a repeated unbind is detected.
   */
  private ProfileInfo1 target;

  public ProfileInfo1_ViewBinding(ProfileInfo1 target, View source) {
    this.target = target;

    // The AsType variants also check the view's class, so a layout element of the wrong type fails
    // here rather than later.
    target.send_button = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'send_button'", Button.class);
    target.master_container = Utils.findRequiredView(source, R.id.master_container, "field 'master_container'");
    target.rulo_icon = Utils.findRequiredViewAsType(source, R.id.rulo_icon, "field 'rulo_icon'", ImageView.class);
    target.rulo_text = Utils.findRequiredViewAsType(source, R.id.rulo_text, "field 'rulo_text'", TextView.class);
    target.bank_text = Utils.findRequiredViewAsType(source, R.id.bank_text, "field 'bank_text'", TextView.class);
    target.bank_icon = Utils.findRequiredViewAsType(source, R.id.bank_icon, "field 'bank_icon'", ImageView.class);
    target.bank_container = Utils.findRequiredView(source, R.id.bank_container, "field 'bank_container'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.phone_text = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phone_text'", TextView.class);
    target.terms_recycler_view = Utils.findRequiredViewAsType(source, R.id.terms_recycler_view, "field 'terms_recycler_view'", RecyclerView.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  }

  @Override
  public void unbind() {
    ProfileInfo1 target = this.target;
    // Reads the field into a local first so the fields can be cleared after the reference itself
    // is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_button = null;
    target.master_container = null;
    target.rulo_icon = null;
    target.rulo_text = null;
    target.bank_text = null;
    target.bank_icon = null;
    target.bank_container = null;
    target.progress = null;
    target.phone_text = null;
    target.terms_recycler_view = null;
    target.back = null;
  }
}
