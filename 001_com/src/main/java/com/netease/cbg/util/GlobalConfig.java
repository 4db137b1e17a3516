package com.netease.cbg.util;

import android.graphics.Bitmap;

import com.netease.cbg.common.ResultCallback2;
import com.netease.cbgbase.net.ImageLoader;
import com.netease.cbgbase.utils.MainHandlerHolder;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Image loading for pages that need a bitmap rather than an ImageView (share thumbnails).
 */
public class GlobalConfig {
    private GlobalConfig() {
    }

    /**
     * Loads url and hands the bitmap to callback once, on the main thread: null when the load
     * fails or takes longer than timeoutMillis, so the caller goes on without it.
     */
    public static void loadImage(String url, final ResultCallback2<Bitmap> callback, long timeoutMillis) {
        final AtomicBoolean delivered = new AtomicBoolean(false);
        MainHandlerHolder.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (delivered.compareAndSet(false, true)) {
                    callback.onResult(null);
                }
            }
        }, timeoutMillis);
        ImageLoader.getInstance().loadBitmap(url, new ImageLoader.LoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (delivered.compareAndSet(false, true)) {
                    callback.onResult(bitmap);
                }
            }
        });
    }
}
