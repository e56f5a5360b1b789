/*
 * Binds the views of GiftSelectFragment: the constructor looks up each view by id in source and
 * writes it into the fragment's package-private fields, and unbind clears them again. Each lookup
 * goes through Utils.findRequiredView or findRequiredViewAsType, which throw when the id is
 * missing or the view has another type, and the quoted field description names the field in that
 * error. Some fields take ids unlike their names: message_text comes from empty_text,
 * master_type_icon from imageView5 and master_type_container from linearLayout3.
 */
package com.draverio.clubcard.fragments.home.gifts;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class GiftSelectFragment_ViewBinding implements Unbinder {
  private GiftSelectFragment target;

  @UiThread
  public GiftSelectFragment_ViewBinding(GiftSelectFragment target, View source) {
    this.target = target;

    // Every view is required, and the lookups run in field order, so the first failure stops the
    // rest.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.sort_text = Utils.findRequiredViewAsType(source, R.id.sort_text, "field 'sort_text'", TextView.class);
    target.category_spinner = Utils.findRequiredViewAsType(source, R.id.category_spinner, "field 'category_spinner'", Spinner.class);
    target.search_bar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'search_bar'", SearchView.class);
    target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    target.message_text = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'message_text'", TextView.class);
    target.master_type_text = Utils.findRequiredViewAsType(source, R.id.master_type_text, "field 'master_type_text'", TextView.class);
    target.point_text = Utils.findRequiredViewAsType(source, R.id.point_text, "field 'point_text'", TextView.class);
    target.master_type_icon = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'master_type_icon'", ImageView.class);
    target.master_type_container = Utils.findRequiredView(source, R.id.linearLayout3, "field 'master_type_container'");
    target.category_spinner_button = Utils.findRequiredViewAsType(source, R.id.category_spinner_button, "field 'category_spinner_button'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftSelectFragment target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binder no longer refers to the fragment afterwards.
    this.target = null;

    target.recycler_view = null;
    target.sort_text = null;
    target.category_spinner = null;
    target.search_bar = null;
    target.progress = null;
    target.message_text = null;
    target.master_type_text = null;
    target.point_text = null;
    target.master_type_icon = null;
    target.master_type_container = null;
    target.category_spinner_button = null;
  }
}
