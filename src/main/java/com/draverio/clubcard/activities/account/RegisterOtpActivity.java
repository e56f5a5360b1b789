/*
 * Verifies the one-time code sent to a new user's phone during registration, with the phone read
 * from the launching intent's "phone" extra. onCreate binds the views, fills the prompt with the
 * formatted number and starts a 60-second countdown. While the countdown runs, the code field and
 * send button are shown; when it ends they are hidden and the timer text becomes a resend link.
 * Sending checks the code locally, then asks AuthViewModel to verify it; success stops the timer
 * and opens CompleteProfileActivity with the same phone. Resending requests a new NEWUSER code and
 * restarts the countdown, and the timer is cancelled on destroy so its callbacks stop touching the
 * views.
 */
package com.draverio.clubcard.activities.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.models.auth.otp.OtpRequestModel;
import com.draverio.clubcard.models.auth.otp.OtpVerifyRequestModel;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.AuthViewModel;

public class RegisterOtpActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.timer_text)
    TextView timer_text;

    @BindView(R.id.gsm_edit_text)
    EditText gsm_edit_text;

    @BindView(R.id.send_button)
    Button send_button;

    @BindView(R.id.cancel_button)
    Button cancel_button;

    /**
     * Bound to R.id.button, and used only to show the phone prompt text, not as a clickable
     * button.
     */
    @BindView(R.id.button)
    Button phone_text;

    ProgressPanel progressPanel;

    /**
     * Set only by onFinish and cleared by startTimer; the timer text's click listener resends only
     * while it is true.
     */
    boolean timerEnd = false;
    /**
     * Countdown length in milliseconds: 60000 is 60 seconds, with a tick every 1000 ms.
     */
    private final int WAIT_TIME = 60000;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_otp);
        ButterKnife.bind(this);
        send_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
        phone_text.setText(formatNumber());
        // Clicks during the countdown are ignored. startTimer also disables the view, so this flag
        // is a second guard.
        timer_text.setOnClickListener(view -> {
            if (timerEnd)
                resendOtp();
        });
        startTimer();
    }

    /**
     * Builds the prompt by slicing the phone extra into groups of 3, 3, 2 and the rest, then
     * appending a fixed instruction sentence. For example, "5321234567" yields " (532) 123 45 67".
     * A missing extra gives an empty prompt; a non-null extra must have at least 8 characters, or
     * substring throws.
     */
    private String formatNumber() {

        String phone = getIntent().getStringExtra("phone");

        if (phone == null)
            return "";

        return " (" + phone.substring(0, 3) + ") " + phone.substring(3, 6) + " " + phone.substring(6, 8) + " " + phone.substring(8) + " numaralı cep telefonunuza yolladığımız şifreyi giriniz.";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_button:
                onBackPressed();
                break;

            case R.id.send_button:
                checkOtp();
                break;
        }
    }

    /**
     * Rejects an empty field first, then any code whose trimmed length is not exactly 4. For
     * example, " 1234 " passes and "123" fails. Each failure shows its message through S.setError
     * and returns false.
     */
    private boolean isFormValid() {
        if (gsm_edit_text.getText() == null || gsm_edit_text.getText().toString().isEmpty()) {
            S.setError(this, getResources().getString(R.string.type_otp_code));
            return false;
        }

        if (gsm_edit_text.getText().toString().trim().length() != 4) {
            S.setError(this, getResources().getString(R.string.otp_code_length_warning));
            return false;
        }
        return true;
    }

    /**
     * Requests a fresh code for the same phone with operation type NEWUSER. On success the old
     * timer is cancelled before a new one is created, so only one countdown drives the views. On
     * failure the countdown stays finished and the resend link stays active.
     */
    private void resendOtp() {
        AuthViewModel authViewModel = new AuthViewModel();
        OtpRequestModel otpRequestModel = new OtpRequestModel();
        otpRequestModel.setOperationTypeId(OtpRequestModel.NEWUSER);
        otpRequestModel.setPhoneNumber(getIntent().getStringExtra("phone"));
        progressPanel = new ProgressPanel(this, "Kod Tekrar Gönderiliyor...");
        Log.e("TAG", "resendOtp: " + new Gson().toJson(otpRequestModel));
        authViewModel.sendOtp(otpRequestModel, (response, ok, errorBody) -> {
            if (progressPanel != null)
                progressPanel.dismiss();
            if (ok) {
                stopTimer();
                startTimer();
            } else
                showError(errorBody);
        });
    }

    /**
     * Puts the screen back in its counting state, undoing what onFinish hides, then replaces
     * countDownTimer with a newly started timer. Callers must cancel any running timer first, as
     * resendOtp does, because the field reference is overwritten.
     */
    private void startTimer() {
        timerEnd = false;
        timer_text.setEnabled(false);
        gsm_edit_text.setEnabled(true);
        gsm_edit_text.setVisibility(View.VISIBLE);
        send_button.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(WAIT_TIME, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining milliseconds are shown as whole seconds. For example, 9000
                // shows "00:09" and 59999 shows "00:59".
                timer_text.setText(String.format("00:%s", formatSecond(millisUntilFinished / 1000)));

            }

            // Switches to the resend state. The code field is hidden and emptied and the send
            // button is removed from the layout, so no code can be submitted until a resend
            // restarts the timer.
            @Override
            public void onFinish() {
                timer_text.setText(R.string.resend_otp);
                timerEnd = true;
                timer_text.setEnabled(true);
                gsm_edit_text.setVisibility(View.INVISIBLE);
                gsm_edit_text.setText("");
                send_button.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Pads to two digits: 5 becomes "05", and 42 stays "42".
     */
    private String formatSecond(long second) {
        return second < 10 ? "0" + second : "" + second;
    }

    private void stopTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    /**
     * Submits the trimmed code together with the phone extra. Success stops the countdown before
     * navigating, so onFinish does not later hide the fields of this still-open activity. Failure
     * shows the error and clears the field for a new attempt.
     */
    private void checkOtp() {
        if (!isFormValid())
            return;
        progressPanel = new ProgressPanel(this);
        AuthViewModel authViewModel = new AuthViewModel();
        OtpVerifyRequestModel model = new OtpVerifyRequestModel();
        model.setOTPCode(gsm_edit_text.getText().toString().trim());
        model.setPhoneNumber(getIntent().getStringExtra("phone"));
        authViewModel.sendOtpVerify(model, (response, ok, errorBody) -> {
            if (progressPanel != null)
                progressPanel.dismiss();

            if (ok) {
                stopTimer();
                navigateProfile();
            } else {
                showError(errorBody);
                gsm_edit_text.setText("");
            }
        });
    }

    private void showError(ErrorBody errorBody) {
        S.showError(this, errorBody);
    }

    private void navigateProfile() {
        startActivity(new Intent(this, CompleteProfileActivity.class)
                .putExtra("phone", getIntent().getStringExtra("phone")));
    }
}
