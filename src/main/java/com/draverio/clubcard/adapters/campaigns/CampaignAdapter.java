/*
 * Adapter for campaign cards that inflates campaing_item_view rows and leaves filling them to
 * CampaignViewHolder through the base onBind. When a click listener is set, only the detail button
 * reports the campaign. The listener must be set before rows bind, because rows already bound keep
 * whatever handler they had.
 */
package com.draverio.clubcard.adapters.campaigns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseRecyclerViewAdapter;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.models.list.campaign.Campaign;

import java.util.List;

public class CampaignAdapter extends BaseRecyclerViewAdapter<Campaign, CampaignViewHolder> {
    private Listener<Campaign> onItemClickListener;

    public CampaignAdapter(Context context, List<Campaign> list) {
        super(context, list);
    }

    @Override
    public CampaignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View _view = LayoutInflater.from(getContext()).inflate(R.layout.campaing_item_view, parent, false);
        return new CampaignViewHolder(_view);
    }

    @Override
    public void onBindViewHolder(CampaignViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (onItemClickListener != null)
            holder.detail_button.setOnClickListener(v -> onItemClickListener.onDone(getItem(position)));
    }

    public void setOnItemClickListener(Listener<Campaign> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
