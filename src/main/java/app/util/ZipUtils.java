/*
 * Extracts a zip archive entry by entry into a folder, creating directories as needed. It reports
 * success as 1, and any exception or rejected entry as 0.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {

    /** Unpacks the zip file into dir; 1 on success, 0 on failure. */
    public static int unzip(String zipPath, String dir) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buf = new byte[8192];
            String root = new File(dir).getCanonicalPath();
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                File out = new File(dir, e.getName());
                String target = out.getCanonicalPath();
                // Each entry's canonical path must be the folder or lie under it. An entry like
                // "../x" resolves outside, so extraction stops with 0 and leaves files already
                // written in place.
                if (!target.equals(root) && !target.startsWith(root + File.separator)) return 0;
                if (e.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    for (int n; (n = in.read(buf)) > 0; ) os.write(buf, 0, n);
                }
            }
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
