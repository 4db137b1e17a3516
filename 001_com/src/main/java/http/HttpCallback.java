package http;

import org.json.JSONObject;

/**
 * The result of a CC live request in the other form some files use, told on the main thread.
 */
public abstract class HttpCallback {
    public abstract void onFailure(Exception error, int statusCode);

    public abstract void onSuccess(JSONObject json, int statusCode);
}
