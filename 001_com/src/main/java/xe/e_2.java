package xe;

import java.io.File;

/** File helpers (obfuscated name kept as the callers use it). */
public class e_2 {

    /** Deletes file, and everything under it when it is a directory. True when nothing is left. */
    public static boolean j(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    j(child);
                }
            }
        }
        return file.delete();
    }
}
