/*
 * Loads images from URLs or resources into ImageViews, and hands bitmaps to callbacks. load
 * checks, in order, a resource id, an empty URL and the memory cache. Otherwise it records the
 * view's URL in mPending and calls fetch, which downloads on a pool, decodes the bytes, optionally
 * caches them and posts the result through deliver. A reply updates the view only while mPending
 * still maps that view to the same URL, so a reused view ignores older replies. show then applies
 * blur, then circle or corner rounding, then fade-in.
 */
package com.netease.cbgbase.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.netease.cbgbase.utils.FileUtils;
import com.netease.cbgbase.utils.MainHandlerHolder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from URLs into ImageViews: the download runs on a background thread with
 * HttpURLConnection, the bytes are decoded with BitmapFactory, and decoded bitmaps are kept in a
 * small memory cache. Results are delivered on the main thread.
 */
public class ImageLoader {
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 20000;
    private static ImageLoader sInstance;

    private final LruCache<String, Bitmap> mCache;
    /**
     * At most three downloads run at once; further fetches wait in the pool's queue.
     */
    private final ExecutorService mExecutor = Executors.newFixedThreadPool(3);
    /** The URL each view waits for, so a recycled view shows only its latest request. */
    private final Map<ImageView, String> mPending = new WeakHashMap<>();

    /**
     * ImageHelper.getInstance builds its own object, so it has a cache and pool separate from this
     * one.
     */
    public static synchronized ImageLoader getInstance() {
        if (sInstance == null) {
            sInstance = new ImageLoader();
        }
        return sInstance;
    }

    protected ImageLoader() {
        // The cache size is in KB: an eighth of the heap limit, capped at 16384. A 64 MB heap
        // gives 65536 / 8 = 8192 KB, and a 256 MB heap gives 32768, which is capped to 16384.
        int maxKb = (int) Math.min(Runtime.getRuntime().maxMemory() / 1024 / 8, 16 * 1024);
        mCache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Bitmaps are weighed in KB to match the limit, so eviction follows total pixel
                // memory, not the number of entries.
                return value.getByteCount() / 1024;
            }
        };
    }

    /** Called with the result of a load: a bitmap, or null and onLoadFailed when it failed. */
    public interface LoadCallback {
        /**
         * Only loadBitmap(String, LoadCallback) calls this, with null, before the fetch starts.
         */
        default void onPlaceholder(Object drawable) {
        }

        void onBitmapLoaded(Bitmap bitmap);

        /**
         * By default a failure becomes onBitmapLoaded(null), so an implementation that overrides
         * only onBitmapLoaded must accept null.
         */
        default void onLoadFailed(Object error) {
            onBitmapLoaded(null);
        }
    }

    /** Receives a loaded bitmap, or the error of a failed load. */
    public abstract static class BitmapCallback {
        public abstract void onSuccess(Bitmap bitmap);

        public void onFailed(Object error) {
        }
    }

    /** One image to show in one view, with its placeholder, error image and shape. */
    public static class ImageRequest {
        public final ImageView imageView;
        public final String url;
        public int resId;
        public int placeholder;
        public int errorImage;
        public boolean circle;
        public int radius;
        public boolean fadeIn;
        public boolean cache = true;
        public int blurRadius;
        /**
         * blur treats any sampling below 1 as 1.
         */
        public int blurSampling = 1;

        public ImageRequest(ImageView imageView, String url) {
            this.imageView = imageView;
            this.url = url;
        }

        /**
         * The cast selects the String constructor. A non-zero resId makes load show the resource
         * and ignore the URL.
         */
        public ImageRequest(ImageView imageView, int resId) {
            this(imageView, (String) null);
            this.resId = resId;
        }

        public ImageRequest setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public ImageRequest setErrorImage(int errorImage) {
            this.errorImage = errorImage;
            return this;
        }

        public ImageRequest setCircle(boolean circle) {
            this.circle = circle;
            return this;
        }

        /** Rounds the corners by radius pixels when round is true. */
        public ImageRequest setRound(boolean round, int radius) {
            // With round false, the radius is stored as 0, which show treats as no rounding.
            this.radius = round ? radius : 0;
            return this;
        }

        public ImageRequest setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public ImageRequest setFadeIn(boolean fadeIn) {
            this.fadeIn = fadeIn;
            return this;
        }

        /**
         * Returns this same object; nothing is copied.
         */
        public ImageRequest build() {
            return this;
        }
    }

    public void display(ImageView imageView, String url) {
        load(new ImageRequest(imageView, url));
    }

    public void displayIcon(ImageView imageView, String url) {
        load(new ImageRequest(imageView, url));
    }

    public void loadImage(ImageView imageView, String url) {
        load(new ImageRequest(imageView, url));
    }

    public void load(final ImageRequest request) {
        final ImageView view = request.imageView;
        if (view == null) {
            return;
        }
        // The resource is decoded on the calling thread, and the view's pending URL is cleared so
        // that a late network reply cannot overwrite it.
        if (request.resId != 0) {
            synchronized (mPending) {
                mPending.remove(view);
            }
            Bitmap bitmap = BitmapFactory.decodeResource(view.getResources(), request.resId);
            // Null when the resource can't be decoded as a bitmap; the view then sets the resource
            // itself, without blur or rounding.
            if (bitmap == null) {
                view.setImageResource(request.resId);
            } else {
                show(request, bitmap);
            }
            return;
        }
        if (TextUtils.isEmpty(request.url)) {
            synchronized (mPending) {
                mPending.remove(view);
            }
            showError(request);
            return;
        }
        // With cache false the lookup is skipped; fetch then neither reads nor stores the bitmap.
        Bitmap cached = request.cache ? mCache.get(request.url) : null;
        if (cached != null) {
            synchronized (mPending) {
                mPending.remove(view);
            }
            // A cache hit is shown at once, in the caller's thread.
            show(request, cached);
            return;
        }
        synchronized (mPending) {
            // Recorded before the fetch starts, so a later load on the same view replaces this URL
            // and this request's reply is dropped.
            mPending.put(view, request.url);
        }
        if (request.placeholder != 0) {
            view.setImageResource(request.placeholder);
        }
        fetch(request.url, request.cache, new LoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                synchronized (mPending) {
                    // If a row asks for A and then, after recycling, for B, mPending holds B, so
                    // A's reply returns here. A null entry, left after a resource, cache hit or
                    // empty URL, also discards the reply.
                    if (!request.url.equals(mPending.get(view))) {
                        return;
                    }
                    mPending.remove(view);
                }
                // A failure arrives here as null, through LoadCallback's default onLoadFailed.
                if (bitmap == null) {
                    showError(request);
                } else {
                    show(request, bitmap);
                }
            }
        });
    }

    /** Loads url and hands the bitmap (null when it failed) to callback. */
    public void load(String url, LoadCallback callback) {
        loadBitmap(url, callback);
    }

    public void loadBitmap(String url, LoadCallback callback) {
        if (callback != null) {
            callback.onPlaceholder(null);
        }
        // The memory cache is always used on this path.
        fetch(url, true, callback);
    }

    /**
     * Because onLoadFailed is overridden here, failures reach onFailed instead of onSuccess. A
     * null callback still downloads and caches the image.
     */
    public void loadBitmap(String url, final BitmapCallback callback) {
        fetch(url, true, new LoadCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (callback != null && bitmap != null) {
                    callback.onSuccess(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Object error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }
        });
    }

    /** The cached bitmap of url, or null. */
    public Bitmap getCachedBitmap(String url) {
        // Only looks in memory; it never starts a download.
        return url == null ? null : mCache.get(url);
    }

    private void fetch(final String url, final boolean cache, final LoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            // Even this immediate failure is posted through deliver, so the callback never runs
            // inside fetch.
            deliver(callback, null, new IllegalArgumentException("empty url"));
            return;
        }
        Bitmap cached = cache ? mCache.get(url) : null;
        if (cached != null) {
            deliver(callback, cached, null);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception error = null;
                try {
                    byte[] data = download(url);
                    // decodeByteArray returns null for bytes that are not a decodable image, which
                    // is reported as an error below.
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap == null) {
                        error = new IllegalStateException("not an image: " + url);
                    } else if (cache) {
                        // The plain decoded bitmap is cached; blur and rounding are applied later
                        // in show, so one entry serves every shape.
                        mCache.put(url, bitmap);
                    }
                } catch (Exception e) {
                    error = e;
                }
                deliver(callback, bitmap, error);
            }
        });
    }

    private static void deliver(final LoadCallback callback, final Bitmap bitmap, final Exception error) {
        if (callback == null) {
            return;
        }
        // The callback is posted, not run directly, so it runs after deliver returns, even for a
        // cache hit.
        MainHandlerHolder.getHandler().post(new Runnable() {
            @Override
            public void run() {
                // A null bitmap goes to onLoadFailed with the error set by fetch.
                if (bitmap != null) {
                    callback.onBitmapLoaded(bitmap);
                } else {
                    callback.onLoadFailed(error);
                }
            }
        });
    }

    private static byte[] download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT);
        connection.setReadTimeout(READ_TIMEOUT);
        connection.setInstanceFollowRedirects(true);
        try {
            int code = connection.getResponseCode();
            // A status outside 2xx throws, so error pages are never passed to the decoder.
            if (code < 200 || code >= 300) {
                throw new IllegalStateException("http " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                // The body comes back as one byte array for decodeByteArray.
                return FileUtils.readAll(in);
            } finally {
                in.close();
            }
        } finally {
            // Runs after success or any exception.
            connection.disconnect();
        }
    }

    private void showError(ImageRequest request) {
        // The fallback order is the error image, then the placeholder, then an empty view.
        if (request.errorImage != 0) {
            request.imageView.setImageResource(request.errorImage);
        } else if (request.placeholder != 0) {
            request.imageView.setImageResource(request.placeholder);
        } else {
            request.imageView.setImageDrawable(null);
        }
    }

    private void show(ImageRequest request, Bitmap bitmap) {
        ImageView view = request.imageView;
        // Blur works on the Bitmap, so it has to come before the Bitmap is wrapped in a
        // RoundedBitmapDrawable.
        if (request.blurRadius > 0) {
            bitmap = blur(bitmap, request.blurRadius, request.blurSampling);
        }
        Drawable drawable;
        if (request.circle || request.radius > 0) {
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.create(view.getResources(), bitmap);
            // When both are set, circle wins over radius.
            if (request.circle) {
                rounded.setCircular(true);
            } else {
                rounded.setCornerRadius(request.radius);
            }
            drawable = rounded;
        } else {
            drawable = null;
        }
        if (drawable != null) {
            view.setImageDrawable(drawable);
        } else {
            view.setImageBitmap(bitmap);
        }
        if (request.fadeIn) {
            // The fade starts from transparent on every show, including cache hits.
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(200).start();
        }
    }

    /** A soft blur: the bitmap is scaled down by sampling * radius and back up. */
    private static Bitmap blur(Bitmap source, int radius, int sampling) {
        // With radius 5 and sampling 2, the factor is 10, so a 400x300 bitmap shrinks to 40x30 and
        // is scaled back to 400x300. A sampling of 0 counts as 1.
        int factor = Math.max(1, radius * Math.max(1, sampling));
        int width = Math.max(1, source.getWidth() / factor);
        int height = Math.max(1, source.getHeight() / factor);
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        // Scaling back up with filtering spreads the few remaining pixels, and that spreading is
        // the blur.
        return Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
    }
}
