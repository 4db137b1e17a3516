/*
 * Shows a local HTML search page in a web view and turns its JavaScript calls into native screens.
 * onCreate sets up the layout and cookie sync, then calls loadPage. loadPage checks that the
 * requested file lies under the current product's www folder, builds the ClientWebView and wires
 * its listeners. A "search" call from the page opens EquipListActivity with the page's parameters,
 * while "select_server" opens AreaServerSelectActivity for a result. onActivityResult hands that
 * result back to the page through set_select_servers, reusing the webView field that loadPage
 * created.
 */
package com.netease.cbg.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.netease.cbg.R;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.widget.ClientWebView;
import com.netease.cbgbase.utils.DialogUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class OverallSearchActivity extends CbgBaseActivity {
    private ViewGroup containerLayout;
    private ClientWebView webView;

    public static final String KEY_SELECTE_SERVER_RESULT = "key_select_server_result";
    /**
     * When non-null, each method except isInsideFolder and toJsLiteral first asks
     * ThunderUtil.canDrop with its arguments and a fixed number, and on true hands the call to
     * ThunderUtil instead of running its body.
     */
    public static Thunder thunder;//thunder_flag


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] paramTypes = {Bundle.class};
            if(ThunderUtil.canDrop(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 786)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, paramTypes, this, thunder, false, 786);
                return;
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_container_with_title);

        setupToolbar();
        containerLayout = (ViewGroup) findViewById(R.id.layout_con);
        // Must run before onPageFinished calls CookieSyncManager.getInstance(), which needs
        // createInstance to have been called first.
        CookieSyncManager.createInstance(this);

        Intent intent = getIntent();
        // loadPage may finish the activity for a rejected path; setTitle still runs afterward.
        loadPage(intent.getStringExtra("file"));
        setTitle(intent.getStringExtra("title"));
    }

    private void loadPage(String file) {
        if (thunder != null) {
            Class[] paramTypes = {String.class};
            if(ThunderUtil.canDrop(new Object[]{file}, paramTypes, this, thunder, false, 787)) {
                ThunderUtil.dropVoid(new Object[]{file}, paramTypes, this, thunder, false, 787);
                return;
            }
        }
        // A file that resolves outside the product's www folder ends the activity before any web
        // view is built; a null file skips this check.
        if (file != null && !isInsideFolder(String.format("%s/www", SettingData.getCurrentIdentifier()), file)) {
            finish();
            return;
        }
        webView = new ClientWebView(this);
        // 让网页支持调用localstorage方法
        webView.getSettings().setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // Transparent, so the container's background shows through.
        webView.setBackgroundColor(Color.TRANSPARENT);// 设置背景色
        // Page script calls arrive here by method name; a null params object becomes an empty map
        // so both handlers always receive a map.
        webView.setOnJsMethodListener(new ClientWebView.OnJsMethodListener() {
            @Override
            public void onCallMethod(String methodName, JSONObject params) {
                if (thunder != null) {
                    Class[] paramTypes = {String.class, JSONObject.class};
                    if(ThunderUtil.canDrop(new Object[]{methodName, params}, paramTypes, this, thunder, false, 780)) {
                        ThunderUtil.dropVoid(new Object[]{methodName, params}, paramTypes, this, thunder, false, 780);
                        return;
                    }
                }
                Map<String, String> map;
                if (params != null) {
                    map = parseParams(params);
                } else {
                    map = new HashMap<String, String>();
                }
                // Any method name other than "search" and "select_server" is ignored.
                if (methodName.equals("search")) {
                    openEquipList(map);
                } else if (methodName.equals("select_server")) {
                    openAreaSelect(map);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, final String message, final JsResult result) {
                if (thunder != null) {
                    Class[] paramTypes = {WebView.class, String.class, String.class, JsResult.class};
                    if(ThunderUtil.canDrop(new Object[]{view, url, message, result}, paramTypes, this, thunder, false, 783)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{view, url, message, result}, paramTypes, this, thunder, false, 783);
                    }
                }
                // The native alert is shown and result.confirm() is called right away, so the
                // page's alert() returns without waiting for the user; returning true stops the
                // WebView from showing its own dialog.
                DialogUtil.alert(getContext(), message);
                result.confirm();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
                if (thunder != null) {
                    Class[] paramTypes = {WebView.class, String.class, String.class, JsResult.class};
                    if(ThunderUtil.canDrop(new Object[]{view, url, message, result}, paramTypes, this, thunder, false, 784)) {
                        return (Boolean) ThunderUtil.drop(new Object[]{view, url, message, result}, paramTypes, this, thunder, false, 784);
                    }
                }
                // Returning true below leaves the page's confirm() waiting until a button resolves
                // result: confirm for the first (OK) button, cancel for the second.
                DialogUtil.confirm(getContext(), message, "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] paramTypes = {DialogInterface.class, int.class};
                            if(ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, paramTypes, this, thunder, false, 781)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, paramTypes, this, thunder, false, 781);
                                return;
                            }
                        }
                        result.confirm();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] paramTypes = {DialogInterface.class, int.class};
                            if(ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, paramTypes, this, thunder, false, 782)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, paramTypes, this, thunder, false, 782);
                                return;
                            }
                        }
                        result.cancel();
                    }
                });
                return true;
            }
        });

        webView.setOnPageFinished(new ClientWebView.OnPageFinishedListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (thunder != null) {
                    Class[] paramTypes = {WebView.class, String.class};
                    if(ThunderUtil.canDrop(new Object[]{view, url}, paramTypes, this, thunder, false, 785)) {
                        ThunderUtil.dropVoid(new Object[]{view, url}, paramTypes, this, thunder, false, 785);
                        return;
                    }
                }
                // Flushes cookies the page set to storage each time a page finishes loading.
                CookieSyncManager.getInstance().sync();
            }
        });

        // The path is relative to the product identifier, e.g. identifier "p" and file
        // "search.html" give "p/www/search.html"; loadFile also receives the identifier.
        String url = String.format("%s/www/%s", SettingData.getCurrentIdentifier(), file);
        webView.loadFile(url, SettingData.getCurrentIdentifier());
        // The wrapper's root view, not the WebView itself, is what goes into the container.
        containerLayout.addView(webView.getClientRootView());
    }

    /**
     * Both paths are made canonical so ".." and links are followed, then the file must sit
     * strictly below base: with base "p/www", "a/b.html" passes, "../x.html" resolves to p/x.html
     * and fails, and "" resolves to base itself and fails because of the trailing separator. Any
     * IOException counts as outside.
     */
    private boolean isInsideFolder(String base, String file) {
        try {
            String basePath = new File(base).getCanonicalPath();
            String path = new File(base, file).getCanonicalPath();
            return path.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Turns a string into text that can stand as one JavaScript argument: null becomes null, a
     * string that parses as exactly one JSON value is emitted as that value, and anything else is
     * quoted as a JSON string.
     */
    private String toJsLiteral(String value) {
        if (value == null) {
            return "null";
        }
        try {
            JSONTokener tokener = new JSONTokener(value);
            Object parsed = tokener.nextValue();
            // Trailing input means more than one value: "1,2" parses 1, then nextClean sees ',',
            // so the whole text is quoted as "1,2".
            if (tokener.nextClean() != 0) {
                return JSONObject.quote(value);
            }
            // A parsed string is re-quoted so it stays a string literal, e.g. abc becomes "abc";
            // numbers, booleans, arrays and objects come back through String.valueOf, e.g. [1,2]
            // stays [1,2].
            if (parsed instanceof String) {
                return JSONObject.quote((String) parsed);
            }
            return String.valueOf(parsed);
        } catch (JSONException e) {
            return JSONObject.quote(value);
        }
    }

    /**
     * Flattens the page's JSON params to strings; getString gives non-string values their text
     * form, and a key it rejects is skipped without losing the others.
     */
    private Map<String, String> parseParams(JSONObject params) {
        if (thunder != null) {
            Class[] paramTypes = {JSONObject.class};
            if(ThunderUtil.canDrop(new Object[]{params}, paramTypes, this, thunder, false, 788)) {
                return (Map<String, String>) ThunderUtil.drop(new Object[]{params}, paramTypes, this, thunder, false, 788);
            }
        }
        Map<String, String> map = new HashMap<String, String>();
        Iterator<String> iterator = params.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                String value = params.getString(key);
                map.put(key, value);
            } catch (JSONException e) {
                continue;
            }
        }
        return map;
    }

    private void openEquipList(Map<String, String> params) {
        if (thunder != null) {
            Class[] paramTypes = {Map.class};
            if(ThunderUtil.canDrop(new Object[]{params}, paramTypes, this, thunder, false, 789)) {
                ThunderUtil.dropVoid(new Object[]{params}, paramTypes, this, thunder, false, 789);
                return;
            }
        }
        // Without an "act" key the page's search request opens nothing.
        if (!params.containsKey("act")) {
            return;
        }
        // Every parameter, act included, is copied as a string into the bundle passed to
        // EquipListActivity under key_query_params.
        Bundle bundle = new Bundle();
        if (params != null) {
            for (Map.Entry<String, String> entrys : params.entrySet()) {
                bundle.putString(entrys.getKey(), entrys.getValue());
            }
        }
        Intent intent = new Intent(this, EquipListActivity.class);
        intent.putExtra("key_query_params", bundle);
        startActivity(intent);
    }

    private void openAreaSelect(Map<String, String> params) {
        if (thunder != null) {
            Class[] paramTypes = {Map.class};
            if(ThunderUtil.canDrop(new Object[]{params}, paramTypes, this, thunder, false, 790)) {
                ThunderUtil.dropVoid(new Object[]{params}, paramTypes, this, thunder, false, 790);
                return;
            }
        }
        Bundle bundle = new Bundle();
        // The selection screen gets the current product, a select type of 2 and the page's current
        // "servers" value, which is null when the page sent none.
        bundle.putString("product", SettingData.getCurrentIdentifier());
        bundle.putInt("server_select_type", 2);
        bundle.putString("selected_servers", params.get("servers"));
        Intent intent = new Intent(this, AreaServerSelectActivity.class);
        intent.putExtras(bundle);
        // Request code 0 is not checked on return; onActivityResult treats any RESULT_OK as a
        // server selection.
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] paramTypes = {int.class, int.class, Intent.class};
            if(ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, paramTypes, this, thunder, false, 791)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, paramTypes, this, thunder, false, 791);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed selection leaves the page unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The chosen servers pass through toJsLiteral, so a JSON array string reaches
        // set_select_servers as an array and plain text reaches it as a quoted string.
        String url = String.format("javascript:set_select_servers(%s)", toJsLiteral(data.getExtras().getString("selected_servers")));
        webView.loadUrl(url);
    }
}
