/*
 * Lets a seller write or change a custom description for an item on sale, with optional payment
 * for the feature. onCreate reads the pay flags and fee from the intent and builds the agreement
 * text. It then calls initParams, which loads the remaining edit count and the current description
 * from the server. When that load succeeds, initUI wires the text watcher, fills in the saved text
 * and locks or labels the editor by the remaining count. Tags load on their own coroutine and are
 * inserted into the editor when tapped. submitDiyDescription posts the text and either starts a
 * direct payment or finishes with RESULT_OK.
 */
package com.netease.cbg.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import trace.ClickEvents
import com.netease.cbgbase.utils.ResourceUtil as ResourceHelper
import ext.runIf
import com.netease.cbg.R
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.databinding.LayoutEditTipsBoxBinding
import com.netease.cbg.dialog.TipPopoverHelper
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.helper.DiyDescHelper
import com.netease.cbg.helper.NLPHelper
import com.netease.cbg.helper.GradientColorSpan
import com.netease.cbg.http.cbgapi.DiyTagApi
import com.netease.cbg.pay.PayHelper
import com.netease.cbg.util.TextStyleUtil
import com.netease.cbg.util.PriceFormatter
import com.netease.cbg.util.ContractTextHelper
import com.netease.cbgbase.common.SimpleTextWatcher
import com.netease.cbgbase.dialog.CommonDialog
import com.netease.cbgbase.utils.ToastUtil
import com.netease.xyqcbg.net.HttpCallback
import com.netease.xyqcbg.pay.PayItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

class EditDescribeActivity : CbgBaseActivity() {

    //是否需要付费
    private var isNeedPay = false
    /**
     * Read from the "is_pay_diy" extra; it picks the paid or free agreement wording, which dialog
     * the contract link opens, and what createDescView builds.
     */
    private var isPayDiy = false
    /**
     * Holds the description as loaded from the server, and stays empty until that load succeeds.
     * onBackPressed compares the editor against it, and initUI uses it as the initial text and to
     * preset the agreement checkbox.
     */
    private var diyDesc = ""

    //剩余修改次数
    private var remainModifyDescTimes: Int = 1000

    //付费金额
    private var payFee = ""

    /**
     * Its lastText holds the last accepted editor content, used to revert over-length edits and
     * passed to applySpans as the previous state.
     */
    private var nlpHelper = NLPHelper()

    /**
     * First accessed by setContentView in onCreate, so the views exist before any other method
     * touches them.
     */
    private val mBinding by lazy {
        LayoutEditTipsBoxBinding.inflate(layoutInflater)
    }

    private fun createDescView(context: Context): LinearLayout? {
        return DiyDescHelper.createDescLayout(context, productFactory, isPayDiy, false)
    }

    fun getBinding(): LayoutEditTipsBoxBinding {
        return mBinding
    }

    fun getNlpHelper() = nlpHelper

    fun setDiyDesc(diyDesc: String) {
        this.diyDesc = diyDesc
    }

    fun isNeedPay() = isNeedPay
    fun setRemainModifyDescTimes(remain: Int) {
        this.remainModifyDescTimes = remain
    }

    private fun submitDiyDescription() {
        if (!getBinding().checkboxAgreement.isChecked) {
            ToastUtil.show(this, "开启自定义描述需勾选同意相关说明")
            return
        }

        // An empty text is rejected here only on the paid path; otherwise the button state set by
        // updateSubmitEnabled is what keeps an empty text from being sent.
        if (isNeedPay && getBinding().editDiyDesc.editableText.toString().isEmpty()) {
            ToastUtil.show(getContext(), "请输入自定义描述")
            return
        }
        val serverid: Int = getIntent().getIntExtra("server_id", 0)
        var orderSN = intent.getStringExtra("key_game_order_sn")
        // The string template turns a missing order SN extra into the text "null". The editor's
        // spans are turned into server text by NLPHelper.toDescription.
        var paramsMap = mapOf(
            "serverid"       to "${serverid}",
            "game_ordersn"   to "${orderSN}",
            "diy_description" to NLPHelper.toDescription(getBinding().editDiyDesc.getText())
        )
        mProduct.getHttp().post("user_trade.py?act=change_diy_description", paramsMap, object : HttpCallback(this, true) {
                override fun onSuccess(jsonObject: JSONObject) {
                    // Set before branching, so the caller sees RESULT_OK whether or not a payment
                    // follows.
                    setResult(RESULT_OK)
                    val epayOrderId = jsonObject.optString("orderid_to_epay")
                    // A non-empty "orderid_to_epay" means a fee is due, and payment starts
                    // directly without finishing this screen. The "is_need_close_activity"
                    // observer from onCreate is one path that finishes it. Without an order id the
                    // screen finishes at once.
                    if (!TextUtils.isEmpty(epayOrderId) && mContext is Activity) {
                        val payItem = PayItem(epayOrderId, mProduct.getIdentifier())
                        payItem.payType = 1
                        payItem.epayOrderId = epayOrderId
                        payItem.payDirectly = true
                        PayHelper.pay(mContext as Activity, payItem,  -1)
                    } else {
                        finish()
                    }
                }
            }
        )

    }

    private fun initParams() {

        //集市获取修改次数
        val serverid: Int = getIntent().getIntExtra("server_id", 0)
        // toString on a missing extra yields the text "null", which is sent as is.
        val equipid: String = getIntent().getStringExtra("key_equip_id").toString()
        val orderSN = getIntent().getStringExtra("key_game_order_sn").toString()
        val map: MutableMap<String, String> = HashMap()
        map["serverid"] = serverid.toString()
        map["equipid"] = equipid
        map["game_ordersn"] = orderSN
        mProduct.getHttp().get("app-api/user_trade.py?act=get_equip_onsale_info", map, object : HttpCallback(this, "加载中") {
                override fun onSuccess(jsonObject: JSONObject) {
                    val result = jsonObject.optJSONObject("result")
                    // A missing field gives 0, which initUI treats as no edits left.
                    setRemainModifyDescTimes(result.optInt("remain_modify_desc_times", 0))
                    setDiyDesc(result.optString("diy_desc", ""))
                    // initUI runs only on success. If the request fails, no watcher, initial text
                    // or submit handler is set up.
                    initUI()
                }
            }
        )

        //设置描述内容hint
        val descHint = productFactory.config.diyDescHint
        if (!TextUtils.isEmpty(descHint)) {
            getBinding().editDiyDesc.setHint(descHint)
        }

        // The tag row is shown or hidden by the config switch, but the tags are fetched and filled
        // in either way.
        if (productFactory.config.diyTagSwitch.isOpen()) {
            getBinding().layoutDiyTag.setVisibility(View.VISIBLE)
        } else {
            getBinding().layoutDiyTag.setVisibility(View.GONE)
        }

        //处理标签
        lifecycleScope.launch(Dispatchers.Main) {

            //获取标签列表
            val result: JSONObject? = DiyTagApi.fetchTags(productFactory, orderSN, serverid.toString())

            val tagArray: JSONArray? = result?.optJSONArray("data")
            val dataList: MutableList<String> = ArrayList<String>()
            // A null result or a missing "data" array leaves the list empty, and showTags gets an
            // empty array.
            if (tagArray != null) {
                val size = tagArray.length()
                for (index in 0 until size) {
                    val value = tagArray.get(index)
                    dataList.add(value.toString())
                }
            }
            //设置标签内容
            NLPHelper.showTags(
                getBinding().layoutDiyTagContainer,
                dataList.toTypedArray(),
                0,
                0,
                R.layout.layout_diy_tag_item
            ) { v: View? ->
                if (v is TextView) {
                    ClickTracker.getInstance().trackClick(v, ClickEvents.DIY_TAG.clone().withParam("game_ordersn", orderSN).withLabel(v.getText().toString()))
                    // Inserting changes the editor text, so the watcher's 100-character cap, spans
                    // and word count also apply to tags.
                    NLPHelper.insertTag(this@EditDescribeActivity.getBinding().editDiyDesc, v.getText() as String)
                }
            }
        }


    }

    private fun initUI() {
        getBinding().editDiyDesc.addTextChangedListener(object : SimpleTextWatcher() {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // When payment is needed and the field is empty, only the background changes to
                // the disabled look; updateSubmitEnabled sets the real enabled state.
                if (s.toString().isEmpty() && isNeedPay()) {
                    //需要付费，未编辑内容
                    getBinding().btnSubmit.background = ContextCompat.getDrawable(
                        context,
                        com.netease.cbg.R.drawable.btn_bg_round_disable_25dp
                    )
                } else {
                    getBinding().btnSubmit.background = ContextCompat.getDrawable(
                        context,
                        com.netease.cbg.R.drawable.btn_bg_round_red_25dp_selector
                    )
                }

                // Over 100 characters, the text reverts to lastText. That setText re-enters this
                // watcher with at most 100 characters, so the else branch then redoes spans and
                // count. For example, pasting 5 characters into 98 gives 103, and the stored 98
                // come back.
                if (getBinding().editDiyDesc.text.length > 100) {
                    getBinding().editDiyDesc.setText(getNlpHelper().lastText)
                    ToastUtil.show(context, "最多输入100字～")
                } else {
                    // Spans are reapplied against the previous snapshot before a new one is taken.
                    NLPHelper.applySpans(
                        getBinding().editDiyDesc,
                        getNlpHelper().lastText
                    )
                    // Copied into a new builder so later edits to the editor do not change the
                    // snapshot.
                    getNlpHelper().lastText = SpannableStringBuilder(getBinding().editDiyDesc.getText())
                    getBinding().editDiyDesc.requestFocus()
                    if (s != null) {
                        // Counts the editor's current text, such as "37/100".
                        getBinding().tvWordCount.setText("${getBinding().editDiyDesc.getText().length}/100")
                    } else {
                        getBinding().tvWordCount.setText("0/100")
                    }
                    updateSubmitEnabled()
                }
            }
        })

        // Set after the listener is added, so the initial text goes through the watcher: spans,
        // lastText seeding, word count and button state.
        getBinding().editDiyDesc.setText(NLPHelper.parseDescription(diyDesc) {
            GradientColorSpan(Color.parseColor("#EA9D57"), Color.parseColor("#CB7C34"))
        })
        // Puts the cursor at the end of the loaded text.
        getBinding().editDiyDesc.setSelection(getBinding().editDiyDesc.getText().length)
        getBinding().btnSubmit.setOnClickListener { v: View? ->
            ClickTracker
                .getInstance().trackClick(v, ClickEvents.SUBMIT_DIY_DESC)
            submitDiyDescription()
        }

        // 0 locks the editor and button, 1 shows a last-edit notice, and any other count hides the
        // label. This runs after setText, so the disabled button in case 0 is not overridden by
        // the watcher.
        when(remainModifyDescTimes) {
            0 -> {
                getBinding().btnSubmit.setText("提交")
                getBinding().tvRemainTimes.setText("已达修改上限，请明日再来")
                getBinding().editDiyDesc.setEnabled(false)
                getBinding().editDiyDesc.setTextColor(ResourceHelper.getColor(R.color.textColor3))
                getBinding().btnSubmit.setEnabled(false)
            }
          1 -> {
              getBinding().tvRemainTimes.setText("今日还可修改1次")
          }
        else -> getBinding().tvRemainTimes.setVisibility(View.GONE)
        }
        // Prechecked when a description already exists or the caller passes
        // "key_is_agreement_rule".
        getBinding().checkboxAgreement.setChecked(!TextUtils.isEmpty(diyDesc) || getIntent().getBooleanExtra("key_is_agreement_rule", false))
    }


    /**
     * Compares plain text only. Any difference asks for confirmation, and "确定" runs the default
     * back action.
     */
    override fun onBackPressed() {
        if (diyDesc != getBinding().editDiyDesc.getText().toString()) {
            CommonDialog(this, CommonDialog.Builder(this).setTitle("继续此操作")
                .setMessage("已编辑的商品描述将被取消")
                .setNegativeButton("暂不", null)
                .setPositiveButton("确定") { v: DialogInterface?, which: Int ->
                    super.onBackPressed()
                }).show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getBinding().root)
        isNeedPay = getIntent().getBooleanExtra("is_need_pay", false)
        if (intent.hasExtra("is_need_pay_fee")) {
            // Appending "" turns a null extra into the text "null", read below as no fee.
            payFee = intent.getStringExtra("is_need_pay_fee") + ""
        }
        isPayDiy = getIntent().getBooleanExtra("is_pay_diy", false) //是否是付费方式
        setupToolbar()
        setTitle("自定义描述")
        getBinding().tipsView.setVisibility(View.VISIBLE)
        getBinding().layoutAgreement.setVisibility(View.VISIBLE)
        getBinding().tvAgreement.setVisibility(View.VISIBLE)
        getBinding().tvAgreement.setMovementMethod(LinkMovementMethod.getInstance())
        getBinding().tipsView.setOnClickListener { v: View? ->
            TipPopoverHelper.show(
                getBinding().tipsView,
                "未通过审核的商品描述将自动隐藏，商品描述未通过审核不影响商品正常上架"
            )
        }
        // The agreement text is the fixed prefix, a clickable contract title, then wording that
        // depends on isPayDiy and isNeedPay.
        val sbd = SpannableStringBuilder().append("       ").append("我已同意")
        val contractDetail = DiyDescHelper.getContractTitle(productFactory, isPayDiy)
        if (isPayDiy) {
            if (isNeedPay) {
                getBinding().btnSubmit.setText("支付提交")
            }
            // A fee such as "abc" or "null" fails toLongOrNull and is shown as the formatted value
            // of 0.
            var payFeeText = "${PriceFormatter.format(payFee.toLongOrNull() ?: 0L)}元"
            sbd.append(
            ContractTextHelper.createClickableText(
                contractDetail, { v -> showPayDialog(this, v) }))
                .append("，并知晓商品描述为收费功能")
            // Only when payment is still due does the fee sentence appear; otherwise the text says
            // the fee was already paid.
            if (isNeedPay) {
                payFeeText =  String.format("（每件商品在首次提交描述时需要支付%s)", TextStyleUtil.highlight(payFeeText))
                sbd.append(TextStyleUtil.toSpanned(payFeeText))
            } else {
                sbd.append("（本商品已支付自定义描述费用）")
            }
        } else {
            sbd.append(
                ContractTextHelper.createClickableText(
                    contractDetail, { v -> showDescDialog(this, v) }))

        }
        getBinding().tvAgreement.setText(sbd)
        // Called after the agreement text is built; everything that depends on server data is
        // deferred to its callback.
        initParams()


        // Finishes this screen whenever a value arrives under "is_need_close_activity".
        BikeHelper.observe("is_need_close_activity",  this) { o: String ->
            finish()
        }

    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val product = getCurrentProduct()
        if (product != null) {
            // 检查速卖攻略开关
            runIf(product.config.sellingStrategy.isEnabled()) {
                // The !! assumes the menu is non-null whenever the selling-strategy switch is on.
                val item = menu!!.add(
                    0, com.netease.cbg.R.id.id_menu_selling_strategy, 0, "速卖攻略"
                )
                item.setActionView(
                    LayoutInflater.from(context).inflate(
                        com.netease.cbg.R.layout.layout_menu_selling_strategy, null
                    )
                )
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                val actionView = item.actionView
                actionView?.setOnClickListener { v: View? ->
                    ClickTracker.getInstance().trackClick(v, ClickEvents.SELLING_STRATEGY)
                    // Opens the configured selling-strategy value as a web page titled "速卖攻略".
                    mPageRouter.openWebPage(product.config.sellingStrategy.value(), 472, "速卖攻略")
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Enabled only with edits left and non-empty text. For example, remaining 1 with "a" gives
     * enabled, and remaining 0 gives disabled whatever the text.
     */
    private fun updateSubmitEnabled(){
        getBinding().btnSubmit.isEnabled = remainModifyDescTimes > 0 && getBinding().editDiyDesc.text.toString().length > 0
    }

    companion object {

        /**
         * Opened from the paid contract link; it shows the layout from createDescView, and the
         * confirm handler adds no action of its own.
         */
        @JvmStatic
        private fun showPayDialog(activity: EditDescribeActivity, v: View?) {
            CommonDialog.Builder(activity).setContentView(activity.createDescView(activity))
                .setPositiveButton("确认") { dialog, which ->
                }
                .create().show()
        }

        /**
         * Opened from the free contract link, with the same layout and the same confirm handling
         * as showPayDialog.
         */
        @JvmStatic
        private fun showDescDialog(activity: EditDescribeActivity, v: View?) {
            CommonDialog.Builder(activity).setContentView(activity.createDescView(activity))
                .setPositiveButton("确认") { dialog, which ->
                }
                .create().show()
        }


    }
}
