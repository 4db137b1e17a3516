package com.netease.cbgbase.net;

import android.widget.ImageView;

/**
 * The app's image helper: the same loader as ImageLoader, with the request forms the screens use.
 */
public class ImageHelper extends ImageLoader {
    private static ImageHelper sInstance;

    public static synchronized ImageHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ImageHelper();
        }
        return sInstance;
    }

    /** An image request; the same as ImageLoader.ImageRequest. */
    public static class Request extends ImageRequest {
        public Request(ImageView imageView, String url) {
            super(imageView, url);
        }
    }

    /** An image request built with build(). */
    public static class ImageRequest extends ImageLoader.ImageRequest {
        public ImageRequest(ImageView imageView, String url) {
            super(imageView, url);
        }
    }

    /** An image request with cache, fade-in animation and blur settings. */
    public static class ImageConfig extends ImageLoader.ImageRequest {
        public ImageConfig(ImageView imageView, String url) {
            super(imageView, url);
        }

        public ImageConfig setCache(boolean cache) {
            this.cache = cache;
            return this;
        }

        public ImageConfig setAnimation(boolean animation) {
            this.fadeIn = animation;
            return this;
        }

        /** Blurs the image with radius, computed on a copy scaled down by sampling. */
        public ImageConfig setBlur(int radius, int sampling) {
            this.blurRadius = radius;
            this.blurSampling = sampling;
            return this;
        }
    }

    public void display(ImageLoader.ImageRequest request) {
        load(request);
    }

    public void loadImage(ImageView imageView, String url) {
        load(new ImageLoader.ImageRequest(imageView, url));
    }

    public void displayCircle(ImageView imageView, String url) {
        load(new ImageLoader.ImageRequest(imageView, url).setCircle(true));
    }

    /** Rounds the corners by 4 dp. */
    public void displayRound(ImageView imageView, String url) {
        int radius = imageView == null ? 0
                : Math.round(4 * imageView.getResources().getDisplayMetrics().density);
        load(new ImageLoader.ImageRequest(imageView, url).setRadius(radius));
    }

    public void displayResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
    }
}
