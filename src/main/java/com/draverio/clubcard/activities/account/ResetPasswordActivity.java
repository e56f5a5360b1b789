/*
 * Starts a password reset by sending a one-time code to a phone number typed into a masked field.
 * The mask is removed by stripping every non-digit, and the result must have exactly 10 digits.
 * AuthViewModel.sendOtp is then called with operation type RESETPASSWORD. On success
 * ResetPasswordOtpActivity opens with the digits as the "phone" extra; on failure the server error
 * is shown.
 */
package com.draverio.clubcard.activities.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.models.auth.otp.OtpRequestModel;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.tools.helper.EditTextPhoneMask;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.AuthViewModel;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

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
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        send_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
        // The mask listener formats input as it is typed; the rest of the class works only on
        // getUnmaskedText, never on the raw text.
        gsm_edit_text.addTextChangedListener(EditTextPhoneMask.insert(gsm_edit_text));
        gsm_edit_text.clearFocus();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_button:
                onBackPressed();
                break;

            case R.id.send_button:
                sendOtp();
                break;
        }
    }

    /**
     * An input made only of mask characters counts as empty; otherwise the digit count must be
     * exactly 10.
     */
    private boolean isFormValid() {
        if (getUnmaskedText(gsm_edit_text).trim().isEmpty()) {
            S.setError(this, getResources().getString(R.string.empty_gsm));
            return false;
        }

        if (getUnmaskedText(gsm_edit_text).trim().length() != 10) {
            S.setError(this, getResources().getString(R.string.gsm_length_warning));
            return false;
        }
        return true;
    }

    /**
     * Removes every character outside 0-9, so "(532) 123 45 67" becomes "5321234567".
     */
    private String getUnmaskedText(EditText editText) {
        return editText.getText().toString().replaceAll("[^0-9]*", "");
    }

    private void sendOtp() {
        if (!isFormValid())
            return;
        progressPanel = new ProgressPanel(this, "Sms Gönderiliyor...");
        AuthViewModel authViewModel = new AuthViewModel();
        OtpRequestModel otpRequestModel = new OtpRequestModel();
        otpRequestModel.setOperationTypeId(OtpRequestModel.RESETPASSWORD);
        otpRequestModel.setPhoneNumber(getUnmaskedText(gsm_edit_text).trim());
        authViewModel.sendOtp(otpRequestModel, (response, ok, errorBody) -> {
            if (progressPanel != null)
                progressPanel.dismiss();
            if (ok) {
                navigateOtp();
            } else
                showError(errorBody);
        });
    }

    /**
     * The digits are passed untrimmed here, which equals the trimmed value because they contain no
     * whitespace.
     */
    private void navigateOtp() {
        startActivity(new Intent(this, ResetPasswordOtpActivity.class).putExtra("phone", getUnmaskedText(gsm_edit_text)));
    }

    private void showError(ErrorBody errorBody) {
        S.showError(this, errorBody);
    }
}
