/*
 * Decides how links that leave the web view are opened. handleJumpIntent resolves a URL to
 * external apps and names the target from a single match or from per-scheme JSON config. It then
 * launches directly or after a confirm dialog. handleExternalUrl refuses blocked hosts and APK
 * links, or hands http, https and ftp APK links to the system. It falls back to loopStartIntent,
 * which tries each resolved activity by explicit class and reports the outcome to the event
 * tracker. The scheme config, dialog switch and block settings are static, so every instance and
 * caller shares them.
 */
package app.web;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.cbgbase.utils.ConfirmDialogs;
import com.netease.cbgbase.utils.ToastUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import core.AppContextProvider;

import org.json.JSONObject;

public class UrlJumpHandler extends DefaultWebListener {
    /**
     * Copied from the static config at construction, so a later setSchemeConfigs call leaves an
     * existing instance's set unchanged.
     */
    protected Set<String> knownSchemes = new HashSet<>(schemeConfigs.keySet());
    private static Map<String, JSONObject> schemeConfigs = new HashMap<>();
    public static boolean blockApkDownload = false;
    public static Set<String> blockedHosts = new HashSet<>();
    private static boolean showConfirmDialog = true;
    private static final List<String> webSchemes = Arrays.asList("http", "https", "ftp");
    private static final List<String> intentSchemes = Arrays.asList("sms", "tel", "mailto");

    /**
     * Matches case-insensitively over a copy of the key set and skips null keys; for example, HTTP
     * matches a key http.
     */
    public static boolean isConfiguredScheme(String scheme) {
        for (String key : new HashSet<>(schemeConfigs.keySet())) {
            if (key == null) {
                continue;
            }
            if (key.equalsIgnoreCase(scheme)) {
                return true;
            }
        }
        return false;
    }

    public static void handleJumpIntent(Context context, String url, String scheme) {
        try {
            String configAppName = "";
            String appName = "";
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean canHandle = false;
            try {
                List<ResolveInfo> resolveInfoList = context.getPackageManager()
                        .queryIntentActivities(intent, 0);
                // An app name is read only when exactly one activity matches. With several
                // matches, the dialog uses the generic text unless config names the app.
                if (resolveInfoList.size() == 1) {
                    ResolveInfo info = resolveInfoList.get(0);
                    ApplicationInfo applicationInfo = info.activityInfo.applicationInfo;
                    appName = context.getPackageManager().getApplicationLabel(applicationInfo).toString();
                }
                canHandle = !resolveInfoList.isEmpty();
                // sms, tel and mailto count as handleable even when no activity resolves them.
                if (intentSchemes.contains(scheme)) {
                    canHandle = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!canHandle) {
                return;
            }
            JSONObject configObj = schemeConfigs.get(scheme);
            if (configObj != null) {
                configAppName = configObj.optString("scheme_app_name");
            }
            // With the dialog off, the intent starts at once outside the inner catch, so a launch
            // failure reaches the outer catch and its toast.
            if (!showConfirmDialog) {
                context.startActivity(intent);
                return;
            }
            // A configured scheme_app_name takes priority over the label from the package manager.
            appName = TextUtils.isEmpty(configAppName) ? appName : configAppName;
            String content = TextUtils.isEmpty(appName) ? "即将跳转至外部应用，是否允许?" :
                    String.format("即将跳转【%s】，是否允许？", appName);
            ConfirmDialogs.showConfirm(context, content, "允许", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        context.startActivity(intent);
                    } catch (Exception e) {
                        AppContextProvider.logException(e, "handleJumpIntent");
                        ToastUtil.show(context, "外部应用启动失败，请检查正确安装后重试");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.show(context, "外部应用启动失败，请检查正确安装后重试");
        }
    }

    private static boolean startIntentSafely(Context context, Intent intent, String url) {
        try {
            return loopStartIntent(context, intent, url);
        } catch (Exception e) {
            AppContextProvider.logException(e, "loopStartIntent");
        }
        return false;
    }

    /**
     * Targets each resolved activity in turn by explicit class name and stops at the first one
     * that starts without throwing. The candidate list and the matched package:activity are
     * tracked whether or not any start succeeded. It returns false when none did.
     */
    private static boolean loopStartIntent(Context context, Intent intent, String url) {
        boolean success = false;
        List<ResolveInfo> resolveInfoList = context.getPackageManager()
                .queryIntentActivities(intent, 0);
        String activityInfo = "";
        StringBuilder infoList = new StringBuilder();
        if (!resolveInfoList.isEmpty()) {
            for (ResolveInfo info : resolveInfoList) {
                infoList.append(info.activityInfo.name);
                infoList.append("\n");
            }
            for (ResolveInfo info : resolveInfoList) {
                ActivityInfo ai = info.activityInfo;
                try {
                    intent.setClassName(ai.packageName, ai.name);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    activityInfo = ai.packageName + ":" + ai.name;
                    success = true;
                    break;
                } catch (Exception e) {
                    AppContextProvider.logException(e, "loopStartIntent2.startActivity");
                }
            }
        }
        if (AppContextProvider.eventTracker != null) {
            HashMap<String, String> extra = new HashMap<>();
            extra.put("url", url);
            extra.put("misc_type", "loopStartIntent");
            extra.put("context", context.toString());
            extra.put("matchedActivity", activityInfo);
            extra.put("activityInfoList", infoList.toString());
            AppContextProvider.eventTracker.trackEvent("misc", extra);
        }
        return success;
    }

    private String extractScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        if (url.contains("://")) {
            return url.substring(0, url.indexOf("://"));
        } else {
            for (String startSchemeI : intentSchemes) {
                if (url.startsWith(startSchemeI + ":")) {
                    return startSchemeI;
                }
            }
        }
        return null;
    }

    /**
     * Returns true when the URL was dealt with here, either refused with a toast or launched as an
     * APK, and false to leave it to the caller.
     */
    public boolean handleExternalUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // When APK blocking is on, any URL containing .apk anywhere is refused, and this check
        // comes before the host check.
        if (blockApkDownload && url.contains(".apk")) {
            ToastUtil.show(context, "链接无法打开");
            return true;
        }
        if (blockedHosts.contains(host)) {
            ToastUtil.show(context, "链接无法打开");
            return true;
        }
        // Past this point only links that mention .apk remain; everything else goes back to the
        // caller.
        if (!url.contains(".apk")) {
            return false;
        }
        String schemePart;
        if (url.contains("?")) {
            schemePart = url.substring(0, url.indexOf("?"));
        } else {
            schemePart = url;
        }
        if (TextUtils.isEmpty(schemePart)) {
            return false;
        }
        String scheme = extractScheme(schemePart);
        if (TextUtils.isEmpty(scheme)) {
            return false;
        }
        // Lowercased so that HTTPS and Ftp count as web schemes.
        scheme = scheme.toLowerCase();
        if (!webSchemes.contains(scheme)) {
            return false;
        }
        if (schemePart.endsWith(".apk")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            try {
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                AppContextProvider.logException(e, "handApkDownload");
                // 逐个尝试可处理该链接的Activity
                startIntentSafely(context, intent, url);
            }
            return true;
        }
        return false;
    }

    public static void setShowConfirmDialog(boolean show) {
        showConfirmDialog = show;
    }

    public static void setSchemeConfigs(Map<String, JSONObject> configs) {
        schemeConfigs = configs;
    }

    @Override
    public boolean shouldInterceptUrl(String url) {
        // Adds no behaviour; the result is the default false.
        return super.shouldInterceptUrl(url);
    }
}
