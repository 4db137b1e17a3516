/*
 * Wraps LiveHttp GET requests for two live lists, turning each string param map and LiveHttp's
 * single listener into an HttpCallback; the returned handle is LiveHttp's own.
 */
package util;

import http.HttpCallback;

import java.util.HashMap;
import java.util.Map;

import request.LiveHttp;
import request.RequestHandle;

/**
 * The live requests of the side list answered as HttpCallback: the lives the user follows and
 * the lives the user watched.
 */
public class LiveRequests {

    /**
     * A non-null error goes to onFailure with the status code; otherwise the json goes to
     * onSuccess, whatever the status code.
     */
    private static LiveHttp.Listener toListener(final HttpCallback callback) {
        return (json, statusCode, error) -> {
            if (error != null) {
                callback.onFailure(error, statusCode);
            } else {
                callback.onSuccess(json, statusCode);
            }
        };
    }

    /**
     * Numbers are sent as decimal strings: page 2 and size 20 become "2" and "20".
     */
    public static RequestHandle requestFollowLives(String sourceId, int page, int size, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("source_id", sourceId);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        return LiveHttp.get("follow_lives", params, toListener(callback));
    }

    /**
     * Both ints become strings, so source_id 5 is sent as "5".
     */
    public static RequestHandle requestRecordLives(int sourceId, int anchorCcid, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("source_id", String.valueOf(sourceId));
        params.put("anchor_ccid", String.valueOf(anchorCcid));
        return LiveHttp.get("record_lives", params, toListener(callback));
    }
}
