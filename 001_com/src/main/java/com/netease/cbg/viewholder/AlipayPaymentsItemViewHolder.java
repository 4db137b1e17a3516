package com.netease.cbg.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.cbg.R;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.loginapi.GameUserData;
import com.netease.loginapi.WebPageOpener;

/**
 * The "me" tab's entry to the user's Alipay payment records, shown on the phone-maker channel
 * build (whose orders are paid through Alipay rather than the epay wallet). It fills the given
 * container with one row; bindData shows it while someone is signed in to the game, and a tap
 * opens the game's payment record page (cgi/mweb/alipay_payments) in the app's web screen.
 */
public class AlipayPaymentsItemViewHolder extends AbsViewHolder {
    private static final String PAGE_PATH = "cgi/mweb/alipay_payments";

    private ProductFactory mProductFactory;

    public AlipayPaymentsItemViewHolder(Context context, View container) {
        super(container);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_alipay_payments, (ViewGroup) container, true);
        findViewById(R.id.layout_alipay_payments).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProductFactory != null) {
                    WebPageOpener.open(mContext, mProductFactory.getUrlConfig().getUrl(PAGE_PATH));
                }
            }
        });
    }

    /** Called with each user data load: the row shows only while the user is signed in. */
    public void bindData(GameUserData userData, ProductFactory productFactory) {
        mProductFactory = productFactory;
        boolean login = userData != null && productFactory != null
                && LoginInformation.getInstance().isLogin(productFactory.getIdentifier());
        mView.setVisibility(login ? View.VISIBLE : View.GONE);
    }
}
