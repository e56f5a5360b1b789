/*
 * Runs a four-page profile form for a new account, then registers and signs the user in. All pages
 * share one RegisterModel and report to onNextButtonClick, which moves the pager, handles the
 * pages' special codes or, past the last page, calls saveUser. If registration succeeds, login
 * signs in with the model's phone number and password and stores the token. loadUser then sets
 * User.Instance and opens the main screen, while a device-id update is sent without waiting for
 * its result.
 */
package com.draverio.clubcard.activities.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.activities.main.MainActivity;
import com.draverio.clubcard.adapters.viewpager.ViewPagerAdapter;
import com.draverio.clubcard.fragments.account.ProfileInfo1;
import com.draverio.clubcard.fragments.account.ProfileInfo2;
import com.draverio.clubcard.fragments.account.ProfileInfo3;
import com.draverio.clubcard.fragments.account.ProfileInfo4;
import com.draverio.clubcard.interfaces.ResponseListener;
import com.draverio.clubcard.models.auth.deviceId.DeviceIdResponse;
import com.draverio.clubcard.models.auth.register.RegisterModel;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.tools.helper.ProgressPanel;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.AuthViewModel;
import com.draverio.clubcard.viewmodels.UserViewModel;

import java.util.ArrayList;
import java.util.List;

public class CompleteProfileActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Holds the progress panel shown last; saveUser and login each replace it, and the matching
     * callback dismisses it.
     */
    ProgressPanel progressPanel;

    /**
     * Kept as fields so onNextButtonClick can call update on the second page; the first page is
     * reachable only through the pager.
     */
    ProfileInfo2 profileInfo2;
    ProfileInfo3 profileInfo3;
    ProfileInfo4 profileInfo4;

    /**
     * A single model filled in by every page, sent whole by saveUser and read again by login for
     * the phone number and password.
     */
    private RegisterModel registerModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pages share this activity's RegisterModel and listener, which the system can't
        // give back to pages it restores, so a recreated form starts over on new pages, from the
        // first.
        super.onCreate(null);
        setContentView(R.layout.activity_complate_profile);
        ButterKnife.bind(this);
        viewPager.setSaveEnabled(false);


        initFragments();

    }

    private void initFragments(){
        registerModel = new RegisterModel();
        // getStringExtra gives null when the starting Intent has no "phone" extra, which leaves
        // the msisdn unset.
        registerModel.setMsisdn(getIntent().getStringExtra("phone"));

        List fragments = new ArrayList<>();
        // Each page's listener forwards its integer to onNextButtonClick; here the value returned
        // by setOnChildEventListener is what the list receives.
        fragments.add(new ProfileInfo1(registerModel).setOnChildEventListener((integer)-> onNextButtonClick(integer)));

        profileInfo2 =new ProfileInfo2(registerModel) ;
        profileInfo2.setOnChildEventListener((integer)-> onNextButtonClick(integer));


        profileInfo3 =new ProfileInfo3(registerModel);
        profileInfo3.setOnChildEventListener((integer)-> onNextButtonClick(integer));


        profileInfo4 =new ProfileInfo4(registerModel) ;
        profileInfo4.setOnChildEventListener((integer)->onNextButtonClick(integer));

        // The pager order is page 1, page 2, page 4, page 3, so pager index 2 shows ProfileInfo4
        // and index 3 shows ProfileInfo3.
        fragments.add(profileInfo2);
        fragments.add(profileInfo4);
        fragments.add(profileInfo3);

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // Asks the pager to keep up to 10 pages on either side of the current one, more than the
        // four it has, so no page is torn down while the user moves between them.
        viewPager.setOffscreenPageLimit(10);
    }

    /**
     * After the two codes handled first, count is taken as the pager index to show next. With four
     * pages, 2 shows index 2, 4 equals the page count and saves, and 5 or more is ignored. A count
     * of 13 refreshes page two, then stops at the bounds check because 13 > 4.
     */
    private void onNextButtonClick(Integer count){

        // 13: refresh the second page with the current model
        if (count==13 && profileInfo2!=null)
            profileInfo2.update(registerModel);

        // 31: close request
        if (count==31){
            onBackPressed();
            return;
        }

        if(viewPager.getAdapter()==null||count>viewPager.getAdapter().getCount()) return;

        if (count==viewPager.getAdapter().getCount()){
            saveUser();
        }else {
            viewPager.setCurrentItem(count);
        }
    }

    /**
     * Sends the whole model to registerV2 behind a progress panel. On success it signs in with the
     * same details; otherwise the error body is shown and the form stays open.
     */
    private void saveUser(){
        progressPanel = new ProgressPanel(CompleteProfileActivity.this, "Kayıt Yapılıyor.");
        AuthViewModel model = new AuthViewModel();
        model.registerV2(registerModel,(response, success, body)->{
            progressPanel.dismiss();

            if (success) login();
            else showError(body);
        });

    }

    @Override
    public void onBackPressed() {

        // Back steps one page at a time, and only on the first page does it ask before leaving for
        // LoginActivity.
        if (viewPager.getCurrentItem()>0){
            viewPager.setCurrentItem(viewPager.getCurrentItem()-1);
        }else {
            new AlertDialog.Builder(this)
                    .setTitle("Kapat")
                    .setMessage("Üye Olmaktan Vazgeç")
                    .setPositiveButton("Evet",(dialog, which)->{
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    })
                    .setNegativeButton("Hayır",(dialog, which)->{
                        dialog.dismiss();
                    })
                    .create()
                    .show();
        }
    }

    private void navigateMain(){
        // CLEAR_TOP together with finishAffinity closes this activity and the ones below it in the
        // task, so Back from the main screen cannot return to registration.
        Intent i=new Intent(CompleteProfileActivity.this,MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finishAffinity();
    }

    private void login() {
        // This panel is dismissed in the loadUser callback, or when the login fails.
        progressPanel = new ProgressPanel(CompleteProfileActivity.this, "Giriş Yapılıyor.");
        AuthViewModel model = new AuthViewModel();
        // The token is stored before loadUser and sendDeviceId are started. On failure
        // LoginActivity is opened over this screen, which stays in the stack.
        model.login(registerModel.getMsisdn(), registerModel.getPassword(), (response, success, body) -> {
             if (success){
                saveToken(response.getAccessToken());
                loadUser();
                sendDeviceId(null);

            }
            else {
                progressPanel.dismiss();
                showError(body);
                startActivity(new Intent(this,LoginActivity.class));
            }
        });
    }

    private void loadUser(){
        UserViewModel model = new UserViewModel(CompleteProfileActivity.this);
        model.getUser((response, success, body)->{
            progressPanel.dismiss();
            if (success){
                User.Instance = response.getResponse();
                navigateMain();
            }
            else {
                Toast.makeText(this, body.getMessage(), Toast.LENGTH_LONG).show();
                startActivity(new Intent(this,LoginActivity.class));
            }
        });
    }

    private void saveToken(String token) {
        DataSource dataSource = new DataSource(CompleteProfileActivity.this);
        dataSource.saveToken(token);
    }

    private void sendDeviceId(ResponseListener<DeviceIdResponse> listener) {
        UserViewModel model = new UserViewModel(CompleteProfileActivity.this);
        model.updateDeviceId(new DataSource(CompleteProfileActivity.this).getDeviceId(),listener);
    }

    /**
     * Lets the user go on to the main screen or retry the device-id update. Each failed retry
     * opens the dialog again, so it repeats until a retry succeeds or the user goes on.
     */
    private void showDeviceIdDialog(){
        new AlertDialog.Builder(this)
                .setTitle("Uyarı")
                .setMessage("Cihaz Kimliği Alınamadı.")
                .setPositiveButton("Devam Et",(dialog,which)->{
                    dialog.dismiss();
                    navigateMain();
                })
                .setNegativeButton("Tekrar Dene",(dialog,which)->{
                    sendDeviceId((response,success,body)->{
                        if (success) navigateMain();
                        else showDeviceIdDialog();
                    });
                })
                .create().show();

    }

    private void showError(ErrorBody body) {
        S.showError(this, body);
    }

}
