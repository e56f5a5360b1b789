/*
 * Binder for ListDialog's RecyclerView, back button and SearchView, created by ButterKnife.bind in
 * onCreateView. The two widgets are looked up with a typed cast, and any missing id throws at bind
 * time. unbind nulls the fields and throws if called twice.
 */
package com.draverio.clubcard.tools.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class ListDialog_ViewBinding implements Unbinder {
  private ListDialog target;

  @UiThread
  public ListDialog_ViewBinding(ListDialog target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    // The cast uses the androidx.appcompat SearchView to match ListDialog's field type. A layout
    // that uses the framework SearchView would fail this cast.
    target.search_view = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'search_view'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.back = null;
    target.search_view = null;
  }
}
