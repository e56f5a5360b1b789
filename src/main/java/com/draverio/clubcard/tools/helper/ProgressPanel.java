/*
 * Wraps a ProgressDialog so that a caller can put up a blocking spinner with one constructor call
 * and take it down with dismiss. The six constructors differ only in where the window context
 * comes from and in whether a title is set before the dialog is shown.
 */
package com.draverio.clubcard.tools.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Each constructor shows a spinner at once with the default message, under the title where one
 * is given. The spinner cannot be cancelled by back or an outside touch, so every path must reach
 * dismiss().
 */
public class ProgressPanel {
    private Activity activity;
    private String title;
    private View view;
    /**
     * The message every constructor sets; setTitle changes only the title.
     */
    private String defaultMessage = "İşleminiz yapılıyor…";
    private ProgressDialog dialog;

    public ProgressPanel(Activity activity) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage(defaultMessage);
        dialog.setCancelable(false);
        dialog.show();
    }

    public ProgressPanel(Activity activity, String title) {
        dialog = new ProgressDialog(activity);
        dialog.setMessage(defaultMessage);
        dialog.setCancelable(false);
        // setTitle runs before show, so the dialog appears with its title already in place.
        setTitle(title);
        dialog.show();
    }

    public ProgressPanel(Context context) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(defaultMessage);
        dialog.setCancelable(false);
        dialog.show();
    }

    public ProgressPanel(Context context, String title) {
        dialog = new ProgressDialog(context);
        dialog.setMessage(defaultMessage);
        dialog.setCancelable(false);
        setTitle(title);
        dialog.show();
    }

    public ProgressPanel(Fragment fragment) {
        // getActivity() returns null once the fragment is detached, so this form needs an attached
        // fragment.
        dialog = new ProgressDialog(fragment.getActivity());
        dialog.setMessage(defaultMessage);
        dialog.setCancelable(false);
        dialog.show();
    }

    public ProgressPanel(Fragment fragment, String title) {
        dialog = new ProgressDialog(fragment.getActivity());
        dialog.setMessage(defaultMessage);
        dialog.setCancelable(false);
        setTitle(title);
        dialog.show();
    }

    /**
     * Stores the title, pushes it to the dialog at once and returns this so that calls can chain.
     */
    public ProgressPanel setTitle(String title) {
        this.title = title;
        dialog.setTitle(title);
        return this;
    }

    /**
     * Shows the same dialog again after a dismiss, with its message and title kept.
     */
    public void show() {
        dialog.show();
    }

    public void dismiss() {
        // Exceptions from dismiss or cancel are logged and swallowed, so callers can call this on
        // any path without a try block.
        try {
            dialog.dismiss();
            dialog.cancel();
        } catch (Exception ex) {
            Log.e("TAG", "dismiss: ", ex);
        }
    }
}
