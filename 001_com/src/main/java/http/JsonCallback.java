package http;

import org.json.JSONObject;

/**
 * The result of a CC live-list request, told on the main thread: the reply's JSON and HTTP status,
 * or the failure and the HTTP status (0 when no reply came).
 */
public abstract class JsonCallback {
    public abstract void onError(Exception e, int statusCode);

    public abstract void onResponse(JSONObject json, int statusCode);
}
