/*
 * Runs on the decode thread's looper and turns camera preview frames into decode results. A decode
 * message carries the frame bytes, with width in arg1 and height in arg2. decode turns the
 * luminance bytes a quarter turn, buildLuminanceSource crops them to the view's crop rect, and the
 * shared MultiFormatReader reads the result, which is posted to the view's handler as
 * decode_succeeded with the Result or as decode_failed. A quit message stops the looper, and the
 * running flag makes the handler drop any message that comes after it.
 */
package com.dtr.zxing.utils;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.netease.cbg.R;

import java.util.Map;

/**
 * Decodes the preview frames the camera hands to the decode thread, inside the view's crop frame,
 * and reports success or failure to the view's handler.
 */
public class DecodeHandler extends Handler {

    /**
     * Gives both the handler that gets results and the crop rect, which is read again for each
     * frame.
     */
    private final CaptureHandlerView view;
    /**
     * Built once with the thread's hints; decodeWithState reuses those hints for every frame.
     */
    private final MultiFormatReader multiFormatReader;
    private boolean running = true;

    public DecodeHandler(CaptureHandlerView view, Map<DecodeHintType, Object> hints) {
        this.view = view;
        multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        if (message.what == R.id.decode) {
            decode((byte[]) message.obj, message.arg1, message.arg2);
        } else if (message.what == R.id.quit) {
            // Set before quitting, so a decode message delivered afterwards is ignored and never
            // reaches the reader.
            running = false;
            Looper myLooper = Looper.myLooper();
            if (myLooper != null) {
                myLooper.quit();
            }
        }
    }

    /**
     * Decodes one frame. The preview runs in landscape while the screen is portrait, so the frame
     * is turned a quarter first, which makes the crop rect (given in portrait) line up.
     */
    private void decode(byte[] data, int width, int height) {
        Handler handler = view.getHandler();
        // A frame with no bytes or no size still gets decode_failed, the same reply as a frame
        // that holds no code.
        if (data == null || width <= 0 || height <= 0) {
            if (handler != null) {
                Message.obtain(handler, R.id.decode_failed).sendToTarget();
            }
            return;
        }
        byte[] rotated = new byte[data.length];
        // Moves pixel (x, y) of the width-wide frame to row x, column height-1-y of a height-wide
        // frame, a clockwise quarter turn: with width 4 and height 2, byte 0 goes to index 1 and
        // byte 7 (x 3, y 1) goes to index 6. Only the first width*height bytes, the luminance
        // plane, are written, and PlanarYUVLuminanceSource reads only that plane.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        // The turned frame is height wide and width tall, so the sizes swap before the crop rect
        // is applied.
        int tmp = width;
        width = height;
        height = tmp;

        Result rawResult = null;
        PlanarYUVLuminanceSource source = buildLuminanceSource(rotated, width, height);
        // A null source means the crop rect lies outside the frame; rawResult then stays null and
        // decode_failed is sent.
        if (source != null) {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            try {
                rawResult = multiFormatReader.decodeWithState(bitmap);
            } catch (ReaderException ignored) {
                // no code in this frame
            } finally {
                // Runs whether or not a code was found, so the next frame starts without state
                // left by this one.
                multiFormatReader.reset();
            }
        }

        // With no view handler the result is dropped.
        if (handler == null) {
            return;
        }
        if (rawResult != null) {
            Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
            message.setData(new Bundle());
            message.sendToTarget();
        } else {
            Message.obtain(handler, R.id.decode_failed).sendToTarget();
        }
    }

    /**
     * Without a crop rect the whole frame is used. Otherwise the rect is clamped to the frame: for
     * a 720x1280 frame and a rect at (-10, 300) of size 800x600, left becomes 0, top stays 300,
     * width becomes min(800, 720) = 720 and height becomes min(600, 980) = 600.
     */
    private PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = view.getCropRect();
        if (rect == null) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        int left = Math.max(0, rect.left);
        int top = Math.max(0, rect.top);
        int cropWidth = Math.min(rect.width(), width - left);
        int cropHeight = Math.min(rect.height(), height - top);
        // A rect that lies wholly to the right of the frame or below it leaves no width or height;
        // null tells decode to skip the reader.
        if (cropWidth <= 0 || cropHeight <= 0) {
            return null;
        }
        return new PlanarYUVLuminanceSource(data, width, height, left, top, cropWidth, cropHeight, false);
    }
}
