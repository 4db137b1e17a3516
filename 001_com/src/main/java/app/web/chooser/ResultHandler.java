/*
 * ResultHandler owns the activity side of the web file chooser. It starts the picker and the
 * permission dialog under two fixed request codes. When the activity forwards its results, it
 * passes the matching ones to the FileChooser given through setFileChooser. It returns true for
 * its own codes even when no chooser is set, and the result is then dropped.
 */
package app.web.chooser;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the activities and permission requests of a page's file chooser and routes their
 * results back to it. Only the request codes it started are consumed.
 */
public class ResultHandler {
    /**
     * The host activity's own requests must use other codes, or their results are taken here.
     */
    public static final int REQUEST_FILE_CHOOSER = 10101;
    public static final int REQUEST_WEB_PERMISSION = 10102;

    private final Activity activity;
    private FileChooser fileChooser;

    public ResultHandler(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setFileChooser(FileChooser fileChooser) {
        this.fileChooser = fileChooser;
    }

    /**
     * Returns false when there is no activity to start from.
     */
    public boolean startForResult(Intent intent) {
        if (activity == null) {
            return false;
        }
        // A start that throws, for example when no activity can handle the intent, returns false,
        // the same as a missing activity.
        try {
            activity.startActivityForResult(intent, REQUEST_FILE_CHOOSER);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean requestPermissions(String[] permissions) {
        if (activity == null) {
            return false;
        }
        activity.requestPermissions(permissions, REQUEST_WEB_PERMISSION);
        return true;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE_CHOOSER) {
            return false;
        }
        if (fileChooser != null) {
            fileChooser.onChooserResult(resultCode, data);
        }
        return true;
    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_WEB_PERMISSION) {
            return false;
        }
        if (fileChooser != null) {
            fileChooser.onPermissionsResult(permissions, grantResults);
        }
        return true;
    }
}
