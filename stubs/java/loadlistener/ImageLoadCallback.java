// Stand-in for the CC live SDK's image load callback.
package loadlistener;

import android.graphics.Bitmap;
import android.view.View;

public abstract class ImageLoadCallback {
    public abstract void onLoadingComplete(String imageUri, View view, Bitmap img);
}
