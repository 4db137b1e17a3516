/*
 * Deletes a file tree depth first; a symbolic link to a directory is removed as one entry and
 * never entered.
 */
package xe;

import java.io.File;
import java.io.IOException;

/** File helpers. */
public class FileHelper {

    /** Deletes file, and everything under it when it is a directory. True when nothing is left. */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory() && !isLink(file)) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }

    private static boolean isLink(File file) {
        try {
            File parent = file.getParentFile();
            // With the parent canonical, only the last name can differ: /a/l linking to /b
            // resolves to /b, not /a/l, so it is a link; an IOException counts as one too.
            File inCanonicalDir = parent == null ? file : new File(parent.getCanonicalFile(), file.getName());
            return !inCanonicalDir.getCanonicalFile().equals(inCanonicalDir.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }
}
