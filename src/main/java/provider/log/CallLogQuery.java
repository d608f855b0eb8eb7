/*
 * Reads the device call log through the content resolver and returns the calls whose number
 * matches a given phone number, newest first. Each call becomes a map of display-ready strings.
 * query2 walks the cursor once, filters each row by a two-way substring match, formats the time
 * and a relative day label, and closes the cursor before returning. isPhoneNumber is a separate
 * whole-string format check. Querying the call log requires the READ_CALL_LOG permission.
 */
package provider.log;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class CallLogQuery {

    /**
     * Public and mutable, so a caller can point query2 at another URI before calling it.
     */
    public Uri callLogUri = CallLog.Calls.CONTENT_URI;

    // 查询的字段
    public String[] projection = new String[]{
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
            CallLog.Calls.DURATION,
            CallLog.Calls.TYPE,
            CallLog.Calls._ID
    };

    /**
     * Returns one map per matching call, keyed id, name, number, date, duration, type, time and
     * day. The list is empty if no row matches. A null phoneNumber throws on the first row that
     * has a number.
     */
    @SuppressLint("Range")
    public List<HashMap<String, String>> query2(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        // No selection is passed, so every call-log row is read and filtering happens in Java.
        // Sorting by "date DESC" keeps the result list newest first.
        Cursor cursor = cr.query(callLogUri, projection, null,
                null, "date DESC ");

        List<HashMap<String, String>> listData = new ArrayList<>();
        while (cursor.moveToNext()) {
            String number = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
            // Skipping empty numbers matters because phoneNumber.contains("") is true, so an empty
            // number would otherwise match every query.
            if (TextUtils.isEmpty(number)) {
                continue;
            }
            // Either string may contain the other. With phoneNumber "+8613800000000" and a logged
            // number "13800000000", the first contains() succeeds, so numbers with and without a
            // country prefix pair up.
            if (phoneNumber.contains(number) || number.contains(phoneNumber)) {
                String id = cursor.getString(cursor.getColumnIndex(CallLog.Calls._ID));
                String name = cursor.getString(cursor.getColumnIndex(CallLog.Calls.CACHED_NAME));
                long date = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
                SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // DATE holds milliseconds since the epoch. Both formats use the default time zone
                // and locale.
                String formatDate = fm.format(new Date(date));

                SimpleDateFormat fmTime = new SimpleDateFormat("HH:mm");
                String formatTime = fmTime.format(new Date(date));

                int duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION));
                int type = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));

                // The full calendar date is compared. A call today gives the first label, a call
                // yesterday the second; any other date gives the third.
                SimpleDateFormat fmDay = new SimpleDateFormat("yyyyMMdd");
                String nowDay = fmDay.format(new Date());
                Calendar yesterday = Calendar.getInstance();
                // add() rolls the month and year back as needed, so on the first of a month
                // yesterday becomes the last day of the previous month.
                yesterday.add(Calendar.DAY_OF_MONTH, -1);
                String yesterdayDay = fmDay.format(yesterday.getTime());
                String date1 = fmDay.format(new Date(date));


                String state = "";
                // Call types other than the three cases below leave state as the empty string.
                switch (type) {
                    //来电
                    case CallLog.Calls.INCOMING_TYPE:
                        state = "打入";
                        break;
                    //去电
                    case CallLog.Calls.OUTGOING_TYPE:
                        state = "打出";
                        break;
                    //未接
                    case CallLog.Calls.MISSED_TYPE:
                        state = "未接";
                        break;
                }

                String dayString = "";
                if (nowDay.equals(date1)) {
                    dayString = "今天";
                } else if (yesterdayDay.equals(date1)) {
                    dayString = "昨天";
                } else {
                    dayString = "前天";
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("id", id);
                // A call with no cached contact name gets the fixed placeholder text instead of
                // null.
                map.put("name", name == null ? "未备注联系人" : name);
                map.put("number", number);
                map.put("date", formatDate);
                // DURATION is the call length in seconds, stored as a decimal string such as "65".
                map.put("duration", duration + "");
                map.put("type", state);
                map.put("time", formatTime);
                map.put("day", dayString);
                listData.add(map);
            }


        }

        cursor.close();
        return listData;
    }


    /**
     * Returns true only when the whole string is eleven digits: a three-digit prefix from the
     * listed groups followed by exactly eight digits. The pattern is recompiled on every call, and
     * a null number throws.
     */
    public boolean isPhoneNumber(String number) {
        // 定义手机号的正则表达式
        String regex = "^((13[0-9])|(14[57])|(15[0-35-8])|(17[035-8])|(18[0-9])|(147))\\d{8}$";

        // 编译正则表达式
        Pattern pattern = Pattern.compile(regex);

        // 匹配正则表达式
        return pattern.matcher(number).matches();

    }
}
