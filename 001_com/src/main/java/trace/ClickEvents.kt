package trace

import tracking.ClickEvent

/**
 * Click events of the wallet tips dialog and the describe editor.
 */
object ClickEvents {
    @JvmField val WALLET_TIPS_CONFIRM = ClickEvent("wallet_tips_confirm", "钱包提示确认")
    @JvmField val DIY_TAG = ClickEvent("diy_tag", "自定义标签")
    @JvmField val SUBMIT_DIY_DESC = ClickEvent("submit_diy_desc", "提交自定义描述")
    @JvmField val SELLING_STRATEGY = ClickEvent("selling_strategy", "速卖攻略")
}
