// Stand-in for CFAlertDialog (com.crowdfire.cfalertdialog): not served here; written from this app's callers
// (tools/helper/S.java). A plain android.app.AlertDialog with the title, the message and the buttons
// stacked in the order added; a tap calls the button's listener with this dialog and the button's index.
// Text and background colours of -1 (the callers' only value) mean the default look; the style is ignored.
package com.crowdfire.cfalertdialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

public class CFAlertDialog extends AlertDialog {

    public enum CFAlertStyle { ALERT }

    public enum CFAlertActionStyle { POSITIVE, NEGATIVE }

    public enum CFAlertActionAlignment { END, CENTER }

    private CFAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final CFAlertDialog dialog;
        private final LinearLayout buttons;

        public Builder(Context context) {
            dialog = new CFAlertDialog(context);
            buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.VERTICAL);
            dialog.setView(buttons);
        }

        public Builder setDialogStyle(CFAlertStyle style) {
            return this;
        }

        public Builder setTitle(CharSequence title) {
            dialog.setTitle(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            dialog.setMessage(message);
            return this;
        }

        public Builder addButton(String text, int textColor, int backgroundColor, CFAlertActionStyle style,
                                 CFAlertActionAlignment alignment, DialogInterface.OnClickListener listener) {
            int index = buttons.getChildCount();
            Button button = new Button(buttons.getContext());
            button.setText(text);
            if (textColor != -1) button.setTextColor(textColor);
            if (backgroundColor != -1) button.setBackgroundColor(backgroundColor);
            button.setOnClickListener(v -> {
                if (listener != null) listener.onClick(dialog, index);
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = alignment == CFAlertActionAlignment.CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.END;
            buttons.addView(button, lp);
            return this;
        }

        public CFAlertDialog show() {
            dialog.show();
            return dialog;
        }
    }
}
