/*
 * Lists campaigns fetched through ListViewModel in a vertical RecyclerView, or shows the server's
 * error message when the fetch fails. Tapping a campaign opens CampaignDetail with that campaign
 * as JSON. The five bottom-bar containers do not navigate themselves. Each one returns a result
 * carrying its page index and finishes, and the caller decides what to show. Transition animations
 * are turned off on entry and on every finish.
 */
package com.draverio.clubcard.activities.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.adapters.campaigns.CampaignAdapter;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.list.campaign.Campaign;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.ListViewModel;

import java.util.List;

public class CampaignsActivity extends AppCompatActivity {

    /**
     * Used both as the request code when opening CampaignDetail and as the result code handed back
     * to the caller.
     */
    private static final int RESULT_CODE = 10014;

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.empty_text)
    TextView empty_text;
    @BindView(R.id.home_container)
    View home_container;
    @BindView(R.id.message_container)
    View message_container;
    @BindView(R.id.code_container)
    View code_container;
    @BindView(R.id.gift_container)
    View gift_container;
    @BindView(R.id.profile_icon_container)
    View profile_icon_container;
    ProgressPanel progressPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaigns);
        // Turns off the enter animation, to match finish(), which turns off the exit animation.
        overridePendingTransition(0, 0);
        ButterKnife.bind(this);
        getCampaigns();
        home_container.setOnClickListener(view -> select(0));
        message_container.setOnClickListener(view -> select(1));
        code_container.setOnClickListener(view -> select(2));
        gift_container.setOnClickListener(view -> select(3));
        profile_icon_container.setOnClickListener(view -> select(4));
    }

    /**
     * Positions 0 to 4 follow the order home, message, code, gift, profile. The intent is only
     * handed back as result data and is not started here.
     */
    private void select(int position) {
        setResult(RESULT_CODE, new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("page", position));
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared static flag makes this screen leave as soon as it resumes; clearing it
        // afterwards means it is acted on once.
        if (S.backTwo) {
            onBackPressed();
            S.backTwo = false;
        }
    }

    private void getCampaigns() {
        progressPanel = new ProgressPanel(this, "Yükleniyor...");
        // The panel is dismissed before either branch, so it closes on success and on failure
        // alike.
        new ListViewModel(this).getCampaigns((response, success, error) -> {
            if (progressPanel != null) progressPanel.dismiss();
            if (success) initCampaigns(response.getResponse().getCampaigns());
            else showEmptyMessage(error);
        });
    }

    /**
     * A new adapter and layout manager are made on each call; a tapped item passes its campaign to
     * openDetail.
     */
    private void initCampaigns(List<Campaign> campaigns) {
        CampaignAdapter adapter = new CampaignAdapter(this, campaigns);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycler_view.setAdapter(adapter);
        adapter.setOnItemClickListener(this::openDetail);
    }

    /**
     * Reads the message straight from error, so a failed callback must supply a non-null error.
     */
    private void showEmptyMessage(ErrorBody error) {
        empty_text.setText(error.getMessage());
        empty_text.setVisibility(View.VISIBLE);
    }

    private void hideEmptyMessage() {
        empty_text.setVisibility(View.GONE);
    }

    /**
     * Started for a result under RESULT_CODE, with the campaign serialised by its own toJson.
     */
    private void openDetail(Campaign campaign) {
        startActivityForResult(
                new Intent(this, CampaignDetail.class)
                        .putExtra("campaign", campaign.toJson()),
                RESULT_CODE
        );
    }
}
