/*
 * Connects each @BindView field of GiftDetail to its view and clears them again;
 * ButterKnife.bind(this) in GiftDetail.onCreate reaches this class by its name. The constructor
 * looks up each id under a root view and assigns the matching field, and unbind sets each of those
 * sixteen fields back to null. Fields without @BindView, such as gift and progressPanel, are never
 * touched.
 */
package com.draverio.clubcard.activities.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class GiftDetail_ViewBinding implements Unbinder {
    private GiftDetail target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set.
     */
    public GiftDetail_ViewBinding(GiftDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws IllegalStateException naming the field if the id is missing or, for typed
     * lookups, if the view is of another class. back and master_type_container are fetched as
     * plain View, so any view type fits.
     */
    public GiftDetail_ViewBinding(GiftDetail target, View source) {
        this.target = target;

        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
        target.master_type_text = Utils.findRequiredViewAsType(source, R.id.master_type_text, "field 'master_type_text'", TextView.class);
        target.point_text = Utils.findRequiredViewAsType(source, R.id.point_text, "field 'point_text'", TextView.class);
        target.value_edit = Utils.findRequiredViewAsType(source, R.id.value_edit, "field 'value_edit'", EditText.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", WebView.class);
        target.value_label = Utils.findRequiredViewAsType(source, R.id.value_label, "field 'value_label'", TextView.class);
        target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        target.address_label = Utils.findRequiredViewAsType(source, R.id.address_label, "field 'address_label'", TextView.class);
        target.send_button = Utils.findRequiredViewAsType(source, R.id.send_button, "field 'send_button'", Button.class);
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        // Field and id names differ here: master_type_icon comes from R.id.imageView5, and
        // master_type_container below from R.id.linearLayout3.
        target.master_type_icon = Utils.findRequiredViewAsType(source, R.id.imageView5, "field 'master_type_icon'", ImageView.class);
        target.master_type_container = Utils.findRequiredView(source, R.id.linearLayout3, "field 'master_type_container'");
        target.point = Utils.findRequiredViewAsType(source, R.id.point, "field 'point'", TextView.class);
    }

    /**
     * target is cleared before the fields, so a second call throws. Nulling the fields drops the
     * activity's references to its views.
     */
    @Override
    public void unbind() {
        GiftDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.master_type_text = null;
        target.point_text = null;
        target.value_edit = null;
        target.title = null;
        target.terms = null;
        target.value_label = null;
        target.desc = null;
        target.image = null;
        target.address = null;
        target.address_label = null;
        target.send_button = null;
        target.checkBox = null;
        target.master_type_icon = null;
        target.master_type_container = null;
        target.point = null;
    }
}
