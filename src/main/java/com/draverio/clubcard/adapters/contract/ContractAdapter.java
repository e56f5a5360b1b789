package com.draverio.clubcard.adapters.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.base.BaseRecyclerViewAdapter;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.models.list.contract.ContractsResponse.ContractModel;

import java.util.List;

/**
 * Contract rows: the tick box confirms the contract, a tap on its name goes to the listener.
 */
public class ContractAdapter extends BaseRecyclerViewAdapter<ContractModel, ContractViewHolder> {
    private Listener<ContractModel> listener;

    public ContractAdapter(Context context, List<ContractModel> list) {
        super(context, list);
    }

    @Override
    public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View _view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contract_item_view, parent, false);
        return new ContractViewHolder(_view);
    }

    @Override
    public void onBindViewHolder(ContractViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The listener is read on tap, because the caller sets it after setAdapter.
        holder.name.setOnClickListener(v -> {
            if (listener != null) listener.onDone(getItem(position));
        });
    }

    public ContractAdapter setListener(Listener<ContractModel> listener) {
        this.listener = listener;
        return this;
    }
}
