/*
 * Runs the startup checks in order and routes the user onward. After a 500 ms delay it asks the
 * server for a maintenance state, then whether an app update is required, then loads the user into
 * User.Instance if a token is stored. The chain ends in MainActivity when the user loads, in
 * LoginActivity when no token exists or loading fails, or in a dialog that closes the app. A
 * failed maintenance or version request moves on to the next step instead of stopping, and
 * S.fromNotification halts navigation at each entry point.
 */
package com.draverio.clubcard.activities.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.activities.account.CompleteProfileActivity;
import com.draverio.clubcard.activities.account.LoginActivity;
import com.draverio.clubcard.activities.base.BaseActivity;
import com.draverio.clubcard.models.user.User;
import com.draverio.clubcard.tools.helper.DataSource;
import com.draverio.clubcard.tools.helper.S;
import com.draverio.clubcard.viewmodels.UserViewModel;
import com.draverio.clubcard.viewmodels.UtilViewModel;

public class SplashScreen extends BaseActivity {
    @BindView(R.id.loading_view) View progress;

    private int maxTry = 10;
    private int tryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        // When opened from a notification, the startup chain is not started.
        if (S.fromNotification)
            return;
        navigateMain();
    }

    private void navigateProfile() {
        startActivity(new Intent(this, CompleteProfileActivity.class));
    }

    private void navigateMain() {
        if (S.fromNotification)
            return;
        // Handler() uses the looper of the calling thread, here the main thread, so the check runs
        // on the UI thread after 500 ms.
        new Handler().postDelayed(() -> checkSystemMaintenance(), 500);
    }

    private void checkSystemMaintenance() {
        showLoading();
        new UtilViewModel().checkSystemMaintenance((response, success) -> {
            if (success) {
                // Type 1 blocks the app with a close dialog; type 4 shows a notice whose button
                // goes on to the version check; any other type goes on directly.
                if (response.getResponse().SytemMaintenanceType == 1)
                    showCloseDialog(response.getResponse().Message);
                else if (response.getResponse().SytemMaintenanceType == 4)
                    showNoticeDialog(response.getResponse().Message);
                else checkAppVersion();
            } else {
                checkAppVersion();
            }
        });
    }

    private void checkAppVersion() {
        showLoading();
        new UtilViewModel().checkAppVersion((response, success) -> {
            if (success) {
                // A required update stops the chain; otherwise a stored token decides between
                // loading the user and going to login.
                if (response.getResponse().Required)
                    showUpdateDialog(response.getResponse().Message);
                else if (new DataSource(this).getToken() != null)
                    loadUser();
                else navigateLogin();
            } else {
                // When the version request fails, the same token rule applies without the update
                // check.
                if (new DataSource(this).getToken() != null)
                    loadUser();
                else navigateLogin();
            }
        });
    }

    private void loadUser() {
        new UserViewModel(this).getUser((response, success, error) -> {
            if (success) {
                // Stored before navigating, since MainActivity reads User.Instance to set the
                // OneSignal tags.
                User.Instance = response.getResponse();
                navigateMainActivity();
            } else navigateLogin();
        });
    }

    private void showCloseDialog(String message) {
        hideLoading();
        // Not cancelable, so the only way out is the close button, which finishes every activity
        // in the task.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.maintenance))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.close), (dialog, which) -> {
                    dialog.dismiss();
                    SplashScreen.this.finishAffinity();
                })
                .create();
        alertDialog.show();
        // Exceptions while restyling the buttons are ignored so the dialog stays shown.
        try {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        } catch (Exception ignored) {}
    }

    private void hideLoading() {
        this.progress.setVisibility(View.GONE);
    }

    private void showLoading() {
        this.progress.setVisibility(View.VISIBLE);
    }

    private void showUpdateDialog(String message) {
        hideLoading();
        // Same closing behaviour as the maintenance dialog, used when an update is required.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.update))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.close), (dialog, which) -> {
                    dialog.dismiss();
                    SplashScreen.this.finishAffinity();
                })
                .create();
        alertDialog.show();
        try {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        } catch (Exception ignored) {}
    }

    private void showNoticeDialog(String message) {
        hideLoading();
        // The resume button goes on to checkAppVersion, so a notice does not block startup.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.notice))
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.resume), (dialog, which) -> {
                    dialog.dismiss();
                    checkAppVersion();
                })
                .create();
        alertDialog.show();
        try {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setAllCaps(false);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setAllCaps(false);
        } catch (Exception ignored) {}
    }

    private void navigateMainActivity() {
        if (S.fromNotification)
            return;
        startActivity(new Intent(this, MainActivity.class));
        // finishAffinity also removes the splash from the task, so back from MainActivity does not
        // return here.
        this.finishAffinity();
    }

    private void navigateLogin() {
        // Skipped when opened from a notification, like the other entry points.
        if (S.fromNotification)
            return;
        startActivity(new Intent(this, LoginActivity.class));
        this.finishAffinity();
    }
}
