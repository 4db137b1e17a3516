// Stand-in for the CC live SDK's image loading: no image is fetched here; avatars keep their
// default image and blurred covers never arrive.
package uiutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import io.reactivex.Observable;

public class ImageLoadUtil {
    public static void loadAvatar(Context context, ImageView view, String url, int type, int defaultRes) {
        view.setImageResource(defaultRes);
    }

    public static Object blurOptions() {
        return null;
    }

    public static Observable<Bitmap> loadBlurBitmap(Context context, String url, int radius, Object options) {
        return Observable.empty();
    }
}
