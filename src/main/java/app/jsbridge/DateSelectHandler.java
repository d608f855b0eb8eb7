/*
 * Shows a native date picker for a web page and sends the chosen value back to the page's
 * JavaScript callback. On "selectDate", execute reads the callback id and options from params,
 * turns millisecond timestamps into Calendar objects and sets the allowed range. It then shows the
 * picker on the WebView's thread with this handler as listener. The picker calls onValue or
 * onCancel later, and both answer the callbackId that execute stored, so execute must run first.
 */
package app.jsbridge;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

import app.callback.ValueCallback2;
import app.picker.DialogManager;
import web.JsBridge;
import web.bridge.OnWebJavascriptInterface;

public class DateSelectHandler extends BaseBridge implements ValueCallback2<String> {
    /**
     * Picker bounds, reset by every selectDate call and read when the posted dialog opens, so they
     * hold the most recent request's range.
     */
    public Calendar minDate;
    public Calendar maxDate;

    public DateSelectHandler(Context context, WebView webView, String events, String callbackId, JSONArray params, OnWebJavascriptInterface callback) {
        super(context, webView, events, callbackId, params, callback);
    }

    @Override
    public String execute() {
        switch (action) {
            case "selectDate":
                // params[0] is the callback id and params[1] the option object; if params[1] is
                // missing, json is null and the next line throws.
                callbackId = params.optString(0);
                JSONObject json = params.optJSONObject(1);
                String type = json.optString("type");
                String title = json.optString("title");
                // A missing or non-numeric "value" gives 0, which toCalendar turns into the epoch
                // instant in local time.
                long value = json.optLong("value");
                String start = json.optString("start");
                String end = json.optString("end");

                Calendar current = toCalendar(value);

                minDate = Calendar.getInstance();
                maxDate = Calendar.getInstance();

                // Month 0 is January, so the default lower bound is the first day of 1900; month
                // 11 is December, so with current year Y the upper bound is December 31 of Y+20.
                minDate.set(1900, 0, 1);
                maxDate.set(maxDate.get(Calendar.YEAR) + 20, 11, 31);

                // Each non-empty start or end replaces its default bound; a non-numeric string
                // makes Long.parseLong throw NumberFormatException.
                if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    minDate = toCalendar(Long.parseLong(start));
                    maxDate = toCalendar(Long.parseLong(end));
                } else if (!TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
                    minDate = toCalendar(Long.parseLong(start));
                } else if (TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
                    maxDate = toCalendar(Long.parseLong(end));
                }

                // The dialog is created on the WebView's thread, with this handler passed as the
                // listener that receives the result.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        DialogManager.getInstance()
                                .withContext(context)
                                .showDatePicker(type, title, current, minDate, maxDate, DateSelectHandler.this);
                    }
                });

                break;
        }
        return super.execute();
    }

    @Override
    public void onCancel() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Status 0 tells the page the user cancelled, with a fixed cancel message.
                JsBridge.instance.invokeCallback(webView, 0, callbackId, "取消");
            }
        });
    }

    /**
     * Copies the timestamp's local-time year, month, day, hour, minute and second into a fresh
     * Calendar; milliseconds keep the moment of creation.
     */
    public final Calendar toCalendar(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, getYear(timestamp));
        calendar.set(Calendar.MONTH, getMonthIndex(timestamp));
        calendar.set(Calendar.DAY_OF_MONTH, getDayOfMonth(timestamp));
        calendar.set(Calendar.HOUR_OF_DAY, getHour(timestamp));
        calendar.set(Calendar.MINUTE, getMinute(timestamp));
        calendar.set(Calendar.SECOND, getSecond(timestamp));
        return calendar;
    }

    public final int getYear(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String year = sdf.format(timestamp);
        return Integer.parseInt(year);
    }

    /**
     * Calendar months count from 0: a March timestamp formats as "03", parses to 3 and returns 2,
     * which is Calendar.MARCH.
     */
    public final int getMonthIndex(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        String month = sdf.format(timestamp);
        return Integer.parseInt(month) - 1;
    }

    public final int getDayOfMonth(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String day = sdf.format(timestamp);
        return Integer.parseInt(day);
    }

    public final int getHour(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH");
        String hour = sdf.format(timestamp);
        return Integer.parseInt(hour);
    }

    public final int getMinute(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        String minute = sdf.format(timestamp);
        return Integer.parseInt(minute);
    }

    public final int getSecond(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("ss");
        String second = sdf.format(timestamp);
        return Integer.parseInt(second);
    }

    @Override
    public void onValue(String value) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Status 1 passes the picker's value string to the page callback stored by
                // execute.
                JsBridge.instance.invokeCallback(webView, 1, callbackId, value);
            }
        });
    }
}
