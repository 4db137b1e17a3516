/*
 * FileChooser works in a loop with ResultHandler. showFileChooser and onPermissionRequest hand an
 * intent or a list of missing permissions to ResultHandler, which starts them from its activity
 * and later calls onChooserResult or onPermissionsResult with the outcome. The only changing state
 * is the pending callback and the pending permission request. Each is cleared before it is
 * answered, so a late or repeated result finds nothing and returns.
 */
package app.web.chooser;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import com.netease.cbgbase.utils.PermissionUtils;
import com.netease.cbgbase.web.BaseWebView;

import java.util.ArrayList;
import java.util.List;

import webclient.ChromeClientAdapter.FileChooserCallback;
import webclient.ValueCallbackResult;

/**
 * Fills a page's file inputs through the system picker, and answers the page's camera and
 * microphone requests once the app holds those permissions. At most one pick and one permission
 * request are pending at a time; a newer one cancels the older.
 */
public class FileChooser {
    private final ResultHandler resultHandler;
    private ValueCallbackResult<Uri[]> pendingCallback;
    private PermissionRequest pendingPermissionRequest;

    public FileChooser(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public boolean showFileChooser(BaseWebView webView, ValueCallbackResult<Uri[]> callback, FileChooserCallback params) {
        // A pick that is still open gets null before the new callback replaces it, so its page
        // input is released.
        if (pendingCallback != null) {
            pendingCallback.onReceiveValue(null);
            pendingCallback = null;
        }
        Intent intent;
        // If params cannot build an intent, or throws while building it, a generic
        // ACTION_GET_CONTENT intent for any openable type is used instead.
        try {
            intent = params != null ? params.createIntent() : null;
        } catch (Exception e) {
            intent = null;
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
        }
        // Multiple mode asks the picker for several files, whether the intent came from
        // createIntent or from the fallback.
        if (params != null && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // The callback is set before the picker starts, since the answer comes back through
        // onChooserResult. If the start fails, the callback is cleared again and false is
        // returned.
        pendingCallback = callback;
        if (!resultHandler.startForResult(Intent.createChooser(intent, params != null ? params.getTitle() : null))) {
            pendingCallback = null;
            return false;
        }
        return true;
    }

    /**
     * A cancelled pick hands null to the page so the input can be used again.
     */
    void onChooserResult(int resultCode, Intent data) {
        ValueCallbackResult<Uri[]> callback = pendingCallback;
        pendingCallback = null;
        if (callback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A multi-file pick comes back in ClipData and a single pick in getData. For example,
            // three picked files give a ClipData of 3 items and a Uri[3]. If neither is present,
            // result stays null, as for a cancel.
            if (data.getClipData() != null && data.getClipData().getItemCount() > 0) {
                result = new Uri[data.getClipData().getItemCount()];
                for (int i = 0; i < result.length; i++) {
                    result[i] = data.getClipData().getItemAt(i).getUri();
                }
            } else if (data.getData() != null) {
                result = new Uri[]{data.getData()};
            }
        }
        callback.onReceiveValue(result);
    }

    public void onPermissionRequest(PermissionRequest request) {
        Activity activity = resultHandler.getActivity();
        if (activity == null) {
            request.deny();
            return;
        }
        // Collects each distinct permission the request needs that the app lacks. For example,
        // video plus audio with the camera already granted leaves only RECORD_AUDIO. Unknown
        // resources map to null and are skipped here.
        List<String> missing = new ArrayList<>();
        for (String resource : request.getResources()) {
            String permission = toPermission(resource);
            if (permission != null && activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                    && !missing.contains(permission)) {
                missing.add(permission);
            }
        }
        // With nothing missing, the request is answered at once and the user is not asked.
        if (missing.isEmpty()) {
            grantKnown(request);
            return;
        }
        if (pendingPermissionRequest != null) {
            pendingPermissionRequest.deny();
        }
        pendingPermissionRequest = request;
        resultHandler.requestPermissions(missing.toArray(new String[0]));
    }

    void onPermissionsResult(String[] permissions, int[] grantResults) {
        PermissionRequest request = pendingPermissionRequest;
        pendingPermissionRequest = null;
        if (request == null) {
            return;
        }
        // The web request is granted only if every asked permission was granted; one refusal
        // denies all of it.
        if (PermissionUtils.isAllGranted(permissions, grantResults)) {
            grantKnown(request);
        } else {
            request.deny();
        }
    }

    /**
     * Grants only the camera and microphone; a request for anything else is denied.
     */
    private static void grantKnown(PermissionRequest request) {
        // One unknown resource denies the whole request, even when it also asks for the camera.
        for (String resource : request.getResources()) {
            if (toPermission(resource) == null) {
                request.deny();
                return;
            }
        }
        request.grant(request.getResources());
    }

    private static String toPermission(String resource) {
        if (PermissionRequest.RESOURCE_VIDEO_CAPTURE.equals(resource)) {
            return Manifest.permission.CAMERA;
        }
        if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
            return Manifest.permission.RECORD_AUDIO;
        }
        return null;
    }
}
