package com.dtr.zxing.utils;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;

import com.dtr.zxing.camera.CameraManager;
import com.google.zxing.Result;

/**
 * The screen a {@link CaptureActivityHandler} scans for: it owns the camera and the crop frame and
 * takes the decoded result.
 */
public interface CaptureHandlerView {

    /** The handler that decode results are posted to. */
    Handler getHandler();

    CameraManager getCameraManager();

    /** The part of the preview frame to decode, in camera pixels; null for the whole frame. */
    Rect getCropRect();

    void setHandlerActivityResult(int resultCode, Intent data);

    void finishHandlerActivity();

    /** A code was read: its result, and the bundle the decoder filled. */
    void handleDecode(Result rawResult, Bundle bundle);
}
