package app.web;

import android.app.Activity;

/**
 * Shows an error page when the main page fails to load and hides it once a load succeeds. Only a
 * listener attached at the root of a page shows one; a subclass may switch it off by clearing
 * errorViewEnabled.
 */
public abstract class ErrorPageBase extends DefaultWebListener {
    protected boolean errorViewEnabled = false;
    private boolean pageFailed = false;

    @Override
    public void attach(Activity activity, boolean isRoot) {
        super.attach(activity, isRoot);
        errorViewEnabled = isRoot;
    }

    @Override
    public void onPageStarted(String url) {
        super.onPageStarted(url);
        pageFailed = false;
    }

    /**
     * The system core reports this one only for the main frame.
     */
    @Override
    public void onReceivedError(int errorCode, String description, String failingUrl) {
        super.onReceivedError(errorCode, description, failingUrl);
        pageFailed = true;
        if (errorViewEnabled) {
            showNotFound();
        }
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (errorViewEnabled && !pageFailed) {
            hideError();
        }
    }

    /**
     * Loads the page again; the error page goes away once it has loaded.
     */
    protected void reload() {
        if (webView == null) {
            return;
        }
        pageFailed = false;
        String url = webView.getUrl();
        if (url == null || url.startsWith("about:") || url.startsWith("data:")) {
            url = getCurrentUrl();
            if (!url.isEmpty()) {
                webView.loadUrl(url);
                return;
            }
        }
        webView.reload();
    }

    public abstract void showNotFound();

    public abstract void hideError();
}
