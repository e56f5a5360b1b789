/*
 * The ButterKnife binding for MessagesFragment. The constructor finds recycler_view, empty_text
 * and the loading view (stored as progress) in the inflated view, and fails if any is missing or
 * has the wrong type. unbind nulls those fields and the target.
 */
package com.draverio.clubcard.fragments.home.messages;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class MessagesFragment_ViewBinding implements Unbinder {
  private MessagesFragment target;

  public MessagesFragment_ViewBinding(MessagesFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.empty_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'empty_text'", TextView.class);
    target.progress = Utils.findRequiredView(source, R.id.loading, "field 'progress'");
  }

  @Override
  public void unbind() {
    MessagesFragment target = this.target;
    // target is nulled below, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.empty_text = null;
    target.progress = null;
  }
}
