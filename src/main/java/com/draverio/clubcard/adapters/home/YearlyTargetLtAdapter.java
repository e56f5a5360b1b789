/*
 * Supplies yearly litre target rows to a RecyclerView. Each row is inflated from
 * yearly_target_item_view and wrapped in a YearlyTargetLtViewHolder. There is no onBindViewHolder
 * override here, so binding is left to BaseRecyclerViewAdapter.
 */
package com.draverio.clubcard.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseRecyclerViewAdapter;
import com.draverio.clubcard.models.list.user.UserYearlyTargetLts;

import java.util.List;

/**
 * Yearly litre target rows: product type with the litres realized against the target.
 */
public class YearlyTargetLtAdapter extends BaseRecyclerViewAdapter<UserYearlyTargetLts, YearlyTargetLtViewHolder> {
    public YearlyTargetLtAdapter(Context context, List<UserYearlyTargetLts> list) {
        super(context, list);
    }

    @Override
    public YearlyTargetLtViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params and the RecyclerView
        // attaches the row itself.
        View _view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yearly_target_item_view, parent, false);
        return new YearlyTargetLtViewHolder(_view);
    }
}
