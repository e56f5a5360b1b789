/*
 * A password step that checks the two password fields and, when they pass, stores the trimmed
 * password in the RegisterModel given to the constructor and reports onDone(4) to the parent
 * listener. The back control reports 31 without changing the model. Views are bound in
 * onCreateView, which must run before the listeners set in onViewCreated.
 */
package com.draverio.clubcard.fragments.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.fragments.base.BaseFragment;
import com.draverio.clubcard.models.auth.register.RegisterModel;
import com.draverio.clubcard.tools.helper.S;

public class ProfileInfo3 extends BaseFragment {

    @BindView(R.id.send_button) Button send_button;
    @BindView(R.id.password_edit_text) EditText password_edit_text;
    @BindView(R.id.password_again) EditText password_again;
    @BindView(R.id.back) View back;
    /**
     * Written in place by saveChanges; must not be null.
     */
    private RegisterModel registerModel;

    public ProfileInfo3(RegisterModel registerModel) {
        this.registerModel = registerModel;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        send_button.setOnClickListener(v -> {
            saveChanges();
        });

        back.setOnClickListener(v -> {
            // Code 31, as in ProfileInfo2, leaves the model unchanged.
            if (getOnChildEventListener() != null)
                getOnChildEventListener().onDone(31);
        });
    }

    private void saveChanges() {
        if (!isFormValid()) return;

        // Stored trimmed, as validated and as login and reset send it.
        registerModel.setPassword(password_edit_text.getText().toString().trim());
        if (getOnChildEventListener() != null)
            getOnChildEventListener().onDone(4);
    }

    /**
     * Checks run in order and stop at the first failure: empty, shorter than 6 characters after
     * trimming, empty confirmation, then mismatch. Both fields are compared after trimming, so
     * "abc123 " and "abc123" match, while "abc12 " trims to 5 characters and is rejected.
     */
    private boolean isFormValid() {
        if (password_edit_text.getText().toString().trim().isEmpty()) {
            S.setError(this, getResources().getString(R.string.empty_password));
            return false;
        }
        if (password_edit_text.getText().toString().trim().length() < 6) {
            S.setError(this, getResources().getString(R.string.password_length_warning));
            return false;
        }
        if (password_again.getText().toString().trim().isEmpty()) {
            S.setError(this, getResources().getString(R.string.empty_password_again));
            return false;
        }
        if (!password_edit_text.getText().toString().trim().equals(password_again.getText().toString().trim())) {
            S.setError(this, getResources().getString(R.string.password_match_warning));
            return false;
        }
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_info3, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

}
