/*
 * Shows a push message as a float layer on top of the current activity's content frame. display
 * builds a FloatLayerMessageViewHolder on android.R.id.content and fills its body according to
 * popupDataType. It then sets a click that opens the message's action URL and shows the layer with
 * a map holding the raw ext. When the layer is dismissed, FloatLayerMessageManager is told. Each
 * function first lets ThunderUtil redirect the call to the static thunder when that is set.
 */
package com.netease.cbg.module.push

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.netease.cbg.R
import com.netease.cbg.common.ActionHandler
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.FloatLayerItem
import com.netease.cbg.models.HomeEquip
import com.netease.cbg.viewholder.newhome.HomeEquipNewStyleHolder
import com.netease.cbgbase.utils.UrlUtil

import org.json.JSONObject

import u7.TextRenderer

object FloatLayerMessageRender {

    // Patch hook: when set, ThunderUtil may take over the calls below
    @JvmField
    var thunder: Thunder? = null

    fun display(currentActivity: Activity, message: FloatLayerItem) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(currentActivity, message), arrayOf<Class<*>>(
                Activity::class.java, FloatLayerItem::class.java), this, thunder, false, 17094)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(currentActivity, message), arrayOf<Class<*>>(Activity::class.java, FloatLayerItem::class.java), this, thunder, false, 17094)
        } else {

            // If the activity has no FrameLayout content view, nothing is shown and the dismiss
            // callback never runs.
            val contentLayout = findContentLayout(currentActivity) ?: return
            val holder = FloatLayerMessageViewHolder(contentLayout) { FloatLayerMessageManager.onMessageDismissed() }
            holder.setTitle(message.title)
            val map = HashMap<String, String>()
            // The string concatenation turns a null rawExt into the text "null" instead of
            // failing.
            map["ext"] = "" + message.rawExt
            // Any other popupDataType gets only the title, with no body view added.
            when (message.popupDataType) {
                2 -> {
                    val equip = message.equip
                    if (equip != null) {
                        // Changes message.equip in place: it copies the product over and uses
                        // equip_name when format_equip_name is null or empty, so the card built
                        // below has a name.
                        equip.product = message.product
                        if (equip.format_equip_name.isNullOrEmpty()) {
                            equip.format_equip_name = equip.equip_name
                        }
                        val equipViewHolder = HomeEquipNewStyleHolder.create(holder.getContentContainer())
                        val homeEquip = HomeEquip.transform(equip)
                        equipViewHolder.bindData(homeEquip, true, 0)
                        holder.addContentView(equipViewHolder.mView)
                    }
                }

                4 -> {
                    // The default style is applied even when msg is empty, and then the layer
                    // shows only the title.
                    holder.applyDefaultStyle()
                    if (!message.msg.isNullOrEmpty()) {
                        val defaultView = currentActivity.layoutInflater.inflate(R.layout.layout_float_notify_default, holder.getContentContainer(), false)
                        val tvContent = defaultView.findViewById<TextView>(R.id.tv_content)
                        // A filter that always returns true lets every part of the rendered text
                        // through.
                        TextRenderer.from(message.msg).setFilter { true }.into(tvContent)
                        holder.addContentView(defaultView)
                    }
                }
            }

            // The clicked view is passed on, but openActionUrl's own body does not use it.
            holder.setOnContentClickListener({ openActionUrl(message, currentActivity, it) })
            holder.show(map)
        }
    }

    private fun findContentLayout(activity: Activity?): FrameLayout? {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(activity), arrayOf<Class<*>>(Activity::class.java), this, thunder, false, 17095)) {
            return ThunderUtil.drop(arrayOf<Any?>(activity), arrayOf<Class<*>>(Activity::class.java), this, thunder, false, 17095) as FrameLayout?
        } else {
            if (activity == null) return null
            // as? gives null when the content view is not a FrameLayout, and display then returns
            // early.
            return activity.window.decorView.findViewById<View>(android.R.id.content) as? FrameLayout
        }
    }

    private fun openActionUrl(message: FloatLayerItem, currentActivity: Activity, view: View?) {
        // Unlike the other hooks, this one passes null as the instance and true as the flag.
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(message, currentActivity, view), arrayOf<Class<*>>(FloatLayerItem::class.java, Activity::class.java, View::class.java), null, thunder, true, 17096)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(message, currentActivity, view), arrayOf<Class<*>>(FloatLayerItem::class.java, Activity::class.java, View::class.java), null, thunder, true, 17096)
        } else {

            // rawExt is parsed again on each click, so the put below changes only this copy and
            // not the stored string.
            val ext = JSONObject(message.rawExt)
            val actionUrl = ext.optString("action_url")
            if (actionUrl.isNullOrEmpty())
                return
            // UrlUtil adds view_loc=notify as a parameter; for example, an action_url of page?id=3
            // gains it next to id=3.
            ext.put("action_url", UrlUtil.appendParam(actionUrl, "view_loc=notify"))

            // The whole ext object, holding the tagged URL, goes to ActionHandler, with the title
            // and an empty string.
            ActionHandler.handle(currentActivity, message.title, "", ext)
        }
    }
}
