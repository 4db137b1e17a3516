package com.netease.xyqcbg.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.cbgbase.net.HttpHandler;

import org.json.JSONObject;

/**
 * Callback of a request to the app's server whose reply is a JSON object with "status": 1 for
 * success. Runs on the main thread: onStart, then onSuccess or onError, then onFinish. onError
 * first offers the error to the registered {@link ErrorInterceptor} (login expired, extra
 * verification, ...); if none takes it, a JSON reply goes to {@link #onErrorWithoutIntercepted},
 * which toasts its "msg", and a failure without reply is toasted as a network error.
 */
public abstract class HttpCallback extends HttpHandler {
    public static final String DEFAULT_LOADING_TEXT = "加载中...";

    /** Gets the errors of every HttpCallback before its own handling. */
    public interface ErrorInterceptor {
        /** Returns true when it has handled the error, so the callback does nothing more. */
        boolean intercept(HttpCallback callback, ErrorInfo errorInfo);
    }

    private static volatile ErrorInterceptor sErrorInterceptor;

    protected Context mContext;
    private String mLoadingText;

    public HttpCallback() {
        this(null, (String) null);
    }

    public HttpCallback(Context context) {
        this(context, (String) null);
    }

    /** With showLoading, a progress dialog with the default text is shown while it runs. */
    public HttpCallback(Context context, boolean showLoading) {
        this(context, showLoading ? DEFAULT_LOADING_TEXT : null);
    }

    /** With a non-empty loadingText, a progress dialog with it is shown while it runs. */
    public HttpCallback(Context context, String loadingText) {
        mContext = context;
        mLoadingText = loadingText;
    }

    public static void setErrorInterceptor(ErrorInterceptor interceptor) {
        sErrorInterceptor = interceptor;
    }

    public Context getContext() {
        return mContext;
    }

    public void setLoadingText(String loadingText) {
        mLoadingText = loadingText;
    }

    /** True when the context is an Activity that is finishing or gone. */
    public boolean isActivityFinishing() {
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    /** Sends the same request again with this callback (after a verification, for example). */
    public boolean runAgain() {
        return resend();
    }

    public void onStart() {
        if (TextUtils.isEmpty(mLoadingText) || mContext == null || isActivityFinishing()) {
            return;
        }
        showLoadingDialog(mContext, mLoadingText, true);
    }

    public void onFinish() {
        dismissLoadingDialog();
    }

    /** The reply had "status": 1. */
    protected abstract void onSuccess(JSONObject result);

    public void onError(ErrorInfo errorInfo) {
        ErrorInterceptor interceptor = sErrorInterceptor;
        if (interceptor != null && interceptor.intercept(this, errorInfo)) {
            return;
        }
        if (errorInfo.result != null) {
            onErrorWithoutIntercepted(errorInfo.result);
        } else {
            showToast(errorInfo.getMessage());
        }
    }

    /** A JSON error reply no interceptor took; toasts its "msg". */
    protected void onErrorWithoutIntercepted(JSONObject result) {
        String msg = result.optString("msg");
        showToast(TextUtils.isEmpty(msg) ? "请求失败" : msg);
    }

    protected void showToast(String text) {
        if (mContext == null || TextUtils.isEmpty(text) || isActivityFinishing()) {
            return;
        }
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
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
        onError(ErrorInfo.fromException(error));
    }

    @Override
    protected void handleFinish() {
        onFinish();
    }
}
