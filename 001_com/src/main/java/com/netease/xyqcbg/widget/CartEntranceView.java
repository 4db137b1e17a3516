/*
 * Shows a cart entry with an item-count badge and, once the remaining time given to updateCartInfo
 * is within 20 minutes, a countdown. In menu mode only the header text is used; bottom mode adds a
 * bottom info block and a second countdown view. update passes the current product's CartInfo to
 * updateCartInfo. That method either shows the count and queues MSG_REFRESH for when the time
 * enters the window, or starts a countdown 500 ms later. MyHandler handles MSG_REFRESH by calling
 * update with Product.getCurrent(), and when a countdown ends its listener calls
 * CartManager.refresh; that listener is attached only in setMode.
 */
package com.netease.xyqcbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.Product;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.CountDownTextView;
import com.netease.loginapi.AppContext;
import com.netease.loginapi.CartInfo;
import com.netease.loginapi.CartManager;
import com.netease.loginapi.DrawableUtils;
import com.netease.loginapi.SkinHelper;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class CartEntranceView extends LinearLayout {
    /**
     * Countdown window in milliseconds; 1,200,000 ms is 20 minutes. Times above it show only the
     * count, and times in (0, 1,200,000] show a countdown.
     */
    private static final int CART_COUNT_DOWN_TIME = 1200000;
    public static final int MODE_BOTTOM = 1;
    public static final int MODE_MENU = 0;
    private static final int MSG_REFRESH = 1;
    public static Thunder thunder;
    private CountDownTextView countDownTextBottom;
    private CountDownTextView countDownTextHeader;
    private final Handler handler;
    private ImageView ivCartEntrance;
    private View layoutCartBottomInfo;
    /**
     * Read from index 0 of the CartEntranceView styleable; it is null when the attribute is not
     * set.
     */
    private String mFrom;
    /**
     * Defaults to MODE_MENU; any other value besides the two modes makes updateCartInfo change no
     * visibility at all.
     */
    private int mMode;
    /**
     * Incremented by every updateCartInfo call. A countdown start posted 500 ms earlier runs only
     * if the value has not changed since, so a stale post cannot start an outdated countdown.
     */
    private int mCountDownSeq;
    /**
     * Shared by both countdown views; setMode decides which view gets it.
     */
    private final CountDownTextView.f mCountEndListener;
    private CountDownTextView.e timeFormator;
    private final CountDownTextView.e timeFormator2;
    private TextView tvCart;

    public CartEntranceView(Context context) {
        this(context, null);
    }

    public CartEntranceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mMode = MODE_MENU;
        // Pads each part to two digits and drops the hour part when it is 0: (1, 5, 9) gives
        // 01:05:09 and (0, 5, 9) gives 05:09. Locale.US keeps the digits ASCII.
        this.timeFormator = new CountDownTextView.e() {
            public static Thunder thunder;

            @Override
            public String formatTime(int hour, int min, int second) {
                if (thunder != null) {
                    Class[] clsArr = {Integer.TYPE, Integer.TYPE, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(hour), new Integer(min), new Integer(second)}, clsArr, this, thunder, false, 22066)) {
                        return (String) ThunderUtil.drop(new Object[]{new Integer(hour), new Integer(min), new Integer(second)}, clsArr, this, thunder, false, 22066);
                    }
                }
                ThunderUtil.canTrace(22066);
                if (hour > 0) {
                    return String.format(Locale.US, "%02d:%02d:%02d", new Object[]{Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(second)});
                }
                return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(min), Integer.valueOf(second)});
            }
        };
        // Same output as timeFormator; initView gives this one to the header countdown.
        this.timeFormator2 = new CountDownTextView.e() {
            public static Thunder thunder;

            @Override
            public String formatTime(int hour, int min, int second) {
                if (thunder != null) {
                    Class[] clsArr = {Integer.TYPE, Integer.TYPE, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{new Integer(hour), new Integer(min), new Integer(second)}, clsArr, this, thunder, false, 22067)) {
                        return (String) ThunderUtil.drop(new Object[]{new Integer(hour), new Integer(min), new Integer(second)}, clsArr, this, thunder, false, 22067);
                    }
                }
                ThunderUtil.canTrace(22067);
                if (hour > 0) {
                    return String.format(Locale.US, "%02d:%02d:%02d", new Object[]{Integer.valueOf(hour), Integer.valueOf(min), Integer.valueOf(second)});
                }
                return String.format(Locale.US, "%02d:%02d", new Object[]{Integer.valueOf(min), Integer.valueOf(second)});
            }
        };
        // When a countdown ends, asks CartManager to refresh using the application context; the
        // view's own state is left untouched here.
        this.mCountEndListener = new CountDownTextView.f() {
            public static Thunder thunder;

            @Override
            public void onCountEnd() {
                if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 22070)) {
                    ThunderUtil.canTrace(22070);
                    CartManager.refresh(AppContext.get());
                    return;
                }
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 22070);
            }
        };
        // The handler keeps only a weak reference to this view, so a delayed message waiting in
        // the queue does not keep the view alive.
        this.handler = new MyHandler(this);
        // initView must come after the formatter assignments above, because it hands them to the
        // countdown views and before that they are still null.
        initView();
        // Attributes are read after inflation, and the TypedArray is recycled as soon as mFrom has
        // been read.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.CartEntranceView, defStyleAttr, 0);
        this.mFrom = typedArray.getString(0);
        typedArray.recycle();
    }

    public CartEntranceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs on the main looper and holds the view weakly; once the view has been collected, it
     * clears every pending message and callback instead of updating.
     */
    private static class MyHandler extends Handler {
        public static Thunder thunder;
        WeakReference<CartEntranceView> cartEntranceViewWeakReference;

        public MyHandler(CartEntranceView orderView) {
            super(Looper.getMainLooper());
            this.cartEntranceViewWeakReference = new WeakReference<>(orderView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (thunder != null && ThunderUtil.canDrop(new Object[]{msg}, new Class[]{Message.class}, this, thunder, false, 22071)) {
                ThunderUtil.dropVoid(new Object[]{msg}, new Class[]{Message.class}, this, thunder, false, 22071);
                return;
            }
            ThunderUtil.canTrace(22071);
            CartEntranceView cartEntranceView = this.cartEntranceViewWeakReference.get();
            if (cartEntranceView == null) {
                removeCallbacksAndMessages(null);
                return;
            }
            super.handleMessage(msg);
            // Only MSG_REFRESH triggers an update, using whichever product is current, and nothing
            // happens when there is none.
            if (msg.what == MSG_REFRESH) {
                Product product = Product.getCurrent();
                if (product != null) {
                    cartEntranceView.update(product);
                }
            }
        }
    }

    /**
     * Inflates the cart layout into this view, looks up both countdown views, the icon, the bottom
     * info block and the label, and hides the bottom countdown. A default content description is
     * set only when none was given.
     */
    private void initView() {
        if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 22072)) {
            ThunderUtil.canTrace(22072);
            setGravity(Gravity.CENTER_VERTICAL);
            LayoutInflater.from(getContext()).inflate(R.layout.xyq_widget_cart_entrance, this);
            this.countDownTextBottom = (CountDownTextView) findViewById(R.id.tv_cart_entrance_time_left);
            this.countDownTextHeader = (CountDownTextView) findViewById(R.id.tv_cart_entrance_time_left2);
            this.countDownTextBottom.setTimeFormator(this.timeFormator);
            this.countDownTextHeader.setTimeFormator(this.timeFormator2);
            this.ivCartEntrance = (ImageView) findViewById(R.id.iv_cart_entrance);
            this.layoutCartBottomInfo = findViewById(R.id.layout_cart_bottom_info);
            this.countDownTextBottom.setVisibility(View.GONE);
            this.tvCart = (TextView) findViewById(R.id.tv_cart);
            if (TextUtils.isEmpty(getContentDescription())) {
                setContentDescription("购物车");
                return;
            }
            return;
        }
        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 22072);
    }

    /**
     * Removes any queued MSG_REFRESH before posting, so only the newest delay stays pending: a
     * call with 5,000 ms replaces one made earlier with 60,000 ms.
     */
    private void updateForUserDataDelay(long delay) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Long(delay)}, new Class[]{Long.TYPE}, this, thunder, false, 22075)) {
            ThunderUtil.dropVoid(new Object[]{new Long(delay)}, new Class[]{Long.TYPE}, this, thunder, false, 22075);
            return;
        }
        ThunderUtil.canTrace(22075);
        this.handler.removeMessages(MSG_REFRESH);
        this.handler.sendEmptyMessageDelayed(MSG_REFRESH, delay);
    }

    public ImageView getCartImageView() {
        return this.ivCartEntrance;
    }

    public String getFrom() {
        return this.mFrom;
    }

    public void setFrom(String from) {
        this.mFrom = from;
    }

    /**
     * Attaches the count-end listener to the countdown that belongs to the mode and shows or hides
     * the bottom info block; the header background is red only outside menu mode. Any value other
     * than MODE_MENU takes the bottom branch here.
     */
    public void setMode(int mode) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{new Integer(mode)}, new Class[]{Integer.TYPE}, this, thunder, false, 22073)) {
            ThunderUtil.dropVoid(new Object[]{new Integer(mode)}, new Class[]{Integer.TYPE}, this, thunder, false, 22073);
            return;
        }
        ThunderUtil.canTrace(22073);
        this.mMode = mode;
        if (this.mMode == MODE_MENU) {
            this.countDownTextHeader.setOnCountEndListener(this.mCountEndListener);
            this.layoutCartBottomInfo.setVisibility(View.GONE);
            this.countDownTextHeader.setBackgroundResource(R.drawable.bg_cart_entrance_count);
        } else {
            this.countDownTextBottom.setOnCountEndListener(this.mCountEndListener);
            this.layoutCartBottomInfo.setVisibility(View.VISIBLE);
            this.countDownTextHeader.setBackgroundResource(R.drawable.bg_cart_entrance_count_red);
        }
        // In night mode the icon is swapped for the icon_equip_detail_cart drawable.
        if (SkinHelper.INSTANCE.isNightMode(getContext())) {
            this.ivCartEntrance.setImageDrawable(DrawableUtils.getDrawable(getContext(), R.drawable.icon_equip_detail_cart));
        }
    }

    /**
     * Takes the count and remaining milliseconds from the product's CartInfo; product must not be
     * null.
     */
    public void update(Product product) {
        if (thunder != null && ThunderUtil.canDrop(new Object[]{product}, new Class[]{Product.class}, this, thunder, false, 22076)) {
            ThunderUtil.dropVoid(new Object[]{product}, new Class[]{Product.class}, this, thunder, false, 22076);
            return;
        }
        ThunderUtil.canTrace(22076);
        CartInfo cartInfo = product.getCartInfo();
        updateCartInfo(cartInfo.getCartCount(), cartInfo.getCountDownMillis());
    }

    public void updateCartInfo(int cartCount, final int minOrderRemineMilliseconds) {
        if (thunder == null || !ThunderUtil.canDrop(new Object[]{new Integer(cartCount), new Integer(minOrderRemineMilliseconds)}, new Class[]{Integer.TYPE, Integer.TYPE}, this, thunder, false, 22074)) {
            ThunderUtil.canTrace(22074);
            this.countDownTextBottom.e();
            this.countDownTextHeader.e();
            final int countDownSeq = ++this.mCountDownSeq;
            // Badge is capped at 9: a count of 4 gives "4" and 12 gives "9+". This uses the
            // default locale, unlike the formatters.
            String countText = String.format("%d%s", Math.min(9, cartCount), cartCount > 9 ? "+" : "");
            if (this.mMode == MODE_MENU) {
                if (cartCount > 0) {
                    // Shows only the count when the time is 0 or less, or more than 20 minutes
                    // away.
                    if (minOrderRemineMilliseconds <= 0 || minOrderRemineMilliseconds > CART_COUNT_DOWN_TIME) {
                        this.countDownTextHeader.setText(countText);
                        this.countDownTextHeader.setVisibility(View.VISIBLE);
                        // refresh again once the remaining time enters the count-down window
                        if (minOrderRemineMilliseconds > CART_COUNT_DOWN_TIME) {
                            // For example, 1,500,000 ms left queues a refresh in 300,000 ms, when
                            // 1,200,000 ms remain.
                            updateForUserDataDelay(minOrderRemineMilliseconds - CART_COUNT_DOWN_TIME);
                        }
                    } else {
                        // During a countdown, existing header text is kept; the count is written
                        // only when the header is empty.
                        if (TextUtils.isEmpty(this.countDownTextHeader.getText())) {
                            this.countDownTextHeader.setText(countText);
                        }
                        this.countDownTextHeader.setVisibility(View.VISIBLE);
                        // The countdown starts 500 ms later, and only if no newer updateCartInfo
                        // call came in between; it gets the time as passed in, not reduced by the
                        // delay.
                        this.countDownTextHeader.postDelayed(new Runnable() {
                            public static Thunder thunder;

                            @Override
                            public void run() {
                                if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 22068)) {
                                    ThunderUtil.canTrace(22068);
                                    if (countDownSeq == CartEntranceView.this.mCountDownSeq) {
                                        CartEntranceView.this.countDownTextHeader.c(minOrderRemineMilliseconds);
                                    }
                                    return;
                                }
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 22068);
                            }
                        }, 500);
                    }
                } else {
                    this.countDownTextHeader.setVisibility(View.GONE);
                }
            } else if (this.mMode == MODE_BOTTOM) {
                if (cartCount > 0) {
                    if (minOrderRemineMilliseconds <= 0 || minOrderRemineMilliseconds > CART_COUNT_DOWN_TIME) {
                        this.countDownTextHeader.setText(countText);
                        this.countDownTextHeader.setVisibility(View.VISIBLE);
                        this.tvCart.setVisibility(View.VISIBLE);
                        this.countDownTextBottom.setVisibility(View.GONE);
                        if (minOrderRemineMilliseconds > CART_COUNT_DOWN_TIME) {
                            updateForUserDataDelay(minOrderRemineMilliseconds - CART_COUNT_DOWN_TIME);
                        }
                    } else {
                        this.countDownTextHeader.setVisibility(View.GONE);
                        this.tvCart.setVisibility(View.GONE);
                        this.countDownTextBottom.setVisibility(View.VISIBLE);
                        this.countDownTextBottom.postDelayed(new Runnable() {
                            public static Thunder thunder;

                            @Override
                            public void run() {
                                if (thunder == null || !ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 22069)) {
                                    ThunderUtil.canTrace(22069);
                                    if (countDownSeq == CartEntranceView.this.mCountDownSeq) {
                                        CartEntranceView.this.countDownTextBottom.c(minOrderRemineMilliseconds);
                                    }
                                    return;
                                }
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 22069);
                            }
                        }, 500);
                    }
                } else {
                    // An empty cart in bottom mode still shows the cart label, just without a
                    // badge or countdown.
                    this.countDownTextHeader.setVisibility(View.GONE);
                    this.tvCart.setVisibility(View.VISIBLE);
                    this.countDownTextBottom.setVisibility(View.GONE);
                }
            }
        } else {
            ThunderUtil.dropVoid(new Object[]{new Integer(cartCount), new Integer(minOrderRemineMilliseconds)}, new Class[]{Integer.TYPE, Integer.TYPE}, this, thunder, false, 22074);
        }
    }
}
