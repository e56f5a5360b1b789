/*
 * Collects a phone number for a new account and requests a one-time code for it. sendOtp validates
 * the digits-only number and sends an OtpRequestModel of the NEWUSER type behind a progress panel.
 * On success it opens RegisterOtpActivity with the number as the "phone" extra.
 */
package com.draverio.clubcard.activities.account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.models.auth.otp.OtpRequestModel;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.tools.helper.EditTextPhoneMask;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.AuthViewModel;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.gsm_edit_text)
    EditText gsm_edit_text;

    @BindView(R.id.send_button)
    Button send_button;

    @BindView(R.id.cancel_button)
    Button cancel_button;

    ProgressPanel progressPanel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        send_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);

        gsm_edit_text.addTextChangedListener(EditTextPhoneMask.insert(gsm_edit_text));
        gsm_edit_text.clearFocus();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_button:{
                sendOtp();
                break;
            }
            case R.id.cancel_button:{
                // Cancel reuses the Back handling.
                onBackPressed();
            }
        }
    }

    /**
     * The same two number checks as login, with no password: an empty number, then anything other
     * than exactly 10 digits.
     */
    private boolean isFormValid() {

        if (getUnmaskedText(gsm_edit_text).trim().isEmpty()){
            S.setError(this, getResources().getString(R.string.empty_gsm));
            return false;
        }
        if (getUnmaskedText(gsm_edit_text).trim().length() != 10){
            S.setError(this, getResources().getString(R.string.gsm_length_warning));
            return false;
        }

        return true;
    }

    private String getUnmaskedText(EditText editText) {
        // Strips every non-digit, so "(555) 123-4567" gives "5551234567".
        return editText.getText().toString().replaceAll("[^0-9]*", "");
    }

    private void sendOtp(){
        if (!isFormValid()) return;
        progressPanel = new ProgressPanel(this);
        AuthViewModel authViewModel = new AuthViewModel();
        OtpRequestModel model =new OtpRequestModel();
        model.setOperationTypeId(OtpRequestModel.NEWUSER);
        model.setPhoneNumber(getUnmaskedText(gsm_edit_text).trim());
        Log.e("TAG", "resendOtp: "+new Gson().toJson(model) );
        authViewModel.sendOtp(model, (response, success, body) -> {
            // The panel is dismissed before branching, so it closes on both success and failure.
            if (progressPanel != null) progressPanel.dismiss();
            if (success) navigateOtp();
            else showError(body);
        });
    }

    private void navigateOtp() {
        // The number is unmasked again here. This activity stays in the stack, so Back from the
        // code screen returns to it.
        startActivity(new Intent(this, RegisterOtpActivity.class).putExtra("phone",getUnmaskedText(gsm_edit_text).trim()));
    }

    private void showError(ErrorBody body) {
        S.showError(this, body);
    }
}
