/*
 * Fills MessageListViewHolder's name, date and icon fields from the row view and clears them again
 * on unbind.
 */
package com.draverio.clubcard.adapters.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class MessageListViewHolder_ViewBinding implements Unbinder {

  private MessageListViewHolder target;

  public MessageListViewHolder_ViewBinding(MessageListViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong type, using the
    // quoted field name in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    MessageListViewHolder target = this.target;
    // Nulling target before the fields makes any second unbind call throw instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.date = null;
    target.icon = null;
  }
}
