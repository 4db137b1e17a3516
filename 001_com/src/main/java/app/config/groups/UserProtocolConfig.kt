/*
 * Holds the user_protocol group's links and texts. Its getters return the privacy agreement,
 * permission, license and third-party SDK URLs as non-null strings.
 */
package app.config.groups

import configitem.StringConfig
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.ConfigManager
import com.netease.cbg.config.group.ConfigGroup
import com.netease.cbg.config.group.ConfigSource

internal class UserProtocolConfig(configSource: ConfigSource) :
    ConfigGroup("user_protocol", configSource) {

    // 用户协议链接
    val licenseUrl: StringConfig = StringConfig("license_url", this)

    // 隐私政策链接
    val privacyAgreementUrl: StringConfig = StringConfig("privacy_agreement_url", this)

    // 权限说明链接
    val privacyLicenseUrl: StringConfig = StringConfig("privacy_license_url", this)

    // 第三方SDK信息列表链接
    val thirdPartySdkUrl: StringConfig = StringConfig("third_party_sdk_url", this)

    // 展示版隐私政策
    val privacyAgreementContent: StringConfig = StringConfig("privacy_agreement_content", this)

    // 协议版本号
    val licenseVersion: StringConfig = StringConfig("license_version", this)

    /**
     * 获取用户隐私政策链接
     */
    fun getPrivacyAgreementUrl(productFactory: ProductFactory?): String {
        // The value is read through the group that ConfigManager.getInstance() holds, not through
        // this instance's own fields. productFactory does not change the result, and a null
        // configured value makes !! throw NullPointerException.
        val defaultUrl = ConfigManager.getInstance().userProtocolConfig.privacyAgreementUrl.getValue()
        if (productFactory == null) {
            return defaultUrl!!
        }
        return defaultUrl!!
    }

    /**
     * 获取权限申请说明链接
     */
    fun getPrivacyLicenseUrl(productFactory: ProductFactory?): String {
        // Follows the same lookup pattern as getPrivacyAgreementUrl, reading privacy_license_url,
        // and throws on a null value in the same way.
        val defaultUrl = ConfigManager.getInstance().userProtocolConfig.privacyLicenseUrl.getValue()
        if (productFactory == null) {
            return defaultUrl!!
        }
        return defaultUrl!!
    }

    fun getLicenseUrl(productFactory: ProductFactory?): String {
        // Follows the same pattern, reading license_url.
        val defaultUrl = ConfigManager.getInstance().userProtocolConfig.licenseUrl.getValue()
        if (productFactory == null) {
            return defaultUrl!!
        }
        return defaultUrl!!
    }


    /**
     * 获取第三方SDK列表链接
     */
    fun getThirdPartySdkUrl(productFactory: ProductFactory?): String {
        // Follows the same pattern, reading third_party_sdk_url.
        val defaultUrl = ConfigManager.getInstance().userProtocolConfig.thirdPartySdkUrl.getValue()
        if (productFactory == null) {
            return defaultUrl!!
        }
        return defaultUrl!!
    }

}
