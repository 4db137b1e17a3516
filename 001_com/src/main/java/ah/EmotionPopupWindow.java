package ah;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.netease.cc.activity.channel.common.model.Emotion;
import com.netease.cc.activity.channel.common.model.EmotionManager;
import com.netease.cc.sdkwrapper.R;
import com.netease.cc.utils.DensityUtils;

/**
 * The preview of a long-pressed emotion: a 61x68 dp popup showing the emotion's animated image
 * at a given screen position. isShowing tells the emotion pagers and grid that a preview is up,
 * so they leave the touch to it.
 */
public class EmotionPopupWindow extends PopupWindow {

    public static boolean isShowing = false;

    /** The preview on screen; only one is shown at a time. */
    private static EmotionPopupWindow current;

    private final int emotionId;

    private EmotionPopupWindow(Context context, int emotionId, int type) {
        super(context);
        this.emotionId = emotionId;
        ImageView image = new ImageView(context);
        int padding = DensityUtils.dp2px(context, 8);
        image.setPadding(padding, padding, padding, padding);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBackgroundResource(R.drawable.ccgroomsdk__emotion_preview_bg);
        image.setImageDrawable(EmotionManager.getInstance().getDrawable(context,
                Emotion.fromResource(emotionId, emotionId, null, false, 0, null, type), true));
        setContentView(image);
        setWidth(DensityUtils.dp2px(context, 61));
        setHeight(DensityUtils.dp2px(context, 68));
        setTouchable(false);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    /** Shows the preview of emotionId at screen position (x, y) over parent and returns it. */
    public static EmotionPopupWindow create(Context context, View parent, int x, int y, int emotionId, int type) {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        EmotionPopupWindow window = new EmotionPopupWindow(context, emotionId, type);
        window.showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
        current = window;
        isShowing = true;
        return window;
    }

    public int getEmotionId() {
        return emotionId;
    }

    @Override
    public void dismiss() {
        if (current == this) {
            current = null;
            isShowing = false;
        }
        super.dismiss();
    }
}
