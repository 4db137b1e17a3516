/*
 * Decides whether a grey-release feature key is switched on for this device. The feature's
 * GreyFunc settings come from the given product's config, or from the global config when no
 * product is given. A device whose fingerprint is on the settings' whitelist always counts as a
 * hit. Otherwise the shared GreyChecker, set up once with the device fingerprint, decides using
 * the rate and hash flag.
 */
package com.netease.cbg.common

import com.netease.cbg.CbgApp
import com.netease.cbg.config.GlobalConfig
import com.netease.cbg.models.GreyFunc
import com.netease.cbg.util.DeviceUtil
import com.netease.cbgbase.common.GreyChecker

/**
 * 用于灰度发布
 */
object CbgGreyHelper {

    /**
     * Computed once on first use and reused by every whitelist check.
     */
    private val currentFingerprint by lazy {
        DeviceUtil.getFingerprint(CbgApp.getContext())
    }

    @JvmStatic
    fun isInGrey(greyKey: String, productFactory: ProductFactory?): Boolean {
        // Sets up the shared checker with the device fingerprint before the first isHit call.
        if (GreyChecker.getInstance().isInitialized().not()) {
            GreyChecker.init(DeviceUtil.getFingerprint(CbgApp.getContext()))
        }
        // No settings for this key means the feature is off and the result is false.
        return getGreyFunc(greyKey, productFactory)?.let { mGreyFunc ->
            // 设备指纹在白名单中时直接命中灰度
            if (mGreyFunc.fingerPrintWhiteList.contains(currentFingerprint)) true else GreyChecker.getInstance().isHit(
                greyKey,
                mGreyFunc.greyRate,
                mGreyFunc.useGrayKeyHash
            )
        } ?: false
    }

    /**
     * Same decision as isInGrey, but the caller passes the settings in directly; null settings
     * give false.
     */
    @JvmStatic
    fun isInGreyFunc(greyKey: String, mGreyFunc: GreyFunc?): Boolean {
        if (GreyChecker.getInstance().isInitialized().not()) {
            GreyChecker.init(DeviceUtil.getFingerprint(CbgApp.getContext()))
        }
        return mGreyFunc?.let {
            if ((mGreyFunc.fingerPrintWhiteList.contains(currentFingerprint))) true else GreyChecker.getInstance()
                .isHit(greyKey, mGreyFunc.greyRate, mGreyFunc.useGrayKeyHash)
        } ?: false
    }

    fun getGreyFunc(greyKey: String, productFactory: ProductFactory?): GreyFunc? {
        return if (productFactory == null) {
            GlobalConfig.getInstance().getGreyFunc(greyKey)
        } else {
            productFactory.config.getGreyFunc(greyKey)
        }
    }
}
