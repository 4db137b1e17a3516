/*
 * Relays the WebView's chrome events (progress, title, JavaScript dialogs, console messages,
 * full-screen custom views, file inputs, permission requests) to a WebHookDispatcher, which it
 * asks the DispatcherSource for on every event instead of keeping one. Platform objects are
 * wrapped before they go out: the custom-view callback into the local CustomViewCallback, the file
 * callback into a ValueCallbackResult, the chooser parameters into FileChooserCallback, and
 * console messages through ConsoleMessage.from. The dispatcher's return value is used only for the
 * JavaScript dialogs and the file chooser.
 */
package webclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.netease.cbgbase.web.adapter.ConsoleMessage;
import com.netease.loginapi.WebHookDispatcher;

/**
 * The system core's WebChromeClient: passes the page's chrome events on to the dispatcher that
 * the web view currently holds.
 */
public class ChromeClientAdapter extends WebChromeClient {

    /**
     * Supplies the dispatcher at the moment of each event; WebClientAdapter takes the same kind of
     * source.
     */
    public interface DispatcherSource {
        WebHookDispatcher getDispatcher();
    }

    /**
     * Lets a listener end a full-screen custom view without holding the platform's callback type;
     * see onShowCustomView.
     */
    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    /**
     * The parameters of a file input the page wants filled.
     */
    public static class FileChooserCallback {
        /**
         * Read-only view of the platform's chooser parameters: each getter forwards to them, and
         * getParams hands out the object itself.
         */
        private final WebChromeClient.FileChooserParams params;

        public FileChooserCallback(WebChromeClient.FileChooserParams params) {
            this.params = params;
        }

        public int getMode() {
            return params.getMode();
        }

        public String[] getAcceptTypes() {
            return params.getAcceptTypes();
        }

        public boolean isCaptureEnabled() {
            return params.isCaptureEnabled();
        }

        public CharSequence getTitle() {
            return params.getTitle();
        }

        public String getFilenameHint() {
            return params.getFilenameHint();
        }

        public Intent createIntent() {
            return params.createIntent();
        }

        public WebChromeClient.FileChooserParams getParams() {
            return params;
        }
    }

    private final DispatcherSource source;

    public ChromeClientAdapter(DispatcherSource source) {
        this.source = source;
    }

    /**
     * Looked up on every call, not cached, so a dispatcher replaced on the source receives the
     * very next event.
     */
    private WebHookDispatcher dispatcher() {
        return source.getDispatcher();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        dispatcher().onProgressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        dispatcher().onTitleReceived(title);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // No result object reaches the listener (the null argument); a true answer counts as
        // handled, and confirm() releases the page, whose script waits until its JsResult is
        // answered.
        if (dispatcher().onJsAlert(url, message, null)) {
            result.confirm();
            return true;
        }
        // False leaves the dialog to the base client's default handling.
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        // A handled confirm() is answered as accepted, so the page's confirm() returns true
        // whatever the listener did.
        if (dispatcher().onJsConfirm(url, message, null)) {
            result.confirm();
            return true;
        }
        return super.onJsConfirm(view, url, message, result);
    }

    @Override
    public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
        // The listener gets the message converted by ConsoleMessage.from, but the return value
        // stays the base client's.
        dispatcher().onConsoleMessage(ConsoleMessage.from(consoleMessage));
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onShowCustomView(View view, final WebChromeClient.CustomViewCallback callback) {
        // Calling onCustomViewHidden on the wrapper forwards to the platform callback, telling the
        // WebView the full-screen view was closed.
        dispatcher().onShowCustomView(view, new CustomViewCallback() {
            @Override
            public void onCustomViewHidden() {
                callback.onCustomViewHidden();
            }
        });
    }

    @Override
    public void onHideCustomView() {
        dispatcher().onHideCustomView();
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true commits to calling filePathCallback later, with the picked Uris or null
        // on cancel; false tells the WebView no chooser was shown. The wrapper passes the value on
        // unchanged.
        return dispatcher().onShowFileChooser(new ValueCallbackResult<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                filePathCallback.onReceiveValue(value);
            }
        }, new FileChooserCallback(fileChooserParams));
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // The request goes out unwrapped; granting or denying it happens on the request itself,
        // since this method returns nothing.
        dispatcher().onPermissionRequest(request);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
    }
}
