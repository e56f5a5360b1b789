/*
 * Binds 34 views from a layout onto fields of an UpdateProfile target and later clears them. A
 * constructor looks up each view by resource id, casts it where a type is given and stores it on
 * the target; unbind nulls every one of those same fields. The binding keeps the target until
 * unbind, which may run only once, because a second call throws. Field names and ids do not always
 * match: for example dealer_county_spinner reads county_spinner2 and dealer_label reads name2.
 */
package com.draverio.clubcard.fragments.home.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class UpdateProfile_ViewBinding implements Unbinder {
  /**
   * Held until unbind; becoming null afterwards marks the bindings as cleared.
   */
  private UpdateProfile target;

  /**
   * Searches from the target's window decor view, so every id must exist somewhere in that
   * window's view hierarchy.
   */
  public UpdateProfile_ViewBinding(UpdateProfile target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is absent. The typed lookups also
   * fail if the view is not of the given class, and fields looked up without a type stay plain
   * Views.
   */
  public UpdateProfile_ViewBinding(UpdateProfile target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.profile_image_edit = Utils.findRequiredView(source, R.id.profile_image_edit, "field 'profile_image_edit'");
    target.help_text = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'help_text'", TextView.class);
    target.help_icon = Utils.findRequiredView(source, R.id.help_icon, "field 'help_icon'");
    target.name_edit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'name_edit'", EditText.class);
    target.surname = Utils.findRequiredViewAsType(source, R.id.surname, "field 'surname'", EditText.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", Button.class);
    target.county_spinner = Utils.findRequiredViewAsType(source, R.id.county_spinner, "field 'county_spinner'", Spinner.class);
    target.city_spinner = Utils.findRequiredViewAsType(source, R.id.city_spinner, "field 'city_spinner'", Spinner.class);
    // Bound to county_spinner2 rather than an id matching the field name; the dealer city spinner
    // on the next line likewise reads city_spinner2.
    target.dealer_county_spinner = Utils.findRequiredViewAsType(source, R.id.county_spinner2, "field 'dealer_county_spinner'", Spinner.class);
    target.dealer_city_spinner = Utils.findRequiredViewAsType(source, R.id.city_spinner2, "field 'dealer_city_spinner'", Spinner.class);
    target.delivery_address = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'delivery_address'", EditText.class);
    target.delivery_city_spinner = Utils.findRequiredViewAsType(source, R.id.delivery_city_spinner, "field 'delivery_city_spinner'", Spinner.class);
    target.delivery_county_spinner = Utils.findRequiredViewAsType(source, R.id.delivery_county_spinner, "field 'delivery_county_spinner'", Spinner.class);
    target.delivery_post_code = Utils.findRequiredViewAsType(source, R.id.delivery_post_code, "field 'delivery_post_code'", EditText.class);
    target.tc = Utils.findRequiredViewAsType(source, R.id.tc, "field 'tc'", EditText.class);
    target.post_code = Utils.findRequiredViewAsType(source, R.id.post_code, "field 'post_code'", EditText.class);
    target.adress = Utils.findRequiredViewAsType(source, R.id.adress, "field 'adress'", EditText.class);
    target.dealer_spinner = Utils.findRequiredViewAsType(source, R.id.dealer_spinner, "field 'dealer_spinner'", Spinner.class);
    target.approve_text = Utils.findRequiredViewAsType(source, R.id.approve_text, "field 'approve_text'", TextView.class);
    target.send_button = Utils.findRequiredView(source, R.id.send_button, "field 'send_button'");
    target.cancel_button = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancel_button'");
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
    target.image_progress = Utils.findRequiredView(source, R.id.image_progress, "field 'image_progress'");
    // dealer_edit is cast to EditText although its id is dealer_spinner2, so the layout must
    // declare that id as an EditText or this lookup fails.
    target.dealer_edit = Utils.findRequiredViewAsType(source, R.id.dealer_spinner2, "field 'dealer_edit'", EditText.class);
    target.mybnoInput = Utils.findRequiredViewAsType(source, R.id.mybnoInput, "field 'mybnoInput'", EditText.class);
    // The two indicator views and the label on the next lines come from the generic ids view,
    // view2 and name2.
    target.dealer_indicator1 = Utils.findRequiredView(source, R.id.view, "field 'dealer_indicator1'");
    target.dealer_indicator2 = Utils.findRequiredView(source, R.id.view2, "field 'dealer_indicator2'");
    target.dealer_label = Utils.findRequiredView(source, R.id.name2, "field 'dealer_label'");
    target.icon_status = Utils.findRequiredView(source, R.id.icon_status, "field 'icon_status'");
    target.emailInput = Utils.findRequiredViewAsType(source, R.id.emailInput, "field 'emailInput'", EditText.class);
    target.sifre = Utils.findRequiredViewAsType(source, R.id.sifre, "field 'sifre'", EditText.class);
    target.sifreTekrar = Utils.findRequiredViewAsType(source, R.id.sifreTekrar, "field 'sifreTekrar'", EditText.class);
    target.name7 = Utils.findRequiredViewAsType(source, R.id.name7, "field 'name7'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local first, so the field can be nulled before the views are cleared.
    UpdateProfile target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the target's references to the views, so a target that outlives
    // its layout does not keep them alive.
    target.name = null;
    target.profile_image_edit = null;
    target.help_text = null;
    target.help_icon = null;
    target.name_edit = null;
    target.surname = null;
    target.date = null;
    target.county_spinner = null;
    target.city_spinner = null;
    target.dealer_county_spinner = null;
    target.dealer_city_spinner = null;
    target.delivery_address = null;
    target.delivery_city_spinner = null;
    target.delivery_county_spinner = null;
    target.delivery_post_code = null;
    target.tc = null;
    target.post_code = null;
    target.adress = null;
    target.dealer_spinner = null;
    target.approve_text = null;
    target.send_button = null;
    target.cancel_button = null;
    target.profile_image = null;
    target.image_progress = null;
    target.dealer_edit = null;
    target.mybnoInput = null;
    target.dealer_indicator1 = null;
    target.dealer_indicator2 = null;
    target.dealer_label = null;
    target.icon_status = null;
    target.emailInput = null;
    target.sifre = null;
    target.sifreTekrar = null;
    target.name7 = null;
  }
}
