/*
 * Drives the counter-offer screen for one item by turning user actions into intents and drawing
 * whatever state comes back. onCreate reads the item, bargain info and scan action from the
 * launching Intent and passes them to the helper of the product's XyqBargainBusiness. It then
 * builds the views, observes the view model's viewState and sends an Init intent. Typing,
 * quick-discount taps, clearing and submitting are each sent as a ScreenState on
 * viewModel.intentChannel from lifecycleScope. render applies only the non-null fields of each
 * BargainState, and the settingPriceText flag tells the text watcher whether a price change came
 * from render or from the user.
 */
package com.netease.cbg.activities

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import bargain.BargainState
import com.netease.cbg.R
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.common.PromotionHelper
import com.netease.cbg.databinding.LayoutGiv2ActivityHeadBinding
import com.netease.cbg.helper.BargainCloseHelper
import com.netease.cbg.models.Equip
import com.netease.cbg.module.xyqbargain.XyqBargainBusiness
import com.netease.cbg.mvi.MviBaseActivity
import com.netease.cbg.mvi.MviBaseViewModel
import com.netease.cbg.mvi.model.BargainViewModel
import com.netease.cbgbase.common.SimpleTextWatcher
import com.netease.cbgbase.utils.MainHandlerHolder
import com.netease.cbgbase.widget.PriceTextView
import com.netease.xyqcbg.model.BargainInfoEntity
import com.netease.xyqcbg.statis.action.ScanAction
import condition.ConditionalRunner
import filter.PriceInputFilter
import kotlinx.coroutines.launch
import logging.LogEvent
import org.json.JSONObject
import router.EquipDetailRouter
import route.ToolbarHelper
import app.state.ScreenState
import skin.ClientFlags
import stats.ClickEvents
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

/**
 * @Description 还价页面
 */
class XyqNewBargainActivity : MviBaseActivity<BargainState>(), View.OnClickListener {
    private var scanAction: ScanAction? = null
    private var equipNameView: TextView? = null
    private var bargainNumView: TextView? = null
    private var gradleView: TextView? = null
    private var oddsView: TextView? = null
    private var remainCountView: TextView? = null
    private var totalPriceView: PriceTextView? = null
    private var priceInput: EditText? = null
    private var iconView: ImageView? = null
    private var sureButton: Button? = null
    private var equipImage: ImageView? = null
    private var bargainInfo: BargainInfoEntity? = null
    private var equip: Equip? = null
    private var discount1Button: Button? = null
    private var discount2Button: Button? = null
    private var discount3Button: Button? = null
    private var discount4Button: Button? = null
    private var oddsTipsView: TextView? = null
    private var msgView: TextView? = null
    private var subMsgView: TextView? = null
    private var quickDiscountContainer: View? = null
    private var guideContainer: View? = null

    // render 写入价格文本时置为 true，此次文本变化不重置折扣按钮
    private var settingPriceText = false

    /**
     * Set once the guide message has been shown; render then skips the guide block for the rest of
     * this activity's life.
     */
    private var guideShown = false
    private var bargainBusiness: XyqBargainBusiness? = null
    /**
     * Holds the four quick-discount buttons in order, so index i here matches selectedIndex i sent
     * from onClick and selectedDiscountIndex i received in render.
     */
    private val discountButtons = ArrayList<Button>()
    /**
     * Created with this activity when the activity object is built, then bound to it again in
     * onCreate before any intent is sent.
     */
    private val viewModel = BargainViewModel(this)

    /**
     * 是否可以出价的入口
     *
     * @param isAllowed  是否可以出价
     * @param pricingFen 出价金额
     */
    fun updatableBargainButton(isAllowed: Boolean, pricingFen: Long = 0) {
        // Public entry that enables or disables the confirm button and passes the same flag and
        // price in fen to the business helper; each step is skipped if its target is null.
        if (sureButton != null) {
            sureButton!!.isEnabled = isAllowed
        }
        if (bargainBusiness != null) {
            bargainBusiness!!.helper
                ?.updateBargainButton(isAllowed, pricingFen)
        }
    }

    /**
     * Looks up the quick-discount buttons and the tip and guide views, and makes this activity
     * their click listener; it must run after setContentView.
     */
    private fun initDiscountViews() {
        quickDiscountContainer = findViewById(R.id.bargain_quick_discount_container)
        discount1Button = (findViewById<View>(R.id.btn_select_discount_1) as Button?)
        if (discount1Button != null) {
            discount1Button!!.setOnClickListener(this)
        }
        discount2Button = (findViewById<View>(R.id.btn_select_discount_2) as Button?)
        if (discount2Button != null) {
            discount2Button!!.setOnClickListener(this)
        }
        discount3Button = (findViewById<View>(R.id.btn_select_discount_3) as Button?)
        if (discount3Button != null) {
            discount3Button!!.setOnClickListener(this)
        }
        discount4Button = (findViewById<View>(R.id.btn_select_discount_4) as Button?)
        if (discount4Button != null) {
            discount4Button!!.setOnClickListener(this)
        }
        // Adding the buttons in numeric order fixes index 0 to discount button 1 and index 3 to
        // discount button 4.
        discountButtons.add(discount1Button!!)
        discountButtons.add(discount2Button!!)
        discountButtons.add(discount3Button!!)
        discountButtons.add(discount4Button!!)
        oddsTipsView = (findViewById<View>(R.id.tv_bargain_odds_price_tips) as TextView?)
        msgView = findViewById<View>(R.id.tv_bargain_msg) as TextView?
        guideContainer = findViewById(R.id.bargain_guide_container)
        subMsgView = findViewById<View>(R.id.tv_bargain_sub_msg) as TextView?
    }

    /**
     * Selected buttons get the red-bordered drawable and the primary text colour; unselected ones
     * get the grey-bordered drawable and grey text.
     */
    private fun updateDiscountButton(button: Button, isSelected: Boolean) {
        if (isSelected) {
            button.background = ContextCompat.getDrawable(
                getContext(), R.drawable.selector_btn_red_corner_red
            )
            button.setTextColor(
                ClientFlags.getColor(getContext(), R.color.colorPrimary)
            )
        } else {
            button.background = ContextCompat.getDrawable(
                getContext(), R.drawable.selector_btn_red_corner_grey
            )
            button.setTextColor(
                ClientFlags.getColor(getContext(), R.color.textGrayColor)
            )
        }
    }

    /**
     * Runs before setContentView because it needs no views. With no Intent it returns at once, and
     * with no business for the product the helper never receives the item, bargain info or scan
     * action.
     */
    private fun initData() {
        val intent = intent ?: return
        bargainInfo = intent.getParcelableExtra("bargain_info_entity")
        scanAction = intent.getParcelableExtra("key_scan_action")
        equip = intent.getParcelableExtra("key_equip")
        bargainBusiness = XyqBargainBusiness.obtain(getProduct())
        if (bargainBusiness == null) {
            return
        }
        val helper = bargainBusiness!!.helper
        if (helper != null) {
            helper.setBargainInfo(bargainInfo)
            helper.setScanAction(scanAction)
            helper.setEquip(equip)
        }
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     */
    private fun initView() {
        setupToolbar()
        // setupToolbar has already created mToolbarHelper when a toolbar exists, so the AI
        // assistant entry can be enabled straight after it.
        if (mProduct.getConfig().aiAssistantConfig.getToolbarEntry().isEnabled()) {
            mToolbarHelper.setEnabled(true)
        }
        title = "还价"
        initDiscountViews()
        equipNameView = (findViewById<View>(R.id.tv_equip_name) as TextView?)
        totalPriceView =
            (findViewById<View>(R.id.tv_equip_total) as PriceTextView?)
        bargainNumView =
            (findViewById<View>(R.id.tv_equip_bargain_num) as TextView?)
        gradleView = (findViewById<View>(R.id.tv_equip_gradle) as TextView?)
        remainCountView = findViewById<View>(R.id.tv_remain_count) as TextView?
        iconView = (findViewById<View>(R.id.imageview_icon_x) as ImageView?)
        priceInput = (findViewById<View>(R.id.et_price) as EditText?)
        sureButton = (findViewById<View>(R.id.btn_sure_bargain) as Button?)
        oddsView = (findViewById<View>(R.id.tv_bargain_odds) as TextView?)
        equipImage = (findViewById<View>(R.id.equip_img) as ImageView?)
        // The corner tag shows only when the item is time-locked; with no item it stays hidden.
        val priceTag = findViewById<View>(R.id.iv_right_top_icon) as ImageView?
        priceTag?.visibility = if (equip?.is_time_lock == true) View.VISIBLE else View.GONE

        if (iconView != null) {
            iconView!!.setOnClickListener(this)
        }
        if (priceInput != null) {
            // The watcher is attached once here, so every later setText from render also passes
            // through it.
            priceInput!!.addTextChangedListener(mPriceTextWatcher)
        }
        if (priceInput != null) {
            priceInput!!.filters = arrayOf<InputFilter>(PriceInputFilter())
        }
        if (sureButton != null) {
            sureButton!!.setOnClickListener(this)
        }

        val giv2ActivityHead = findViewById<View>(R.id.layout_giv2_activity_head)
        val rootBinding: LayoutGiv2ActivityHeadBinding =
            LayoutGiv2ActivityHeadBinding.bind(giv2ActivityHead)
        val currentEquip = equip
        // With no item, the promotion header is neither shown nor hidden and keeps its visibility
        // from the layout.
        if (currentEquip != null) {
            if (currentEquip.isPromotionEquip()) {
                rootBinding.root.setVisibility(View.VISIBLE)
                rootBinding.tvPromotionTitle.setText(
                    String.format(
                        "当前物品%s仅",
                        PromotionHelper.getPromotionDesc(mProduct, currentEquip)
                    )
                )
                // Shows the promotion price from getChoosePrice in fen, and the button opens the
                // item's detail page before logging the click.
                rootBinding.tvPromotionPrice.setPriceFen(currentEquip.getChoosePrice())
                rootBinding.btnPromotion.setOnClickListener(View.OnClickListener { v ->
                    EquipDetailRouter.open(
                        getContext(),
                        currentEquip,
                        null
                    )
                    ClickTracker.getInstance()
                        .trackClick(v, ClickEvents.PROMOTION_HEAD)
                })
            } else {
                rootBinding.root.setVisibility(View.GONE)
            }
        }
    }

    /**
     * 交由还价 helper 展示还价信息
     *
     * @param mBargainInfo
     */
    fun showBargainInfo(
        mBargainInfo: JSONObject
    ) {
        // Public entry that hands the raw bargain JSON to the business helper along with the
        // bargain container view; it does nothing when the product has no business or helper.
        if (bargainBusiness == null) {
            return
        }
        val helper = bargainBusiness!!.helper
        if (helper != null) {
            val container = findViewById<View>(R.id.xyq_activity_bargain_container)
            helper.initBargainInfo(container, mBargainInfo, this)
        }
    }

    // UI更新操作
    override fun render(state: BargainState) {
        // Every state field is optional, and a null field leaves its view as it was, so each state
        // changes only what it carries.
        super.render(state)
        state.equipName?.let { equipNameView?.text = it }
        state.clearIconVisibility?.let { iconView?.visibility = it }
        state.totalPriceFen?.let { totalPriceView?.setPriceFen(it) }
        state.priceText?.let {
            // Set before setText because a TextWatcher runs synchronously inside setText;
            // afterTextChanged reads the flag and treats this change as coming from render, not
            // from typing.
            settingPriceText = true
            priceInput?.setText(it)
        }
        state.oddsText?.let { oddsView?.text = it }
        state.oddsTextColor?.let { colorId ->
            val goodsColor = colorId
            // The value is passed straight to setTextColor, so it is used as a colour int and not
            // as a resource id.
            oddsView?.setTextColor(goodsColor)
        }
        state.gradeText?.let { gradleView?.text = it }
        state.priceHint?.let { priceInput?.hint = it }
        state.bargainNumText?.let { bargainNumView?.text = it }
        // The first block shows the odds tip and reports its exposure with tips_code 2, and the
        // trailing block hides the tip view; which one runs is keyed on whether oddsPriceTips is
        // empty.
        ConditionalRunner.otherwise(
            ConditionalRunner.runIfFalse(TextUtils.isEmpty(state.oddsPriceTips)) {
                if (oddsTipsView != null) {
                    oddsTipsView!!.visibility = View.VISIBLE
                }
                val params = HashMap<String, String>()
                params["tips_code"] = "2"
                params["tips_content"] = "${state.oddsPriceTips}"
                reportTipsExposure(params)
                if (oddsTipsView != null) {
                    oddsTipsView!!.text = state.oddsPriceTips
                }
            }
        ) {
            if (oddsTipsView != null) {
                oddsTipsView!!.visibility = View.GONE
            }
        }

        val imgUrl = state.equipImageUrl
        imgUrl?.let {
            com.netease.cbgbase.net.ImageHelper.getInstance().display(equipImage, it)
        }

        // Runs only while the guide is unshown and the product's guide switch is on. After the
        // first display, later states can neither change nor hide the guide.
        if (!guideShown && getProduct().getConfig().bargainGuideSwitch.isEnabled()) {
            ConditionalRunner.otherwise(
                ConditionalRunner.runIfFalse(TextUtils.isEmpty(state.bargainMsg)) {
                    val params = HashMap<String, String>()
                    params["tips_code"] = "1"
                    params["tips_content"] = "${state.bargainMsg}"
                    // Reports the guide message with tips_code 1, which keeps it apart from the
                    // odds tip's code 2 in the shared exposure event.
                    reportTipsExposure(params)
                    // guideShown is false inside this block, so the flip always sets it to true.
                    guideShown = !guideShown
                    if (guideContainer != null) {
                        guideContainer!!.visibility = View.VISIBLE
                    }
                    if (msgView != null) {
                        msgView!!.text = state.bargainMsg
                    }
                    // The sub-message is written only when non-empty; otherwise subMsgView keeps
                    // whatever text it already had.
                    ConditionalRunner.runIfFalse(TextUtils.isEmpty(state.bargainSubMsg)) {
                        if (subMsgView != null) {
                            subMsgView!!.text = state.bargainSubMsg
                        }
                    }
                }
            ) {
                if (guideContainer != null) {
                    guideContainer!!.visibility = View.GONE
                }
            }
        }
        state.remainCountText?.let { remainCountView?.text = it }
        state.discountList?.let { directDiscountList ->
            quickDiscountContainer?.visibility = View.VISIBLE
            // Entry i goes to button i, so the list may hold at most four entries. The label is
            // the discount times ten followed by 折, so 0.8 is labelled 8折 and 0.85 8.5折.
            directDiscountList.forEachIndexed { i, discount ->
                discountButtons[i].visibility = View.VISIBLE
                discountButtons[i].text =
                    BigDecimal.valueOf(discount).movePointRight(1).stripTrailingZeros().toPlainString() + "折"
            }
        }
        // Highlights exactly the button at btnIndex and resets the other three; an index outside 0
        // to 3 leaves all four unselected.
        state.selectedDiscountIndex?.let { btnIndex ->
            for (i in discountButtons.indices) {
                val discountButton = discountButtons[i]
                if (btnIndex == i) {
                    updateDiscountButton(discountButton, true)
                } else {
                    updateDiscountButton(discountButton, false)
                }
            }
        }
    }

    /**
     * 还价监听：修改 “还价”
     *
     */
    private val mPriceTextWatcher: TextWatcher = object : SimpleTextWatcher() {
        // On a change made by render, the flag is consumed, focus is dropped and the cursor moves
        // to the end. On a change typed by the user, all discount highlights are cleared because
        // the typed price no longer matches a quick discount.
        override fun afterTextChanged(s: Editable) {
            if (settingPriceText) {
                settingPriceText = false
                if (priceInput != null) {
                    priceInput!!.clearFocus() //取消焦点
                }
                if (priceInput != null) {
                    priceInput!!.setSelection(s.length)
                }
            } else {
                for (i in discountButtons.indices) {
                    updateDiscountButton(discountButtons[i], false)
                }
            }
            // Both kinds of change are reported as PriceChanged, carrying the live Editable and
            // not a copy of its text.
            lifecycleScope.launch {
                val state = ScreenState.PriceChanged
                state.text = s
                viewModel.intentChannel.send(state)
            }
        }
    }

    // 发送事件
    override fun sendIntent(intent: MviBaseViewModel) {
        // Only ScreenState values are sent to the view model; any other MviBaseViewModel passed in
        // is dropped.
        lifecycleScope.launch {
            if (intent is ScreenState) viewModel.intentChannel
                .send(intent as ScreenState)
        }
    }

    /**
     * 点击事件处理
     *
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Each discount button logs its label and the order serial, then sends SelectDiscount
            // with its list index and the current input text; the index must match the order used
            // in initDiscountViews.
            R.id.btn_select_discount_1 -> {
                ClickTracker.getInstance().trackClick(
                    v,
                    ClickEvents.QUICK_DISCOUNT.clone().withText((v as Button).text.toString())
                        .withParam("game_ordersn", viewModel.gameOrdersn)
                )
                val state = ScreenState.SelectDiscount
                state.text = priceInput?.editableText
                state.selectedIndex = 0
                sendIntent(state)
            }
            R.id.btn_select_discount_2 -> {
                ClickTracker.getInstance().trackClick(
                    v,
                    ClickEvents.QUICK_DISCOUNT.clone().withText((v as Button).text.toString())
                        .withParam("game_ordersn", viewModel.gameOrdersn)
                )
                val state = ScreenState.SelectDiscount
                state.selectedIndex = 1
                state.text = priceInput?.editableText
                sendIntent(state)
            }
            R.id.btn_select_discount_3 -> {
                ClickTracker.getInstance().trackClick(
                    v,
                    ClickEvents.QUICK_DISCOUNT.clone().withText((v as Button).text.toString())
                        .withParam("game_ordersn", viewModel.gameOrdersn)
                )
                val state = ScreenState.SelectDiscount
                state.selectedIndex = 2
                state.text = priceInput?.editableText
                sendIntent(state)
            }
            R.id.btn_select_discount_4 -> {
                ClickTracker.getInstance().trackClick(
                    v,
                    ClickEvents.QUICK_DISCOUNT.clone().withText((v as Button).text.toString())
                        .withParam("game_ordersn", viewModel.gameOrdersn)
                )
                val state = ScreenState.SelectDiscount
                state.selectedIndex = 3
                state.text = priceInput?.editableText
                sendIntent(state)
            }
            // Clearing sends ClearPrice with no text; the cleared price comes back through render
            // like any other price change.
            R.id.imageview_icon_x -> {
                ClickTracker.getInstance().trackClick(
                    v,
                    ClickEvents.CLEAR_PRICE
                )
                lifecycleScope.launch {
                    val state = ScreenState.ClearPrice
                    viewModel.intentChannel.send(state)
                }
            }

            // Submitting sends the current input text with SubmitBargain; this screen does no
            // checks of its own before sending.
            R.id.btn_sure_bargain -> {
                ClickTracker.getInstance().trackClick(
                    v,
                    ClickEvents.SURE_BARGAIN
                )
                lifecycleScope.launch {
                    val state = ScreenState.SubmitBargain
                    state.text = priceInput?.editableText
                    viewModel.intentChannel.send(state)
                }
            }
        }
    }

    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        // The order matters: the view model is bound first, the views exist before the observer is
        // attached, and the observer is attached before Init is sent, so the first state reaches
        // render.
        super.onCreate(savedInstanceState)
        viewModel.bindActivity(this)
        initData()
        setContentView(R.layout.xyq_activity_bargain)
        initView()
        viewModel.viewState.observe(this) { viewState -> render(viewState!!) }
        lifecycleScope.launch {
            val state = ScreenState.Init
            // Init carries the launching Intent and the product, so the view model can read the
            // same extras that initData read.
            state.intent = intent
            state.setGameInfo(getProduct())
            viewModel.intentChannel.send(state)
        }
    }

    // 菜单信息
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The options menu is built by the business helper only when both a product factory and a
        // business exist; otherwise only the default menu is used.
        val productFactory = getProductFactory()
        if (productFactory != null) {
            if (bargainBusiness != null) bargainBusiness!!.helper
                ?.createOptionsMenu(
                    getContext(),
                    productFactory, menu
                )
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // The shared close flag is reset before finishing, so it ends only one bargain screen. The
        // early return stops the assistant timer from being scheduled on a screen that is closing.
        if (BargainCloseHelper.shouldFinish()) {
            BargainCloseHelper.setShouldFinish(false)
            finish()
            return
        }
        if (mProduct.getConfig().aiAssistantConfig.getAutoOpen().isEnabled()) {
            // Removing before posting leaves at most one pending run, and onPause removes it too.
            // The assistant therefore opens only after the screen has stayed resumed for 2000 ms.
            MainHandlerHolder.getHandler().removeCallbacks(autoOpenAssistantRunnable)
            MainHandlerHolder.getHandler()
                .postDelayed(autoOpenAssistantRunnable, 2000)
        }
    }

    /**
     * Builds the assistant's scene keys. With no item, equip?.serverid is null and its toString
     * gives the text "null" as the server id.
     */
    private val autoOpenAssistantRunnable = Runnable {
        val keys = HashMap<String, String>()
        keys["scenes"] = "bargain"
        keys["game_ordersn"] = viewModel.gameOrdersn.toString()
        keys["server_id"] = equip?.serverid.toString()
        val manager = mProduct.getAiAssistantManager()
        manager.openAssistant(keys, true)
    }

    override fun onPause() {
        MainHandlerHolder.getHandler().removeCallbacks(autoOpenAssistantRunnable)
        super.onPause()
    }

    /**
     * 上报还价提示曝光
     *
     */
    fun reportTipsExposure(data: HashMap<String, String>) {
        // Exposure is skipped entirely when no item is loaded, because every base parameter comes
        // from the item.
        if (equip == null) {
            return
        }
        val param = HashMap<String?, String?>()
        val currentEquip = equip
        if (currentEquip != null) {
            param["sub_type"] = "suggest_tips"
            param["is_show"] = "true"
            param["equipid"] = currentEquip.equipid.toString()
            param["game_ordersn"] = currentEquip.game_ordersn
            param["price"] = "${currentEquip.price}"
            param["storage_type"] = "${currentEquip.storage_type}"
            param["kindid"] = "${currentEquip.kindid}"
            param["equip_level"] = "${currentEquip.equip_level}"
            param["status"] = "${currentEquip.status}"
            param["selling_time"] = currentEquip.selling_time
            param["serverid"] = "${currentEquip.serverid}"
            param["server_name"] = currentEquip.server_name.toString()
        }
        // The caller's entries are added last, so a key such as tips_code or tips_content
        // overrides any base parameter with the same name.
        param.putAll(data)
        val logEvent = LogEvent("common_exposure", "", true)
        logEvent.addParams(param)
        ClickTracker.getInstance().trackEvent(logEvent)
    }

    /**
     * The helper is created straight after the base toolbar setup, so initView can enable it right
     * away.
     */
    override fun setupToolbar() {
        super.setupToolbar()
        initToolbarHelper()
    }

    override fun initToolbarHelper() {
        // Without a toolbar no new helper is created, and mToolbarHelper keeps whatever value it
        // already had.
        if (mToolbar == null) {
            return
        }
        mToolbarHelper = ToolbarHelper(this)
    }
}
