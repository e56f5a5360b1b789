/*
 * Connects the views of the inflated layout to the fields of a ProfileInfo2 and later clears them.
 * The constructor looks up each view in source by its id. ButterKnife's findRequiredViewAsType
 * throws an exception naming the field when a view is absent or of the wrong type, so a layout
 * lacking any of these ids cannot be bound. unbind nulls every field and may run only once per
 * binding.
 */
package com.draverio.clubcard.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ProfileInfo2_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a second unbind is detected.
   */
  private ProfileInfo2 target;

  @UiThread
  public ProfileInfo2_ViewBinding(ProfileInfo2 target, View source) {
    this.target = target;

    target.send_button = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'send_button'", Button.class);
    target.city_spinner = Utils.findRequiredViewAsType(source, R.id.city_spinner, "field 'city_spinner'", Spinner.class);
    target.gender_spinner = Utils.findRequiredViewAsType(source, R.id.gender_spinner, "field 'gender_spinner'", Spinner.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.tc = Utils.findRequiredViewAsType(source, R.id.tc, "field 'tc'", EditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", EditText.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", Button.class);
    target.county_spinner = Utils.findRequiredViewAsType(source, R.id.county_spinner, "field 'county_spinner'", Spinner.class);
    target.dealer_spinner = Utils.findRequiredViewAsType(source, R.id.dealer_spinner, "field 'dealer_spinner'", Spinner.class);
    // back is typed as a plain View, so only its presence is required, not a particular class.
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileInfo2 target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_button = null;
    target.city_spinner = null;
    target.gender_spinner = null;
    target.name = null;
    target.tc = null;
    target.surname = null;
    target.date = null;
    target.county_spinner = null;
    target.dealer_spinner = null;
    target.back = null;
  }
}
