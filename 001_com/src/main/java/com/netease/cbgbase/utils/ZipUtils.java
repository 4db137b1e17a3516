package com.netease.cbgbase.utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts zip archives.
 */
public class ZipUtils {

    private ZipUtils() {
    }

    /**
     * Extracts every entry of the archive under the folder, creating it and any sub-folders and
     * overwriting files of the same name. An entry whose path would leave the folder (for example
     * "../x") stops the extraction with an IOException.
     */
    public static void unzip(File zipFile, File destDir) throws IOException {
        if (zipFile == null || !zipFile.isFile()) {
            throw new IOException("zip file not found: " + zipFile);
        }
        if (destDir == null) {
            throw new IOException("no destination folder");
        }
        if (!destDir.exists() && !destDir.mkdirs() && !destDir.isDirectory()) {
            throw new IOException("cannot create " + destDir);
        }
        String destPath = destDir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                String targetPath = target.getCanonicalPath();
                if (!targetPath.startsWith(destPath) && !(targetPath + File.separator).equals(destPath)) {
                    throw new IOException("zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.exists() && !target.mkdirs() && !target.isDirectory()) {
                        throw new IOException("cannot create " + target);
                    }
                } else {
                    File parent = target.getParentFile();
                    if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.isDirectory()) {
                        throw new IOException("cannot create " + parent);
                    }
                    try (OutputStream out = new FileOutputStream(target)) {
                        int read;
                        while ((read = zin.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                    }
                }
                zin.closeEntry();
            }
        }
    }
}
