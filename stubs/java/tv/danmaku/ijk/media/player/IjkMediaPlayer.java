package tv.danmaku.ijk.media.player;

import android.util.Log;

/**
 * Stand-in for the player of the outside ijkplayer (CC fork) SDK, whose native library cannot be
 * had here. Only the members the app's player helpers call are present: the player utility
 * (logging and plain HTTP GET), the serial number, the version and the short video cache entry,
 * which here only logs the request because there is no native cache.
 */
public class IjkMediaPlayer {

    private static final String TAG = "IjkMediaPlayer";

    /** Logging and HTTP services the player asks of its host. */
    public interface PlayerUtil {
        void log2File(String tag, String msg);

        void httpGet(String url, HttpCallback callback);
    }

    /** Set by the host; null until then, and the helpers send no request while it is null. */
    public static PlayerUtil playerUtil;

    public static String SN = "";

    public static int getVersion() {
        return 0;
    }

    public static void log2File(String tag, String msg) {
        if (playerUtil != null) {
            playerUtil.log2File(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public static void processShortVideoCache(String json, String cacheDir, String saveDir, int maxSizeMb, int dnsRefreshMs) {
        log2File(TAG, "no native cache, skipped: " + json);
    }
}
