package app.util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import callback.DownloadListener;

/** Files from streams and URIs. */
public class FileUtils {
    /** Writes the stream to path, reporting progress in percent of total, then the path or the error. */
    public static void writeStreamWithProgress(InputStream stream, String path, long total, DownloadListener listener) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (InputStream in = stream; OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long written = 0;
            int last = -1;
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                written += n;
                int percent = total > 0 ? (int) (written * 100 / total) : 0;
                if (percent != last) {
                    last = percent;
                    listener.onProgress(percent);
                }
            }
        } catch (IOException e) {
            listener.onFailure(e.getMessage());
            return;
        }
        listener.onSuccess(file.getAbsolutePath());
    }

    /** The file behind a file:// URI, or a copy in the cache directory of a content:// one. */
    public static File getFileFromUri(Uri uri, Context context) {
        if (!"content".equals(uri.getScheme())) return new File(uri.getPath());
        File file = new File(context.getCacheDir(), uri.getLastPathSegment() == null ? "upload" : new File(uri.getLastPathSegment()).getName());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        } catch (IOException | NullPointerException e) {
            return null;
        }
        return file;
    }
}
