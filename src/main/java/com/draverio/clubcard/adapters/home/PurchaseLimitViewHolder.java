/*
 * Shows one product type's yearly purchase count against its limit. For example, 3 purchases of a
 * limit of 12 read "3 / 12". ButterKnife.bind in the constructor sets name and value before onBind
 * writes to them.
 */
package com.draverio.clubcard.adapters.home;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseViewHolder;
import com.draverio.clubcard.models.list.user.UserYearlyPurchaseLimit;

/**
 * Row holder for one product type: purchases made and the yearly limit.
 */
class PurchaseLimitViewHolder extends BaseViewHolder<UserYearlyPurchaseLimit> {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.value)
    TextView value;

    PurchaseLimitViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(UserYearlyPurchaseLimit item, int position) {
        name.setText(item.getProductType());
        // The string concatenation makes the text; the model's fields are shown as they are,
        // without rounding or a unit.
        value.setText(item.getNumberOfPurchases() + " / " + item.getNumberOfYearlyLimit());
    }
}
