package com.netease.cbg.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbgbase.advertise.Advertise;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The popup advertise of the main screen: the "popup" slot of the game's front-page ad data,
 * shown over the home page in the container given, at most once a day for each advertise.
 * {@link #mView} is the popup; it is GONE while no popup shows.
 */
public class MainHomeAdvertiseHelper implements View.OnClickListener {
    private static final String PREFS = "home_popup_advertise";

    private final Activity mActivity;
    public final View mView;
    private final TextView mTitleText;
    private final TextView mContentText;
    private Advertise mShowingAdvertise;

    public MainHomeAdvertiseHelper(Activity activity, ViewGroup container) {
        mActivity = activity;
        mView = LayoutInflater.from(activity).inflate(R.layout.layout_home_popup_advertise, container, false);
        container.addView(mView);
        mView.setVisibility(View.GONE);
        mTitleText = (TextView) mView.findViewById(R.id.tv_home_popup_title);
        mContentText = (TextView) mView.findViewById(R.id.tv_home_popup_content);
        mView.findViewById(R.id.btn_home_popup_open).setOnClickListener(this);
        mView.findViewById(R.id.btn_home_popup_close).setOnClickListener(this);
        // A tap on the dimmed area closes the popup too.
        mView.setOnClickListener(this);
    }

    private ProductFactory getProductFactory() {
        if (mActivity instanceof CbgBaseActivity && ((CbgBaseActivity) mActivity).getProductFactory() != null) {
            return ((CbgBaseActivity) mActivity).getProductFactory();
        }
        return ProductFactory.getCurrent();
    }

    /** Shows the game's popup advertise if there is one that was not shown today. */
    public void checkShowPopupAdvertise() {
        if (mActivity.isFinishing() || mView.getVisibility() == View.VISIBLE) {
            return;
        }
        ProductFactory productFactory = getProductFactory();
        if (productFactory == null) {
            return;
        }
        Advertise advertise = productFactory.getProductAdvertiseLoader().getPopupAdvertise();
        if (advertise == null || hasShownToday(productFactory, advertise)) {
            return;
        }
        mShowingAdvertise = advertise;
        mTitleText.setText(advertise.title);
        mContentText.setText(advertise.content);
        mContentText.setVisibility(TextUtils.isEmpty(advertise.content) ? View.GONE : View.VISIBLE);
        mView.setVisibility(View.VISIBLE);
        markShown(productFactory, advertise);
        ClickTracker.getInstance().trackClickAction(mView, "show_popup_advertise " + advertise.id);
    }

    /** The screen is leaving: a popup on show is closed (it has been counted as shown). */
    public void onActivityPause() {
        hide();
    }

    private void hide() {
        mView.setVisibility(View.GONE);
        mShowingAdvertise = null;
    }

    @Override
    public void onClick(View v) {
        Advertise advertise = mShowingAdvertise;
        hide();
        if (v.getId() == R.id.btn_home_popup_open && advertise != null && !TextUtils.isEmpty(advertise.url)) {
            ClickTracker.getInstance().trackClickAction(v, "click_popup_advertise " + advertise.id);
            SchemaOpen.checkAndJump(mActivity, Uri.parse(advertise.url));
        }
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static String key(ProductFactory productFactory, Advertise advertise) {
        return productFactory.getIdentifier() + "_" + advertise.id;
    }

    private boolean hasShownToday(ProductFactory productFactory, Advertise advertise) {
        return today().equals(prefs().getString(key(productFactory, advertise), null));
    }

    private void markShown(ProductFactory productFactory, Advertise advertise) {
        prefs().edit().putString(key(productFactory, advertise), today()).apply();
    }

    private SharedPreferences prefs() {
        return mActivity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
