package com.netease.cbg.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import com.netease.cbg.config.ConfigManager;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.network.ErrorInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads an image to the app's server (upload_image.py) and hands back the url it is kept at.
 */
public class ImageUploader {

    public interface Callback {
        void onFailure();

        void onSuccess(String fileUrl);
    }

    /**
     * Sends bitmap as a JPEG, at full quality when original is set, else compressed. The callback
     * gets the file's url, or onFailure when the server did not take it.
     */
    public static void upload(Context context, Bitmap bitmap, boolean original, final Callback callback) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, original ? 100 : 70, out);
        Map<String, String> params = new HashMap<>();
        params.put("image", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        ConfigManager.getInstance().mRootHttp.post("upload_image.py", params, new CbgAsyncHttpResponseHandler(context) {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(result.optString("url"));
            }

            @Override
            public void onError(ErrorInfo error) {
                callback.onFailure();
            }
        });
    }
}
