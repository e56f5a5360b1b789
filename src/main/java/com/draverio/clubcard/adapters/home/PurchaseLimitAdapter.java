/*
 * Supplies yearly purchase limit rows to a RecyclerView. Each row is inflated from
 * purchase_limit_item_view and wrapped in a PurchaseLimitViewHolder. There is no onBindViewHolder
 * override here, so binding is left to BaseRecyclerViewAdapter.
 */
package com.draverio.clubcard.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseRecyclerViewAdapter;
import com.draverio.clubcard.models.list.user.UserYearlyPurchaseLimit;

import java.util.List;

/**
 * Yearly purchase limit rows: product type with purchases made against the yearly limit.
 */
public class PurchaseLimitAdapter extends BaseRecyclerViewAdapter<UserYearlyPurchaseLimit, PurchaseLimitViewHolder> {
    public PurchaseLimitAdapter(Context context, List<UserYearlyPurchaseLimit> list) {
        super(context, list);
    }

    @Override
    public PurchaseLimitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params and the RecyclerView
        // attaches the row itself.
        View _view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_limit_item_view, parent, false);
        return new PurchaseLimitViewHolder(_view);
    }
}
