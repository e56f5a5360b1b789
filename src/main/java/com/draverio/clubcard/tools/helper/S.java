/*
 * Static helpers shared across screens: process-wide flags, reading the stored notification list,
 * stripping input masks, Glide image loading, CFAlertDialog alerts, and number parsing that falls
 * back to zero. No helper keeps state of its own. The public static flags are mutable fields that
 * any caller may read or write, so what they mean depends on how callers set and clear them. The
 * dialog helpers differ mainly in two ways: whether they skip a null context, and whether they
 * report the button press through a Listener before dismissing.
 */
package com.draverio.clubcard.tools.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.crowdfire.cfalertdialog.CFAlertDialog;
import com.google.gson.Gson;
import com.draverio.clubcard.app.App;
import com.draverio.clubcard.interfaces.HasId;
import com.draverio.clubcard.interfaces.Listener;
import com.draverio.clubcard.models.error.ErrorBody;
import com.draverio.clubcard.models.messages.LocalNotification;

import java.util.ArrayList;
import java.util.List;

public class S {

    /**
     * These flags are plain static fields without synchronisation, so they last only as long as
     * the process and start as false after a restart.
     */
    public static boolean fromNotification = false;
    public static boolean toNotification = false;
    public static boolean backTwo = false;
    public static boolean appOpened = false;
    public static boolean toSend = false;


    public static final int PAGE_CONTROLL = 10014;

    /**
     * Returns the identity of the selected item when it implements HasId, otherwise 0. A null
     * spinner, a missing adapter or no selection (instanceof is false for null) all give 0, so
     * callers cannot tell "nothing selected" from an item whose identity is 0.
     */
    public static int getId(Spinner spinner) {
        return (spinner != null && spinner.getAdapter() != null && spinner.getSelectedItem() instanceof HasId) ? ((HasId) spinner.getSelectedItem()).getIdentity() : 0;
    }

    /**
     * Reads the JSON string stored under key "notify" in the private preferences file also named
     * "notify" and parses it with Gson. A missing key, malformed JSON (the stack trace is printed
     * and the exception swallowed) or a container with a null list all yield a new empty
     * ArrayList, so callers never receive null. Changes made to the returned list are not written
     * back to preferences by this method.
     */
    public static List<LocalNotification> getNotifications(Context context) {
        App.NotificationContainer notificationContainer = null;
        String json = context.getSharedPreferences("notify", Context.MODE_PRIVATE).getString("notify", null);
        if (json != null) {
            try {
                notificationContainer = new Gson().fromJson(json, App.NotificationContainer.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (notificationContainer != null && notificationContainer.getList() != null) ? notificationContainer.getList() : new ArrayList<>();
    }

    /**
     * Keeps only digits, because the pattern deletes every run of non-digit characters; for
     * example "12-34 5" becomes "12345". A null EditText throws.
     */
    public static String getUnmaskedText(EditText et) {
        return et.getText().toString().replaceAll("[^0-9]*", "");
    }

    /**
     * Keeps digits, lowercase ASCII letters and commas, because the comma sits inside the
     * character class. Uppercase letters are removed, so "34 ab 12" gives "34ab12" but "34 AB 12"
     * gives "3412".
     */
    public static String getUnmaskedTextPlate(EditText et) {
        return et.getText().toString().replaceAll("[^0-9,a-z]*", "");
    }

    /**
     * Loads url into imageView with Glide and caches both the source data and the transformed
     * resources on disk (DiskCacheStrategy.ALL). Exceptions thrown while building the request,
     * such as Glide rejecting a destroyed activity context, are logged and swallowed. A failed
     * download happens later and asynchronously, so this overload never reports it.
     */
    public static void loadImage(String url, ImageView imageView) {
        try {
            GlideApp.with(imageView.getContext())
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception ex) {
            Log.e("LoadImage", "loadImage:", ex);
        }
    }

    /**
     * Same load, but the outcome goes to listener: true when the resource is ready, false when
     * loading fails. Both callbacks return false so Glide still does its normal handling of the
     * target. If building the request throws, the exception is only logged and listener is never
     * called, so a caller waiting on it keeps waiting.
     */
    public static void loadImage(String url, ImageView imageView, Listener<Boolean> listener) {
        try {
            GlideApp.with(imageView.getContext())
                    .load(url)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            listener.onDone(false);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                            listener.onDone(true);
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception ex) {
            Log.e("LoadImage", "loadImage:", ex);
        }
    }

    public static void setError(@NonNull Context context, String message) {
        new CFAlertDialog.Builder(context)
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTitle("Hata")
                .setMessage(message)
                .addButton("Tamam", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
                        (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                        })
                .show();
    }

    /**
     * When the button is pressed, onDone(true) runs first and then the dialog dismisses. With a
     * null context nothing is shown and onDone is never called. onDone itself must not be null.
     */
    public static void setError(Context context, String message, Listener<Boolean> onDone) {
        if (context != null)
            new CFAlertDialog.Builder(context)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setTitle("Hata")
                    .setMessage(message)
                    .addButton("Tamam", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
                            (dialogInterface, i) -> {
                                onDone.onDone(true);
                                dialogInterface.dismiss();
                            })
                    .show();
    }

    /**
     * Builds the alert from the fragment's context and skips it when the host activity is
     * destroyed, because a dialog cannot be shown on a destroyed activity. The fragment must be
     * attached, since getActivity() is dereferenced without a check.
     */
    public static void setError(@NonNull Fragment fragment, String message) {
        if (!fragment.getActivity().isDestroyed())
            new CFAlertDialog.Builder(fragment.getContext())
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setTitle("Hata")
                    .setMessage(message)
                    .addButton("Tamam", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
                            (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            })
                    .show();
    }

    /**
     * Title and message both come from err, so err must be non-null whenever context is.
     */
    public static void showError(Context context, ErrorBody err) {
        if (context != null)
            new CFAlertDialog.Builder(context)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setTitle(err.getTitle())
                    .setMessage(err.getMessage())
                    .addButton("Tamam", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
                            (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            })
                    .show();
    }

    /**
     * Success alert with a fixed title; does nothing when context is null.
     */
    public static void showSuccess(Context context, String message) {
        if (context != null)
            new CFAlertDialog.Builder(context)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setTitle("İşlem başarılı")
                    .setMessage(message)
                    .addButton("Tamam", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
                            (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            })
                    .show();
    }

    /**
     * Same as above, and the button also calls onDone(true) before dismissing.
     */
    public static void showSuccess(Context context, String message, Listener<Boolean> onDone) {
        if (context != null)
            new CFAlertDialog.Builder(context)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setTitle("İşlem başarılı")
                    .setMessage(message)
                    .addButton("Tamam", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
                            (dialogInterface, i) -> {
                                onDone.onDone(true);
                                dialogInterface.dismiss();
                            })
                    .show();
    }

    /**
     * Two-button confirmation: the positive button calls onDoneListener.onDone(true), the negative
     * button calls onDone(false), and each then dismisses. Only these two buttons report back, and
     * context is not checked for null.
     */
    public static void showDefaultDialog(Context context, String title, String message, String positive, String negative,
                                         Listener<Boolean> onDoneListener) {
        new CFAlertDialog.Builder(context)
                .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                .setTitle(title)
                .setMessage(message)
                .addButton(positive, -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
                        (dialogInterface, i) -> {
                            onDoneListener.onDone(true);
                            dialogInterface.dismiss();
                        })
                .addButton(negative, -1, -1, CFAlertDialog.CFAlertActionStyle.NEGATIVE, CFAlertDialog.CFAlertActionAlignment.CENTER,
                        (dialogInterface, i) -> {
                            onDoneListener.onDone(false);
                            dialogInterface.dismiss();
                        })
                .show();
    }

    /**
     * Builds the same dialog as setError(Context, String) but returns quietly when context is
     * null.
     */
    public static void showWarning(Context context, String message) {
        if (context != null)
            new CFAlertDialog.Builder(context)
                    .setDialogStyle(CFAlertDialog.CFAlertStyle.ALERT)
                    .setTitle("Hata")
                    .setMessage(message)
                    .addButton("Tamam", -1, -1, CFAlertDialog.CFAlertActionStyle.POSITIVE, CFAlertDialog.CFAlertActionAlignment.END,
                            (dialogInterface, i) -> {
                                dialogInterface.dismiss();
                            })
                    .show();
    }

    /**
     * Invalid input (null, empty or malformed) prints a stack trace and returns 0.0; for example
     * "3.5" gives 3.5 and "abc" gives 0.0. A real zero and a parse failure therefore look the same
     * to the caller.
     */
    public static Double tryParseDouble(String str) {
        try {
            return Double.parseDouble(str);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0.0;
        }
    }

    /**
     * Float version of the parser: "2.25" gives 2.25f and "x" gives 0f.
     */
    public static Float tryParseFloat(String str) {
        try {
            return Float.parseFloat(str);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0f;
        }
    }

    /**
     * "42" gives 42. "4.2", "" and values outside int range such as "3000000000" all give 0.
     */
    public static Integer tryParseInteger(String str) {
        try {
            return Integer.parseInt(str);
        } catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }

    /**
     * True when amount has no fractional part: 5.0 % 1 is 0.0, so true; 5.5 % 1 is 0.5, so false.
     * A negative whole number gives -0.0, which equals 0, so -3.0 is true. NaN and the infinities
     * give NaN, so false.
     */
    public static boolean isInteger(double amount) {
        return (amount % 1) == 0;
    }
}
