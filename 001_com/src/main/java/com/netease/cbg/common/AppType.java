/*
 * Maps the build flavor to a fixed app type code, a short name and, for the two game-specific
 * flavors, a product key, then answers questions about that code. Every instance derives its
 * fields in the constructor from BuildConfig.FLAVOR, so all instances in one build agree.
 * getGameChannel reads the last user channel from the current product's settings.
 */
package com.netease.cbg.common;

import com.netease.cbg.BuildConfig;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;

public class AppType {

    public static final int APP_TYPE_CBG = 1;
    public static final int APP_TYPE_TX2 = 2;
    public static final int APP_TYPE_XY2 = 3;
    public static final int APP_TYPE_CHANNEL = 4;

    public static final String APP_TYPE_TX2_PRODUCT = "tx2";
    public static final String APP_TYPE_XY2_PRODUCT = "xy2";


    private int value = 0;
    private String name = null;
    private String product = null;

    /**
     * Nothing is cached: each call builds a new AppType, unless the static thunder hook is set and
     * ThunderUtil.canDrop accepts, in which case the object from ThunderUtil.drop is returned.
     */
    public static AppType getInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 1323)) {
            return (AppType) ThunderUtil.drop(new Object[0], null, null, thunder, true, 1323);
        }
        return new AppType();
    }

    /**
     * Example: flavor "tx2cbg" gives value 2, name "tx2" and product "tx2", while "cbg" and
     * "channelcbg" leave product null. Any other flavor throws, so a new flavor needs its own
     * branch here.
     */
    public AppType() {
        if ("cbg".equals(BuildConfig.FLAVOR)) {
            value = APP_TYPE_CBG;
            name = "cbg";
        } else if ("tx2cbg".equals(BuildConfig.FLAVOR)) {
            value = APP_TYPE_TX2;
            name = "tx2";
            product = "tx2";
        } else if ("xy2cbg".equals(BuildConfig.FLAVOR)) {
            value = APP_TYPE_XY2;
            name = "xy2";
            product = "xy2";
        } else if ("channelcbg".equals(BuildConfig.FLAVOR)) {
            value = APP_TYPE_CHANNEL;
            name = "channelcbg";
        } else {
            throw new RuntimeException("productFlavor " + BuildConfig.FLAVOR + "has no app type config");
        }
    }

    public boolean isCenterApp() {
        return APP_TYPE_CBG == value;
    }

    public boolean isXy2App() {
        return APP_TYPE_XY2 == value;
    }

    /**
     * 渠道服应用
     */
    public boolean isChannelApp() {
        return APP_TYPE_CHANNEL == value;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getProduct() {
        return product;
    }

    public String getGameChannel() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 1324)) {
            return (String) ThunderUtil.drop(new Object[0], null, this, thunder, false, 1324);
        }
        // Yields "unknown" when there is no current product or its stored last user channel is
        // empty.
        return (ProductFactory.getCurrent() != null && !ProductFactory.getCurrent().getProductSetting().mString_mLastUserChannel.isEmpty()) ?
                ProductFactory.getCurrent().getProductSetting().mString_mLastUserChannel.value() : "unknown";
    }

    public static Thunder thunder;
}
