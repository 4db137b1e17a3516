package com.netease.loginapi;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.netease.cbg.CbgApp;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.Test;
import com.netease.cbg.config.group.GameApkDownloadConfigGroup;
import com.netease.cbgbase.common.TaskThreaPool;
import com.netease.cbgbase.utils.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a game's APK (game_apk_download_config: download_url, relative to the server address
 * of Test, and download_game_version) into the app's files, one download at a time. A paused or
 * failed download goes on from the bytes written when the server answers a Range request (206),
 * else starts again. Progress goes out as local broadcasts: start_download_msg (download_progress
 * as a fraction, download_total_size, download_read_bytes), error_download_msg and
 * success_download_msg, each with the product. A finished file's record, the version followed by
 * its MD5, is kept in the product's setting (gameApkDownloadRecord); a file with a record is
 * downloaded again from the start.
 */
public class GameDownloadHelper {
    private volatile boolean paused;
    private volatile boolean running;
    private volatile boolean stoppedEarly;

    /** One download: the game, where from, its version and the local file. */
    public static class DownloadTask {
        final ProductFactory product;
        final String url;
        final String version;
        final File file;

        DownloadTask(ProductFactory product, String url, String version, File file) {
            this.product = product;
            this.url = url;
            this.version = version;
            this.file = file;
        }
    }

    public File getLocalApkFile(ProductFactory product) {
        return new File(new File(CbgApp.getContext().getFilesDir(), "game_apk"), product.getIdentifier() + ".apk");
    }

    public File getInstallApk(ProductFactory product) {
        return getLocalApkFile(product);
    }

    public DownloadTask createDownloadTask(ProductFactory product) {
        GameApkDownloadConfigGroup config = product.getConfig().getGameApkDownloadConfigGroup();
        return new DownloadTask(product, config.mString_DownloadUrl.value(),
                config.mString_DownloadGameVersion.value(), getLocalApkFile(product));
    }

    public synchronized void startDownload(Context context, final DownloadTask task) {
        paused = false;
        if (running) {
            return;
        }
        running = true;
        final Context app = context.getApplicationContext();
        TaskThreaPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(app, task);
                } finally {
                    synchronized (GameDownloadHelper.this) {
                        running = false;
                        if (stoppedEarly && !paused) {
                            startDownload(app, task);
                        }
                    }
                }
            }
        });
    }

    /** Stops the running download after its current block; the bytes written are kept. */
    public void pauseDownload(Context context) {
        paused = true;
    }

    private void download(Context context, DownloadTask task) {
        stoppedEarly = false;
        HttpURLConnection connection = null;
        try {
            task.file.getParentFile().mkdirs();
            long done = task.file.isFile() ? task.file.length() : 0;
            // A file with a record is a finished download, maybe of an older version: it is not
            // resumed but downloaded again, and its record no longer holds.
            if (!task.product.getProductSetting().gameApkDownloadRecord.isEmpty()) {
                done = 0;
                task.product.getProductSetting().gameApkDownloadRecord.setValue("");
            }
            connection = (HttpURLConnection) new URL(new URL(Test.getHttpUrlBase(context)), task.url).openConnection();
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new IOException("HTTP " + code);
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : done + length;
            int lastPermille = -1;
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(task.file, done > 0)) {
                byte[] buffer = new byte[8192];
                int read = 0;
                while (!paused && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    done += read;
                    int permille = total > 0 ? (int) (done * 1000 / total) : lastPermille;
                    if (permille != lastPermille) {
                        lastPermille = permille;
                        send(context, new Intent("start_download_msg")
                                .putExtra("download_progress", String.valueOf((float) done / total))
                                .putExtra("download_total_size", total)
                                .putExtra("download_read_bytes", done), task);
                    }
                }
                stoppedEarly = read != -1;
            }
            if (stoppedEarly) {
                return;
            }
            task.product.getProductSetting().gameApkDownloadRecord.setValue(task.version + Md5Util.getFileMd5(task.file));
            send(context, new Intent("success_download_msg"), task);
        } catch (IOException e) {
            e.printStackTrace();
            send(context, new Intent("error_download_msg"), task);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void send(Context context, Intent intent, DownloadTask task) {
        intent.putExtra("product", task.product.getIdentifier());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
