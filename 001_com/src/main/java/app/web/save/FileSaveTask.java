package app.web.save;

import android.app.Activity;
import android.text.TextUtils;

import com.netease.cbgbase.web.BaseWebView;

import org.json.JSONObject;

/**
 * Tells the page the outcome of a file step it asked for: a file picked from the system picker
 * (request 100) or storage access granted (permission request 1). The page receives the DOM
 * events "cbg:onfileselected" (data {path} or {error}) and "cbg:onstoragepermissiongranted".
 */
public class FileSaveTask {
    public static final String EVENT_FILE_SELECTED = "cbg:onfileselected";
    public static final String EVENT_PERMISSION_GRANTED = "cbg:onstoragepermissiongranted";

    private final BaseWebView webView;

    public FileSaveTask(BaseWebView webView) {
        this.webView = webView;
    }

    public void onFileSelected(Activity activity, String path) {
        if (webView == null || activity == null || activity.isFinishing()) {
            return;
        }
        JSONObject data = new JSONObject();
        try {
            if (TextUtils.isEmpty(path)) {
                data.put("error", "file_not_readable");
            } else {
                data.put("path", path);
            }
        } catch (Exception ignore) {
        }
        webView.dispatchJsEvent(EVENT_FILE_SELECTED, data, null);
    }

    public void onPermissionGranted(Activity activity) {
        if (webView == null || activity == null || activity.isFinishing()) {
            return;
        }
        webView.dispatchJsEvent(EVENT_PERMISSION_GRANTED, new JSONObject(), null);
    }
}
