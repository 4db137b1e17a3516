/*
 * Loads the URL from a supplier each time a page finishes loading, and does nothing while no
 * supplier is set; setUrlSupplier swaps or clears the supplier.
 */
package app.web;

public class PageUrlTracker extends DefaultWebListener {
    private UrlSupplier urlSupplier = null;

    public PageUrlTracker(UrlSupplier urlSupplier) {
        setUrlSupplier(urlSupplier);
    }

    @Override
    public void onPageFinished(String url) {
        super.onPageFinished(url);
        if (urlSupplier != null) {
            loadUrl(urlSupplier.getUrl());
        }
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setUrlSupplier(UrlSupplier urlSupplier) {
        this.urlSupplier = urlSupplier;
    }

    public interface UrlSupplier {
        String getUrl();
    }
}
