/*
 * File helpers for the log package: deletion filtered by a Selectable, creation of a fresh output
 * file, zipping a directory tree into one archive, and turning a Throwable into stack-trace text.
 * getLogZip prepares the target with getFileFromPath. zip, zipDirectory and zipFile then walk the
 * tree recursively, each call passing the entry prefix built so far and the same ZipOutputStream.
 * The selector is applied to the root directory, to every subdirectory and to every file on the
 * way down.
 */
package com.netease.cc.common.log;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class Utils {

    private static final String TAG = "cc-log-Utils";

    /**
     * delete files in path directory.
     *
     * @param path directory path
     */
    public static void deleteContents(File path) throws IOException {
        deleteContents(path, null);
    }

    /**
     * delete files in path directory.filter by selectable
     *
     * @param path       directory path
     * @param selectable file selector
     */
    public static void deleteContents(File path, Selectable<File> selectable) throws IOException {
        if (!path.exists()) {
            throw new IOException("file is not existed: " + path);
        }
        File[] files = path.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + path);
        }
        for (File file : files) {
            if (selectable == null || selectable.select(file)) {
                if (file.isDirectory()) {
                    deleteContents(file, selectable);
                } else {
                    file.delete();
                }
            }
        }
    }

    /**
     * delete a file from path
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * Returns null for a null or empty path. When the path has a parent, missing directories are
     * created and any existing file is replaced by a new empty one; a bare name with no parent is
     * returned without touching the disk.
     */
    public static File getFileFromPath(String filePath) throws IOException {
        if (filePath == null || filePath.isEmpty()) {
            Log.e("Error", "The path of file is Null.");
            return null;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null) {
            if (!parent.exists()) {
                boolean result = parent.mkdirs();
                Log.e("cc-log", parent + ",mkdirs" + result);
            }
            if (file.exists()) {
                file.delete();
            }
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("Error", filePath + ",createNewFile failed.", e);
                throw e;
            }
        }
        return file;
    }

    /**
     * 是否zip压缩成功
     *
     * @param zipFileOutputFilePath zip压缩文件存放路径，该路径应为文件路径而不是文件夹路径
     */
    static boolean getLogZip(String logDirPath, String zipFileOutputFilePath, Selectable<File> selectable) throws IOException {
        File outFile = getFileFromPath(zipFileOutputFilePath);
        if (outFile == null) {
            return false;
        }
        FileOutputStream outControl = new FileOutputStream(zipFileOutputFilePath);
        ZipOutputStream zipOut = new ZipOutputStream(outControl);
        // An empty prefix makes each entry name start with the directory's own name, such as
        // logs/log_a.log for a directory called logs.
        boolean zipResult = zip(new File(logDirPath), "", zipOut, selectable);
        if (zipResult) {
            zipOut.finish();
            zipOut.close();
        }

        // 把生成的 zip 文件关闭掉
        try {
            outControl.close();
        } catch (Exception e) {
            CLog.w(TAG, "outFile.close exception %s", e);
        }
        return zipResult;
    }

    /**
     * Copies in chunks of up to 100000 bytes until read returns -1; neither stream is closed here.
     */
    private static void write(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[100000];
        while (true) {
            int nRead = in.read(buffer);
            if (nRead == -1) {
                break;
            } else {
                out.write(buffer, 0, nRead);
            }
        }
    }

    /**
     * zip压缩功能.压缩baseDir目录
     *
     * @param file        待压缩目录
     * @param baseDir     压缩根目录
     * @param zipOut      压缩文件输出流
     * @param selectable  压缩文件选择器
     */
    private static boolean zip(File file, String baseDir, ZipOutputStream zipOut, Selectable<File> selectable) {
        // A missing or unselected file or directory is skipped and reported as false.
        if (!file.exists() || !selectable.select(file)) {
            return false;
        }
        if (file.isDirectory()) {
            return zipDirectory(file, baseDir, zipOut, selectable);
        } else {
            return zipFile(file, baseDir, zipOut);
        }
    }

    /**
     * Returns true if any child was added; an empty or unlistable directory gives false and adds
     * no entry for itself.
     */
    private static boolean zipDirectory(File file, String baseDir, ZipOutputStream zipOut, Selectable<File> selectable) {
        if (!file.exists()) {
            return false;
        }

        File[] files;
        files = file.listFiles();
        if (files == null) {
            return false;
        }
        boolean ret = false;
        for (int i = 0; i < files.length; i++) {
            // The child prefix appends this directory's name and the separator, so "" becomes
            // "logs/" for a directory named logs.
            if (zip(files[i], baseDir + file.getName() + File.separator, zipOut, selectable)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * An IOException at any step is logged and turns into false; the finally block closes the
     * input again, which covers failures that happen before the close inside the try block.
     */
    private static boolean zipFile(File file, String path, ZipOutputStream zipOut) {
        InputStream input = null;
        boolean result = false;
        try {
            String fileName = path + file.getName();
            ZipEntry entry = new ZipEntry(fileName);
            input = new FileInputStream(file);
            zipOut.putNextEntry(entry);
            write(input, zipOut);
            input.close();
            zipOut.closeEntry();
            result = true;
        } catch (IOException e) {
            CLog.w(TAG, "zipFile exception %s", e);
            System.out.println(e.toString() + "");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    CLog.w(TAG, "input.close exception %s", e);
                }
            }
        }
        return result;
    }

    /**
     * Returns "" for null; otherwise the cause chain is checked before formatting, and the text is
     * the full printStackTrace output including causes.
     */
    public static String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        // No stack trace when an UnknownHostException is in the cause chain.
        Throwable t = tr;
        while (t != null) {
            if (t instanceof UnknownHostException) {
                return "";
            }
            t = t.getCause();
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }
}
