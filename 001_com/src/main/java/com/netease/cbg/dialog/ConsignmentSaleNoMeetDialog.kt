/*
 * Shows a bottom sheet listing the conditions that block a consignment sale for a role, with one
 * row for each entry of a JSON array passed in the arguments. Rows that have a type get a handle
 * button. Pressing it tracks the click, asks for confirmation, then calls PutOnSaleApi for that
 * type with the role's agent_id. The shared descToTypeMap holds each described condition still
 * pending. On success, PutOnSaleCallback hides the row and removes its entry, and once the map is
 * empty the dialog dismisses itself and posts a bike event.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import tracking.ClickEvents
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.DialogConsignmentSaleNoMeetBinding
import com.netease.cbg.databinding.ItemConsignmentSaleNoMeetBinding
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.http.cbgapi.PutOnSaleApi
import com.netease.cbg.models.Role
import com.netease.cbg.util.GameClientLauncher
import com.netease.cbgbase.utils.ConfirmDialogs
import com.netease.cbgbase.utils.ToastUtil
import com.netease.xyqcbg.net.HttpCallback
import org.json.JSONArray
import org.json.JSONObject

class ConsignmentSaleNoMeetDialog : BaseBottomSheetDialogFragment() {

    /**
     * Set from the arguments in onViewCreated, so it is only usable after that point; the confirm
     * path reads agent_id from it.
     */
    private lateinit var role: Role
    private lateinit var binding: DialogConsignmentSaleNoMeetBinding
    // 尚未处理的条件：描述 -> 类型
    private val descToTypeMap = HashMap<String, String>()

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View {
        binding = DialogConsignmentSaleNoMeetBinding.inflate(inflater!!)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws if the bundle has no role under "key_role"; this runs before buildItemRows so
        // every handle button can reach the role.
        role = requireArguments().getParcelable("key_role")!!
        initView()
        buildItemRows()
    }

    private fun initView() {
        binding.tvSaleRule.setOnClickListener {
            onShowRuleClick(it)
        }
        binding.ivClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(view: View) {
        // 关闭弹窗
        dismiss()
    }

    private fun onShowRuleClick(view: View) {
        ClickTracker.getInstance().trackClick(view, ClickEvents.noMeetRuleClick)
        GameClientLauncher.openWebPage(
            requireContext(),
            ProductFactory.getCurrent().getConfig().consignmentSaleRuleUrl,
            "寄售上架说明"
        )
    }

    private fun buildItemRows() {
        // If the message is absent, no rows are built and the map stays empty.
        val fmtMsg = requireArguments().getString(KEY_FMT_MSG)
        if (fmtMsg != null) {
            // Malformed JSON, or an element that is not an object, throws here and fails view
            // creation.
            val jsonArray = JSONArray(fmtMsg)
            for (i in 0 until jsonArray.length()) {
                val jsonObject = jsonArray.getJSONObject(i)
                // The row is attached to llConditions before its text is checked, so an entry with
                // an empty desc still adds a blank row that is not tracked in the map.
                val conditionBinding = ItemConsignmentSaleNoMeetBinding.inflate(layoutInflater, binding.llConditions, true)
                val description = jsonObject.optString("desc")
                val type = jsonObject.optString("type")
                if (!TextUtils.isEmpty(description)) {
                    conditionBinding.tvDesc.text = description
                    // Keyed by description, so two entries with the same desc share one map entry,
                    // and handling either one removes it.
                    descToTypeMap[description] = type
                    if (!TextUtils.isEmpty(type)) {
                        conditionBinding.tvHandle.visibility = View.VISIBLE
                        conditionBinding.tvHandle.text = getTypeText(type)
                        conditionBinding.tvHandle.setOnClickListener { view ->
                            onItemButtonClick(type, description, conditionBinding, view)
                        }
                    } else {
                        conditionBinding.tvHandle.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun getTypeText(type: String): String {
        return when (type) {
            "1" -> ""
            "2" -> ""
            else -> ""
        }
    }

    private fun onItemButtonClick(
        type: String,
        description: String,
        conditionBinding: ItemConsignmentSaleNoMeetBinding,
        view: View
    ) {
        // 再次确认是否处理
        ClickTracker.getInstance().trackClick(view, ClickEvents.noMeetHandleClick)
        // Passes the row root rather than the button, so a successful request hides the whole row.
        showConfirmDialog(type, description, conditionBinding.root)
    }

    private fun showConfirmDialog(type: String, description: String, dialogContainer: View) {
        // 确认是否要处理
        val title = when (type) {
            "1" -> ""
            "2" -> "是否取回多宝已上架物品"
            else -> "确认是否一键处理"
        }
        val content = when (type) {
            "1" -> ""
            "2" -> ""
            else -> ""
        }
        // The request starts only from the confirm button's listener; cancelling leaves the row
        // and the map unchanged.
        ConfirmDialogs.showConfirm(
            context,
            title,
            content,
            ""
        ) { _, _ -> onConfirmPutOnSale(type, dialogContainer, description) }
    }

    private fun onConfirmPutOnSale(type: String, view: View, description: String) {
        // 一键处理
        PutOnSaleApi.handleNoMeetCondition(ProductFactory.getCurrent(), role.agent_id, type,
            PutOnSaleCallback(view, this, description, context))
    }

    companion object {
        private const val KEY_FMT_MSG = "key_fmt_msg"

        /**
         * The bundle must carry the role under "key_role" and may carry the condition JSON string
         * under "key_fmt_msg".
         */
        fun show(fragmentManager: FragmentManager, bundle: Bundle) {
            val dialog = ConsignmentSaleNoMeetDialog()
            dialog.arguments = bundle
            dialog.show(fragmentManager, "consignment_sale_no_meet")
        }
    }

    override fun shouldHideDragFlag(): Boolean {
        return true
    }

    /**
     * A nested rather than inner class, so the dialog is passed in explicitly; it can still reach
     * the private map because it is declared inside the dialog.
     */
    class PutOnSaleCallback(
        private val view: View,
        private val dialog: ConsignmentSaleNoMeetDialog,
        private val description: String,
        context: Context?
    ) : HttpCallback(context) {
        override fun onSuccess(result: JSONObject) {
            // This is the row root passed from showConfirmDialog, so the whole condition
            // disappears from the list.
            view.visibility = View.GONE

            ToastUtil.show(context, result.optString("msg"))
            dialog.descToTypeMap.remove(description)
            // 所有条件都处理完后关闭弹窗
            if (dialog.descToTypeMap.isEmpty()) {
                dialog.dismiss()
                BikeHelper.post("bike_key_clear_all_conditions")
            }
        }

        /**
         * On failure the row stays visible and its map entry remains, so the user can press the
         * handle button again.
         */
        override fun onErrorWithoutIntercepted(result: JSONObject) {
            ToastUtil.show(context, result.optString("msg"))
        }
    }
}
