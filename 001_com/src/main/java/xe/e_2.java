package xe;

import java.io.File;
import java.io.IOException;

/** File helpers (obfuscated name kept as the callers use it). */
public class e_2 {

    /** Deletes file, and everything under it when it is a directory. True when nothing is left. */
    public static boolean j(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory() && !isLink(file)) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    j(child);
                }
            }
        }
        return file.delete();
    }

    private static boolean isLink(File file) {
        try {
            File parent = file.getParentFile();
            File inCanonicalDir = parent == null ? file : new File(parent.getCanonicalFile(), file.getName());
            return !inCanonicalDir.getCanonicalFile().equals(inCanonicalDir.getAbsoluteFile());
        } catch (IOException e) {
            return true;
        }
    }
}
