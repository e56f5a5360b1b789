/*
 * Connects a CodeEntryFragment to its inflated layout: the constructor finds each bound view by id
 * under the given root and writes it into the fragment's field, and unbind later clears those
 * fields and drops the target. Views used only for clicks or visibility are fetched as plain View,
 * while the containers, the text field, the label and the scanner view are fetched with their type
 * checked.
 */
package com.draverio.clubcard.fragments.home.code;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.budiyev.android.codescanner.CodeScannerView;
import com.draverio.clubcard.R;

public class CodeEntryFragment_ViewBinding implements Unbinder {
  private CodeEntryFragment target;

  /**
   * A missing id or a view of the wrong type makes the lookup throw with a message naming the
   * field, so a layout lacking any of these views fails here rather than later through a null
   * field.
   */
  public CodeEntryFragment_ViewBinding(CodeEntryFragment target, View source) {
    this.target = target;

    target.qr_view_container = Utils.findRequiredViewAsType(source, R.id.qr_view_container, "field 'qr_view_container'", FrameLayout.class);
    target.qr_view = Utils.findRequiredViewAsType(source, R.id.qr_view, "field 'qr_view'", FrameLayout.class);
    target.camera_button_view = Utils.findRequiredViewAsType(source, R.id.camera_button_view, "field 'camera_button_view'", FrameLayout.class);
    target.open_camera = Utils.findRequiredView(source, R.id.open_camera, "field 'open_camera'");
    target.send_button = Utils.findRequiredView(source, R.id.send_button, "field 'send_button'");
    target.manual_code_button = Utils.findRequiredView(source, R.id.manual_code_button, "field 'manual_code_button'");
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    target.manual_input = Utils.findRequiredView(source, R.id.manual_input, "field 'manual_input'");
    target.manual_code_container = Utils.findRequiredView(source, R.id.manual_code_container, "field 'manual_code_container'");
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.cancel_button = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancel_button'");
    target.permission_text = Utils.findRequiredViewAsType(source, R.id.permission_text, "field 'permission_text'", TextView.class);
    target.scanner_view = Utils.findRequiredViewAsType(source, R.id.scanner_view, "field 'scanner_view'", CodeScannerView.class);
  }

  @Override
  public void unbind() {
    CodeEntryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qr_view_container = null;
    target.qr_view = null;
    target.camera_button_view = null;
    target.open_camera = null;
    target.send_button = null;
    target.manual_code_button = null;
    target.code = null;
    target.manual_input = null;
    target.manual_code_container = null;
    target.indicator = null;
    target.cancel_button = null;
    target.permission_text = null;
    target.scanner_view = null;
  }
}
