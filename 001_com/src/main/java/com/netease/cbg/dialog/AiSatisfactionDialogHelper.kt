/*
 * Shows a satisfaction prompt built from a caller-supplied JSONObject and posts the chosen rating
 * to the server. It runs only when TimeUtils.isDaysPassed reports seven days since the stored show
 * time. showFeedbackDialog inflates the layout and lets bindView pick the text and wire the
 * handlers, then shows the dialog and records the time. Each of the three rating items sets its
 * selected icon and calls submitFeedback, and the request callback dismisses the dialog on
 * success. Any dismissal empties the info object, and each method first consults a Thunder through
 * ThunderUtil, which may take over the call.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.MessageListActivity
import com.netease.cbg.activities.PaySuccessActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.setting.SettingHolder
import com.netease.cbgbase.utils.TimeUtils
import com.netease.xyqcbg.activities.PayResultActivity
import com.netease.xyqcbg.dialog.CustomViewDialog
import com.netease.xyqcbg.net.HttpCallback
import com.netease.xyqcbg.widget.VerticalItem
import org.json.JSONArray
import org.json.JSONObject

/**
 * All members sit in the companion object, so callers use
 * AiSatisfactionDialogHelper.showFeedbackDialog and there is no per-instance state.
 */
class AiSatisfactionDialogHelper {

    companion object AiFeedbackCompanion {

        /**
         * Passes the loading text "评价中..." to HttpCallback and overrides only onSuccess, which
         * dismisses the held dialog and so also triggers the listener that clears info.
         */
        private class FeedbackCallback(context: Context, private val dialog: CustomViewDialog) : HttpCallback(context, "评价中...") {
            override fun onSuccess(result: JSONObject) {
                // Here thunder is this nested class's own companion field, not the helper's field
                // at the end of the companion.
                if (thunder != null && ThunderUtil.canDrop(arrayOf(result), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 938)) {
                    ThunderUtil.dropVoid(arrayOf(result), arrayOf<Class<*>>(JSONObject::class.java), this, thunder, false, 938)
                    return
                } else {
                    ThunderUtil.canTrace(938)
                }
                dialog.dismiss()
            }


            companion object {
                var thunder: Thunder? = null
            }


        }

        /**
         * 显示反馈弹窗
         *
         * @param context 上下文
         * @param info    业务方信息
         */
        fun showFeedbackDialog(context: Context, info: JSONObject) {
            // When thunder is set and canDrop accepts id 929, the call goes to dropVoid and the
            // body is skipped; otherwise canTrace(929) runs and the body continues. Every method
            // in this file follows the same pattern with its own id.
            if (thunder != null && ThunderUtil.canDrop(arrayOf(context, info), arrayOf<Class<*>>(Context::class.java, JSONObject::class.java), this, thunder, false, 929)) {
                ThunderUtil.dropVoid(arrayOf(context, info), arrayOf<Class<*>>(Context::class.java, JSONObject::class.java), this, thunder, false, 929)
                return
            } else {
                ThunderUtil.canTrace(929)
            }
            // Milliseconds of the last display, written after show() at the end of this method.
            val last = SettingHolder.getInstance().aiFeedbackShowTime.value()
            // 已经过了7天
            if (!TimeUtils.isDaysPassed(7 /*day*/, last)) {
                // Returning here leaves both info and the stored show time untouched.
                return
            }
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_ai_user_feedback, null)
            val dialog = CustomViewDialog(context)
            // Taps outside do not dismiss the dialog; the close icon, a successful rating or the
            // bindView fallback do.
            dialog.setCanceledOnTouchOutside(false)
            // Every dismissal of the shown dialog empties the caller's info object, whether it
            // comes from close or a successful submit.
            dialog.setOnDismissListener { clearInfoOnDismiss(info, it) }
            // bindView runs before setCustomView and show. Its fallback branch hides the view for an
            // unrecognised type; then nothing is shown and no show time is recorded.
            bindView(dialog, context, view, info)
            if (view.visibility == View.GONE) {
                return
            }
            dialog.setCustomView(view)
            dialog.show()
            // The time is recorded only after show(), so the seven-day window starts from an
            // actual display.
            SettingHolder.getInstance().aiFeedbackShowTime.setValue(System.currentTimeMillis())
        }

        /**
         * Copies each element in order with getString; an empty array yields an empty list.
         */
        private
        /**
         * Json解析集合
         *
         * @param array JsonArray
         * @return 集合
         */
        fun parseStringList(array: JSONArray): List<String> {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(array), arrayOf<Class<*>>(JSONArray::class.java), this, thunder, false, 932)) {
                return ThunderUtil.drop(arrayOf(array), arrayOf<Class<*>>(JSONArray::class.java), this, thunder, false, 932) as List<String>
            } else {
                ThunderUtil.canTrace(932)
            }
            val result = ArrayList<String>()
            for (i in 0 until array.length()) {
                val element = array.getString(i)
                result.add(element)
            }
            return result
        }

        /**
         * Removes every key through the keys() iterator, emptying the caller's object in place. A
         * later call with the same object finds no type or type_list, and its submit would send
         * empty page fields.
         */
        private
        /**
         * 关闭的时候就清空info
         *
         * @param info info
         * @param di   dialogInterface
         */
        fun clearInfoOnDismiss(info: JSONObject, di: DialogInterface) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(info, di), arrayOf<Class<*>>(JSONObject::class.java, DialogInterface::class.java), null, thunder, true, 933)) {
                ThunderUtil.dropVoid(arrayOf(info, di), arrayOf<Class<*>>(JSONObject::class.java, DialogInterface::class.java), null, thunder, true, 933)
                return
            } else {
                ThunderUtil.canTrace(933)
            }
            val iterator = info.keys()
            while (iterator.hasNext()) {
                iterator.next()
                iterator.remove()
            }
        }

        /**
         * optString returns "" for missing keys, so the request is still sent with empty values.
         * is_satisfied is 0 for unsatisfied, 2 for normal and 1 for satisfied, for example the
         * middle item sends "2".
         */
        private
        /**
         * 提交反馈
         */
        fun submitFeedback(dialog: CustomViewDialog, info: JSONObject, isSatisfied: Int, context: Context) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(dialog, info, isSatisfied, context), arrayOf<Class<*>>(CustomViewDialog::class.java, JSONObject::class.java, Int::class.java, Context::class.java), this, thunder, false, 931)) {
                ThunderUtil.dropVoid(arrayOf(dialog, info, isSatisfied, context), arrayOf<Class<*>>(CustomViewDialog::class.java, JSONObject::class.java, Int::class.java, Context::class.java), this, thunder, false, 931)
                return
            } else {
                ThunderUtil.canTrace(931)
            }
            val params = HashMap<String, String>()
            params["is_satisfied"] = isSatisfied.toString()
            params["page_info"] = info.optString("page_info")
            params["page_view_timestamp_ms"] = info.optString("page_view_timestamp_ms")
            params["push_sn"] = info.optString("push_sn")
            // The callback holds the dialog so that a successful response closes it.
            ProductFactory.getCurrent().getHttp().request("/cgi/api/ai_trade/satisfaction_feedback", params, FeedbackCallback(context, dialog))
        }

        /**
         * The selected icon is set before the request and nothing here resets it. Each click sends
         * another request.
         */
        private
        /**
         * 不满意
         *
         * @param dialog  dialog
         * @param info    info
         * @param context context
         */
        fun onUnsatisfyClicked(item: VerticalItem, dialog: CustomViewDialog, info: JSONObject, context: Context, view: View) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(item, dialog, info, context, view), arrayOf<Class<*>>(VerticalItem::class.java, CustomViewDialog::class.java, JSONObject::class.java, Context::class.java, View::class.java), null, thunder, true, 935)) {
                ThunderUtil.dropVoid(arrayOf(item, dialog, info, context, view), arrayOf<Class<*>>(VerticalItem::class.java, CustomViewDialog::class.java, JSONObject::class.java, Context::class.java, View::class.java), null, thunder, true, 935)
                return
            } else {
                ThunderUtil.canTrace(935)
            }
            item.setIcon(R.drawable.icon_ai_unsatisfy_selected)
            // 0 marks the unsatisfied rating.
            submitFeedback(dialog, info, 0, context)
        }

        private
        /**
         * 一般
         *
         * @param dialog  dialog
         * @param info    info
         * @param context context
         */
        fun onNormalClicked(item: VerticalItem, dialog: CustomViewDialog, info: JSONObject, context: Context, view: View) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(item, dialog, info, context, view), arrayOf<Class<*>>(VerticalItem::class.java, CustomViewDialog::class.java, JSONObject::class.java, Context::class.java, View::class.java), null, thunder, true, 936)) {
                ThunderUtil.dropVoid(arrayOf(item, dialog, info, context, view), arrayOf<Class<*>>(VerticalItem::class.java, CustomViewDialog::class.java, JSONObject::class.java, Context::class.java, View::class.java), null, thunder, true, 936)
                return
            } else {
                ThunderUtil.canTrace(936)
            }
            item.setIcon(R.drawable.icon_ai_normal_selected)
            // 2 marks the normal rating.
            submitFeedback(dialog, info, 2, context)
        }

        private
        /**
         * 满意
         *
         * @param dialog  dialog
         * @param info    info
         * @param context context
         */
        fun onSatisfyClicked(item: VerticalItem, dialog: CustomViewDialog, info: JSONObject, context: Context, view: View) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(item, dialog, info, context, view), arrayOf<Class<*>>(VerticalItem::class.java, CustomViewDialog::class.java, JSONObject::class.java, Context::class.java, View::class.java), null, thunder, true, 937)) {
                ThunderUtil.dropVoid(arrayOf(item, dialog, info, context, view), arrayOf<Class<*>>(VerticalItem::class.java, CustomViewDialog::class.java, JSONObject::class.java, Context::class.java, View::class.java), null, thunder, true, 937)
                return
            } else {
                ThunderUtil.canTrace(937)
            }
            item.setIcon(R.drawable.icon_ai_satisfy_selected)
            // 1 marks the satisfied rating.
            submitFeedback(dialog, info, 1, context)
        }

        /**
         * Fills the text from the type list and attaches the close and rating handlers. For an
         * unmatched type it hides the root view, which showFeedbackDialog checks.
         */
        private
        /**
         * 初始化view
         *
         * @param dialog  dialog
         * @param context context
         * @param view    view
         * @param info    业务方信息
         */
        fun bindView(dialog: CustomViewDialog, context: Context, view: View, info: JSONObject) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(dialog, context, view, info), arrayOf<Class<*>>(CustomViewDialog::class.java, Context::class.java, View::class.java, JSONObject::class.java), this, thunder, false, 930)) {
                ThunderUtil.dropVoid(arrayOf(dialog, context, view, info), arrayOf<Class<*>>(CustomViewDialog::class.java, Context::class.java, View::class.java, JSONObject::class.java), this, thunder, false, 930)
                return
            } else {
                ThunderUtil.canTrace(930)
            }
            val contentText = view.findViewById<TextView>(R.id.tv_content)
            val close = view.findViewById<ImageView>(R.id.iv_close)
            val unSatisfyItem = view.findViewById<VerticalItem>(R.id.item_unsatisfy)
            val normalItem = view.findViewById<VerticalItem>(R.id.item_normal)
            val satisfyItem = view.findViewById<VerticalItem>(R.id.item_satisfy)
            // type_list takes precedence. A single non-empty "type" is used only when type_list is
            // absent; with neither, the list is empty.
            val typeList = info.optJSONArray("type_list")
            // Example: {"type":"collect"} gives ["collect"], and
            // {"type_list":["discount","collect"]} gives both entries in order.
            val type = if (typeList == null && !TextUtils.isEmpty(info.optString("type"))) {
                val list = mutableListOf<String>()
                list.add(info.optString("type"))
                list
            } else if (typeList != null) {
                parseStringList(typeList)
            } else {
                emptyList<String>()
            }
            // Closing dismisses without sending a rating, and the dismiss listener still clears
            // info.
            close.setOnClickListener {
                dismissOnClose(dialog, it)
            }
            unSatisfyItem.setOnClickListener {
                onUnsatisfyClicked(unSatisfyItem, dialog, info, context, it)
            }
            normalItem.setOnClickListener {
                onNormalClicked(normalItem, dialog, info, context, it)
            }
            satisfyItem.setOnClickListener {
                onSatisfyClicked(satisfyItem, dialog, info, context, it)
            }
            // An empty list skips the when, so the dialog is shown with the layout's own text.
            if (!type.isEmpty()) {
                // Branches are tested in this order, so a list holding both "collect" and
                // "discount" takes the collect branch and leaves aiDiscountInfo untouched.
                when {
                    type.contains("collect") -> contentText.text = "看到您收藏了新的推荐商品，对本次好物推荐是否满意"
                    type.contains("discount") -> {
                        // The stored discount info is reset as soon as this branch is picked,
                        // before the dialog is shown.
                        SettingHolder.getInstance().aiDiscountInfo.setValue("")
                        // Payment result screens get the "used the discount" wording; any other
                        // host gets the "received the discount" wording.
                        if (context is PaySuccessActivity || context is PayResultActivity) {
                            contentText.text = "您已成功使用专属好物优惠，对近期好物推荐是否满意？"
                        } else {
                            contentText.text = "您已领取到推荐商品的专属优惠，对本次好物推荐是否满意？"
                        }
                    }
                    type.contains("history_trade") -> contentText.text = "您已免费使用“查看上次成交价”专属权益，对本次好物推荐是否满意？"
                    // This type is accepted only when the host is one of the two
                    // MessageListActivity classes; from any other screen it falls through to the
                    // else branch.
                    type.contains("from_aitrade_to_detail") && (context is MessageListActivity || context is com.netease.xyqcbg.activities.MessageListActivity) -> {
                        contentText.text = "看到您收藏了新的推荐商品，对本次好物推荐是否满意"
                    }
                    else -> {
                        // GONE is the signal that makes showFeedbackDialog return before
                        // setCustomView and show.
                        view.visibility = View.GONE
                        dialog.dismiss()
                    }
                }
            }
        }

        private
        /**
         * Dismisses without submitting anything; the dismiss listener set in showFeedbackDialog
         * still runs.
         */
        fun dismissOnClose(dialog: CustomViewDialog, view: View) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(dialog, view), arrayOf<Class<*>>(CustomViewDialog::class.java, View::class.java), null, thunder, true, 934)) {
                ThunderUtil.dropVoid(arrayOf(dialog, view), arrayOf<Class<*>>(CustomViewDialog::class.java, View::class.java), null, thunder, true, 934)
                return
            } else {
                ThunderUtil.canTrace(934)
            }
            dialog.dismiss()
        }

        /**
         * Shared by every companion method. While it is null, every guard goes straight to
         * canTrace and the normal body runs.
         */
        var thunder: Thunder? = null

    }


}
