/*
 * Shared numeric codes for the player. They cover event ids 400 to 408, quality-switch outcomes,
 * radical buffer levels and scale modes, plus the base URLs for stat queries.
 */
package tv.danmaku.ijk.media.player;

public class Constants {
    /**
     * PLAYER_EVENT is 400, and its sub-events follow consecutively from 401 to 408.
     */
    public static final int PLAYER_EVENT = 400;
    public static final int PLAYER_EVENT_REPORT_RESULT_C = 401;
    public static final int PLAYER_EVENT_REPORT_RESULT = 402;
    public static final int PLAYER_EVENT_FIRST_VIDEO_FRAME = 403;
    public static final int PLAYER_EVENT_USER_DATA = 404;
    public static final int PLAYER_EVENT_RENDER_RECT_CHANGE = 405;
    public static final int PLAYER_EVENT_QUALITY_SWITCH = 406;
    public static final int PLAYER_EVENT_STAT_INFO_SERVER_IP = 407;
    public static final int PLAYER_EVENT_SIDE_INFO_AE_BLOCK = 408;

    /**
     * Quality-switch failures are negative, -1 through -14, and successes are 0 to 2, so the sign
     * alone separates failure from success.
     */
    public static final int QUALITY_SWITCH_ERROR_PTS_DEVATION_TOO_BIG = -1;
    public static final int QUALITY_SWITCH_ERROR_PTS_NO_VALUE = -2;
    public static final int QUALITY_SWITCH_ERROR_PTS_TIMEOUT = -3;
    public static final int QUALITY_SWITCH_ERROR_CANCEL = -4;
    public static final int QUALITY_SWITCH_ERROR_PLAYER_ERROR = -5;
    public static final int QUALITY_SWITCH_ERROR_REACH_TIMEOUT = -6;
    public static final int QUALITY_SWITCH_ERROR_PLAYER_CREATE = -7;
    public static final int QUALITY_SWITCH_ERROR_DISABLE = -8;
    public static final int QUALITY_SWITCH_ERROR_RELEASE = -9;
    public static final int QUALITY_SWITCH_ERROR_NO_LIVE = -10;
    public static final int QUALITY_SWITCH_ERROR_GET_PLAYURL = -11;
    public static final int QUALITY_SWITCH_ERROR_STATE = -12;
    public static final int QUALITY_SWITCH_ERROR_SWITCH = -13;
    public static final int QUALITY_SWITCH_ERROR_FORCE_HDR = -14;
    public static final int QUALITY_SWITCH_SUC = 0;
    public static final int QUALITY_SWITCH_SUC_REACH = 1;
    public static final int QUALITY_SWITCH_SUC_SEEK = 2;

    /**
     * Values rise with the level name, from CLOSE at 0 to HIGHEST at 3.
     */
    public static final int RADICAL_BUFFER_LEVEL_CLOSE = 0;
    public static final int RADICAL_BUFFER_LEVEL_AUDIENCE = 1;
    public static final int RADICAL_BUFFER_LEVEL_MIC_CONNECTER = 2;
    public static final int RADICAL_BUFFER_LEVEL_HIGHEST = 3;

    /**
     * Scale modes are shorts numbered from 1.
     */
    public static final short SCALE_TO_FILL = 1;
    public static final short SCALE_ASPECT_FIT = 2;
    public static final short SCALE_ASPECT_FILL = 3;

    /**
     * Both bases end in "content=", so the query content is appended directly; one is for debug
     * builds and one for release.
     */
    public static final String QUERY_STAT_BASE_URL_DEBUG = "http://statlog-dev.example/query?content=";
    public static final String QUERY_STAT_BASE_URL_RELEASE = "http://query-stat.example/query?content=";
}
