/*
 * Fills a campaign card with its name, a date range and a photo, and shows a progress view until
 * the photo loads.
 */
package com.draverio.clubcard.adapters.campaigns;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseViewHolder;
import com.draverio.clubcard.models.list.campaign.Campaign;
import com.draverio.clubcard.tools.helper.GlideApp;
import com.draverio.clubcard.tools.helper.S;

import java.util.Locale;

class CampaignViewHolder extends BaseViewHolder<Campaign> {
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.progress)
    View progress;
    @BindView(R.id.detail_button)
    Button detail_button;

    CampaignViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(Campaign item, int position) {
        title.setText(item.getCampaignName());
        // Dates appear exactly as the model gives them, joined by a spaced dash; start "A" and end
        // "B" give "A - B".
        date.setText(String.format(Locale.getDefault(), "%s - %s", item.getStartDate(), item.getEndDate()));

        // A null or empty URL skips loading and clears what the recycled holder showed.
        if (item.getCampaignPhotoURL() != null && !item.getCampaignPhotoURL().equals(""))
            S.loadImage(item.getCampaignPhotoURL(), image, loaded -> {
                // The progress view is hidden only after a successful load; when the load fails it
                // stays visible.
                if (loaded) progress.setVisibility(View.GONE);
            });
        else {
            GlideApp.with(image.getContext()).clear(image);
            progress.setVisibility(View.GONE);
        }
    }
}
