/*
 * Owns the decode thread. The constructor turns a decode mode into ZXing hints, run gives the
 * thread a looper with a DecodeHandler on it, and getHandler hands that handler to other threads
 * once it exists. The latch makes getHandler wait until run has built the handler, so start must
 * be called before getHandler or the caller blocks for good.
 */
package com.dtr.zxing.utils;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, with the formats of its decode mode.
 */
public class DecodeThread extends Thread {

    public static final String BARCODE_BITMAP = "barcode_bitmap";

    public static final int BARCODE_MODE = 0x100;
    public static final int QRCODE_MODE = 0x200;
    public static final int ALL_MODE = 0x300;

    private final CaptureHandlerView view;
    private final Map<DecodeHintType, Object> hints;
    private final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    private Handler handler;

    public DecodeThread(CaptureHandlerView view, int decodeMode) {
        this.view = view;
        Collection<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        // Only BARCODE_MODE and QRCODE_MODE are tested. ALL_MODE and any other value take the last
        // branch: the one-dimensional formats plus QR_CODE and DATA_MATRIX.
        if (decodeMode == BARCODE_MODE) {
            formats.addAll(barcodeFormats());
        } else if (decodeMode == QRCODE_MODE) {
            formats.add(BarcodeFormat.QR_CODE);
        } else {
            formats.addAll(barcodeFormats());
            formats.add(BarcodeFormat.QR_CODE);
            formats.add(BarcodeFormat.DATA_MATRIX);
        }
        hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        // The character set the readers use for the text of a code.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    private static Collection<BarcodeFormat> barcodeFormats() {
        return EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13,
                BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR);
    }

    /** The decode handler, once the thread's looper runs. */
    public Handler getHandler() {
        // On interrupt the flag is set again and the field is returned as it stands, which can
        // still be null.
        try {
            handlerInitLatch.await();
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        // prepare must come first: DecodeHandler is built without a looper argument, so it binds
        // to the looper of the current thread.
        Looper.prepare();
        handler = new DecodeHandler(view, hints);
        // Counted down only after the field is set, so waiting callers see the handler.
        handlerInitLatch.countDown();
        // Blocks, handling messages, until DecodeHandler quits the looper.
        Looper.loop();
    }
}
