/*
 * Shared ClickEvent constants, read from Java and Kotlin through one object. Each instance is
 * created once, so setLabel, withText or put on a constant would change it for every later use;
 * trace clones first, and callers clone before adding values.
 */
package tracking

/**
 * Click events of dialogs, settings, wallet and payment screens.
 */
object ClickEvents {
    @JvmField val noMeetRuleClick = ClickEvent("consignment_no_meet_rule", "寄售条件说明")
    @JvmField val noMeetHandleClick = ClickEvent("consignment_no_meet_handle", "寄售条件处理")
    @JvmField val AUTHORIZE_LOGIN_CONFIRM = ClickEvent("authorize_login_confirm", "授权登录确认")
    @JvmField val AUTHORIZE_LOGIN_CANCEL = ClickEvent("authorize_login_cancel", "授权登录取消")
    @JvmField val AUTHORIZE_LOGIN_CLOSE = ClickEvent("authorize_login_close", "授权登录关闭")
    @JvmField val BIND_CARD_GUIDE_CLOSE = ClickEvent("bind_card_guide_close", "绑卡引导关闭")
    @JvmField val BIND_CARD_GUIDE_SECONDARY = ClickEvent("bind_card_guide_secondary", "绑卡引导次按钮")
    @JvmField val BIND_CARD_GUIDE_BIND = ClickEvent("bind_card_guide_bind", "绑卡引导去绑卡")
    @JvmField val HEADLINE_KIND_CLICK = ClickEvent("headline_kind_click", "头条分类")
    @JvmField val followSystemSwitch = ClickEvent("dark_mode_follow_system", "深色模式跟随系统")
    @JvmField val lightModeClick = ClickEvent("dark_mode_light", "浅色模式")
    @JvmField val darkModeClick = ClickEvent("dark_mode_dark", "深色模式")
    @JvmField val PAY_FOR_OTHER_SHARE = ClickEvent("pay_for_other_share", "代付分享")
    @JvmField val IMAGE_BROWSE_CLOSE = ClickEvent("image_browse_close", "图片浏览关闭")
    @JvmField val CUSTOM_AUTH_OPTION = ClickEvent("custom_auth_option", "自定义授权选项")
    @JvmField val AUTH_LABEL_FIRST = ClickEvent("auth_label_first", "授权标签1")
    @JvmField val AUTH_LABEL_SECOND = ClickEvent("auth_label_second", "授权标签2")
    @JvmField val AUTH_LABEL_THIRD = ClickEvent("auth_label_third", "授权标签3")
    /**
     * Typed as nullable, so Kotlin callers need ?. or !! although the initializer always gives an
     * instance.
     */
    @JvmField val substitutePayOrderDetail: ClickEvent? = ClickEvent("substitute_pay_order_detail", "代付订单详情")
    @JvmField val substitutePayEquip: ClickEvent? = ClickEvent("substitute_pay_equip", "代付商品")
    /**
     * The old and new wallet service clicks have separate keys, so the two are recorded as
     * different events.
     */
    @JvmField val walletServiceClick = ClickEvent("wallet_service_click", "钱包服务")
    @JvmField val walletServiceClickNew = ClickEvent("wallet_service_click_new", "新版钱包服务")
    @JvmField val equipMoreClick = ClickEvent("equip_more_click", "商品更多")
    @JvmField val HOME_TOPIC = ClickEvent("home_topic", "首页专题")
    @JvmField val HOT_SERVICE_CLICK = ClickEvent("hot_service_click", "热门服务")
}
