/*
 * Holds a resource response as plain fields and converts both ways: from reads a platform
 * WebResourceResponse, such as the error response of an HTTP failure, and toWebResourceResponse
 * builds one for the WebView to use instead of a network load.
 */
package webclient;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

/**
 * A resource response: either one the server sent (an HTTP error the page received) or one a
 * listener supplies in place of the network.
 */
public class ResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final int statusCode;
    private final String reasonPhrase;
    private final InputStream data;

    public ResourceResponse(String mimeType, String encoding, InputStream data) {
        // The short form is for a successful body, e.g. new ResourceResponse("text/html", "utf-8",
        // in) is status 200 "OK" and takes the 200 branch below.
        this(mimeType, encoding, 200, "OK", data);
    }

    public ResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.data = data;
    }

    public static ResourceResponse from(WebResourceResponse response) {
        return new ResourceResponse(response.getMimeType(), response.getEncoding(), response.getStatusCode(),
                response.getReasonPhrase(), response.getData());
    }

    public WebResourceResponse toWebResourceResponse() {
        // Status 200 uses the platform constructor that sets no status or reason, so the reason
        // phrase is dropped; any other status goes through the full constructor with null response
        // headers, where the platform validates status and reason.
        if (statusCode == 200) {
            return new WebResourceResponse(mimeType, encoding, data);
        }
        return new WebResourceResponse(mimeType, encoding, statusCode, reasonPhrase, null, data);
    }

    public int statusCode() {
        return statusCode;
    }

    public String mimeType() {
        return mimeType;
    }

    public String encoding() {
        return encoding;
    }

    public String reasonPhrase() {
        return reasonPhrase;
    }

    public InputStream data() {
        return data;
    }
}
