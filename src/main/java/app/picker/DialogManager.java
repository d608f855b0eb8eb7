/*
 * Builds picker dialogs from a type string and reports the choice through ValueCallback2.
 * patternOf turns the type into a SimpleDateFormat pattern, and showDatePicker routes by the
 * letters in that pattern to a date dialog, a time dialog or the year-month wheels. format then
 * renders the picked Calendar. One shared instance holds the context, so withContext or attach
 * must set it before any picker is shown, and every dialog uses whichever context was set last.
 */
package app.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.callback.ValueCallback2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date and year-month pickers shown as dialogs; the picked value goes to onValue as text, a
 * dismissal without picking to onCancel.
 */
public class DialogManager {
    private static final DialogManager INSTANCE = new DialogManager();
    private Context context;

    public static DialogManager getInstance() {
        return INSTANCE;
    }

    public DialogManager withContext(Context context) {
        this.context = context;
        return this;
    }

    public DialogManager attach(Activity activity) {
        this.context = activity;
        return this;
    }

    /**
     * type is a date pattern ("yyyy-MM-dd HH:mm") or a name: "datetime", "time", "month", "year";
     * anything else picks a date ("yyyy-MM-dd"). A pattern with hours asks for the time as well.
     */
    public void showDatePicker(String type, String title, Calendar current, Calendar min, Calendar max,
                               final ValueCallback2<String> callback) {
        // Examples: "time" becomes "HH:mm", which has neither d nor M and goes straight to the
        // time dialog. "year" becomes "yyyy", which has no H and opens the year-month wheels.
        // "datetime" opens the date dialog and then the time dialog.
        final String pattern = patternOf(type);
        // Picks are written into a clone, so the caller's current Calendar stays unchanged.
        final Calendar picked = (Calendar) current.clone();
        // Checks a capital H only, so a pattern with hh does not ask for the time and prints the
        // hour already in current.
        final boolean withTime = pattern.contains("H");
        if (!pattern.contains("d") && !pattern.contains("M")) {
            if (withTime) {
                showTime(title, pattern, picked, callback);
            } else {
                showYearMonthPicker(pattern, title, current, min, max, callback);
            }
            return;
        }
        if (!pattern.contains("d")) {
            showYearMonthPicker(pattern, title, current, min, max, callback);
            return;
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> {
            picked.set(year, month, day);
            if (withTime) {
                showTime(title, pattern, picked, callback);
            } else {
                callback.onValue(format(pattern, picked));
            }
        }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        dialog.setTitle(title);
        // Cancelling either dialog reports onCancel. If the time dialog is cancelled after a date
        // was picked, the date is dropped and only onCancel is called.
        dialog.setOnCancelListener(d -> callback.onCancel());
        dialog.show();
    }

    private void showTime(String title, String pattern, Calendar picked, ValueCallback2<String> callback) {
        TimePickerDialog dialog = new TimePickerDialog(context, (view, hour, minute) -> {
            picked.set(Calendar.HOUR_OF_DAY, hour);
            picked.set(Calendar.MINUTE, minute);
            callback.onValue(format(pattern, picked));
        }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), true);
        dialog.setTitle(title);
        dialog.setOnCancelListener(d -> callback.onCancel());
        dialog.show();
    }

    /** Year and month wheels limited to start..end; the result is formatted with pattern. */
    public void showYearMonthPicker(final String pattern, String title, Calendar current, final Calendar start,
                                    final Calendar end, final ValueCallback2<String> callback) {
        final int startYear = start.get(Calendar.YEAR);
        final int endYear = end.get(Calendar.YEAR);
        final NumberPicker years = new NumberPicker(context);
        final NumberPicker months = new NumberPicker(context);
        years.setMinValue(startYear);
        years.setMaxValue(endYear);
        // The starting year is clamped into start..end; for example, current 2019 with start 2020
        // shows 2020.
        years.setValue(Math.max(startYear, Math.min(endYear, current.get(Calendar.YEAR))));
        // Calendar months run 0..11 while the wheel shows 1..12, hence the +1. With start 2020-03
        // and end 2022-06, 2020 offers months 3..12, 2021 offers 1..12 and 2022 offers 1..6. The
        // listener below reruns this whenever the year wheel moves.
        final Runnable limitMonths = () -> {
            int y = years.getValue();
            months.setMinValue(y == startYear ? start.get(Calendar.MONTH) + 1 : 1);
            months.setMaxValue(y == endYear ? end.get(Calendar.MONTH) + 1 : 12);
        };
        limitMonths.run();
        months.setValue(current.get(Calendar.MONTH) + 1);
        years.setOnValueChangedListener((p, o, n) -> limitMonths.run());
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.addView(years);
        wheels.addView(months);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Calendar picked = Calendar.getInstance();
                    // clear() drops the current time, so the result is the first day of the month
                    // at midnight before formatting; a "yyyy" pattern prints only the year.
                    picked.clear();
                    picked.set(years.getValue(), months.getValue() - 1, 1);
                    callback.onValue(format(pattern, picked));
                })
                .setNegativeButton(android.R.string.cancel, (d, w) -> callback.onCancel())
                .setOnCancelListener(d -> callback.onCancel())
                .show();
    }

    private static String patternOf(String type) {
        if (type == null) {
            return "yyyy-MM-dd";
        }
        // Any type that already looks like a pattern is used as it stands. The check is
        // case-sensitive, so "MM-dd" alone does not match and falls to the name lookup, ending as
        // "yyyy-MM-dd".
        if (type.contains("yy") || type.contains("HH") || type.contains("mm")) {
            return type;
        }
        switch (type.toLowerCase(Locale.ROOT)) {
            case "datetime":
                return "yyyy-MM-dd HH:mm";
            case "time":
                return "HH:mm";
            case "month":
                return "yyyy-MM";
            case "year":
                return "yyyy";
            default:
                return "yyyy-MM-dd";
        }
    }

    private static String format(String pattern, Calendar calendar) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }
}
