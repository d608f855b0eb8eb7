package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PrefsHelper {
    public static SharedPreferences prefs;
    public static Editor prefsEditor;
    public static String accessTokenKey = "access_token";
    public static String tokenTimeKey = "token_time";
    public static String pageTypeKey = "page_type";
    public static String printCopyNumsKey = "print_copy_nums";
    public static String printTypeKey = "print_type";
    public static String pageSerTypeKey = "page_ser_type";
    public static String LAST_LOGIN_USER_INFO_KEY = "LAST_LOGIN_USERINFO";// 最新登录用户信息


    /**
     * Double-checked locking: the outer null check skips the lock once the editor exists, and the
     * inner check stops two threads that both saw null from creating two editors.
     */
    public static Editor getEditor(Context context) {
        if (prefsEditor == null) {
            synchronized (PrefsHelper.class) {
                if (prefsEditor == null) {
                    prefsEditor = getDefaultPrefs(context).edit();
                }
            }
        }
        return prefsEditor;
    }

    /**
     * Only the first caller's context is used to open the file; later calls get the cached
     * instance whatever context they pass.
     */
    public static SharedPreferences getDefaultPrefs(Context context) {
        if (prefs == null) {
            synchronized (PrefsHelper.class) {
                if (prefs == null) {
                    prefs = context.getSharedPreferences("prinenex_sp", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public static SharedPreferences getPrefsByName(Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }


}
