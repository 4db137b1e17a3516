package com.netease.xyqcbg.net;

import android.content.Context;

/** An {@link HttpCallback} for the app's own cgi requests. */
public abstract class CbgHttpRequest extends HttpCallback {

    public CbgHttpRequest(Context context) {
        super(context);
    }

    /** With showLoading, a progress dialog with the default text is shown while it runs. */
    public CbgHttpRequest(Context context, boolean showLoading) {
        super(context, showLoading);
    }

    public CbgHttpRequest(Context context, String loadingText) {
        super(context, loadingText);
    }
}
