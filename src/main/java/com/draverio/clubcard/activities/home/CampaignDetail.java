/*
 * Shows one campaign passed as JSON in the "campaign" extra: its name, start and end dates, an
 * optional photo and a description. The activity closes itself when the extra is missing or does
 * not parse to a campaign with a name. Back opens MainActivity when S.fromNotification is set, and
 * acts as a normal back otherwise.
 */
package com.draverio.clubcard.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.models.list.campaign.Campaign;
import com.draverio.clubcard.tools.helper.S;

import java.util.Locale;

public class CampaignDetail extends AppCompatActivity {

    @BindView(R.id.back)
    View back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.image)
    ImageView image;
    private Campaign campaign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign_detail);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("campaign")) {
            String campaignString = getIntent().getStringExtra("campaign");
            campaign = new Gson().fromJson(campaignString, Campaign.class);
            // A JSON that parses to nothing, or a campaign without a name, is treated as unusable
            // and closes the screen.
            if (campaign == null || campaign.getCampaignName() == null) {
                finish();
            } else {
                initData();
            }
        } else {
            finish();
        }
        back.setOnClickListener(view -> onBackPressed());
    }

    private void initData() {
        title.setText(campaign.getCampaignName());
        // Dates are shown as the model returns them, joined with " - ".
        date.setText(String.format(Locale.getDefault(), "%s - %s", campaign.getStartDate(), campaign.getEndDate()));
        // A null or empty URL skips loading, so the image view keeps whatever the layout gives it.
        if (campaign.getCampaignPhotoURL() != null && !campaign.getCampaignPhotoURL().equals(""))
            S.loadImage(campaign.getCampaignPhotoURL(), image);
        detail.setText(campaign.getDescription());
    }

    @Override
    public void onBackPressed() {
        // The flag is cleared before leaving so later back presses act normally. finishAffinity
        // closes this activity and those below it in the task with the same affinity, leaving the
        // new MainActivity.
        if (S.fromNotification) {
            S.fromNotification = false;
            startActivity(new Intent(this, MainActivity.class));
            finishAffinity();
        } else super.onBackPressed();
    }
}
