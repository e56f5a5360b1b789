/*
 * Connects ProfileFragment's @BindView fields to views in the inflated layout and releases them
 * again. The constructor looks up each id in the source view and assigns the result directly to
 * the fragment's fields, so those fields must not be private and their ids must match the layout.
 * The required lookups throw an exception naming the field when an id is missing or, for typed
 * fields, when the view has the wrong class. unbind nulls every field and may run only once.
 */
package com.draverio.clubcard.fragments.home.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
   */
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType also checks and casts to the declared class (TextView, EditText,
    // Button, ImageView). Fields typed as plain View use findRequiredView, which skips the cast.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.profile_image_edit = Utils.findRequiredView(source, R.id.profile_image_edit, "field 'profile_image_edit'");
    target.help_text = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'help_text'", TextView.class);
    target.help_icon = Utils.findRequiredView(source, R.id.help_icon, "field 'help_icon'");
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", EditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", EditText.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", Button.class);
    target.county_spinner = Utils.findRequiredViewAsType(source, R.id.county_spinner, "field 'county_spinner'", EditText.class);
    target.city_spinner = Utils.findRequiredViewAsType(source, R.id.city_spinner, "field 'city_spinner'", EditText.class);
    target.tc = Utils.findRequiredViewAsType(source, R.id.tc, "field 'tc'", EditText.class);
    target.post_code = Utils.findRequiredViewAsType(source, R.id.post_code, "field 'post_code'", EditText.class);
    target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", EditText.class);
    target.dealer_spinner = Utils.findRequiredViewAsType(source, R.id.dealer_spinner, "field 'dealer_spinner'", EditText.class);
    target.approve_text = Utils.findRequiredViewAsType(source, R.id.approve_text, "field 'approve_text'", TextView.class);
    target.logout_text = Utils.findRequiredViewAsType(source, R.id.logout_text, "field 'logout_text'", TextView.class);
    // The eleven edit icons map to imageView ids whose numbers do not follow the field order, for
    // example edit3 is imageView15 and edit5 is imageView10.
    target.edit1 = Utils.findRequiredView(source, R.id.imageView3, "field 'edit1'");
    target.edit2 = Utils.findRequiredView(source, R.id.imageView11, "field 'edit2'");
    target.edit3 = Utils.findRequiredView(source, R.id.imageView15, "field 'edit3'");
    target.edit4 = Utils.findRequiredView(source, R.id.imageView16, "field 'edit4'");
    target.edit5 = Utils.findRequiredView(source, R.id.imageView10, "field 'edit5'");
    target.edit6 = Utils.findRequiredView(source, R.id.imageView14, "field 'edit6'");
    target.edit7 = Utils.findRequiredView(source, R.id.imageView18, "field 'edit7'");
    target.edit8 = Utils.findRequiredView(source, R.id.imageView19, "field 'edit8'");
    target.edit9 = Utils.findRequiredView(source, R.id.imageView20, "field 'edit9'");
    target.edit10 = Utils.findRequiredView(source, R.id.imageView17, "field 'edit10'");
    target.edit11 = Utils.findRequiredView(source, R.id.imageView24, "field 'edit11'");
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
    target.image_progress = Utils.findRequiredView(source, R.id.image_progress, "field 'image_progress'");
    target.icon_status = Utils.findRequiredView(source, R.id.icon_status, "field 'icon_status'");
    target.delivery_address = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'delivery_address'", EditText.class);
    target.mybnoInput = Utils.findRequiredViewAsType(source, R.id.mybnoInput, "field 'mybnoInput'", EditText.class);
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInput'", EditText.class);
    target.delivery_city_spinner = Utils.findRequiredViewAsType(source, R.id.delivery_city_spinner, "field 'delivery_city_spinner'", EditText.class);
    target.delivery_county_spinner = Utils.findRequiredViewAsType(source, R.id.delivery_county_spinner, "field 'delivery_county_spinner'", EditText.class);
    target.delivery_post_code = Utils.findRequiredViewAsType(source, R.id.delivery_post_code, "field 'delivery_post_code'", EditText.class);
    target.mybnoDurum = Utils.findRequiredViewAsType(source, R.id.mybnoDurum, "field 'mybnoDurum'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException, so the caller must invoke it exactly once after
   * bind.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails fast at the check above.
    this.target = null;

    // Nulling every view field stops the fragment from holding on to a destroyed view hierarchy.
    // Any field use after this point fails with a NullPointerException.
    target.name = null;
    target.profile_image_edit = null;
    target.help_text = null;
    target.help_icon = null;
    target.name_edit = null;
    target.surname = null;
    target.date = null;
    target.county_spinner = null;
    target.city_spinner = null;
    target.tc = null;
    target.post_code = null;
    target.adress = null;
    target.dealer_spinner = null;
    target.approve_text = null;
    target.logout_text = null;
    target.edit1 = null;
    target.edit2 = null;
    target.edit3 = null;
    target.edit4 = null;
    target.edit5 = null;
    target.edit6 = null;
    target.edit7 = null;
    target.edit8 = null;
    target.edit9 = null;
    target.edit10 = null;
    target.edit11 = null;
    target.profile_image = null;
    target.image_progress = null;
    target.icon_status = null;
    target.delivery_address = null;
    target.mybnoInput = null;
    target.emailInput = null;
    target.delivery_city_spinner = null;
    target.delivery_county_spinner = null;
    target.delivery_post_code = null;
    target.mybnoDurum = null;
  }
}
