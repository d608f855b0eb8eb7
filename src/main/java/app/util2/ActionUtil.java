/*
 * Launches other apps from this app: the phone dialer, two map apps for routes or place search,
 * and two chat apps, copying given text to the clipboard first so the user can paste it there.
 * Each open method looks up its package with isAppInstalled. If the package is found, or the
 * device runs API 31 or later, it calls the matching launch method; otherwise it shows a toast.
 * The launch methods turn ActivityNotFoundException into a toast, so a missing app does not crash
 * the caller. One shared instance comes from getInstance, and the class holds no other state.
 */
package app.util2;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.net.URISyntaxException;
import java.util.List;

import app.util.Logger;
import app.util.ToastUtil;

public class ActionUtil {
    public static ActionUtil instance;

    /**
     * Lazy double-checked creation: the outer check skips the lock once the instance exists, and
     * the inner one stops two threads that both saw null from each creating an instance.
     */
    public static ActionUtil getInstance() {
        if (instance == null) {
            synchronized (ActionUtil.class) {
                if (instance == null) {
                    instance = new ActionUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the current primary clip with the text as plain data, then shows a confirmation
     * toast; dial and the chat launchers call this only when their text is non-empty.
     */
    public final void copyToClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("lable", text));
        ToastUtil.show(context, "\u5185\u5bb9\u5df2\u590d\u5236\u5230\u526a\u5207\u677f");
    }

    // From API 31 on the package query is not reliable, so launching is tried anyway
    public void openBaiduMap(Context context, double lat, double lng, String name) {
        if (isAppInstalled(context, "com.baidu.BaiduMap")) {
            launchBaiduMap(context, lat, lng, name);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            launchBaiduMap(context, lat, lng, name);
        } else {
            // Reached only below API 31 when the package was missing from the installed list, so
            // no launch is tried.
            ToastUtil.show(context, "\u767e\u5ea6\u5730\u56fe\u672a\u5b89\u88c5");
        }
    }

    /**
     * A non-empty number is copied first; an empty one skips the copy, but the dialer still opens.
     * ACTION_DIAL only fills in the number and leaves placing the call to the user.
     */
    public void dial(Context context, String phone) {
        if (!TextUtils.isEmpty(phone)) {
            copyToClipboard(context, phone);
        }
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    /**
     * Same three-way choice as the other map method, only with a different package and launcher.
     */
    public void openAMap(Context context, double lat, double lng, String name) {
        if (isAppInstalled(context, "com.autonavi.minimap")) {
            launchAMap(context, lat, lng, name);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            launchAMap(context, lat, lng, name);
        } else {
            ToastUtil.show(context, "\u9ad8\u5fb7\u5730\u56fe\u672a\u5b89\u88c5");
        }
    }

    /**
     * Same check-then-launch rule, with the text passed through for the clipboard.
     */
    public void openQQ(Context context, String text) {
        if (isAppInstalled(context, "com.tencent.mobileqq")) {
            launchQQ(context, text);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            launchQQ(context, text);
        } else {
            ToastUtil.show(context, "QQ\u672a\u5b89\u88c5");
        }
    }

    public void openWeChat(Context context, String text) {
        if (isAppInstalled(context, "com.tencent.mm")) {
            launchWeChat(context, text);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            launchWeChat(context, text);
        } else {
            ToastUtil.show(context, "\u5fae\u4fe1\u672a\u5b89\u88c5");
        }
    }

    /**
     * Compares each installed package name exactly against the argument and returns true on the
     * first match; an empty list gives false. Flag 0 asks for no extra package details.
     */
    public boolean isAppInstalled(Context context, String packageName) {
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            if (installedPackages.get(i).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    // Navigates to the coordinates, or searches the address when none are given
    public final void launchBaiduMap(Context context, double lat, double lng, String name) {
        try {
            // A route needs both coordinates non-zero; a 0.0 on either axis falls back to
            // searching by name, e.g. lat 31.2 and lng 0.0 searches the name. The name is
            // URI-encoded so spaces or '&' cannot break the query.
            context.startActivity(lat != 0.0 && lng != 0.0
                    ? Intent.parseUri("intent://map/direction?destination=latlng:" + lat + "," + lng + "|name:" + Uri.encode(name)
                    + "&mode=driving&region=&src=#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end", 0)
                    : Intent.parseUri("baidumap://map/geocoder?src=andr.baidu.openAPIdemo&address=" + Uri.encode(name), 0));
        } catch (URISyntaxException e) {
            // A malformed URI is only logged, and the user sees nothing.
            Logger.e("goError", e.getMessage());
        } catch (ActivityNotFoundException e) {
            // Raised when no activity handles the intent, as on the API 31+ path when the app is
            // absent.
            ToastUtil.show(context, "\u767e\u5ea6\u5730\u56fe\u672a\u5b89\u88c5");
        }
    }

    // Navigates to the coordinates, or searches the keyword when none are given
    public final void launchAMap(Context context, double lat, double lng, String name) {
        Intent intent = null;
        try {
            // Same zero test as the other map launcher: both coordinates must be non-zero for
            // navigation, otherwise the name is used as a search keyword.
            if (lat != 0.0 && lng != 0.0) {
                intent = Intent.parseUri("androidamap://navi?sourceApplication=&poiname=" + Uri.encode(name) + "&lat=" + lat + "&lon="
                        + lng + "&dev=0", 0);
            } else {
                intent = Intent.parseUri("androidamap://poi?sourceApplication=softname&keywords=" + Uri.encode(name) + "&dev=0", 0);
            }
            // One startActivity call serves both branches, so the error handling covers either
            // URI.
            context.startActivity(intent);
        } catch (URISyntaxException e) {
            Logger.e("goError", e.getMessage());
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "\u9ad8\u5fb7\u5730\u56fe\u672a\u5b89\u88c5");
        }
    }

    public final void launchQQ(Context context, String text) {
        try {
            // The copy runs before the launch, so the text stays on the clipboard even if the
            // launch then fails.
            if (!TextUtils.isEmpty(text)) {
                copyToClipboard(context, text);
            }
            Intent intent = new Intent("android.intent.action.MAIN");
            // An explicit component opens the app's own start activity; the text is not put into
            // the intent, so it reaches the app only through the clipboard.
            intent.setComponent(new ComponentName("com.tencent.mobileqq",
                    "com.tencent.mobileqq.activity.SplashActivity"));
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "QQ\u672a\u5b89\u88c5");
        }
    }

    public final void launchWeChat(Context context, String text) {
        try {
            if (!TextUtils.isEmpty(text)) {
                copyToClipboard(context, text);
            }
            Intent intent = new Intent("android.intent.action.MAIN");
            // Same pattern as the other chat launcher, with this app's package and launcher
            // activity.
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.addFlags(268435456);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(context, "\u5fae\u4fe1\u672a\u5b89\u88c5");
        }
    }
}
