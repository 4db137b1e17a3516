/*
 * Copies the url, method, main-frame flag and headers out of a platform WebResourceRequest into a
 * plain value that listeners receive.
 */
package webclient;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Collections;
import java.util.Map;

/**
 * A resource request of the page, independent of the web core that made it.
 */
public class ResourceRequest {
    private final Uri url;
    private final String method;
    private final boolean forMainFrame;
    private final Map<String, String> requestHeaders;

    public ResourceRequest(Uri url, String method, boolean forMainFrame, Map<String, String> requestHeaders) {
        this.url = url;
        this.method = method;
        this.forMainFrame = forMainFrame;
        // A null header map becomes an empty one, so getRequestHeaders never returns null; a given
        // map is kept as passed, not copied.
        this.requestHeaders = requestHeaders != null ? requestHeaders : Collections.<String, String>emptyMap();
    }

    public static ResourceRequest from(WebResourceRequest request) {
        // Reads the four values once; the platform request is not kept.
        return new ResourceRequest(request.getUrl(), request.getMethod(), request.isForMainFrame(), request.getRequestHeaders());
    }

    public Uri getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public boolean isForMainFrame() {
        return forMainFrame;
    }

    public Map<String, String> getRequestHeaders() {
        return requestHeaders;
    }
}
