// Stand-in for the CC live SDK's image loader: no image is fetched here, the callback is not told.
package imageloader;

import loadlistener.ImageLoadCallback;

public class ImageLoaderHelper {
    public static void loadImage(String url, ImageLoadCallback callback) {
    }
}
