/*
 * Lists the notifications returned by S.getNotifications, newest first, in the messages_fragment
 * layout. The list is rebuilt in onViewCreated and again on each onResume; an empty list shows the
 * empty_notify text instead. Tapping a CAMPAIGN or GIFT notification fetches that item by id
 * through UserViewModel while a ProgressPanel shows. It then opens CampaignDetail or GiftDetail
 * with the item as JSON; taps on other types do nothing.
 */
package com.draverio.clubcard.fragments.home.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.home.CampaignDetail;
import com.draverio.clubcard.activities.home.GiftDetail;
import com.draverio.clubcard.adapters.messages.NotificationAdapter;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.models.messages.LocalNotification;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.UserViewModel;

import java.util.Collections;
import java.util.List;

public class NotificationsFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.empty_text)
    TextView empty_text;
    /**
     * Set by each navigate call and dismissed in that call's callback.
     */
    ProgressPanel progressPanel;
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.messages_fragment, container, false);
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loading.setVisibility(View.VISIBLE);

        initData();

    }


    private void initData() {
        List<LocalNotification> notifications = S.getNotifications(getContext());
        loading.setVisibility(View.GONE);
        // On an empty list the code returns before sorting or building an adapter.
        if (notifications.isEmpty()) {
            showEmptyMessage();
            return;
        }
        // The comparator puts v before u, which reverses the order so later dates come first;
        // every getDate value must be non-null for compareTo.
        Collections.sort(notifications, (u, v) -> v.getDate().compareTo(u.getDate()));
        hideEmptyMessage();
        NotificationAdapter adapter = new NotificationAdapter(getContext(), notifications);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(notification -> {
            if(notification.getType() == Routes.NotificationType.CAMPAIGN){
                navigateCampaigns(notification.getId());
            }else if(notification.getType() == Routes.NotificationType.GIFT){
                navigateGifts(notification.getId());
            }

        });
    }

    private void navigateGifts(int id) {
        progressPanel = new ProgressPanel(getActivity());
        new UserViewModel(getContext()).getGift( id, (response, success, error) -> {
            // The panel is dismissed before the success check, so it also closes on failure.
            progressPanel.dismiss();
            // A screen left meanwhile opens nothing.
            if (success && isAdded()) {
                startActivity(new Intent(getContext(), GiftDetail.class)
                        .putExtra("gift", response.getResponse().toJson()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list so notifications stored while away appear; on first show this runs
        // right after the call in onViewCreated.
        initData();
    }

    private void navigateCampaigns(int id) {
        progressPanel = new ProgressPanel(getActivity());
        new UserViewModel(getContext()).getCampaign( id, (response, success, error) -> {
            progressPanel.dismiss();
            if (success && isAdded()) {
                startActivity(new Intent(getContext(), CampaignDetail.class)
                        .putExtra("campaign", response.getResponse().toJson()));
            }
        });
    }

    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    private void showEmptyMessage() {
        empty_text.setText(R.string.empty_notify);
        empty_text.setVisibility(View.VISIBLE);
    }

    private void hideEmptyMessage() {
        empty_text.setVisibility(View.GONE);
    }
}
