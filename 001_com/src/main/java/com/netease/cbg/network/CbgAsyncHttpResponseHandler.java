package com.netease.cbg.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.cbgbase.net.HttpHandler;

import org.json.JSONObject;

/**
 * Handler of a request to the app's server whose reply is a JSON object with "status": 1 for
 * success. All callbacks run on the main thread: onStart, then onSuccess or onError, then onFinish.
 * Any other reply (other status, HTTP error, body that is not JSON, no reply at all) ends in
 * {@link #onError(ErrorInfo)}, which by default shows the error text in a toast.
 */
public abstract class CbgAsyncHttpResponseHandler extends HttpHandler {

    protected Context mContext;
    private String mDialogMessage;
    private boolean mDialogCancelable = true;

    public CbgAsyncHttpResponseHandler(Context context) {
        mContext = context;
    }

    /** With a non-empty dialogMessage, a progress dialog is shown while the request runs. */
    public CbgAsyncHttpResponseHandler(Context context, String dialogMessage) {
        this(context, dialogMessage, true);
    }

    public CbgAsyncHttpResponseHandler(Context context, String dialogMessage, boolean cancelable) {
        mContext = context;
        mDialogMessage = dialogMessage;
        mDialogCancelable = cancelable;
    }

    public Context getContext() {
        return mContext;
    }

    /** Shows a progress dialog with message while the request runs (null: none). */
    public void setDialog(String message, boolean cancelable) {
        mDialogMessage = message;
        mDialogCancelable = cancelable;
    }

    public void onStart() {
        if (TextUtils.isEmpty(mDialogMessage) || !isContextAlive()) {
            return;
        }
        showLoadingDialog(mContext, mDialogMessage, mDialogCancelable);
    }

    public void onFinish() {
        dismissLoadingDialog();
    }

    /** The reply had "status": 1. */
    public abstract void onSuccess(JSONObject result);

    /** The request failed; shows {@link ErrorInfo#getMessage()} in a toast. */
    public void onError(ErrorInfo error) {
        showToast(error.getMessage());
    }

    /** No reply came back; the default turns it into an {@link ErrorInfo} for onError. */
    public void onFailure(Throwable e) {
        onError(ErrorInfo.fromException(e));
    }

    protected void showToast(String text) {
        if (mContext == null || TextUtils.isEmpty(text) || !isContextAlive()) {
            return;
        }
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }

    protected boolean isContextAlive() {
        if (mContext == null) {
            return false;
        }
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    @Override
    protected void handleStart() {
        onStart();
    }

    @Override
    protected void handleResponse(int statusCode, String body) {
        JSONObject json = parseJson(body);
        if (isHttpOk(statusCode) && json != null && json.optInt("status") == ErrorInfo.STATUS_OK) {
            onSuccess(json);
        } else {
            onError(new ErrorInfo(statusCode, json));
        }
    }

    @Override
    protected void handleFailure(Throwable error) {
        onFailure(error);
    }

    @Override
    protected void handleFinish() {
        onFinish();
    }
}
