package provider.log;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmsQuery {
    /**
     * Public and mutable, so callers may redirect the query to another SMS URI.
     */
    public Uri uri = Uri.parse("content://sms/");
    @SuppressLint("Range")
    public List<HashMap<String, String>> query(Context context, String phoneNumber) {
        ContentResolver cr = context.getContentResolver();
        String[] projection = new String[]{ "_id", "address", "person", "body", "date", "protocol", "type"};
        Cursor cursor = cr.query(uri, projection, null, null, "date desc");
        List<HashMap<String, String>> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            String number = cursor.getString(cursor.getColumnIndex("address"));
            // Empty addresses are skipped because an empty string is contained in any phoneNumber
            // and would otherwise match every query.
            if (TextUtils.isEmpty(number)) {
                continue;
            }
            if (phoneNumber.contains(number) || number.contains(phoneNumber)) {
                String id = cursor.getString(cursor.getColumnIndex("_id"));
                String person = cursor.getString(cursor.getColumnIndex("person"));
                String body = cursor.getString(cursor.getColumnIndex("body"));
                // The date is kept as the column's raw string, unformatted.
                String date = cursor.getString(cursor.getColumnIndex("date"));
                String protocol = cursor.getString(cursor.getColumnIndex("protocol"));
                String type = cursor.getString(cursor.getColumnIndex("type"));

                HashMap<String, String> map = new HashMap<>();
                map.put("id",id);
                map.put("number",number);
                // A null person, protocol or type becomes the literal text "null", while a null id
                // or body is stored as an actual null.
                map.put("name",person==null?"null":person);
                map.put("body",body);
                map.put("date",date);
                map.put("protocol",protocol==null?"null":protocol);
                map.put("type",type==null?"null":type);
                list.add(map);

            }

        }

        cursor.close();
        return list;
    }
}
