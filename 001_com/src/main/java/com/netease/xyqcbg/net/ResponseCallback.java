package com.netease.xyqcbg.net;

import android.content.Context;

/** An {@link HttpCallback} for requests of the shared config/center clients. */
public abstract class ResponseCallback extends HttpCallback {

    public ResponseCallback(Context context) {
        super(context);
    }

    /** With showLoading, a progress dialog with the default text is shown while it runs. */
    public ResponseCallback(Context context, boolean showLoading) {
        super(context, showLoading);
    }

    public ResponseCallback(Context context, String loadingText) {
        super(context, loadingText);
    }
}
