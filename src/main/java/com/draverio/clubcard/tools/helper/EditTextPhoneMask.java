package com.draverio.clubcard.tools.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats a phone field as "(555) 123 45 67": keeps at most 10 digits and only adds the separators.
 */
public class EditTextPhoneMask {

    public static TextWatcher insert(final EditText editText) {
        return new TextWatcher() {
            private boolean isUpdating;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText below fires this watcher again; that pass is skipped.
                if (isUpdating) return;

                String digits = s.toString().replaceAll("[^0-9]", "");
                if (digits.length() > 10) digits = digits.substring(0, 10);

                String masked = mask(digits);
                if (masked.equals(s.toString())) return;

                isUpdating = true;
                editText.setText(masked);
                editText.setSelection(editText.getText().length());
                isUpdating = false;
            }
        };
    }

    /**
     * A separator is written only in front of a digit, so deleting the last digit also drops the
     * separator before it and backspace never gets stuck.
     */
    private static String mask(String digits) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 0) sb.append("(");
            else if (i == 3) sb.append(") ");
            else if (i == 6 || i == 8) sb.append(" ");
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }
}
