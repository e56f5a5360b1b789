/*
 * Fills CampaignDetail's bound fields from a view tree by id and sets them to null on unbind. The
 * typed lookups fail on a missing or wrongly typed view; back is taken as a plain View.
 */
package com.draverio.clubcard.activities.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class CampaignDetail_ViewBinding implements Unbinder {
  private CampaignDetail target;

  public CampaignDetail_ViewBinding(CampaignDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public CampaignDetail_ViewBinding(CampaignDetail target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
  }

  @Override
  public void unbind() {
    CampaignDetail target = this.target;
    // Stops a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.date = null;
    target.detail = null;
    target.image = null;
    target.back = null;
  }
}
