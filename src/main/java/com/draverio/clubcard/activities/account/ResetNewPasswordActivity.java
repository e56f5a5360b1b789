/*
 * Lets a user set a new password after a reset, with the phone taken from the launching intent's
 * "phone" extra. Saving validates the two password fields, then chains three calls: change the
 * password, log in with the phone and new password, and load the user. The access token is stored
 * between the login and the user fetch. Success stores the user in User.Instance and opens
 * MainActivity, clearing earlier activities. Back and Cancel both open a confirmation dialog that
 * can abandon the flow and go to LoginActivity.
 */
package com.draverio.clubcard.activities.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.models.auth.PasswordChange.PasswordChangeRequest;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.AuthViewModel;
import com.draverio.clubcard.viewmodels.UserViewModel;

public class ResetNewPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.password_edit_text)
    EditText password_edit_text;

    @BindView(R.id.password_again)
    EditText password_again;

    @BindView(R.id.send_button)
    Button send_button;

    @BindView(R.id.cancel_button)
    Button cancel_button;

    private ProgressPanel progressPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_new_password);
        ButterKnife.bind(this);
        send_button.setOnClickListener(this);
        cancel_button.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel_button:
                onBackPressed();
                break;

            case R.id.send_button:
                save();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Overridden so that both the system back action and the cancel button ask for
        // confirmation. Confirming starts LoginActivity and finishes this screen; the negative
        // button only dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(ResetNewPasswordActivity.this).setTitle(getResources().getString(R.string.close)).setMessage(getResources().getString(R.string.cancel_process)).setPositiveButton(getResources().getString(R.string.cancel_proces_title), (dialogInterface, i) -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }).setNegativeButton(getResources().getString(R.string.close), (dialogInterface, i) -> {
            dialogInterface.dismiss();
        }).create();
        alertDialog.show();
        // The dialog's buttons are looked up after show, so their labels can be shown without
        // forced capitals.
        try {
            Button positive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            positive.setAllCaps(false);

            Button negative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            negative.setAllCaps(false);
        } catch (Exception exception) {

        }
    }

    private void save() {
        if (!isFormValid())
            return;
        // This panel spans the change, login and user requests. It is dismissed in getUser's
        // callback, or with the error of a failed step.
        progressPanel = new ProgressPanel(this, "Şifre Değiştiriliyor...");
        AuthViewModel authViewModel = new AuthViewModel();
        PasswordChangeRequest passwordChangeRequest = new PasswordChangeRequest();
        passwordChangeRequest.setPhone(getIntent().getStringExtra("phone"));
        passwordChangeRequest.setPassword(password_edit_text.getText().toString().trim());
        // The response payload is carried through login to getUser unchanged.
        authViewModel.changePassword(passwordChangeRequest, (response, ok, errorBody) -> {
            if (ok) {
                login(passwordChangeRequest, response.getResponse());
            } else
                showError(errorBody);
        });
    }

    /**
     * Last step of the chain, and the only place the progress panel closes on success. A failed
     * fetch shows the server message as a toast and opens LoginActivity; at this point the
     * password has already been changed and the token saved.
     */
    private void getUser(String phones) {
        UserViewModel userViewModel = new UserViewModel(this);
        userViewModel.getUser((response, ok, errorBody) -> {
            if (progressPanel != null)
                progressPanel.dismiss();
            if (ok) {
                User.Instance = response.getResponse();
                navigateMain();
            } else {
                Toast.makeText(this, errorBody.getMessage(), Toast.LENGTH_LONG).show();
                startActivity(new Intent(this, LoginActivity.class));
            }
        });
    }

    /**
     * Persists the access token from login through DataSource; it is saved before getUser is
     * called.
     */
    private void saveToken(String token) {
        DataSource dataSource = new DataSource(this);
        dataSource.saveToken(token);
    }

    /**
     * Logs in with the phone and trimmed password stored in the change request, so the credentials
     * match exactly what was sent to changePassword.
     */
    private void login(PasswordChangeRequest passwordChangeRequest, String phones) {
        AuthViewModel authViewModel = new AuthViewModel();
        authViewModel.login(passwordChangeRequest.getPhone(), passwordChangeRequest.getPassword(), (response, ok, errorBody) -> {
            if (ok) {
                saveToken(response.getAccessToken());
                getUser(phones);
            } else
                showError(errorBody);
        });
    }
    /**
     * Dismisses without a null check. It is only reached from callbacks started by save, which
     * assigns progressPanel first.
     */
    private void showError(ErrorBody errorBody) {
        progressPanel.dismiss();
        S.showError(this, errorBody);
    }

    /**
     * Checks in order, all on trimmed text: the password is non-empty, has at least 6 characters,
     * and equals the confirmation. For example, "abc12" fails on length, while "secret1" and
     * "secret1 " match because both are trimmed.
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

        if (!password_edit_text.getText().toString().trim().equals(password_again.getText().toString().trim())) {
            S.setError(this, getResources().getString(R.string.password_match_warning));
            return false;
        }
        return true;
    }

    /**
     * CLEAR_TOP plus finishAffinity closes the reset flow's activities in this task, so going back
     * from MainActivity does not return here.
     */
    private void navigateMain() {
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finishAffinity();
    }
}
