/*
 * Connects a ProfileInfo4 to its inflated layout: the constructor looks up each view by id under
 * the given root and stores it in the fragment's matching field, and unbind sets those same fields
 * back to null. One binding serves one target.
 */
package com.draverio.clubcard.fragments.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ProfileInfo4_ViewBinding implements Unbinder {
  private ProfileInfo4 target;

  /**
   * Each lookup throws with a message naming the field if the id is missing from the layout or,
   * for typed lookups, the view has another type; back is kept as a plain View.
   */
  public ProfileInfo4_ViewBinding(ProfileInfo4 target, View source) {
    this.target = target;

    target.send_button = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'send_button'", Button.class);
    target.city_spinner = Utils.findRequiredViewAsType(source, R.id.city_spinner, "field 'city_spinner'", Spinner.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", EditText.class);
    target.county_spinner = Utils.findRequiredViewAsType(source, R.id.county_spinner, "field 'county_spinner'", Spinner.class);
    target.heardUsFrom_spinner = Utils.findRequiredViewAsType(source, R.id.heardUsFrom_spinner, "field 'heardUsFrom_spinner'", Spinner.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  }

  @Override
  public void unbind() {
    ProfileInfo4 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.send_button = null;
    target.city_spinner = null;
    target.name = null;
    target.surname = null;
    target.county_spinner = null;
    target.heardUsFrom_spinner = null;
    target.back = null;
  }
}
