package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Files in the app's own external storage, one folder per kind (falls back to internal storage). */
public class AppFileStorage {
    public static final String DOWNLOADS_DIR = Environment.DIRECTORY_DOWNLOADS;
    public static final String DOCUMENTS_DIR = Environment.DIRECTORY_DOCUMENTS;

    private static File dir(Context context, String dir) {
        File d = context.getExternalFilesDir(dir);
        return d != null ? d : new File(context.getFilesDir(), dir);
    }

    /** The file name in dir (it may not exist yet); an empty name gives the folder itself. */
    public static File getFile(Context context, String name, String dir) {
        return new File(dir(context, dir), name);
    }

    public static String getFilePath(Context context, String name, String dir) {
        return getFile(context, name, dir).getAbsolutePath();
    }

    public static String getOrCreateDir(Context context, String dir) {
        File d = dir(context, dir);
        d.mkdirs();
        return d.getAbsolutePath();
    }

    public static String getOrCreateSubDir(Context context, String name, String dir) {
        File d = getFile(context, name, dir);
        d.mkdirs();
        return d.getAbsolutePath();
    }
}
