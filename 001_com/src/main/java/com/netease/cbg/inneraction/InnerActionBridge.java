/*
 * Routes page messages to native actions, keeping one bridge per web view. get installs the bridge
 * as the view's tag and JS interface. register and unregister keep the actions in lists by name.
 * postMessage hands each page message to dispatch on the main thread. dispatch parses the JSON,
 * picks the action through find, turns its params into strings, wraps a valid callback name as a
 * responder and calls the action's handle with the page URL. An action must be registered before a
 * message names it, or dispatch returns false.
 */
package com.netease.cbg.inneraction;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.netease.cbgbase.R;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.web.BaseWebView;
import com.netease.xyqcbg.model.ActionEvent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The page's bridge to native actions, installed once per web view under the JS name
 * {@value #JS_NAME}. The page calls
 * {@code window.CbgNativeBridge.postMessage(JSON.stringify({action: "...", params: {...}, callback: "fnName"}))};
 * the action runs on the main thread and a reply calls {@code window.fnName(result)}.
 */
public class InnerActionBridge {
    public static final String JS_NAME = "CbgNativeBridge";
    private static final String TAG = "InnerActionBridge";
    /**
     * Matches a dotted JavaScript name such as app.onDone, and only a name of this shape is put
     * into the reply script; a missing callback gets no responder, since the pattern needs at
     * least one character.
     */
    private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][A-Za-z0-9_$.]*");

    private final BaseWebView webView;
    /**
     * Actions by name; one name can hold several, and find chooses among them by priority.
     */
    private final Map<String, List<InnerAction>> actions = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private InnerActionBridge(BaseWebView webView) {
        this.webView = webView;
    }

    /**
     * The bridge of webView, installed on first use.
     */
    public static InnerActionBridge get(BaseWebView webView) {
        // The tag keeps one bridge per view, so a repeated get neither builds a second bridge nor
        // adds the JS interface again.
        Object tag = webView.getTag(R.id.inner_action_bridge);
        if (tag instanceof InnerActionBridge) {
            return (InnerActionBridge) tag;
        }
        InnerActionBridge bridge = new InnerActionBridge(webView);
        webView.setTag(R.id.inner_action_bridge, bridge);
        webView.addJavascriptInterface(bridge, JS_NAME);
        return bridge;
    }

    public void register(InnerAction action) {
        if (action == null || TextUtils.isEmpty(action.getName())) {
            return;
        }
        // Actions are appended, not replaced: registering one object twice puts it in the list
        // twice, and unregister's remove takes out one copy.
        List<InnerAction> list = actions.get(action.getName());
        if (list == null) {
            list = new ArrayList<>();
            actions.put(action.getName(), list);
        }
        list.add(action);
    }

    public void register(List<InnerAction> actionList) {
        if (actionList == null) {
            return;
        }
        for (InnerAction action : actionList) {
            register(action);
        }
    }

    public void unregister(InnerAction action) {
        if (action == null) {
            return;
        }
        List<InnerAction> list = actions.get(action.getName());
        if (list != null) {
            list.remove(action);
        }
    }

    /**
     * The registered action of that name with the highest priority, or null.
     */
    public InnerAction find(String name) {
        List<InnerAction> list = actions.get(name);
        if (list == null || list.isEmpty()) {
            return null;
        }
        // Strict greater-than keeps the earlier of equal priorities: with "share" at 1, 5 and 5,
        // the first action at 5 wins.
        InnerAction best = null;
        for (InnerAction action : list) {
            if (best == null || action.getPriority() > best.getPriority()) {
                best = action;
            }
        }
        return best;
    }

    @JavascriptInterface
    public void postMessage(final String message) {
        // JavaScript interface calls arrive off the main thread; posting moves parsing, the action
        // and evaluateJavascript onto the main looper, which the web view needs.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(message);
            }
        });
    }

    /**
     * Runs the action a page message names. Returns false for a malformed message or an unknown
     * action.
     */
    public boolean dispatch(String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);
        } catch (Exception e) {
            LogHelper.log(TAG, "bad message: " + message);
            return false;
        }
        String name = json.optString("action");
        InnerAction action = find(name);
        if (action == null) {
            LogHelper.log(TAG, "no action: " + name);
            return false;
        }
        // Null params are dropped and the others become text through optString, so {id: 3, ok:
        // true} gives "3" and "true".
        Map<String, String> params = new HashMap<>();
        JSONObject paramsJson = json.optJSONObject("params");
        if (paramsJson != null) {
            Iterator<String> keys = paramsJson.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!paramsJson.isNull(key)) {
                    params.put(key, paramsJson.optString(key));
                }
            }
        }
        final String callback = json.optString("callback", "");
        ActionEvent.JsResponder responder = null;
        if (CALLBACK_NAME.matcher(callback).matches()) {
            responder = new ActionEvent.JsResponder() {
                @Override
                public void respond(JSONObject result) {
                    // For callback app.onDone this runs window.app.onDone &&
                    // window.app.onDone({...}); the guard skips a function the page no longer
                    // defines, and a null result is passed as null.
                    webView.evaluateJavascript(String.format("window.%s && window.%s(%s);", callback, callback,
                            result != null ? result.toString() : "null"), null);
                }
            };
        }
        // Falls back to getLastUrl when the web view reports no current URL, so the event still
        // carries a page address.
        String webUrl = webView.getUrl();
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = webView.getLastUrl();
        }
        action.handle(webView.getContext(), new ActionEvent(name, params, webUrl, responder));
        return true;
    }
}
