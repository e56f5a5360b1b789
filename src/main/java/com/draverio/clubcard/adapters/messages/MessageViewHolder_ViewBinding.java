/*
 * Fills MessageViewHolder's six view fields from the row view and sets them back to null on
 * unbind.
 */
package com.draverio.clubcard.adapters.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class MessageViewHolder_ViewBinding implements Unbinder {

  private MessageViewHolder target;

  public MessageViewHolder_ViewBinding(MessageViewHolder target, View source) {
    this.target = target;

    // indicator, container and loading are taken as plain View with findRequiredView, so only
    // their presence is checked. The other three are also checked for TextView or ImageView type.
    // Either call throws, naming the quoted field, if the id is missing.
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind() {
    MessageViewHolder target = this.target;
    // target is cleared first so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.message = null;
    target.image = null;
    target.date = null;
    target.container = null;
    target.loading = null;
  }
}
