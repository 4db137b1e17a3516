/*
 * Groups unrelated helpers: opening the dialer, a device serial, a recursive directory copy, and
 * turning a Bundle into a map of strings. copyDir walks the tree depth-first, calling itself for
 * subdirectories and copyFile for plain files, and stops at the first failure.
 */
package com.netease.cbg.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Small app helpers.
 */
public class CbgAppUtil {
    private CbgAppUtil() {
    }

    /** Opens the dialer with phone filled in (the user places the call). */
    public static void callPhone(Context context, String phone) {
        if (context == null || TextUtils.isEmpty(phone)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // An exception such as having no app for ACTION_DIAL is printed, and the call then does
        // nothing.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A serial standing for this device: its id (see DeviceInfo.getDeviceId). */
    public static String getPhoneSerial(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    /** Copies the directory src with its content into dst (created when missing). */
    public static boolean copyDir(File src, File dst) {
        if (src == null || dst == null || !src.isDirectory()) {
            return false;
        }
        // An existing dst directory is reused; mkdirs also creates missing parents. It fails when
        // dst exists as a plain file.
        if (!dst.isDirectory() && !dst.mkdirs()) {
            return false;
        }
        File[] files = src.listFiles();
        // listFiles returns null when src cannot be read, which counts as a failed copy.
        if (files == null) {
            return false;
        }
        for (File file : files) {
            File target = new File(dst, file.getName());
            if (file.isDirectory()) {
                // Returning at the first failure leaves whatever was already copied in dst.
                if (!copyDir(file, target)) {
                    return false;
                }
            } else if (!copyFile(file, target)) {
                return false;
            }
        }
        return true;
    }

    private static boolean copyFile(File src, File dst) {
        // FileOutputStream truncates an existing dst. try-with-resources closes both streams even
        // when a read or write throws.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            // Reads in 8192-byte chunks: a 20000-byte file takes three reads of 8192, 8192 and
            // 3616 bytes.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                // Only the n bytes just read are written, since the last chunk is usually shorter
                // than the buffer.
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The bundle's values as text, keyed as in the bundle; null values are left out. */
    public static Map<String, String> bundleToMap(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        if (bundle == null) {
            return map;
        }
        // The result is a HashMap, so its iteration order need not follow the bundle.
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value != null) {
                // String.valueOf turns non-string values into text: an int 5 becomes "5" and a
                // boolean true becomes "true".
                map.put(key, String.valueOf(value));
            }
        }
        return map;
    }
}
