/*
 * Runs a camera QR-code scanner that accepts only web-login codes and hands each accepted code to
 * QRCodeConfirmActivity. The surfaceReady and resumed flags, together with the camera permission
 * check, make initCamera2 open the camera from whichever of onResume, surfaceCreated or the
 * permission result finds all three conditions met. Once open, the CaptureActivityHandler from
 * getHandler drives decoding and reports back through handleDecode. handleDecode either starts the
 * confirm screen with request code 11 or shows a dialog whose button restarts the preview. Most
 * methods first check the static thunder field and, when ThunderUtil.canDrop agrees, pass their
 * arguments to ThunderUtil and skip their own body.
 */
package com.netease.cbg.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.dtr.zxing.camera.CameraManager;
import com.dtr.zxing.utils.BeepManager;
import com.dtr.zxing.utils.CaptureActivityHandler;
import com.dtr.zxing.utils.CaptureHandlerView;
import com.dtr.zxing.utils.DecodeThread;
import com.dtr.zxing.utils.InactivityTimer;
import com.google.zxing.Result;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ToastUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class QRCodeScanActivity extends CbgBaseActivity implements SurfaceHolder.Callback, CaptureHandlerView {
    private static final String TAG = QRCodeConfirmActivity.class.getSimpleName();
    /**
     * When non-null, this is consulted at the start of each guarded method; the anonymous classes
     * below each declare their own separate static thunder.
     */
    public static Thunder thunder;
    /**
     * Null from onPause until initCamera2 succeeds; it is rebuilt after each resume so that it is
     * bound to that resume's CameraManager.
     */
    private CaptureActivityHandler captureHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed; lets onResume and the permission callback
     * open the camera without waiting for a new surfaceCreated.
     */
    private boolean surfaceReady;
    /**
     * True only between onResume and onPause; surfaceCreated and the permission callback use it to
     * avoid opening the camera while paused.
     */
    private boolean resumed;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;
    private CameraManager cameraManager;
    private View coverView;
    private View captureContainer;
    private RelativeLayout cropView;
    private View scanLine;
    private SurfaceView surfaceView = null;
    /**
     * Null until updateCropRect runs after a successful camera open; it holds camera-resolution
     * pixel coordinates, not view coordinates.
     */
    private Rect cropRect = null;

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public Rect getCropRect() {
        return cropRect;
    }

    @Override
    public void setHandlerActivityResult(int resultCode, Intent data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, Intent.class};
            Object[] argValues = new Object[]{resultCode, data};
            // If ThunderUtil.canDrop accepts these arguments, the call goes to
            // ThunderUtil.dropVoid under identifier 902 and setResult is skipped; the other
            // guarded methods use the same pattern, each with its own identifier.
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 902)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 902);
                return;
            }
        }
        setResult(resultCode, data);
    }

    @Override
    public void finishHandlerActivity() {
        if (thunder != null) {
            Class[] argTypes = null;
            Object[] argValues = new Object[]{};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 903)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 903);
                return;
            }
        }
        finish();
    }

    @Override
    public void handleDecode(Result rawResult, Bundle bundle) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Result.class, Bundle.class};
            Object[] argValues = new Object[]{rawResult, bundle};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 904)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 904);
                return;
            }
        }
        // The timer reset and the beep run before validation, so an unacceptable code also beeps.
        inactivityTimer.onActivity();
        beepManager.playBeepSoundAndVibrate();
        String result = rawResult.getText();
        // An invalid code returns without restarting the preview; the invalid-code dialog's button
        // restarts it instead.
        if (!isValidLoginCode(result)) {
            return;
        }
        // The decoder's bundle is extended in place with the crop size and raw text, and all of it
        // is forwarded as extras.
        bundle.putInt("width", cropRect.width());
        bundle.putInt("height", cropRect.height());
        bundle.putString("qrcode_text", result);
        // Request code 11 is matched in onActivityResult, which closes this screen when the
        // confirm screen reports RESULT_OK.
        startActivityForResult(new Intent(this, QRCodeConfirmActivity.class).putExtras(bundle), 11);
    }

    /**
     * 验证二维码是否符合规范
     */
    private boolean isValidLoginCode(String code) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            Object[] argValues = new Object[]{code};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 905)) {
                // Non-void guarded methods return the boxed value from ThunderUtil.drop, cast back
                // to the method's return type.
                return (Boolean) ThunderUtil.drop(argValues, argTypes, this, thunder, false, 905);
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Any text that is not a JSON object, such as a plain URL, throws here and leads to
            // the dialog and a false result.
            jsonObject = new JSONObject(code);
        } catch (JSONException e) {
            showInvalidCodeDialog();
            return false;
        }
        // optString yields an empty string when the key is absent, so a missing dataType fails the
        // comparison below.
        String dataType = jsonObject.optString("dataType");
        // For example {"dataType":"cbg_web_login","nsp":1,"key":"k"} passes; only the presence of
        // nsp and key is checked, not their values.
        if ("cbg_web_login".equals(dataType)
                && jsonObject.has("nsp") && jsonObject.has("key")) {
            return true;
        }
        showInvalidCodeDialog();
        return false;
    }

    private void showInvalidCodeDialog() {
        if (thunder != null) {
            Class[] argTypes = null;
            Object[] argValues = new Object[]{};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 906)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 906);
                return;
            }
        }
        DialogUtil.confirm(getContext(), "二维码内容不符，请确认您扫描的是藏宝阁网页版上的二维码！", "重新扫描",
                new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                            Object[] argValues = new Object[]{dialog, which};
                            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 898)) {
                                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 898);
                                return;
                            }
                        }
                        // Waits 500 ms before asking the capture handler to restart the preview;
                        // nothing happens if the handler has been cleared by onPause.
                        restartPreviewAfterDelay(500L);
                    }
                });
    }

    private boolean hasCameraPermission() {
        if (thunder != null) {
            Class[] argTypes = null;
            Object[] argValues = new Object[]{};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 907)) {
                return (boolean) ThunderUtil.drop(argValues, argTypes, this, thunder, false, 907);
            }
        }
        // Checked again by initCamera2 on every call, so the camera never opens without a granted
        // permission.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCameraPermission() {
        if (thunder != null) {
            Class[] argTypes = null;
            Object[] argValues = new Object[]{};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 908)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 908);
                return;
            }
        }
        // When permission is already held no request is shown, and the camera opens through the
        // surface and resume path instead.
        if (hasCameraPermission()) {
            return;
        }
        // Request code 1 is the one onRequestPermissionsResult checks for.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            Object[] argValues = new Object[]{savedInstanceState};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 909)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 909);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Keeps the display awake for as long as this window is visible during scanning.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_qrcode_scan);
        setupToolbar();
        setTitle("扫一扫");
        surfaceView = (SurfaceView) findViewById(R.id.capture_preview);
        captureContainer = findViewById(R.id.capture_container);
        cropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
        scanLine = findViewById(R.id.capture_scan_line);
        coverView = findViewById(R.id.layout_cover);
        inactivityTimer = new InactivityTimer(this);
        beepManager = new BeepManager(this);
        // Moves the scan line down by the full height of its parent, from 0 to 1.0 of that height,
        // then jumps back; with the settings below it sweeps once every 2500 ms without end.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f);
        animation.setDuration(2500);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        scanLine.startAnimation(animation);
        // Registering the callback lets surfaceCreated and surfaceDestroyed keep surfaceReady
        // current.
        surfaceView.getHolder().addCallback(this);

        // The request runs after the views and callbacks are set up; its answer arrives in
        // onRequestPermissionsResult.
        requestCameraPermission();
    }

    @Override
    protected void onResume() {
        if (thunder != null) {
            Class[] argTypes = null;
            Object[] argValues = new Object[]{};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 910)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 910);
                return;
            }
        }
        super.onResume();
        // A fresh manager is created on each resume because onPause closed the previous driver;
        // clearing captureHandler makes initCamera2 build a new handler bound to this manager.
        cameraManager = new CameraManager(getApplication());
        captureHandler = null;
        if (surfaceReady) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera2(surfaceView.getHolder());
        }
        inactivityTimer.onResume();
        // Set only after the direct initialisation check, so a surface created later in this
        // resume sees resumed as true and opens the camera itself.
        resumed = true;
    }

    @Override
    protected void onPause() {
        if (thunder != null) {
            Class[] argTypes = null;
            Object[] argValues = new Object[]{};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 911)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 911);
                return;
            }
        }
        // Cleared first so that a surfaceCreated arriving while paused does not post a camera
        // open.
        resumed = false;
        if (captureHandler != null) {
            // The handler is stopped and dropped before the driver is closed below.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        inactivityTimer.onPause();
        beepManager.close();
        cameraManager.closeDriver();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (thunder != null) {
            Class[] argTypes = null;
            Object[] argValues = new Object[]{};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 912)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 912);
                return;
            }
        }
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{SurfaceHolder.class};
            Object[] argValues = new Object[]{holder};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 913)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 913);
                return;
            }
        }
        if (holder == null) {
            Log.e(TAG, "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // Only the first creation during a resumed state opens the camera; a surface created
        // before onResume is picked up by onResume's surfaceReady branch. Posting defers
        // initCamera2 to a later turn of the calling thread's message loop.
        if (!surfaceReady && resumed) {
            new Handler().post(new Runnable() {
                public static Thunder thunder;

                @Override
                public void run() {
                    if (thunder != null) {
                        Class[] argTypes = null;
                        Object[] argValues = new Object[]{};
                        if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 899)) {
                            ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 899);
                            return;
                        }
                    }
                    initCamera2(holder);
                }
            });
        }
        // Set even when the holder is null, so a later onResume or permission grant passes the
        // view's own holder to initCamera2.
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // After this, onResume no longer opens the camera directly and waits for the next
        // surfaceCreated.
        surfaceReady = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    private void initCamera2(SurfaceHolder surfaceHolder) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{SurfaceHolder.class};
            Object[] argValues = new Object[]{surfaceHolder};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 914)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 914);
                return;
            }
        }
        // Without permission this returns quietly and the cover view stays visible; a later grant
        // calls this method again.
        if (!hasCameraPermission()) {
            return;
        }

        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Guards against a double open when onResume, the posted surfaceCreated task and the
        // permission result overlap.
        if (cameraManager.isOpen()) {
            Log.w(TAG,
                    "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (captureHandler == null) {
                captureHandler = new CaptureActivityHandler(this, cameraManager, DecodeThread.QRCODE_MODE);
            }
            // Runs after openDriver because it needs the open camera's resolution and the laid-out
            // crop view. A zero-sized container throws ArithmeticException here, which the
            // RuntimeException branch turns into the error dialog.
            updateCropRect();
        } catch (IOException ioe) {
            Log.w(TAG, ioe);
            showCameraErrorDialog();
        } catch (RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            showCameraErrorDialog();
        }
        // Reached on success and after either failure, so the error dialog is shown over an
        // uncovered preview.
        coverView.setVisibility(View.GONE);
    }

    private void showCameraErrorDialog() {
        if (thunder != null) {
            Class[] argTypes = null;
            Object[] argValues = new Object[]{};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 915)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 915);
                return;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage("相机打开出错，请稍后重试");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{DialogInterface.class, int.class};
                    Object[] argValues = new Object[]{dialog, which};
                    if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 900)) {
                        ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 900);
                        return;
                    }
                }
                // Both the button and cancelling the dialog close the scanner, so a camera failure
                // always ends this screen.
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public static Thunder thunder;

            @Override
            public void onCancel(DialogInterface dialog) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{DialogInterface.class};
                    Object[] argValues = new Object[]{dialog};
                    if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 901)) {
                        ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 901);
                        return;
                    }
                }
                finish();
            }
        });
        builder.show();
    }

    public void restartPreviewAfterDelay(long delayMS) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{long.class};
            Object[] argValues = new Object[]{delayMS};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 916)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 916);
                return;
            }
        }
        if (captureHandler != null) {
            // Posts the restart_preview message for the capture handler to handle later; nothing
            // is sent while the handler is null.
            captureHandler.sendEmptyMessageDelayed(R.id.restart_preview, delayMS);
        }
    }

    private void updateCropRect() {
        if (thunder != null) {
            Class[] argTypes = null;
            Object[] argValues = new Object[]{};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 917)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 917);
                return;
            }
        }
        Point screenResolution = cameraManager.getCameraResolution();
        // The camera resolution is taken as landscape, so x and y are swapped to match the
        // portrait preview; for example 1920x1080 gives screenWidth 1080 and screenHeight 1920.
        int screenWidth = screenResolution.y;
        int screenHeight = screenResolution.x;
        int scaleX;
        int scaleY;
        int[] location = new int[2];
        captureContainer.getLocationInWindow(location);
        int[] location2 = new int[2];
        cropView.getLocationInWindow(location2);
        // x is the crop view's left edge in window coordinates, while y is measured from the
        // container's top.
        int x = location2[0];
        int y = location2[1] - location[1];
        int width = cropView.getWidth();
        int height = cropView.getHeight();
        int scaleWidth = captureContainer.getWidth();
        int scaleHeight = captureContainer.getHeight();
        // Example: a 720x1280 container with the crop view at x 160, y 300 and a size of 400x400,
        // scaled to a 1080x1920 camera, gives scaleX 240, scaleY 450, width 600, height 600 and a
        // crop rect of (240, 450, 840, 1050). Integer division truncates each value.
        scaleX = screenWidth * x / scaleWidth;
        scaleY = screenHeight * y / scaleHeight;
        width = screenWidth * width / scaleWidth;
        height = screenHeight * height / scaleHeight;
        cropRect = new Rect(scaleX, scaleY, width + scaleX, height + scaleY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class, Intent.class};
            Object[] argValues = new Object[]{requestCode, resultCode, data};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 918)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 918);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed login closes the scanner; a cancelled confirm screen leaves it open so
        // the preview can be resumed.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, String[].class, int[].class};
            Object[] argValues = new Object[]{requestCode, permissions, grantResults};
            if (ThunderUtil.canDrop(argValues, argTypes, this, thunder, false, 919)) {
                ThunderUtil.dropVoid(argValues, argTypes, this, thunder, false, 919);
                return;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // An empty grantResults array, which can occur when the request is interrupted, is
            // treated as a denial and closes the screen. After a grant the camera opens here only
            // if the surface exists and the activity is resumed; otherwise onResume or
            // surfaceCreated opens it later.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (surfaceReady && resumed) {
                    initCamera2(surfaceView.getHolder());
                }
            } else {
                ToastUtils.show(this, "扫二维码需要使用相机的权限");
                finish();
            }
        }
    }
}
