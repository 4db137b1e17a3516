package tv.danmaku.ijk.media.player;

/**
 * Stand-in for the option holder of the outside ijkplayer (CC fork) SDK. The values are the
 * options the app's cache helper reads, with plain defaults since no option server is had here.
 */
public class OptHelper {
    public static int vod_enable_live_ultra = 0;
    public static int vod_live_cache_duration = 3;
    public static int vod_live_cache_filesize = 1;
    public static int vod_feed_every_cache_size = 1;
    public static int vod_feed_every_cache_duration = 3;
    public static int vod_cache_time_out = 10000;
    public static int live_cache_time_out = 10000;
    public static int vod_cache_enable_video_save = 0;
    public static int vod_feed_cache_max_size_mb = 100;
    public static int vod_feed_dns_refresh_ms = 60000;
}
