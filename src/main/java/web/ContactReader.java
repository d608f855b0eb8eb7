/*
 * Queries the picked contact's URI for its id and display name, then queries the phone data table
 * for numbers with that contact id and keeps the first row. Both cursors are closed by
 * try-with-resources, and any runtime failure gives null.
 */
package web;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

/** Reads the name and first phone number of a contact the user picked. */
public class ContactReader {
    private final Activity activity;

    public ContactReader(Activity activity) {
        this.activity = activity;
    }

    /** {name, phone} of the picked contact, or null when it can't be read. */
    public String[] readContact(Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            // A null cursor or an empty result means there is nothing to read, so the method
            // returns null.
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // getColumnIndexOrThrow throws when the URI lacks the column; the catch below turns
            // that into null.
            String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
            // A contact without a phone number keeps this empty string, so the result is {name,
            // ""}, not null.
            String phone = "";
            try (Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null)) {
                if (phones != null && phones.moveToFirst()) {
                    phone = phones.getString(0);
                }
            }
            return new String[]{name, phone};
        } catch (RuntimeException e) {
            return null;
        }
    }
}
