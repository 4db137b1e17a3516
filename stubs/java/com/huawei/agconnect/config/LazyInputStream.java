// Stands in for Huawei AGConnect's LazyInputStream: a config file opened only when it is read.
package com.huawei.agconnect.config;

import android.content.Context;

import java.io.InputStream;

public abstract class LazyInputStream {

    private final Context context;

    public LazyInputStream(Context context) {
        this.context = context;
    }

    public abstract InputStream get(Context context);

    /** Opens the stream now. */
    public InputStream loadInputStream() {
        return get(context);
    }
}
