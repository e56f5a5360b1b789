package com.draverio.clubcard.adapters.contract;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseViewHolder;
import com.draverio.clubcard.models.list.contract.ContractsResponse.ContractModel;

/**
 * Row holder for one contract: its name and a tick box kept in step with the model.
 */
class ContractViewHolder extends BaseViewHolder<ContractModel> {
    @BindView(R.id.check_box)
    CheckBox check_box;
    @BindView(R.id.name)
    TextView name;

    ContractViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBind(ContractModel item, int position) {
        name.setText(item.getName());
        // The old handler is removed first, so showing the recycled row's state does not write
        // into the new model.
        check_box.setOnCheckedChangeListener(null);
        check_box.setChecked(item.isChecked());
        check_box.setOnCheckedChangeListener((buttonView, isChecked) -> item.setChecked(isChecked));
    }
}
