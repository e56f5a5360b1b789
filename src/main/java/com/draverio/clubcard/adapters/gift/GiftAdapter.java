package com.draverio.clubcard.adapters.gift;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseRecyclerViewAdapter;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.models.gift.Gift;

import java.util.List;

/**
 * Gift rows; a tap on a row hands its gift to the item click listener.
 */
public class GiftAdapter extends BaseRecyclerViewAdapter<Gift, GiftViewHolder> {
    private Listener<Gift> onItemClickListener;

    public GiftAdapter(Context context, List<Gift> list) {
        super(context, list);
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View _view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_item_view, parent, false);
        return new GiftViewHolder(_view);
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The listener is read on tap, because the caller sets it after setAdapter.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onDone(getItem(position));
        });
    }

    public GiftAdapter setOnItemClickListener(Listener<Gift> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }
}
