/*
 * Decides whether an equip is an agent role kept online and binds the sell-while-play icon for it,
 * on top of two switches read from each product's config. bindSellWhilePlayIcon calls
 * isAgentRoleKeepOnline, which reads the equip's product config through ProductFactory. The click
 * listener that bindSellWhilePlayIcon installs calls showSellWhilePlayTip. Each companion method
 * first checks the shared static thunder: when it is set and ThunderUtil.canDrop accepts the call,
 * ThunderUtil.drop or dropVoid handles it and the method's own body does not run.
 */
package com.netease.cbg.config.group

import android.view.View

import configitem.BooleanConfig

import com.netease.cbg.common.ProductFactory
import com.netease.cbg.dialog.TipPopoverHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip

class AgentRoleKeepOnlineConfigGroup(configSource: ConfigSource) : ConfigGroup("agent_role_keep_online", configSource) {
    val canAgentRoleKeepOnline: BooleanConfig = BooleanConfig("can_agent_role_keep_online", this)

    val canAgentRoleKeepOnlineWithReport: BooleanConfig = BooleanConfig("can_agent_role_keep_online_with_report", this)

    companion object{
        // True only when the equip's product has a ProductFactory, the equip's own
        // is_agent_role_keep_online flag is set, and that product's
        // canAgentRoleKeepOnlineWithReport is on; for example, flag true with the switch off gives
        // false.
        fun isAgentRoleKeepOnline(equip: Equip): Boolean {
            if (thunder != null) {
                val paramTypes = arrayOf<Class<*>>(Equip::class.java)
                // The same constant goes to canDrop, drop and canTrace; drop's result is cast to
                // Boolean, so the thunder path must return one.
                if (ThunderUtil.canDrop(arrayOf<Any>(equip), paramTypes, this, thunder, false, 752)) {
                    return ThunderUtil.drop(arrayOf<Any>(equip), paramTypes, this, thunder, false, 752) as Boolean
                }
            }
            // Reached only when no thunder is set or canDrop declined the call.
            ThunderUtil.canTrace(752)
            // A product without a factory counts as not kept online, whatever the equip's flag
            // says.
            val productFactory = ProductFactory.getInstance(equip.product)
                ?: return false
            if (!equip.is_agent_role_keep_online) {
                return false
            }
            // The switch comes from the equip's own product config, so the same equip flag can
            // give different results per product.
            if (productFactory.getConfig()
                    .agentRoleKeepOnlineConfigGroup
                    .canAgentRoleKeepOnlineWithReport
                    .value()
            ) {
                return true
            }
            return false
        }

        // True if the equip plays and sells at the same time or passes isAgentRoleKeepOnline; the
        // first flag short-circuits, so the product lookup runs only when it is false.
        fun needShowSellWhilePlayIcon(equip: Equip): Boolean {
            if (thunder != null) {
                val paramTypes = arrayOf<Class<*>>(Equip::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(equip), paramTypes, this, thunder, false, 754)) {
                    return ThunderUtil.drop(arrayOf<Any>(equip), paramTypes, this, thunder, false, 754) as Boolean
                }
            }
            ThunderUtil.canTrace(754)
            return equip.is_play_sell_same_time || isAgentRoleKeepOnline(equip)
        }

        fun bindSellWhilePlayIcon(equip: Equip, sellWhilePlayIconView: View) {
            if (thunder != null) {
                val paramTypes = arrayOf<Class<*>>(Equip::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(equip, sellWhilePlayIconView), paramTypes, this, thunder, false, 753)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(equip, sellWhilePlayIconView), paramTypes, this, thunder, false, 753)
                    return
                }
            }
            ThunderUtil.canTrace(753)
            // Same test as needShowSellWhilePlayIcon, split into two branches so that each case
            // gets its own click behaviour; is_play_sell_same_time wins when both hold.
            if (equip.is_play_sell_same_time) {
                sellWhilePlayIconView.visibility = View.VISIBLE
                // Clears any tip listener that an earlier bind on this same view had set.
                sellWhilePlayIconView.setOnClickListener(null)
            } else if (isAgentRoleKeepOnline(equip)) {
                sellWhilePlayIconView.visibility = View.VISIBLE
                sellWhilePlayIconView.setOnClickListener { v: View ->
                    showSellWhilePlayTip(
                        sellWhilePlayIconView,
                        v
                    )
                }
            } else {
                sellWhilePlayIconView.visibility = View.GONE
            }
        }

        // Anchors the popover on the icon view, not on the clicked view; clickedView is passed
        // only to the thunder path, which gets null in place of this.
        private fun showSellWhilePlayTip(
            sellWhilePlayIconView: View,
            clickedView: View
        ) {
            if (thunder != null) {
                val paramTypes = arrayOf<Class<*>>(View::class.java, View::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any>(sellWhilePlayIconView, clickedView), paramTypes, null, thunder, true, 755)) {
                    ThunderUtil.dropVoid(arrayOf<Any>(sellWhilePlayIconView, clickedView), paramTypes, null, thunder, true, 755)
                    return
                }
            }
            ThunderUtil.canTrace(755)
            val anchorOptions =
                TipPopoverHelper.AnchorOptions.withAnchorView(sellWhilePlayIconView)
            anchorOptions.anchorEnabled = true
            TipPopoverHelper.showTip(
                sellWhilePlayIconView, "边卖边玩角色",
                anchorOptions
            )
        }

        // Shared by every caller of the companion; while it is null, each method runs its own
        // body.
        @JvmField
        var thunder: Thunder? = null
    }
}
