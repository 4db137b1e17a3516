/*
 * Relays the WebView's page-loading events to the WebHookDispatcher that the DispatcherSource
 * returns at the time of each event. For navigation the dispatcher is asked first and the
 * UrlFilter only when it declines; for resource loads the dispatcher may supply a ResourceResponse
 * that replaces the network. Resource errors and HTTP failures reach the dispatcher wrapped in
 * ResourceRequest, ResourceResponse and WebEventListener values.
 */
package webclient;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.loginapi.WebHookDispatcher;

/**
 * The system core's WebViewClient: passes page loading events on to the dispatcher the web view
 * currently holds. A url the listeners do not take goes to the UrlFilter, which decides whether
 * the page itself may navigate to it.
 */
public class WebClientAdapter extends WebViewClient {

    /**
     * Returning false lets the WebView load the url in the page itself.
     */
    public interface UrlFilter {
        /**
         * Returns true when the url was handled outside the page.
         */
        boolean handleUrl(String url);
    }

    private final ChromeClientAdapter.DispatcherSource source;
    private final UrlFilter urlFilter;

    public WebClientAdapter(ChromeClientAdapter.DispatcherSource source, UrlFilter urlFilter) {
        this.source = source;
        this.urlFilter = urlFilter;
    }

    private WebHookDispatcher dispatcher() {
        return source.getDispatcher();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request form is reduced to its url string so both platform entry points follow one
        // rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A url the dispatcher intercepts never reaches the filter; with no filter, anything not
        // intercepted loads normally.
        if (dispatcher().shouldInterceptUrl(url)) {
            return true;
        }
        return urlFilter != null && urlFilter.handleUrl(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The base client runs first; the dispatcher then hears of the start, followed by the
        // favicon hook.
        super.onPageStarted(view, url, favicon);
        dispatcher().onPageStarted(url);
        // The page-start hook that also carries the favicon.
        dispatcher().onReceivedIcon(url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        dispatcher().onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The older error callback passes the raw code, description and failing url straight on.
        dispatcher().onReceivedError(errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The error's code and description travel in a WebEventListener next to the converted
        // request.
        dispatcher().onLoadResource(ResourceRequest.from(request),
                new WebEventListener(error.getErrorCode(), error.getDescription()));
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // The server's error response, body stream included, is wrapped as a ResourceResponse
        // alongside the request.
        dispatcher().onCreateWindow(ResourceRequest.from(request), ResourceResponse.from(errorResponse));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        ResourceResponse response = dispatcher().createHelper(ResourceRequest.from(request));
        // A non-null response is served instead of loading the url; null falls back to the base
        // client, which lets the load go ahead.
        if (response != null) {
            return response.toWebResourceResponse();
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        // Old and new zoom factors are passed on after the base client has seen them.
        dispatcher().onOverScrolled(oldScale, newScale);
    }
}
