/*
 * Shows one product type's realized litres against its yearly target. ButterKnife.bind in the
 * constructor sets name and value before onBind writes to them.
 */
package com.draverio.clubcard.adapters.home;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseViewHolder;
import com.draverio.clubcard.models.list.user.UserYearlyTargetLts;

/**
 * Row holder for one product type: litres realized and the yearly target.
 */
class YearlyTargetLtViewHolder extends BaseViewHolder<UserYearlyTargetLts> {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.value)
    TextView value;

    YearlyTargetLtViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(UserYearlyTargetLts item, int position) {
        name.setText(item.getProductType());
        // Both values are longs joined as text; for example, realized 1200 and target 5000 read
        // "1200 / 5000 Lt".
        value.setText(item.getRealizedLt() + " / " + item.getTargetLt() + " Lt");
    }
}
