package com.dtr.zxing.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dtr.zxing.camera.CameraManager;
import com.google.zxing.Result;
import com.netease.cbg.R;

/**
 * Runs the scan on the screen's side: starts the preview and the decode thread, asks the camera for
 * a frame at a time and hands a read code to the screen.
 */
public class CaptureActivityHandler extends Handler {

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureHandlerView view;
    private final DecodeThread decodeThread;
    private final CameraManager cameraManager;
    private State state;

    public CaptureActivityHandler(CaptureHandlerView view, CameraManager cameraManager, int decodeMode) {
        this.view = view;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(view, decodeMode);
        decodeThread.start();
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            view.handleDecode((Result) message.obj, bundle != null ? bundle : new Bundle());
        } else if (message.what == R.id.decode_failed) {
            // no code in that frame: ask for the next one
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }

    /** Stops the preview and the decode thread; waits at most half a second for the thread. */
    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }
}
