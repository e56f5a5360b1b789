/*
 * Connects NewMessageActivity's annotated view fields to the views of a layout and releases them
 * again. Each field is looked up by id in the source view, which is the window's decor view when
 * no source is given, and unbind sets every field back to null.
 */
package com.draverio.clubcard.activities.messages;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class NewMessageActivity_ViewBinding implements Unbinder {
  private NewMessageActivity target;

  public NewMessageActivity_ViewBinding(NewMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewMessageActivity_ViewBinding(NewMessageActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is missing or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", EditText.class);
    target.msg = Utils.findRequiredViewAsType(source, R.id.editText, "field 'msg'", EditText.class);
    target.cancel = Utils.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.send_button = Utils.findRequiredView(source, R.id.send_button, "field 'send_button'");
    target.attach = Utils.findRequiredView(source, R.id.attach, "field 'attach'");
    target.remove = Utils.findRequiredView(source, R.id.remove, "field 'remove'");
  }

  @Override
  public void unbind() {
    NewMessageActivity target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of touching the
    // activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.subject = null;
    target.msg = null;
    target.cancel = null;
    target.send_button = null;
    target.attach = null;
    target.remove = null;
  }
}
