// Stands in for the camera driver of the QR scanner (com.dtr.zxing.camera, the camera layer of the
// zxing Android scanner, not shipped with the first commit): a plain layer over
// android.hardware.Camera that opens the back camera, shows its preview on the given surface and
// hands one preview frame at a time to a handler. No focus or exposure tuning.
package com.dtr.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {

    private final Context context;
    private Camera camera;
    private boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    /** Opens the camera and binds its preview to the surface; IOException when there is none. */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera != null) {
            return;
        }
        Camera opened = Camera.open();
        if (opened == null) {
            throw new IOException("no camera");
        }
        camera = opened;
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(holder);
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /** The preview size in camera pixels (landscape: x is the long side). */
    public synchronized Point getCameraResolution() {
        if (camera == null) {
            return null;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        return new Point(size.width, size.height);
    }

    /**
     * Hands the next preview frame to the handler as message {@code what}: obj the frame bytes,
     * arg1 its width, arg2 its height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing || handler == null) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Point resolution = getCameraResolution();
                if (resolution == null) {
                    return;
                }
                Message.obtain(handler, what, resolution.x, resolution.y, data).sendToTarget();
            }
        });
    }
}
