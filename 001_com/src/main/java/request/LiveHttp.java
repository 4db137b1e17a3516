/*
 * Performs GET requests for live lists. get builds the URL from the server base, the cclive/
 * prefix, the path and the query parameters. It runs the connection on a shared thread pool and
 * posts the outcome to the main thread. The RequestHandle is checked only at delivery, so
 * cancelling stops the callback but not the network work. Every failure, non-200 replies and
 * unparsable bodies included, reaches the listener as an error with whatever status was read.
 */
package request;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.netease.cbg.common.Test;
import com.netease.cbgbase.utils.FileUtils;
import com.netease.cc.common.log.CLog;
import com.netease.cc.utils.AppContextHolder;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GET requests of the CC live lists. They go to the app's server address (the server setting)
 * under "cclive/", run on a worker thread and answer on the main thread unless cancelled.
 */
public class LiveHttp {

    private static final String TAG = "LiveHttp";
    private static final String PATH_PREFIX = "cclive/";
    private static final int TIMEOUT_MS = 15000;

    /**
     * The pool reuses idle threads and creates new ones when all of them are busy.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Told on the main thread: the parsed reply, or the failure. */
    public interface Listener {
        void onResult(JSONObject json, int statusCode, Exception error);
    }

    public static RequestHandle get(String path, Map<String, String> params, final Listener listener) {
        // The base text is joined to the prefix without adding a slash. Uri.Builder encodes each
        // query key and value.
        Uri.Builder builder = Uri.parse(Test.getHttpUrlBase(AppContextHolder.getContext()) + PATH_PREFIX + path).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        final String url = builder.build().toString();
        final RequestHandle handle = new RequestHandle();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                // Stays 0 when no response code was read, for example when the connection failed.
                int status = 0;
                Exception error = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(TIMEOUT_MS);
                    connection.setReadTimeout(TIMEOUT_MS);
                    status = connection.getResponseCode();
                    // Only 200 counts as success. Any other status, such as 404, becomes an
                    // IOException, but the status is still reported.
                    if (status != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + status + " " + url);
                    }
                    // A body that is not a JSON object throws here and is reported as the error
                    // with status 200.
                    json = new JSONObject(read(connection.getInputStream()));
                } catch (Exception e) {
                    CLog.w(TAG, e);
                    error = e;
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // The results are copied into final locals so that the main-thread runnable can
                // capture them.
                final JSONObject result = json;
                final int statusCode = status;
                final Exception failure = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // A cancel that comes after the post but before the runnable runs still
                        // suppresses the callback.
                        if (!handle.isCancelled()) {
                            listener.onResult(result, statusCode, failure);
                        }
                    }
                });
            }
        });
        return handle;
    }

    private static String read(InputStream in) throws IOException {
        try {
            return new String(FileUtils.readAll(in), StandardCharsets.UTF_8);
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }
}
