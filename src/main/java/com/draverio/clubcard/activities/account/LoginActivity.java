/*
 * Signs an existing user in from a masked phone field and a password, and links to registration
 * and password reset. After local checks, login sends the digits-only number and the trimmed
 * password. On success the token is stored, a device-id update is sent without waiting, and
 * loadUser fetches the user, sets User.Instance and opens the main screen. The panel created by
 * login is dismissed either in the failure branch or in loadUser's callback, and Back asks before
 * ending the whole app.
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
import com.draverio.clubcard.interfaces.ResponseListener;
import com.draverio.clubcard.models.auth.deviceId.DeviceIdResponse;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.tools.helper.EditTextPhoneMask;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.AuthViewModel;
import com.draverio.clubcard.viewmodels.UserViewModel;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.gsm_edit_text)
    EditText gsm_edit_text;

    @BindView(R.id.password_edit_text)
    EditText password_edit_text;

    @BindView(R.id.send_button)
    Button send_button;

    @BindView(R.id.register_button)
    Button register_button;

    @BindView(R.id.forget_password)
    Button forget_password;


    /**
     * Created only by login; loadUser's callback and login's failure branch dismiss it.
     */
    private ProgressPanel progressPanel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        send_button.setOnClickListener(this);
        forget_password.setOnClickListener(this);
        register_button.setOnClickListener(this);

        // A watcher from EditTextPhoneMask is attached. This file reads the number back only
        // through getUnmaskedText, which drops every non-digit.
        gsm_edit_text.addTextChangedListener(EditTextPhoneMask.insert(gsm_edit_text));
        gsm_edit_text.clearFocus();

    }

    /**
     * Returns early on invalid input, so in that case no panel is shown and no request is made.
     */
    private void login() {
        if (!isFormValid()) return;
        progressPanel = new ProgressPanel(LoginActivity.this, "Giriş Yapılıyor...");
        AuthViewModel model = new AuthViewModel();
        model.login(getUnmaskedText(gsm_edit_text).trim(), password_edit_text.getText().toString().trim(), (response,success,body)->{
            if (success){
                saveToken(response.getAccessToken());

                // The device-id result is ignored. loadUser is the call that closes the panel and
                // navigates.
                sendDeviceId(null);
                loadUser();

            }
            else{
                // loadUser is not reached on failure, so the panel is closed here.
                progressPanel.dismiss();
                showError(body);

            } });
    }

    private void saveToken(String token) {
        DataSource dataSource = new DataSource(LoginActivity.this);
        dataSource.saveToken(token);
    }

    private void loadUser(){
        UserViewModel model = new UserViewModel(this);
        model.getUser((response, success, body)->{

            // The panel is null-checked because loadUser only dismisses it when one was created.
            if (progressPanel!=null)  progressPanel.dismiss();
            if (success){
                User.Instance = response.getResponse();
                navigateMain();
            }else {
                Toast.makeText(this,body.getMessage(),Toast.LENGTH_LONG).show();
                // On failure the user sees the message, and a new LoginActivity is started on top
                // of this one.
                startActivity(new Intent(this,LoginActivity.class));
            }

        });
    }

    /**
     * Offers to go on to the main screen or retry the device-id update. Each failed retry shows
     * the dialog again, until a retry succeeds or the user goes on.
     */
    private void showDeviceIdDialog(ErrorBody firstBody){
        new AlertDialog.Builder(this)
                .setTitle("Uyarı")
                .setMessage("Cihaz Kimliği Alınamadı.")
                .setPositiveButton("Devam Et",(dialog,which)->{
                    dialog.dismiss();
                    navigateMain();
                })
                .setNegativeButton("Tekrar Dene",(dialog,which)->{
                    sendDeviceId((response, success, body) -> {
                       if (success) navigateMain();
                       else{
                           showDeviceIdDialog(body);
                       }
                    });
                })
                .create().show();

    }

    private void sendDeviceId(ResponseListener<DeviceIdResponse> listener) {
        UserViewModel model = new UserViewModel(this);
        model.updateDeviceId(new DataSource(this).getDeviceId(),listener);
    }

    /**
     * The checks run in order and stop at the first failure, each showing its own string resource:
     * an empty number, a number that isn't exactly 10 digits, then an empty password. For example,
     * "0555 123 45 67" unmasks to 11 digits and fails the length check.
     */
    private boolean isFormValid() {

        if (getUnmaskedText(gsm_edit_text).isEmpty()){
            S.setError(this, getResources().getString(R.string.empty_gsm));
            return false;
        }

        if (getUnmaskedText(gsm_edit_text).length() != 10){
            S.setError(this, getResources().getString(R.string.gsm_length_warning));
            return false;
        }

        if (password_edit_text.getText()==null || password_edit_text.getText().toString().isEmpty()){
            S.setError(this, getResources().getString(R.string.empty_password));
            return false;
        }

        return true;
    }

    private String getUnmaskedText(EditText editText) {
        // The pattern removes every character other than 0 to 9, so "(555) 123-4567" becomes
        // "5551234567".
        return editText.getText().toString().replaceAll("[^0-9]*", "");
    }

    private void showError(ErrorBody body) {
        S.showError(this, body);
    }

    @Override
    public void onClick(View v) {
        // Dispatches the three buttons registered in onCreate; register and reset open their
        // screens on top of this one.
        switch (v.getId()){
            case R.id.send_button:{
                login();
                break;
            }
            case R.id.register_button:{
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            }
            case R.id.forget_password:{
                startActivity(new Intent(this,ResetPasswordActivity.class));
                break;
            }
            default:break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closing ends every activity in the task and then the process through System.exit(0);
        // cancel only dismisses the dialog.
        final AlertDialog alertDialog = new AlertDialog.Builder(LoginActivity.this)
                .setTitle(getResources().getString(R.string.close))
                .setMessage(getResources().getString(R.string.close_app))
                .setPositiveButton(getResources().getString(R.string.close), (dialog, which) -> {
                    finishAffinity();
                    finish();
                    System.exit(0);
                })
                .setNegativeButton(getResources().getString(R.string.cancel), (dialog, which) -> {
                    dialog.dismiss();
                })
                .create();

        alertDialog.show();

        // The buttons are looked up after show, once the dialog has built them. Any exception here
        // is ignored, and the buttons keep their default capitals.
        try {
            Button btnPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
            btnPositive.setAllCaps(false);

            Button btnNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            btnNegative.setAllCaps(false);
        }catch (Exception ignore){

        }
    }


    private void navigateMain(){
        // Only this activity is finished here. CLEAR_TOP removes any activities above an existing
        // MainActivity in the task.
        startActivity(new Intent(LoginActivity.this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        finish();
    }

}
