/*
 * Lets the user enter a four-digit code sent to the phone number in the "phone" extra during a
 * password reset, and opens the new-password screen once the server accepts it. onCreate binds the
 * views, shows the number and starts a one-minute countdown. While the countdown runs, the code
 * field and send button are shown. When it ends they are hidden and the timer text becomes the
 * control that asks for a new code. checkOtp verifies the code through AuthViewModel, resendOtp
 * requests a fresh code and restarts the countdown, and the countdown is cancelled on success and
 * in onDestroy.
 */
package com.draverio.clubcard.activities.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.draverio.clubcard.R;
import com.draverio.clubcard.models.auth.otp.OtpRequestModel;
import com.draverio.clubcard.models.auth.otp.OtpVerifyRequestModel;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.AuthViewModel;

public class ResetPasswordOtpActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.gsm_edit_text)
    EditText gsm_edit_text;
    @BindView(R.id.send_button)
    Button send_button;
    @BindView(R.id.cancel_button)
    Button cancel_button;
    @BindView(R.id.timer_text)
    TextView timer_text;
    @BindView(R.id.button)
    Button phone_text;
    private CountDownTimer countDownTimer;
    /**
     * 60,000 ms, which is one minute, counted down in ticks of 1000 ms by startTimer.
     */
    private final int WAIT_TIME = 1000 * 60 * 1;
    /**
     * Set true only by onFinish and reset by startTimer; the timer text's click listener checks it
     * so a resend can only be asked for after the countdown has run out.
     */
    boolean timerEnd = false;
    ProgressPanel progressPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_otp);
        ButterKnife.bind(this);
        send_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
        phone_text.setText(formatNumber());
        // The view is also disabled while counting, so this flag is a second guard against an
        // early resend.
        timer_text.setOnClickListener(view -> {
            if (timerEnd) {
                resendOtp();
            }
        });
        startTimer();
    }

    /**
     * Puts the first three characters of the "phone" extra in brackets before the rest, e.g.
     * "5321234567" gives " (532) 1234567" followed by the prompt text. It returns empty text when
     * the extra is absent and expects at least three characters otherwise.
     */
    private String formatNumber() {
        String extra = getIntent().getStringExtra("phone");
        if (extra == null) return "";
        return " (" + extra.substring(0, 3) + ") " + extra.substring(3) + " numaralı cep telefonunuza yolladığımız doğrulama kodunu giriniz.";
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
     * Accepts only a non-empty field whose trimmed text has exactly four characters, e.g. "1234 "
     * passes and " 12 " fails; each failure shows its own message through S.setError.
     */
    private boolean isFormValid() {
        if (gsm_edit_text.getText() == null || gsm_edit_text.getText().toString().isEmpty()) {
            S.setError(this, getResources().getString(R.string.type_otp_code));
            return false;
        }
        if (!(gsm_edit_text.getText().toString().trim().length() == 4)) {
            S.setError(this, getResources().getString(R.string.otp_code_length_warning));
            return false;
        }
        return true;
    }

    /**
     * Requests a new reset code for the same number. The panel is dismissed whatever the outcome.
     * On success the old countdown is cancelled before a new one starts, so two timers never write
     * to timer_text at once.
     */
    private void resendOtp() {
        progressPanel = new ProgressPanel(this, "");
        AuthViewModel authViewModel = new AuthViewModel();
        OtpRequestModel otpRequestModel = new OtpRequestModel();
        otpRequestModel.setOperationTypeId(OtpRequestModel.RESETPASSWORD);
        otpRequestModel.setPhoneNumber(getIntent().getStringExtra("phone"));
        Log.e("TAG", "resendOtp: " + new Gson().toJson(otpRequestModel));
        authViewModel.sendOtp(otpRequestModel, (response, success, error) -> {
            if (progressPanel != null) progressPanel.dismiss();
            if (success) {
                stopTimer();
                startTimer();
            } else
                showError(error);
        });
    }

    /**
     * Resets the flag and view states first, so calling it after onFinish brings back the field
     * and button that onFinish hid.
     */
    private void startTimer() {
        timerEnd = false;
        timer_text.setEnabled(false);
        gsm_edit_text.setVisibility(View.VISIBLE);
        send_button.setVisibility(View.VISIBLE);
        countDownTimer = new CountDownTimer(WAIT_TIME, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 45,600 ms left shows "00:45"; the fixed "00:"
                // prefix relies on WAIT_TIME being one minute.
                timer_text.setText(String.format("00:%s", formatSecond(millisUntilFinished / 1000)));
            }

            // Clearing and hiding the field stops an expired code from being sent; only a
            // successful resend brings the input back.
            public void onFinish() {
                timer_text.setText(getResources().getString(R.string.resend_otp));
                timerEnd = true;
                timer_text.setEnabled(true);
                gsm_edit_text.setVisibility(View.INVISIBLE);
                gsm_edit_text.setText("");
                send_button.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Pads single-digit seconds, e.g. 7 gives "07" and 12 stays "12".
     */
    private String formatSecond(long sec) {
        if (sec < 10) return "0" + sec;
        return "" + sec;
    }


    /**
     * The null check covers a call before any timer has been created.
     */
    private void stopTimer() {
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the timer from updating the views of a destroyed activity.
        stopTimer();
        super.onDestroy();
    }

    /**
     * Sends the trimmed code with the phone extra. On failure the field is cleared so the user
     * types it again. On success the countdown stops before ResetNewPasswordActivity opens, and
     * this activity stays on the back stack.
     */
    private void checkOtp() {
        if (!isFormValid()) return;
        AuthViewModel authViewModel = new AuthViewModel();
        OtpVerifyRequestModel model = new OtpVerifyRequestModel();
        model.setOTPCode(gsm_edit_text.getText().toString().trim());
        model.setPhoneNumber(getIntent().getStringExtra("phone"));
        authViewModel.sendOtpVerify(model, (response, success, error) -> {
            if (success) {
                stopTimer();
                navigateNewPassword();
            } else {
                gsm_edit_text.setText("");
                showError(error);
            }
        });
    }

    /**
     * Both the system back action and the cancel button end here. The positive button returns to
     * LoginActivity and finishes this screen; the negative one only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.close))
                .setMessage(getResources().getString(R.string.cancel_process))
                .setPositiveButton(getResources().getString(R.string.cancel_proces_title), (dialogInterface, i) -> {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }).setNegativeButton(getResources().getString(R.string.close), (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                }).create();
        alertDialog.show();
        // The dialog buttons exist only after show(), so the caps setting comes afterwards; if it
        // throws, the buttons keep their default style.
        try {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        } catch (Exception e) {
        }
    }

    private void showError(ErrorBody error) {
        S.showError(this, error);
    }

    /**
     * Passes on the same phone extra so the next screen works with the same number.
     */
    private void navigateNewPassword() {
        startActivity(
                new Intent(this, ResetNewPasswordActivity.class)
                        .putExtra("phone", getIntent().getStringExtra("phone"))
        );
    }
}
