/*
 * Support dialog with two contact actions: it opens a mail app pre-filled with the current user's
 * name and formatted phone number, and it opens the dialer with a fixed number. The Dialog is
 * built lazily on the first show, and inflating its layout binds the annotated views through
 * ButterKnife. init attaches the click listeners after each show. Closing calls hide rather than
 * dismiss, so the next show reuses the same Dialog and views.
 */
package com.draverio.clubcard.tools.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draverio.clubcard.R;
import com.draverio.clubcard.models.user.User;

public class HelpDialog {

    private Context context;

    @BindView(R.id.phone_container)
    View phone_container;

    @BindView(R.id.mail_container)
    View mail_container;

    @BindView(R.id.phone_text)
    TextView phone_text;

    @BindView(R.id.mail_text)
    TextView mail_text;

    @BindView(R.id.back2)
    View back;

    private Dialog dialog;

    public HelpDialog(Context context) {
        this.context = context;
    }

    private View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.help_dialog, null, false);
        ButterKnife.bind(this, view);
        return view;
    }

    private void init() {
        phone_text.setPaintFlags(phone_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mail_text.setPaintFlags(mail_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mail_container.setOnClickListener(this::sendEmail);
        phone_container.setOnClickListener(this::call);
        back.setOnClickListener(v -> hide());
    }

    /**
     * getDialog runs first so the views are bound before init uses them. The underline flags and
     * listeners are set again on every show, replacing the earlier listeners.
     */
    public void show() {
        getDialog().show();
        init();
    }

    private void hide() {
        getDialog().hide();
    }

    /**
     * Built once per HelpDialog. The MATCH_PARENT width stretches the window across the screen,
     * and the transparent drawable removes the default window background so only the layout's own
     * drawing shows.
     */
    private Dialog getDialog() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.setContentView(getView());
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    // Groups the number as "XXX XXX XX XX..."
    private String formatNumber() {
        String phone = User.Instance.getMsisdn();
        // Expects at least 8 characters; for example "5321234567" becomes "532 123 45 67". A
        // shorter non-null value makes substring throw.
        if (phone != null) {
            return phone.substring(0, 3) + " " + phone.substring(3, 6) + " " + phone.substring(6, 8) + " " + phone.substring(8);
        }
        return "";
    }

    /**
     * The ACTION_SEND intent uses a mailto: selector so the chooser offers only mail apps, while
     * the recipient, the empty subject and the body travel as extras. The body is name and
     * surname, a newline, then the formatted number.
     */
    private void sendEmail(View v) {
        String[] TO = {"support@helpdesk.example"};

        String message = User.Instance.getName() + " " + User.Instance.getSurname() + "\n" +
                this.formatNumber();

        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sendIntent.putExtra(Intent.EXTRA_TEXT, message);
        sendIntent.setSelector(emailIntent);
        context.startActivity(Intent.createChooser(sendIntent, "Kullanmak istediğiniz uygulamayı seçin."));
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. It does not place the call, so
     * the CALL_PHONE permission is not needed.
     */
    private void call(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:5550100"));
        context.startActivity(intent);
    }
}
