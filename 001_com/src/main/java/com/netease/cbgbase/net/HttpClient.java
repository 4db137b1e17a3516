package com.netease.cbgbase.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.netease.cbg.network.RequestMonitor;
import com.netease.cbgbase.net.request.HttpRequest;
import com.netease.cbgbase.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * HTTP client of one server. Relative paths are resolved against the base URL given to the
 * constructor (and against the https base for the https* calls); absolute URLs are used as they
 * are. Requests run on a background pool with {@link HttpURLConnection}; the handler's callbacks
 * are delivered on the main thread. Every request is reported to {@link RequestMonitor} first.
 * Cookies are kept in one process-wide {@link CookieManager}, so a login session carries over.
 */
public class HttpClient {
    private static final String TAG = "HttpClient";

    public enum Method {
        GET, POST, PUT, DELETE
    }

    /** One request: method, absolute URL and params (query string for GET, form body otherwise). */
    public static final class Call {
        public final Method method;
        public final String url;
        public final Map<String, String> params;

        public Call(Method method, String url, Map<String, String> params) {
            this.method = method == null ? Method.GET : method;
            this.url = url;
            this.params = params == null ? Collections.<String, String>emptyMap()
                    : Collections.unmodifiableMap(new LinkedHashMap<>(params));
        }

        @Override
        public String toString() {
            return method + " " + url;
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "cbg-http-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    private static volatile HttpClient sInstance;
    private static volatile HttpClient sTestInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile String mBaseUrl;
    private volatile String mHttpsBaseUrl;
    private volatile String mH5ResBaseUrl;
    private volatile Method mDefaultMethod = Method.POST;
    private volatile int mConnectTimeout = 15000;
    private volatile int mReadTimeout = 20000;
    private final Map<String, String> mHeaders = Collections.synchronizedMap(new LinkedHashMap<String, String>());

    static {
        if (CookieHandler.getDefault() == null) {
            CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        }
    }

    /** A client for the server at baseUrl (http); https calls go to the same base. */
    public HttpClient(String baseUrl) {
        this(baseUrl, null);
    }

    /** A client for the server at baseUrl, with httpsBaseUrl for the https* calls (null: baseUrl). */
    public HttpClient(String baseUrl, String httpsBaseUrl) {
        mBaseUrl = baseUrl;
        mHttpsBaseUrl = httpsBaseUrl;
    }

    /** The shared client without a base URL, for requests to absolute URLs. */
    public static HttpClient getInstance() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient(null);
                }
            }
        }
        return sInstance;
    }

    /** A second shared client for test-environment servers, kept apart from the release one. */
    public static HttpClient getTestInstance() {
        if (sTestInstance == null) {
            synchronized (HttpClient.class) {
                if (sTestInstance == null) {
                    HttpClient client = new HttpClient(null);
                    client.setTimeouts(30000, 30000);
                    sTestInstance = client;
                }
            }
        }
        return sTestInstance;
    }

    // ---- URLs ----

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public String getHttpsBaseUrl() {
        return TextUtils.isEmpty(mHttpsBaseUrl) ? getBaseUrl() : mHttpsBaseUrl;
    }

    public void setHttpsBaseUrl(String httpsBaseUrl) {
        mHttpsBaseUrl = httpsBaseUrl;
    }

    /** The root URL of this client (its http base). */
    public String getRootUrl() {
        return getBaseUrl();
    }

    /** Absolute http URL of path; a path that is already absolute is returned as it is. */
    public String getHttpUrl(String path) {
        return join(getBaseUrl(), path);
    }

    /** Absolute https URL of path, from the https base (or the http base when none was given). */
    public String getHttpsUrl(String path) {
        return join(getHttpsBaseUrl(), path);
    }

    /** Same as {@link #getHttpUrl(String)}. */
    public String getUrl(String path) {
        return getHttpUrl(path);
    }

    /** Base of the H5 resource files; defaults to "appstatic/" under the http base. */
    public void setH5ResBaseUrl(String h5ResBaseUrl) {
        mH5ResBaseUrl = h5ResBaseUrl;
    }

    /**
     * URL of an H5 resource file; with a null or empty name, the resource base itself, ending in
     * "/", so that callers may append their own sub path.
     */
    public String getH5ResUrl(String name) {
        String base = TextUtils.isEmpty(mH5ResBaseUrl) ? getHttpUrl("appstatic/") : mH5ResBaseUrl;
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        if (TextUtils.isEmpty(name)) {
            return base;
        }
        return join(base, name);
    }

    static String join(String base, String path) {
        if (path == null) {
            path = "";
        }
        if (isAbsolute(path) || TextUtils.isEmpty(base)) {
            return path;
        }
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        return base.endsWith("/") ? base + p : base + "/" + p;
    }

    private static boolean isAbsolute(String path) {
        String lower = path.toLowerCase(java.util.Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    /** Appends params to the query string of url (keeps an existing query). */
    public static String appendParams(String url, Map<String, String> params) {
        String query = encodeParams(params);
        if (query.isEmpty()) {
            return url;
        }
        int hash = url.indexOf('#');
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String head = hash >= 0 ? url.substring(0, hash) : url;
        char sep = head.indexOf('?') >= 0 ? (head.endsWith("?") || head.endsWith("&") ? 0 : '&') : '?';
        return head + (sep == 0 ? "" : String.valueOf(sep)) + query + fragment;
    }

    public static String encodeParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(encode(entry.getKey())).append('=')
                    .append(encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- settings ----

    public void setTimeouts(int connectTimeoutMs, int readTimeoutMs) {
        mConnectTimeout = connectTimeoutMs;
        mReadTimeout = readTimeoutMs;
    }

    /** A header sent with every request of this client (null value removes it). */
    public void setHeader(String name, String value) {
        if (value == null) {
            mHeaders.remove(name);
        } else {
            mHeaders.put(name, value);
        }
    }

    /** The method used by {@link #request(String, Map, HttpHandler)}; POST unless changed. */
    public void setDefaultMethod(Method method) {
        mDefaultMethod = method == null ? Method.POST : method;
    }

    // ---- requests with a handler ----

    public void get(String path, Map<String, String> params, HttpHandler handler) {
        execute(new Call(Method.GET, getHttpUrl(path), params), handler);
    }

    public void post(String path, Map<String, String> params, HttpHandler handler) {
        execute(new Call(Method.POST, getHttpUrl(path), params), handler);
    }

    public void httpsGet(String path, Map<String, String> params, HttpHandler handler) {
        execute(new Call(Method.GET, getHttpsUrl(path), params), handler);
    }

    public void httpsPost(String path, Map<String, String> params, HttpHandler handler) {
        execute(new Call(Method.POST, getHttpsUrl(path), params), handler);
    }

    /** Sends path with the default method (POST unless {@link #setDefaultMethod} changed it). */
    public void request(String path, Map<String, String> params, HttpHandler handler) {
        request(mDefaultMethod, path, params, handler);
    }

    public void request(Method method, String path, Map<String, String> params, HttpHandler handler) {
        execute(new Call(method, getHttpUrl(path), params), handler);
    }

    /**
     * Sends call on the pool and reports to handler on the main thread: handleStart, then
     * handleResponse or handleFailure, then handleFinish. A null handler fires and forgets.
     */
    public void execute(final Call call, final HttpHandler handler) {
        RequestMonitor.getInstance().onRequest(call.url, call.method);
        if (handler != null) {
            handler.attach(this, call);
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    handler.handleStart();
                }
            });
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String body = null;
                Throwable error = null;
                try {
                    Response response = perform(call.method, call.url, call.params, null);
                    code = response.code;
                    body = response.body;
                } catch (Throwable e) {
                    Log.w(TAG, "request failed: " + call, e);
                    error = e;
                }
                if (handler == null) {
                    return;
                }
                final int finalCode = code;
                final String finalBody = body;
                final Throwable finalError = error;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (finalError != null) {
                                handler.handleFailure(finalError);
                            } else {
                                handler.handleResponse(finalCode, finalBody);
                            }
                        } finally {
                            handler.handleFinish();
                        }
                    }
                });
            }
        });
    }

    // ---- stand-alone requests (callbacks on the background thread) ----

    /** Sends request on the pool; its callbacks run on the pool thread. */
    public void send(final HttpRequest request) {
        enqueue(request);
    }

    /** Sends request on the pool; its callbacks run on the pool thread. */
    public void enqueue(final HttpRequest request) {
        final String url = getHttpUrl(request.getUrl());
        RequestMonitor.getInstance().onRequest(url, request.getMethod());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = perform(request.getMethod(), url, request.getParams(), request.getHeaders());
                } catch (Throwable e) {
                    request.onException(e);
                    return;
                }
                request.onHttpResponse(response.code, response.body);
            }
        });
    }

    // ---- transport ----

    private static final class Response {
        final int code;
        final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private Response perform(Method method, String url, Map<String, String> params,
                             Map<String, String> extraHeaders) throws IOException {
        if (TextUtils.isEmpty(url) || !isAbsolute(url)) {
            throw new IOException("not an absolute http(s) url: " + url);
        }
        boolean inQuery = method == Method.GET || method == Method.DELETE;
        String target = inQuery ? appendParams(url, params) : url;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(mConnectTimeout);
            connection.setReadTimeout(mReadTimeout);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("Accept", "application/json, */*");
            synchronized (mHeaders) {
                for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (extraHeaders != null) {
                for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (!inQuery) {
                byte[] bytes = encodeParams(params).getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            return new Response(code, readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            return new String(FileUtils.readAll(in), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }
}
