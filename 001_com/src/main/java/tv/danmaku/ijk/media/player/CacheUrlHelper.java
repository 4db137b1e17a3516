/*
 * Fetches quick-play stream parameters for live anchors and hands one stream URL per anchor to the
 * player's short-video cache. doReqLiveCachePlayParams formats a dev or release request URL and
 * sends it through playerUtil.httpGet with httpCallback. The callback walks data.quickplay, picks
 * a resolution and then the first usable CDN in priority order, and passes the URL to
 * CacheLiveVideo. CacheLiveVideo builds the cache request JSON from OptHelper settings. The static
 * cacheDir, saveDir and devMode values are shared by all requests.
 */
package tv.danmaku.ijk.media.player;

import android.os.Build;
import android.util.Log;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheUrlHelper {

    private static final String TAG = "CacheUrlHelper";
    private final static String KEY_RESOLUTION = "resolution";
    private final static String KEY_CDN = "cdn";
    private final static String KEY_PRIORITY = "priority";

    /**
     * Sent as 1 or 0 in the request; nothing in this class changes it.
     */
    private static boolean h265Enabled = true;
    private static boolean devMode = false;

    /**
     * Public and passed unchanged to processShortVideoCache, so callers set them before a response
     * arrives.
     */
    public static String cacheDir = "";
    public static String saveDir = "";

    /**
     * Placeholders in order: uid, sid, ccids, player version as an integer, h265 flag, device
     * model.
     */
    private static final String URL_FORMAT_DEV = "http://videoms-dev.example/v1/vstream/quickplay?src=ccandroid&uid=%s&sid=%s&ccids=%s&version=%d&h265=%s&device=%s";
    private static final String URL_FORMAT_RELEASE = "http://videoms.example/v1/vstream/quickplay?src=ccandroid&uid=%s&sid=%s&ccids=%s&version=%d&h265=%s&device=%s";

    public static HttpCallback httpCallback = new HttpCallback() {
        @Override
        public void callback(int code, String args) {
            // The code is only logged; parsing continues whatever its value.
            Log.i(TAG, "code=" + code + " msg=" + args);
            try {
                // Bad JSON ends processing. An empty resolutions object, a non-numeric anchor id
                // or a non-string url skips only that anchor.
                if (args == null) return;
                JSONObject object = new JSONObject(args);
                JSONObject data = object.optJSONObject("data");
                if (data == null) return;
                JSONObject quickplay = data.optJSONObject("quickplay");
                if (quickplay == null) return;
                Iterator<String> keys = quickplay.keys();

                while (keys.hasNext()) {
                    String anchorId = keys.next();
                    try {
                    JSONObject anchorPlayerInfo = quickplay.optJSONObject(anchorId);
                    if (anchorPlayerInfo == null) {
                        IjkMediaPlayer.playerUtil.log2File(TAG, anchorId + " null anchorPlayerInfo");
                        // An incomplete anchor entry is skipped and the next anchor is processed.
                        continue;
                    }
                    JSONObject resolutions = anchorPlayerInfo.optJSONObject(KEY_RESOLUTION);
                    if (resolutions == null) {
                        IjkMediaPlayer.playerUtil.log2File(TAG, anchorId + " null resolutions");
                        continue;
                    }
                    JSONObject vbrObj = null;
                    // With vod_enable_live_ultra set to 1 only the "ultra" resolution is used;
                    // otherwise the first key the iterator yields is used.
                    if (OptHelper.vod_enable_live_ultra == 1) {
                        vbrObj = resolutions.optJSONObject("ultra");
                    } else {
                        String defRes = resolutions.keys().next();
                        vbrObj = resolutions.optJSONObject(defRes);
                    }
                    if (vbrObj == null) {
                        IjkMediaPlayer.playerUtil.log2File(TAG, anchorId + " null vbrObj");
                        continue;
                    }
                    JSONObject cdnObj = vbrObj.optJSONObject(KEY_CDN);
                    if (cdnObj == null) {
                        IjkMediaPlayer.playerUtil.log2File(TAG, anchorId + " null cdnObj");
                        continue;
                    }
                    // Priorities are read from the anchor entry, not from the chosen resolution.
                    JSONArray priorities = anchorPlayerInfo.optJSONArray(KEY_PRIORITY);
                    if (priorities == null) {
                        IjkMediaPlayer.playerUtil.log2File(TAG, anchorId + " null priorities");
                        continue;
                    }

                    int size = priorities.length();
                    // Scans in priority order, skipping "wy" and names missing from cdnObj, and
                    // stops at the first match, so at most one URL is cached per anchor. For
                    // example, priorities ["wy","b","c"] with cdn keys wy and c select c.
                    for (int i = 0; i < size; i++) {
                        String cdn = priorities.get(i).toString();
                        if (!cdn.equals("wy") && cdnObj.has(cdn)) {
                            String url = (String) cdnObj.get(cdn);
                            IjkMediaPlayer.playerUtil.log2File(TAG, anchorId + " get live cache url is: " + url );
                            CacheLiveVideo(Integer.parseInt(anchorId), url);
                            break;
                        }
                    }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Wraps a single video entry in a request whose other fields come from OptHelper; sizes
     * configured in megabytes are multiplied by 1024*1024 to get bytes, e.g. 2 becomes 2097152.
     */
    private static void CacheLiveVideo(int ccid, String url) {
        JSONArray jsonArray = new JSONArray();
        JSONObject json2 = new JSONObject();

        try {
            json2.put("url", url);
            json2.put("duration", OptHelper.vod_live_cache_duration);
            json2.put("filesize", OptHelper.vod_live_cache_filesize * 1024 * 1024);
            json2.put("ccid", ccid);
        }catch (Exception e) {
            e.printStackTrace();
        }

        jsonArray.put(json2);

        JSONObject json1 = new JSONObject();
        try {
            json1.put("cache_size",OptHelper.vod_feed_every_cache_size * 1024 * 1024);
            json1.put("cache_duration",OptHelper.vod_feed_every_cache_duration);
            json1.put("cur_url","");
            json1.put("slideType", 1);
            json1.put("vod_timeout",OptHelper.vod_cache_time_out);
            json1.put("live_timeout",OptHelper.live_cache_time_out);
            // Sent as a boolean that is true when the setting is positive.
            json1.put("video_save", OptHelper.vod_cache_enable_video_save > 0);
            json1.put("sn" ,IjkMediaPlayer.SN);
            json1.put("video", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The serialized request, both directories and the feed cache limits go to the native
        // cache in one call.
        IjkMediaPlayer.processShortVideoCache(json1.toString(), cacheDir, saveDir,
                OptHelper.vod_feed_cache_max_size_mb, OptHelper.vod_feed_dns_refresh_ms);
    }

    public static void doReqLiveCachePlayParams(String uid, String sid, String ccIds) {
        // Returns without a request when playerUtil is not yet set or ccIds is empty; ccIds must
        // be non-null.
        if (IjkMediaPlayer.playerUtil == null || ccIds.isEmpty()) {
            return;
        }
        // Locale.US keeps the %d version number in ASCII digits on any device locale.
        String url = String.format(Locale.US, devMode ? URL_FORMAT_DEV : URL_FORMAT_RELEASE,
                uid, sid, ccIds, IjkMediaPlayer.getVersion(), h265Enabled ? 1 : 0, Build.MODEL);
        IjkMediaPlayer.playerUtil.log2File(TAG, "req live cache param is"  + url);
        IjkMediaPlayer.playerUtil.httpGet(url, httpCallback);
    }

    public static void setDevMode(boolean switcher) {
        devMode = switcher;
    }
}
