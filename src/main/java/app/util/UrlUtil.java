package app.util;

import android.net.Uri;

/** Parts of a URL. */
public class UrlUtil {
    /** "scheme://host[:port]" of a URL, without a trailing slash. */
    public static String getBaseUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }
}
