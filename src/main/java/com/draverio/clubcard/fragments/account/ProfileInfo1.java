/*
 * Sign-up fragment that shows the user's phone number, lets the user pick one of two user types
 * (Routes.MASTER or Routes.BANK), loads the contracts for that type and writes the choice and the
 * contract confirmations into the RegisterModel it was given. Each type choice reloads contracts:
 * type 1 contracts are fetched first, type 2 contracts are appended to them, and only then is the
 * list shown. The parent hears about events through getOnChildEventListener().onDone, with 1 after
 * a successful save, 13 on a type change and 31 on back. The RegisterModel is held by reference,
 * so the parent sees every change made here. The views are bound in onCreateView, so they exist by
 * the time onViewCreated uses them.
 */
package com.draverio.clubcard.fragments.account;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.adapters.contract.ContractAdapter;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.models.auth.register.RegisterModel;
import com.draverio.clubcard.models.list.contract.ContractsResponse.ContractModel;
import com.draverio.clubcard.models.list.contract.ContractsStatus;
import com.draverio.clubcard.tools.helper.Routes;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.tools.view.WebViewDialog;
import com.draverio.clubcard.viewmodels.ListViewModel;

import java.util.ArrayList;
import java.util.List;

public class ProfileInfo1 extends BaseFragment {
    private final static String TAG = "ProfileInfo1";
    @BindView(R.id.send_button)
    Button send_button;
    @BindView(R.id.master_container)
    View master_container;
    @BindView(R.id.rulo_icon)
    ImageView rulo_icon;
    @BindView(R.id.rulo_text)
    TextView rulo_text;
    @BindView(R.id.bank_text)
    TextView bank_text;
    @BindView(R.id.bank_icon)
    ImageView bank_icon;
    @BindView(R.id.bank_container)
    View bank_container;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.phone_text)
    TextView phone_text;
    @BindView(R.id.terms_recycler_view)
    RecyclerView terms_recycler_view;
    /**
     * Every getContracts call overwrites this with the type it loads, and saveChanges copies it
     * into registerModel.
     */
    private int userTypeId = Routes.MASTER; //1 Bank, 2 Müşteri
    /**
     * Shared with the caller that passed it in; this fragment only sets its user type and contract
     * statuses.
     */
    private RegisterModel registerModel;
    @BindView(R.id.back)
    View back;
    /**
     * Created on the first contract tap and reused afterwards; each tap swaps in the tapped
     * contract.
     */
    private WebViewDialog webViewDialog;

    public ProfileInfo1(RegisterModel registerModel) {
        this.registerModel = registerModel;
    }


    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a listener a save could not be reported, so the tap is ignored.
        send_button.setOnClickListener(view1 -> {
            if (getOnChildEventListener() != null)
                saveChanges();
        });

        master_container.setOnClickListener(this::onTypeSelect);
        bank_container.setOnClickListener(this::onTypeSelect);

        // The MASTER contracts load and the model gets the MASTER type before any tap, so saving
        // without touching the selector registers the default type.
        getContracts(Routes.MASTER);
        this.registerModel.setUserTypeID(Routes.MASTER);
        phone_text.setText(formatNumber());

        // 31 tells the parent to go back; registerModel is left as it is.
        back.setOnClickListener(view1 -> {
            if (getOnChildEventListener() != null)
                getOnChildEventListener().onDone(31);
        });
    }

    /**
     * For a null msisdn it returns an empty string. Otherwise the number needs at least 8
     * characters, or substring throws. For example, "0123456789" splits as "012", "345", "67",
     * "89" and becomes "(012) 345 67 89" after the Turkish label.
     */
    private String formatNumber () {
        String phoneNumber = registerModel.getMsisdn();
        if (phoneNumber == null)
            return "";
        return "Cep Telefonunuz :  ("+ phoneNumber.substring(0,3) + ") " + phoneNumber.substring(3,6) +
                " " + phoneNumber.substring(6,8) + " " + phoneNumber.substring(8);
    }

    /**
     * Only when every required contract is checked does it record one ContractsStatus per listed
     * contract, including unchecked optional ones, then set the user type and report 1.
     */
    private void saveChanges () {

        if (isContractsValid()) {
            List<ContractsStatus> contractsStatuses = new ArrayList<>();
            ContractAdapter adapter = ((ContractAdapter) terms_recycler_view.getAdapter());
            // A missing adapter or list gets the same warning as an unaccepted contract, and
            // nothing is written to the model.
            if (adapter == null || adapter.getList() == null) {
                showError();
                return;
            }
            for (ContractModel model : adapter.getList()) {
                ContractsStatus contractsStatus = new ContractsStatus();
                contractsStatus.setID(model.getId());
                contractsStatus.setConfirmed(model.isChecked());
                contractsStatuses.add(contractsStatus);
            }
            registerModel.setContractsStatus(contractsStatuses);
            // Uses the type of the most recent load, which matches the container the user last
            // tapped.
            registerModel.setUserTypeID(userTypeId);
            if (getOnChildEventListener() != null)
                getOnChildEventListener().onDone(1);
        } else {
            showError();
        }
    }

    private void showError () {
        S.showWarning(getContext(), getResources().getString(R.string.contract_warning));
    }

    /**
     * Any view other than the two containers does nothing. For either container it reloads the
     * contracts, restyles both containers so only the chosen one is highlighted, stores the type
     * and reports 13.
     */
    private void onTypeSelect (View view) {


        Integer type = 13;
        if (view.getId() == master_container.getId()) {

            // Starting the load first makes the progress bar appear while the restyling happens.
            getContracts(Routes.MASTER);

            rulo_icon.setImageResource(R.drawable.ic_rulo_icon);
            bank_icon.setImageResource(R.drawable.ic_bank_icon);
            bank_text.setTextColor(Color.WHITE);
            rulo_text.setTextColor(ActivityCompat.getColor(getContext(), R.color.selected_green_color));
            master_container.setBackgroundResource(R.drawable.ic_green_fill);
            bank_container.setBackgroundResource(R.drawable.input_border_2);
            userTypeId = Routes.MASTER;
            registerModel.setUserTypeID(userTypeId);
            if (getOnChildEventListener() != null)
                getOnChildEventListener().onDone(type);


        } else if (view.getId() == bank_container.getId()) {
            getContracts(Routes.BANK);

            rulo_icon.setImageResource(R.drawable.ic_rulo_icon_un_selected);
            bank_icon.setImageResource(R.drawable.ic_bank_icon_selected);
            rulo_text.setTextColor(Color.WHITE);
            bank_text.setTextColor(ActivityCompat.getColor(getContext(), R.color.selected_green_color));
            bank_container.setBackgroundResource(R.drawable.ic_green_fill);
            master_container.setBackgroundResource(R.drawable.input_border_2);
            userTypeId = Routes.BANK;
            registerModel.setUserTypeID(userTypeId);

            if (getOnChildEventListener() != null)
                getOnChildEventListener().onDone(type);
        }
    }

    /**
     * Returns false before any list has been shown, because the adapter is still null. An empty
     * list returns true. For example, with required flags [yes, no, yes] and checked flags [yes,
     * no, no], the third contract fails and the result is false.
     */
    private boolean isContractsValid () {
        if (terms_recycler_view.getAdapter() == null)
            return false;

        boolean isValid = true;
        for (ContractModel model : ((ContractAdapter) terms_recycler_view.getAdapter()).getList()) {
            if (model.isRequired() && !model.isChecked())
                isValid = false;
        }

        return isValid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_info1, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Setting userTypeId when the request starts, not when it returns, is what lets
     * getType2Contracts drop results for a type the user has since left. The progress bar hides
     * when the first response arrives, whether it succeeded or not. A failure shows nothing and
     * leaves any earlier list on screen.
     */
    private void getContracts (int type) {
        this.userTypeId = type;
        progress.setVisibility(View.VISIBLE);
        ListViewModel viewModel = new ListViewModel();
        // Contract type 1 is requested first; getType2Contracts makes the second request only
        // after this one succeeds.
        viewModel.getContracts(1, type, (response, success) -> {
            progress.setVisibility(View.GONE);
            if (success) {
                Log.d(TAG, "getContracts: " + response.getResponse().getContracts().size());
                getType2Contracts(type, viewModel, response.getResponse().getContracts());
            }
        });
    }

    /**
     * Appends the second list to the first, so list 1 entries are shown above list 2 entries. A
     * failed load, or one for a type the user has left meanwhile, keeps the list shown.
     */
    private void getType2Contracts (int type, ListViewModel viewModel, List<ContractModel> contractModels) {
        viewModel.getContracts(2, type, (response, success) -> {
            if (!success || type != userTypeId) return;
            // The list from the first response is extended in place and then handed to the
            // adapter, which is why type 1 entries come first.
            contractModels.addAll(response.getResponse().getContracts());
            initRecyclerView(contractModels);
        });
    }

    /**
     * Each load builds a new adapter and layout manager, so switching type discards the earlier
     * check marks and the user must tick them again.
     */
    private void initRecyclerView (List<ContractModel> contractModels) {
        ContractAdapter adapter = new ContractAdapter(getContext(), contractModels);
        terms_recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        terms_recycler_view.setAdapter(adapter);

        adapter.setListener(model -> {
            // The dialog is built with the first tapped contract; setContractModel then makes
            // later taps show their own contract.
            if (webViewDialog == null) webViewDialog = new WebViewDialog(getContext(), model);
            webViewDialog.setContractModel(model);
            webViewDialog.show();
        });
    }
}
