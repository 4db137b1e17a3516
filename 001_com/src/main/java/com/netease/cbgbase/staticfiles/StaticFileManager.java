package com.netease.cbgbase.staticfiles;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.netease.cbgbase.net.HttpClient;
import com.netease.cbgbase.net.request.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Serves each product's static files (overall_search.json and the like) from a local folder:
 * {@code <root>/current/<product>/<name>}. New versions fetched from the server land in
 * {@code <root>/download/<product>/<name>} and take effect with {@link #applyDownloadFiles()},
 * which moves them into place and tells the listeners. The files bundled in the app's assets
 * (under {@code static/<product>/}) are copied into the current folder once; the copy flag records
 * that, and {@link #clearCopyFlag()} makes the next {@link #init(Context)} copy them again.
 */
public class StaticFileManager {
    private static final String TAG = "StaticFileManager";
    private static final String DIR_CURRENT = "current";
    private static final String DIR_DOWNLOAD = "download";
    private static final String COPY_FLAG = ".assets_copied";
    private static final String ASSET_ROOT = "static";

    public interface OnStaticUpdateListener {
        void onStaticFileUpdate();
    }

    private static final StaticFileManager INSTANCE = new StaticFileManager();

    private final CopyOnWriteArrayList<OnStaticUpdateListener> mListeners = new CopyOnWriteArrayList<>();
    private volatile File mRoot = new File(System.getProperty("java.io.tmpdir"), "cbg_static_files");

    public static StaticFileManager getInstance() {
        return INSTANCE;
    }

    /** Puts the folder under the app's files dir and copies the bundled files if not done yet. */
    public synchronized void init(Context context) {
        mRoot = new File(context.getFilesDir(), "static_files");
        if (!getCopyFlagFile().exists()) {
            try {
                copyAssets(context.getAssets(), ASSET_ROOT, getCurrentDir());
            } catch (java.io.UncheckedIOException e) {
                Log.w(TAG, "cannot copy bundled files", e);
                return;
            }
            try {
                getCopyFlagFile().getParentFile().mkdirs();
                getCopyFlagFile().createNewFile();
            } catch (IOException e) {
                Log.w(TAG, "cannot write copy flag", e);
            }
        }
    }

    public File getRootDir() {
        return mRoot;
    }

    private File getCurrentDir() {
        return new File(mRoot, DIR_CURRENT);
    }

    private File getDownloadDir() {
        return new File(mRoot, DIR_DOWNLOAD);
    }

    private File getCopyFlagFile() {
        return new File(mRoot, COPY_FLAG);
    }

    public void addStaticUpdateListener(OnStaticUpdateListener listener) {
        if (listener != null) {
            mListeners.addIfAbsent(listener);
        }
    }

    public void removeStaticUpdateListener(OnStaticUpdateListener listener) {
        mListeners.remove(listener);
    }

    /** The local file of a product's static file (it may not exist). */
    public File getFile(String product, String name) {
        return new File(new File(getCurrentDir(), product), name);
    }

    /** Text of a product's static file, or null when there is none. */
    public String readFile(String product, String name) {
        File file = getFile(product, name);
        if (!file.isFile()) {
            return null;
        }
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + file, e);
            return null;
        }
    }

    /**
     * Fetches path from the server into the download folder as product/name. It takes effect with
     * the next {@link #applyDownloadFiles()}.
     */
    public void download(HttpClient http, String path, final String product, final String name) {
        http.enqueue(new HttpRequest(http.getHttpUrl(path)) {
            @Override
            public void onHttpResponse(int statusCode, String body) {
                if (statusCode < 200 || statusCode >= 300 || body == null) {
                    Log.w(TAG, "download of " + product + "/" + name + " failed: " + statusCode);
                    return;
                }
                File target = new File(new File(getDownloadDir(), product), name);
                synchronized (StaticFileManager.this) {
                    try {
                        writeFile(target, body.getBytes(StandardCharsets.UTF_8));
                    } catch (IOException e) {
                        Log.w(TAG, "cannot save " + target, e);
                    }
                }
            }
        });
    }

    /** True when downloaded files wait to be applied. */
    public synchronized boolean checkHasDownloadFile() {
        return hasFiles(getDownloadDir());
    }

    /**
     * Moves every downloaded file over the current one, then tells the listeners (on this thread).
     */
    public void applyDownloadFiles() {
        boolean moved;
        synchronized (this) {
            moved = moveTree(getDownloadDir(), getCurrentDir());
        }
        if (moved) {
            notifyStaticUpdate();
        }
    }

    /** Tells the listeners (on this thread) that a product's static files changed. */
    public void notifyStaticUpdate() {
        for (OnStaticUpdateListener listener : mListeners) {
            listener.onStaticFileUpdate();
        }
    }

    /** Forgets that the bundled files were copied, so the next start copies them again. */
    public synchronized void clearCopyFlag() {
        File flag = getCopyFlagFile();
        if (flag.exists() && !flag.delete()) {
            Log.w(TAG, "cannot delete " + flag);
        }
    }

    private static boolean hasFiles(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return false;
        }
        for (File child : children) {
            if (child.isFile() || hasFiles(child)) {
                return true;
            }
        }
        return false;
    }

    private static boolean moveTree(File from, File to) {
        File[] children = from.listFiles();
        if (children == null) {
            return false;
        }
        boolean moved = false;
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                moved |= moveTree(child, target);
                child.delete();
            } else {
                to.mkdirs();
                if (target.exists()) {
                    target.delete();
                }
                if (child.renameTo(target)) {
                    moved = true;
                } else {
                    Log.w(TAG, "cannot move " + child + " to " + target);
                }
            }
        }
        return moved;
    }

    private static void copyAssets(AssetManager assets, String assetPath, File target) {
        try {
            String[] children = assets.list(assetPath);
            if (children == null || children.length == 0) {
                InputStream in = assets.open(assetPath);
                try {
                    writeFile(target, readAll(in));
                } catch (IOException e) {
                    throw new java.io.UncheckedIOException(e);
                } finally {
                    in.close();
                }
                return;
            }
            for (String child : children) {
                copyAssets(assets, assetPath + "/" + child, new File(target, child));
            }
        } catch (IOException e) {
            // no bundled files at this path
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void writeFile(File target, byte[] bytes) throws IOException {
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File temp = new File(target.getPath() + ".tmp");
        OutputStream out = new FileOutputStream(temp);
        try {
            out.write(bytes);
        } finally {
            out.close();
        }
        if (target.exists()) {
            target.delete();
        }
        if (!temp.renameTo(target)) {
            throw new IOException("cannot rename " + temp + " to " + target);
        }
    }
}
