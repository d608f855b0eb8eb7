/*
 * Inserts a row named after the file into the given MediaStore collection, then copies the file's
 * bytes into that row. The result tells whether the item reached the gallery.
 */
package helper;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

import com.ax.common.util.MimeTypeEnum;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies a picture or video file into the device's gallery (MediaStore). */
public class MediaSaver {
    public static boolean saveImage(Activity activity, String path) {
        return save(activity, path, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    public static boolean saveVideo(Activity activity, String path) {
        return save(activity, path, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    private static boolean save(Activity activity, String path, Uri collection) {
        File file = new File(path);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // The MIME type comes from the path through MimeTypeEnum.
        values.put(MediaStore.MediaColumns.MIME_TYPE, MimeTypeEnum.getFileType(path));
        Uri uri;
        try {   // the gallery refuses a type it doesn't keep
            uri = activity.getContentResolver().insert(collection, values);
        } catch (IllegalArgumentException e) {
            return false;
        }
        // A null row means the resolver declined the insert.
        if (uri == null) return false;
        // Both streams close when the block is left, before the row is deleted on failure.
        try (InputStream in = new FileInputStream(file); OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the file.
            for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            return true;
        } catch (Exception e) {
            // Removes the row so a failed copy, such as a missing file or a null output stream,
            // leaves no empty entry in the gallery.
            activity.getContentResolver().delete(uri, null, null);
            return false;
        }
    }
}
