package com.netease.cbgbase.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common base of every handler that {@link HttpClient} takes (CbgAsyncHttpResponseHandler,
 * HttpCallback, CbgHttpRequest, ResponseCallback).
 *
 * HttpClient calls the handle* methods on the main thread, in this order: handleStart, then
 * handleResponse (any HTTP status that came back) or handleFailure (no reply: I/O error, bad URL),
 * then handleFinish. The names differ from the onXxx callbacks of the subclasses, so they never
 * clash with the overloads callers override.
 */
public abstract class HttpHandler {
    private static final String TAG = "HttpHandler";

    private HttpClient mClient;
    private HttpClient.Call mCall;
    private ProgressDialog mDialog;

    /** Remembers where the request went, so that {@link #resend()} can send it again. */
    void attach(HttpClient client, HttpClient.Call call) {
        mClient = client;
        mCall = call;
    }

    /** The client that last sent this handler's request, or null before the first send. */
    public HttpClient getClient() {
        return mClient;
    }

    /** The last request sent with this handler, or null before the first send. */
    public HttpClient.Call getCall() {
        return mCall;
    }

    /**
     * Sends the last request again through the same client with this handler. Returns false when
     * the handler was never used for a request.
     */
    protected boolean resend() {
        if (mClient == null || mCall == null) {
            return false;
        }
        mClient.execute(mCall, this);
        return true;
    }

    protected void handleStart() {
    }

    /** Shows a progress dialog with message while the request runs. */
    protected void showLoadingDialog(Context context, String message, boolean cancelable) {
        try {
            mDialog = new ProgressDialog(context);
            mDialog.setMessage(message);
            mDialog.setCancelable(cancelable);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
        } catch (Exception e) {
            Log.w(TAG, "cannot show dialog", e);
            mDialog = null;
        }
    }

    /** Closes the dialog of {@link #showLoadingDialog}, if one is showing. */
    protected void dismissLoadingDialog() {
        if (mDialog != null) {
            try {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot dismiss dialog", e);
            }
            mDialog = null;
        }
    }

    /** A reply came back; statusCode is the HTTP status, body the text (may be empty). */
    protected abstract void handleResponse(int statusCode, String body);

    /** No reply came back (connection refused, timeout, I/O error). */
    protected abstract void handleFailure(Throwable error);

    protected void handleFinish() {
    }

    public static boolean isHttpOk(int statusCode) {
        return statusCode >= 200 && statusCode < 300;
    }

    /** Parses a body into a JSON object; null for an empty body or text that is not an object. */
    public static JSONObject parseJson(String body) {
        if (body == null) {
            return null;
        }
        String text = body.trim();
        if (text.isEmpty() || !text.startsWith("{")) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
