package app.jsbridge;

import java.io.File;

/** File helpers of the web bridge. */
public class FileUtil2 {

    /** Renames the file to newName in its own folder; returns the renamed file (the old one if renaming failed). */
    public static File renameFile(File file, String newName) {
        File target = new File(file.getParentFile(), newName);
        return file.renameTo(target) ? target : file;
    }
}
