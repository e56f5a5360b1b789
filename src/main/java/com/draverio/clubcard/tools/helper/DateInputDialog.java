/*
 * Opens the platform DatePickerDialog on a given date and passes the picked day to a listener as
 * text. The text uses the given pattern, dd-MM-yyyy by default, which matches Db.DATE_FORMAT.
 * setDateSelectListener must be called before a date is picked, because the callback calls the
 * listener without a null check. Each show() builds a new dialog with its own done flag.
 */
package com.draverio.clubcard.tools.helper;

import android.app.DatePickerDialog;
import android.content.Context;

import com.draverio.clubcard.interfaces.Listener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Platform date picker opened on the given date; the chosen day reaches the listener as text.
 */
public class DateInputDialog {
    private final Context context;
    private final Date date;
    private final String format;
    private Listener<String> dateSelectListener;

    public DateInputDialog(Context context, Date date) {
        this(context, date, "dd-MM-yyyy");
    }

    public DateInputDialog(Context context, Date date, String format) {
        this.context = context;
        this.date = date;
        this.format = format;
    }

    public void setDateSelectListener(Listener<String> dateSelectListener) {
        this.dateSelectListener = dateSelectListener;
    }

    public void show() {
        Calendar calendar = Calendar.getInstance();
        // The date must not be null, since Calendar.setTime reads it.
        calendar.setTime(date);
        // Some platform versions call onDateSet twice, so only the first call is handed on.
        final boolean[] done = {false};
        new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            // The flag is a one-element array because the lambda may only capture effectively
            // final locals but has to change it.
            if (done[0]) return;
            done[0] = true;
            Calendar selected = Calendar.getInstance();
            // clear drops the current time of day, so only the picked year, month and day reach
            // the formatter. The month is zero-based in both the picker and Calendar.set: month 0
            // and day 5 format as "05-01-" followed by the year.
            selected.clear();
            selected.set(year, month, dayOfMonth);
            // The Turkish locale only changes the output for patterns with text fields such as
            // MMMM; the default numeric pattern comes out the same.
            String text = new SimpleDateFormat(format, Locale.forLanguageTag("tr")).format(selected.getTime());
            dateSelectListener.onDone(text);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
