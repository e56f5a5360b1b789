/*
 * Binds the five campaign card views (image, title, date, detail button and progress) from a row
 * view onto CampaignViewHolder. Utils throws if any required id is absent or, where a type is
 * given, the view has the wrong type. unbind clears the same five fields and the stored target, so
 * a second call throws instead of running again.
 */
package com.draverio.clubcard.adapters.campaigns;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.draverio.clubcard.R;

public class CampaignViewHolder_ViewBinding implements Unbinder {
    private CampaignViewHolder target;

    @UiThread
    public CampaignViewHolder_ViewBinding(CampaignViewHolder target, View source) {
        this.target = target;

        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        // detail_button must be a Button, because CampaignAdapter attaches the detail click
        // handler to it.
        target.detail_button = Utils.findRequiredViewAsType(source, R.id.detail_button, "field 'detail_button'", Button.class);
        target.progress = Utils.findRequiredView(source, R.id.progress, "field 'progress'");
    }

    @Override
    public void unbind() {
        CampaignViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.title = null;
        target.date = null;
        target.detail_button = null;
        target.progress = null;
    }
}
