/*
 * Hosts a web engine view, created by a subclass, inside a FrameLayout and forwards most IWebView
 * calls to that engine's delegate. initWebView must run before any forwarding method, because
 * webDelegate and contentView stay null until then. initWebView builds the delegate, adds its view
 * sized from this container's layout params, and routes its scroll changes into the shared
 * WebHookDispatcher. loadUrl records the URL and notifies the dispatcher. When prerender tags set
 * on this view match the URL, loadUrl calls a page JavaScript function instead of loading. Touches
 * can be limited to a list of rectangles, checked once per gesture.
 */
package com.netease.cbgbase.web;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbgbase.R;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.web.impl.InterceptX5WebView;
import com.netease.loginapi.CollectionUtil;
import com.netease.loginapi.DebugUtil;
import com.netease.loginapi.IWebView;
import com.netease.loginapi.JsCallback;
import com.netease.loginapi.UrlUtil;
import com.netease.loginapi.WebHookDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseWebView extends FrameLayout implements IWebView {

    /**
     * Last URL passed to loadUrl that UrlUtil accepted; getLastUrl uses it when the delegate's own
     * last URL is invalid.
     */
    private String loadedUrl = null;

    /**
     * Set only by initWebView; every forwarding method dereferences it without a null check.
     */
    protected IWebView webDelegate = null;

    //web内核创建的View
    private View contentView = null;

    /**
     * Wall-clock millis of the latest loadUrl call, valid or not; stays -1 until the first call.
     */
    private long loadUrlTimeStamp = -1;

    /**
     * web回调监听分发
     */
    protected WebHookDispatcher webHookDispatcher = new WebHookDispatcher();

    //是否支持全区域触摸
    private boolean fullTouchArea = true;

    //支持触摸的区域集合
    private List<Rect> touchAreas = new ArrayList<>();

    //触摸区域视图
    private List<View> touchAreaViews = new ArrayList<>();

    //当前触摸序列是否允许分发
    private boolean touchAllowed = false;

    public abstract boolean isUseX5();

    public BaseWebView(@NonNull Context context) {
        super(context);
    }

    public BaseWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The verdict is taken on ACTION_DOWN and reused for the MOVE and UP events of the same
        // gesture, so a finger that starts inside an allowed area keeps working after it leaves
        // it. Returning false on DOWN tells the parent this view does not want the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchAllowed = canDispatchTouch(ev);
        }
        if (touchAllowed) {
            return super.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }

    /**
     * 该触摸事件是否属于白名单区域
     * 逻辑：该事件的点位置，该事件所属区域的左上角位置
     */
    private boolean canDispatchTouch(MotionEvent ev) {
        if (fullTouchArea) {
            //全区域响应
            return true;
        }

        // Coordinates are relative to this view, the same space in which setTouchArea's rectangles
        // are given.
        float evX = ev.getX();
        float evY = ev.getY();

        boolean isHit;
        for (Rect rect : touchAreas) {
            // All four edges are inclusive: for Rect(0,0,100,50) a touch at (100,50) hits, while
            // one at (100.5,50) misses.
            isHit = (rect.left <= evX) && (rect.right >= evX)
                    && (rect.top <= evY) && (rect.bottom >= evY);
            if (isHit) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是Mweb地址，根据固定path（cgi/mweb）判断
     */
    private boolean isMwebUrl(String targetUrl) {
        if (TextUtils.isEmpty(targetUrl)) {
            return false;
        }
        // Matches "cgi/mweb" anywhere in the path, so "/game/cgi/mweb/equip" counts and a query
        // containing it does not.
        Uri targetUri = Uri.parse(targetUrl);
        return targetUri.getPath() != null && targetUri.getPath().contains("cgi/mweb");
    }

    /**
     * 判断用户打开url和当前的页面是否同源
     */
    private boolean isSameOrigin(String currentUrl, String targetUrl) {
        if (TextUtils.isEmpty(currentUrl) || TextUtils.isEmpty(targetUrl)) {
            return false;
        }
        Uri currentUri = Uri.parse(currentUrl);
        Uri targetUri = Uri.parse(targetUrl);
        if (!TextUtils.isEmpty(currentUri.getHost()) && !TextUtils.isEmpty(targetUri.getHost())) {
            return TextUtils.equals(currentUri.getHost(), targetUri.getHost())
                    && TextUtils.equals(currentUri.getScheme(), targetUri.getScheme());
        }
        return false;
    }

    private void dispatchX5ScrollChanged(View webView, int currentX, int currentY, int oldX, int oldY) {
        webHookDispatcher.onScrollChanged(webView, currentX, currentY, oldX, oldY);
    }

    private void dispatchViewScrollChanged(View webView, int currentX, int currentY, int oldX, int oldY) {
        webHookDispatcher.onScrollChanged(webView, currentX, currentY, oldX, oldY);
    }

    private void recordLoadUrl(String url) {
        LogHelper.d("CbgBaseWebView", "loadUrl-> url:" + url);
        // The timestamp is updated even when the URL is rejected below, so it can be newer than
        // loadedUrl.
        loadUrlTimeStamp = System.currentTimeMillis();
        //仅记录合法的url
        if (UrlUtil.isValidUrl(url)) {
            loadedUrl = url;
        }
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        webDelegate.addJavascriptInterface(object, name);
    }

    @Override
    public void updateCurrentUrl(final String url) {
        webDelegate.updateCurrentUrl(url);
    }

    @Override
    public void evaluateJavascript(String js, JsCallback callback) {
        webDelegate.evaluateJavascript(js, callback);
    }

    @Override
    public boolean canGoBack() {
        return webDelegate.canGoBack();
    }

    @Override
    public boolean canGoForward() {
        return webDelegate.canGoForward();
    }

    @Override
    public void clearHistory() {
        webDelegate.clearHistory();
    }

    /**
     * Reports the engine view's background rather than the container's, and null before
     * initWebView.
     */
    @Override
    public Drawable getBackground() {
        if (contentView != null) {
            return contentView.getBackground();
        }
        return null;
    }

    @Override
    public int getContentHeight() {
        return webDelegate.getContentHeight();
    }

    @Override
    public String getDefaultUserAgent() {
        return webDelegate.getDefaultUserAgent();
    }

    @Override
    public String getLastUrl() {
        // Prefers the engine's last URL, then the one recorded by loadUrl.
        String lastUrl = webDelegate.getLastUrl();
        if (UrlUtil.isValidUrl(lastUrl)) {
            //如果上次访问的地址合法，则使用该地址
            return lastUrl;
        } else if (UrlUtil.isValidUrl(loadedUrl)) {
            //如果合法使用记录的地址
            return loadedUrl;
        } else {
            //如果都不合法，不用该地址
            return null;
        }
    }

    public long getLoadUrlTimeStamp() {
        return loadUrlTimeStamp;
    }

    @Override
    public String getOriginalUrl() {
        return webDelegate.getOriginalUrl();
    }

    @Override
    public int getProgress() {
        return webDelegate.getProgress();
    }

    @Override
    public float getScale() {
        return webDelegate.getScale();
    }

    @Override
    public String getTitle() {
        return webDelegate.getTitle();
    }

    @Nullable
    @Override
    public String getUrl() {
        return webDelegate.getUrl();
    }

    @Override
    public String getUserAgentString() {
        return webDelegate.getUserAgentString();
    }

    public WebHookDispatcher getWebHookDispatcher() {
        return webHookDispatcher;
    }

    public int getWebScrollX() {
        // The X5 view reports its page scroll through its own getters. Other engines use the plain
        // View scroll. contentView must already exist.
        if (contentView instanceof InterceptX5WebView) {
            return ((InterceptX5WebView) contentView).getWebScrollX();
        } else {
            return contentView.getScrollX();
        }
    }

    public int getWebScrollY() {
        if (contentView instanceof InterceptX5WebView) {
            return ((InterceptX5WebView) contentView).getWebScrollY();
        } else {
            return contentView.getScrollY();
        }
    }

    @Override
    public void goBack() {
        webDelegate.goBack();
    }

    @Override
    public void goForward() {
        webDelegate.goForward();
    }

    /**
     * Builds an immediately invoked script that creates a window event named name, using
     * document.createEvent when window.Event is absent. It sets the data as e.data and dispatches
     * it. name is placed inside single quotes as given. data is inserted as its JSON text, an
     * object literal; when data is null the script passes undefined instead.
     */
    public final void dispatchJsEvent(String name, JSONObject data, JsCallback callback) {
        String command;
        if (data == null) {
            command = String.format(
                    "(function(w,n,d){var e=w.Event?new Event(n):(e=document.createEvent('HTMLEvents'),e.initEvent(n,1,1),e);e.data=d;w.dispatchEvent(e);})(window,'%s',void 0)",
                    name) ;
        } else {
            command = String.format(
                    "(function(w,n,d){var e=w.Event?new Event(n):(e=document.createEvent('HTMLEvents'),e.initEvent(n,1,1),e);e.data=d;w.dispatchEvent(e);})(window,'%s',%s);",
                    name, data) ;
        }
        evaluateJavascript(command, callback);
    }

    protected void initWebView() {
        webDelegate = createWebView();
        // Read before adding the child so the engine view starts with the same width and height as
        // this container.
        ViewGroup.LayoutParams oldLayoutParams = getLayoutParams();
        contentView = webDelegate.createView(getContext());
        if (oldLayoutParams != null) {
            addView(contentView, new FrameLayout.LayoutParams(oldLayoutParams.width, oldLayoutParams.height));
        } else {
            addView(contentView);
        }

        // Runs after the first layout pass. If the child's height is still 0, the child takes the
        // container's measured width and height.
        contentView.post(new Runnable() {

            @Override
            public void run() {
                //高度为零时使用容器的测量尺寸
                if(0 == contentView.getLayoutParams().height){
                    contentView.getLayoutParams().height = getMeasuredHeight();
                    contentView.getLayoutParams().width = getMeasuredWidth();
                    contentView.requestLayout();
                }
            }
        });

        // The X5 view has its own scroll listener. Both branches reach the same dispatcher, read
        // from the field at event time, so a dispatcher set later also receives scrolls.
        if (contentView instanceof InterceptX5WebView) {
            ((InterceptX5WebView) contentView).setX5OnScrollChangedListener((webView, x, y, oldX, oldY) -> dispatchX5ScrollChanged(webView, x, y, oldX, oldY));
        } else {
            contentView.setOnScrollChangeListener((webView, x, y, oldX, oldY) -> dispatchViewScrollChanged(webView, x, y, oldX, oldY));
        }
    }

    protected abstract IWebView createWebView();

    @Override
    public void loadUrl(@Nullable String url) {
        recordLoadUrl(url);
        //通知分发器加载的url
        webHookDispatcher.loadUrl(url);
        int ids = R.id.prerender_webview_callback;
        Object tag = getTag(ids);
        if (tag != null) {
            int idb = R.id.prerender_base_url;

            Object baseUrl = getTag(idb);
            // A missing base URL becomes an empty string, which isSameOrigin always rejects, so a
            // normal load follows and the tags stay set.
            String lastBaseUrl = baseUrl != null ? baseUrl.toString() : "";

            if (isSameOrigin(lastBaseUrl, url) && isMwebUrl(url)) {
                try {
                    JSONObject object = new JSONObject();
                    object.put("url", url);
                    updateCurrentUrl(url);
                    evaluateJavascript(String.format("javascript:window.%s(%s);", tag, object), null);
                } catch (Exception e) {
                    // Falls back to a full load if building the JSON or calling into the page
                    // throws.
                    webDelegate.loadUrl(url);
                } finally {
                    // Both tags are cleared whether or not the JS call succeeded, so each tag pair
                    // serves at most one matching navigation.
                    setTag(R.id.prerender_webview_callback, null);
                    setTag(R.id.prerender_base_url, null);
                }
                return;
            }
        }

        webDelegate.loadUrl(url);
    }

    public boolean isFullTouchArea() {
        return fullTouchArea;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Reapplies the container's width and height to the child as FrameLayout params, since the
        // container's params may have been set before the child existed.
        ViewGroup.LayoutParams oldLayoutParams = getLayoutParams();
        if (contentView != null && oldLayoutParams != null) {
            contentView.setLayoutParams(new FrameLayout.LayoutParams(oldLayoutParams.width, oldLayoutParams.height));
        }
    }

    @Override
    public void release() {
        webDelegate.release();
    }

    @Override
    public void reload() {
        webDelegate.reload();
    }

    @Override
    public void scrollBy(int x, int y) {
        webDelegate.scrollBy(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        webDelegate.scrollTo(x, y);
    }

    @Override
    public void setAllowFileAccessFromFileURLs(boolean allowed) {
        webDelegate.setAllowFileAccessFromFileURLs(allowed);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        // Background, layer type, layout params and minimum sizes are mirrored onto the engine
        // view once it exists; before initWebView only the container changes.
        super.setBackgroundColor(backgroundColor);
        if (contentView != null) {
            contentView.setBackgroundColor(backgroundColor);
        }
    }

    @Override
    public void setCanInterceptEvent(boolean canInterceptEvent) {
        webDelegate.setCanInterceptEvent(canInterceptEvent);
    }

    @Override
    public void setLayerType(int layerType, @Nullable Paint paint) {
        super.setLayerType(layerType, paint);
        if (contentView != null) {
            contentView.setLayerType(layerType, paint);
        }
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (contentView != null && params != null) {
            contentView.setLayoutParams(new FrameLayout.LayoutParams(params.width, params.height));
        }
    }

    @Override
    public void setMinimumHeight(int minHeight) {
        super.setMinimumHeight(minHeight);
        if (contentView != null) {
            contentView.setMinimumHeight(minHeight);
        }
    }

    @Override
    public void setMinimumWidth(int minWidth) {
        super.setMinimumWidth(minWidth);
        if (contentView != null) {
            contentView.setMinimumWidth(minWidth);
        }
    }

    /**
     * A null or empty list restores full-area touch. Otherwise the rectangles are copied into this
     * view's own list, so later changes to the caller's list do not apply.
     */
    public void setTouchArea(List<Rect> touchAreas) {
        this.touchAreas.clear();
        if (!CollectionUtil.isEmpty(touchAreas)) {
            fullTouchArea = false;
            this.touchAreas.addAll(touchAreas);
        } else {
            fullTouchArea = true;
        }

        // In debug builds each rectangle also gets an outlined child view at its position, and the
        // previous outlines are removed first. Outside debug builds outlines are neither added nor
        // removed.
        if (DebugUtil.isDebug()) { //测试模式可以看到边界
            //清空原有view
            for (View view : touchAreaViews) {
                removeView(view);
            }
            touchAreaViews.clear();

            //添加view
            if (!CollectionUtil.isEmpty(touchAreas)) {
                for (Rect rect : touchAreas) {
                    View view = new View(getContext());
                    view.setX(rect.left); //默认的相对控件位置
                    view.setY(rect.top);
                    view.setLayoutParams(new ViewGroup.LayoutParams(rect.width(), rect.height()));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // 3px white dashed stroke, with dashes 9px long and 3px apart.
                    gradientDrawable.setStroke(3, Color.WHITE,9, 3);
                    view.setBackground(gradientDrawable);
                    addView(view);
                    touchAreaViews.add(view);
                }
            }
        }
    }

    @Override
    public void setUserAgentString(String userAgent) {
        webDelegate.setUserAgentString(userAgent);
    }

    @Override
    public void setWebHookDispatcher(WebHookDispatcher dispatcher) {
        // The new dispatcher replaces the old one for this view and for the delegate, and is then
        // bound back to this view; initWebView must have run.
        webHookDispatcher = dispatcher;
        webDelegate.setWebHookDispatcher(dispatcher);
        webHookDispatcher.bindWebView(this);
    }

    public void setWebOnTouchListener(OnTouchListener listener) {
        // Attaches the listener to the engine view, not the container; requires initWebView first.
        contentView.setOnTouchListener(listener);
    }
}
