package app.util3;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.util.FileUtils;

/** A path for a picked Uri: the file itself, or a copy of a content Uri in the cache. */
public class UriUtils {
    public static String getPath(Context context, Uri uri) {
        File file = FileUtils.getFileFromUri(uri, context);
        return file == null ? "" : file.getPath();
    }
}
