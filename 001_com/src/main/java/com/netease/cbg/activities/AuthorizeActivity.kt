/*
 * Builds and runs a page of authorization switches for the selected product: onSafeCreate checks
 * that a product factory exists, inflates the layout, wires every switch and then fetches the
 * server config. Every server response, from the first fetch or from setAuthority and
 * setAuthorityGroup, goes through applyServerConfig. That method collects the keys set to true,
 * sets the switches with suppressListeners raised, and rebuilds the personalized recommendation
 * section. User toggles go either to action objects, to local settings or to server update calls.
 * The server calls post a page refresh one second after the response is applied.
 */
package com.netease.cbg.activities

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.netease.cbg.R
import com.netease.cbg.base.SafePageActivity
import com.netease.cbg.business.exposure.launchWithLifecycle as runSuspend
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.config.ConfigManager
import com.netease.cbg.databinding.ActivityShareAuthorizeBinding
import com.netease.cbg.databinding.ItemPersonalizeRecommendLabelBinding
import com.netease.cbg.databinding.LayoutCustomAuthOptionsBinding
import com.netease.cbg.dialog.BottomIntroductionDialog
import com.netease.cbg.dialog.CbgMenuListBottomSheetDialog
import com.netease.cbg.http.cbgapi.CbgApi
import com.netease.cbg.setting.SettingHolder
import com.netease.cbg.urssdk.UrsSdk
import com.netease.cbg.util.ClickUtils
import com.netease.cbg.util.DialogUtils
import com.netease.cbgbase.utils.ConfirmDialogs
import com.netease.cbgbase.utils.MainHandlerHolder
import com.netease.cbgbase.utils.ResUtil
import com.netease.cbgbase.utils.ScreenUtil
import com.netease.cbgbase.utils.ToastUtil
import dsl.JsonDsl
import kotlinx.coroutines.delay
import org.json.JSONObject
import pagerefresh.ActivityRefresher
import skin.ColorUtils
import textext.setTextAndVisibility
import tracepoint.ClickEvents
import viewext.DimenUtil
import viewext.setVisible

/** 授权管理页 */
class AuthorizeActivity : SafePageActivity() {
  companion object {
    /**
     * The list index is the value stored in the videoPlayMode setting. initView resets a stored
     * index outside the list to 0, so with three entries a stored 3 becomes 0.
     */
    private val videoPlayOptions: ArrayList<String> = arrayListOf(
      "WIFI和移动网络",
      "仅WIFI",
      "关闭",
    )
  }

  /**
   * Assigned in onSafeCreate only after the product check passes. Reading it on the early-finish
   * path would throw UninitializedPropertyAccessException.
   */
  internal lateinit var binding: ActivityShareAuthorizeBinding
  /**
   * These three option bindings are created in initView and must exist before loadData, because
   * applySwitchStates passes each one to applyCustomOptionState.
   */
  private lateinit var dynamicTagsBinding: LayoutCustomAuthOptionsBinding
  private lateinit var showSpecialHighlightBinding: LayoutCustomAuthOptionsBinding
  private lateinit var aiRecommendBinding: LayoutCustomAuthOptionsBinding

  /**
   * Raised for the whole of applySwitchStates. The share, auto-play and custom option handlers
   * check it so that checked states set from server data are not sent back as user changes.
   */
  internal var suppressListeners = false

  /**
   * Plain holder for one dynamic option row: the title, the tip shown when the switch is on or
   * off, and the server key.
   */
  class CustomAuthOption {
    var visible: Boolean = false
    var title: String = ""
    var offTip: String = ""
    var onTip: String = ""
    var defaultTip: String = ""
    var settingKey: String = ""
  }

  /**
   * The order matters: binding must exist before setupToolbar and initView, and initView must
   * create the custom option bindings before loadData applies the server state to them.
   */
  override fun onSafeCreate(bundle: Bundle?) {
    super.onSafeCreate(bundle)

    // Exits with a toast when no product is selected, since the later steps read
    // nonNullProductFactory.
    if (productFactoryOrNull == null) {
      ToastUtil.show(this, "请先选择游戏")
      finish()
      return
    }

    binding = ActivityShareAuthorizeBinding.inflate(layoutInflater)
    setContentView(binding.root)
    setupToolbar()
    initView()
    initEvents()
    loadData()
  }

  private fun initEvents() {
    binding.layoutVideoPlaySetting.setOnClickListener { view -> showVideoPlaySettingDialog(view) }
  }

  private fun initView() {
    traceView(binding.toggleShareGameTimeline, ClickEvents.SHARE_GAME_TIMELINE)
    traceView(binding.toggleBuyShareGameTimeline, ClickEvents.BUY_SHARE_GAME_TIMELINE)
    traceView(binding.toggleOnsaleShareGameTimeline, ClickEvents.ONSALE_SHARE_GAME_TIMELINE)

    // 动态构建自定义项，显隐由服务端配置决定
    dynamicTagsBinding = addCustomOption(
      layout = binding.layoutMoreOptions,
      titleRes = R.string.label_dynamic_tags_toggle,
      tipRes = R.string.tips_dynamic_tags_toggle,
      settingKey = "show_dynamic_tags",
    )
    // Rows are appended to layoutMoreOptions in call order, so this one sits below the dynamic
    // tags row.
    showSpecialHighlightBinding = addCustomOption(
      layout = binding.layoutMoreOptions,
      titleRes = R.string.label_show_special_highlight,
      tipRes = R.string.tips_show_special_highlight,
      settingKey = "show_special_highlights",
    )

    // Built directly with the V2 method so that the on and off tips come from the product's AI
    // recommend config, not from one string resource.
    aiRecommendBinding = addCustomOptionV2(
      layout = binding.layoutMoreOptions2,
      customAuthOption = CustomAuthOption().apply {
        title = ResUtil.getString(R.string.label_show_ai_recommend)
        visible = true
        defaultTip = productFactory.config.aiRecommendConfig.closeAlertTip.value()
        onTip = productFactory.config.aiRecommendConfig.openingTip.value()
        offTip = productFactory.config.aiRecommendConfig.closedTip.value()
        settingKey = "show_ai_trade_push"
      }
    )

    // These three handlers drop events while suppressListeners is set, so only user taps reach the
    // share actions.
    binding.toggleShareGameTimeline.setOnCheckedChangeListener { _, isChecked ->
      onShareToGamePyqChecked(isChecked)
    }
    binding.toggleBuyShareGameTimeline.setOnCheckedChangeListener { _, isChecked ->
      onBuyShareToGamePyqChecked(isChecked)
    }
    binding.toggleOnsaleShareGameTimeline.setOnCheckedChangeListener { _, isChecked ->
      onOnsaleShareToGamePyqChecked(isChecked)
    }

    // Uses a click listener rather than a checked-change listener, so setting isChecked from
    // server data never triggers the confirm flow.
    binding.togglePersonalizeReco.setOnClickListener { v ->
      onPersonalizeRecoClick(v)
    }

    // 自动播放开关监听
    binding.toggleAutoPlay.isChecked = SettingHolder.instance().autoPlayEnabled.value()
    // Attached after the stored value is restored, so that restoring it is not written back as a
    // change.
    binding.toggleAutoPlay.setOnCheckedChangeListener { _, isChecked ->
      onAutoPlayChecked(isChecked)
    }

    // Both share layouts follow the same product config flag.
    binding.shareGameTimelineFuncLayout.setVisible(nonNullProductFactory.config.showShareGameTimeline.value())
    binding.shareGameTimelineSubFuncLayout.setVisible(nonNullProductFactory.config.showShareGameTimeline.value())

    if (nonNullProductFactory.isExtraSettingSupported()) {
      binding.layoutExtraSetting.visibility = View.VISIBLE
      traceView(binding.layoutExtraSetting, ClickEvents.EXTRA_SETTING)
      binding.toggleExtraSetting.isChecked = SettingHolder.instance().extraSettingEnabled.value()
      // Attached after the initial state is set. This handler does not consult suppressListeners.
      binding.toggleExtraSetting.setOnCheckedChangeListener { button, isChecked ->
        onSpecialHighlightChecked(button, isChecked)
      }
    } else {
      binding.layoutExtraSetting.visibility = View.GONE
    }
    // The safe-call chain means a missing factory or config reads as not enabled, and the section
    // is hidden.
    if (productFactory?.config?.userSwitchEnabled?.value() == true) {
      binding.layoutUserSwitches.visibility = View.VISIBLE
      binding.togglePrimaryUserSwitch.isChecked = productFactory.productSetting.primarySwitch.value()
      binding.toggleSecondaryUserSwitch.isChecked = productFactory.productSetting.secondarySwitch.value()
      binding.togglePrimaryUserSwitch.setOnCheckedChangeListener { _, isChecked ->
        onPrimaryUserSwitchChecked(isChecked)
      }
      binding.toggleSecondaryUserSwitch.setOnCheckedChangeListener { _, isChecked ->
        onSecondaryUserSwitchChecked(isChecked)
      }
    } else {
      binding.layoutUserSwitches.visibility = View.GONE
    }

    // Clamps an out-of-range stored mode before it is used as a list index on the next statement.
    if (SettingHolder.instance().videoPlayMode.value() >= videoPlayOptions.size) {
      SettingHolder.instance().videoPlayMode.setValue(0)
    }
    binding.tvVideoPlaySetting.text = videoPlayOptions[SettingHolder.instance().videoPlayMode.value()]
  }

  /**
   * Uses the same string for the on and off tips, so the tip text does not change when this row is
   * toggled.
   */
  private fun addCustomOption(
    layout: LinearLayout, @StringRes titleRes: Int, @StringRes tipRes: Int, settingKey: String
  ): LayoutCustomAuthOptionsBinding {
    val customAuthOption = CustomAuthOption()
    customAuthOption.title = ResUtil.getString(titleRes)
    customAuthOption.onTip = ResUtil.getString(tipRes)
    customAuthOption.offTip = ResUtil.getString(tipRes)
    customAuthOption.settingKey = settingKey
    // 添加到布局容器
    return addCustomOptionV2(layout, customAuthOption)
  }

  private fun addCustomOptionV2(
    layout: LinearLayout, customAuthOption: CustomAuthOption
  ): LayoutCustomAuthOptionsBinding {
    // Inflated without a parent, then added with full width and wrapped height so the row spans
    // the container.
    val optionBinding = LayoutCustomAuthOptionsBinding.inflate(LayoutInflater.from(context));
    layout.addView(
      optionBinding.root, LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
      )
    )
    optionBinding.tvTitle.text = customAuthOption.title
    // The first tip follows the switch's state as inflated, before any server value is applied.
    optionBinding.tvTips.setTextAndVisibility(
      if (optionBinding.toggleButton.isChecked) customAuthOption.onTip else customAuthOption.offTip
    )
    ClickUtils.preventFastClick(optionBinding.toggleButton);
    // Each copy of the layout gets its own switch id.
    optionBinding.toggleButton.id = View.generateViewId()

    // The tip refreshes on every change, including the ones set by applyCustomOptionState. Only
    // the forward to onCustomOptionChecked is gated by suppressListeners.
    optionBinding.toggleButton.setOnCheckedChangeListener { button, isChecked ->
      optionBinding.tvTips.setTextAndVisibility(
        if (optionBinding.toggleButton.isChecked) customAuthOption.onTip else customAuthOption.offTip
      )
      onCustomOptionChecked(button, isChecked, customAuthOption, optionBinding)
    }
    return optionBinding
  }

  /**
   * Builds one tappable label cell and appends it to layoutPersonalizeLabels. Selected and
   * unselected labels get different check icons, backgrounds and text colors.
   */
  private fun addPersonalizeLabelView(label: String, isSelected: Boolean, key: String) {
    val binding = ItemPersonalizeRecommendLabelBinding.inflate(
      layoutInflater, this.binding.layoutPersonalizeLabels, false
    )
    binding.root.apply {
      layoutParams = layoutParams.also {
        // Width is half the screen less 50dp, minus one pixel. For example, a 1080px screen with
        // dp(50) = 150px gives (1080 - 150) / 2 - 1 = 464px.
        it.width = (ScreenUtil.screenWidth(this@AuthorizeActivity) - DimenUtil.dp(50)) / 2 - 1
      }
    }
    // isSelected is captured when the cell is built. Cells are rebuilt on every config apply, so
    // it matches the last server state.
    binding.root.setOnClickListener { v ->
      onPersonalizeLabelClick(key, isSelected, v)
    }

    binding.tvLabel.text = label
    if (isSelected) {
      binding.ivCheck.setBackgroundResource(R.drawable.bg_solid_color_primary_new1_round_2dp)
      binding.ivCheck.setImageResource(R.drawable.icon_check_white_drawable)
      binding.root.setBackgroundResource(R.drawable.bg_full_tag)
      binding.tvLabel.setTextColor(ColorUtils.getColor(R.color.colorPrimaryNew1))
    } else {
      binding.ivCheck.setBackgroundResource(R.drawable.stroke_textcolor4_round_2dp)
      binding.ivCheck.setImageResource(R.color.transparent)
      binding.root.setBackgroundResource(R.drawable.bg_content_gray_round_4dp)
      binding.tvLabel.setTextColor(ColorUtils.getColor(R.color.textColor2))
    }
    this.binding.layoutPersonalizeLabels.addView(binding.root)
  }

  /** 读取授权设置与显隐配置 */
  private fun loadData() {
    // The fetched config, even if null, goes straight to applyServerConfig. A null config reads as
    // every switch off.
    runSuspend {
      val config = CbgApi.fetchConfig(this@AuthorizeActivity, nonNullProductFactory)
      applyServerConfig(config)
    }
  }

  /** 收集开关为 true 的 key */
  private fun getEnabledList(json: JSONObject?): List<String> {
    // Keeps only the keys whose value optBoolean reads as true, in keys() iteration order. For
    // example {"a":true,"b":"x","c":false} gives [a]. A null json gives an empty list.
    val enabledList = arrayListOf<String>()
    json?.let { cfg ->
      cfg.keys().forEach { key ->
        if (cfg.optBoolean(key)) {
          AddToEnabledListAction(enabledList, key)()
        }
      }
    }
    return enabledList
  }

  /** 依据状态更新描述文案 */
  private fun updateRecoDescription(isChecked: Boolean) {
    binding.tvPersonalizeRecoDesc.text = if (isChecked) "已为您推荐感兴趣的商品与视频内容"
    else "打开个性化推荐，看您更感兴趣的内容"
  }

  /** 根据数据设置开关状态并应用规则 */
  private fun applySwitchStates(json: JSONObject?, enabledList: List<String>) {
    // 抑制监听避免递归触发
    suppressListeners = true
    // 先全部置为 false，再根据 enabledList 置 true
    binding.toggleShareGameTimeline.isChecked = false
    binding.toggleBuyShareGameTimeline.isChecked = false
    binding.toggleOnsaleShareGameTimeline.isChecked = false
    binding.togglePersonalizeReco.isChecked = false

    // Keys not matched below are ignored, so the list may also hold other config flags such as
    // show_* keys without effect.
    enabledList.forEach { key ->
      when (key) {
        "support_personal_reco" -> {
          binding.togglePersonalizeReco.isChecked = true
        }

        "share_to_game_pyq" -> {
          binding.toggleShareGameTimeline.isChecked = true
        }

        "buy_share_to_game_pyq" -> {
          binding.toggleBuyShareGameTimeline.isChecked = true
        }

        "onsale_share_to_game_pyq" -> {
          binding.toggleOnsaleShareGameTimeline.isChecked = true
        }
      }
    }

    // The stored setting mirrors the server state. onPersonalizeRecoClick later reads it as the
    // state before the user's tap.
    SettingHolder.instance().personalizeReco().setValue(binding.togglePersonalizeReco.isChecked)
    updateRecoDescription(binding.togglePersonalizeReco.isChecked)

    // 规则：分享到游戏朋友圈开启时，购买与上架分享同步为 true
    if (binding.toggleShareGameTimeline.isChecked) {
      binding.toggleBuyShareGameTimeline.isChecked = true
      binding.toggleOnsaleShareGameTimeline.isChecked = true
    }

    // 根据配置显隐“动态标签控制开关”
    applyCustomOptionState(
      dynamicTagsBinding, json, "show_dynamic_tags", currentProductFactory.config.authConfig.showDynamicTags.isEnabled()
    )
    // 根据配置显隐“特殊高亮开关”
    applyCustomOptionState(
      showSpecialHighlightBinding, json, "show_special_highlights", currentProductFactory.config.authConfig.showDynamicTags.isEnabled()
    )
    // The AI option keeps the default isEnable of true, so only the presence of its key decides
    // whether it is shown.
    applyCustomOptionState(aiRecommendBinding, json, "show_ai_trade_push")
    // Cleared only at the end, after every programmatic change above has already fired its
    // listener synchronously.
    suppressListeners = false
  }

  /** 个性化推荐板块联动UI */
  private fun updatePersonalizeRecoSection(json: JSONObject?) {
    // 根据 show_support_personal_reco_switch 控制显隐（关闭则隐藏整块板块）
    val shouldHideSection = json?.optBoolean("show_support_personal_reco_switch") == false
    // The section is hidden when the key reads as false, which includes a missing key. Only a null
    // json leaves the check as null and keeps the section shown.
    if (shouldHideSection) {
      binding.layoutPersonalizeReco.visibility = View.GONE
      return
    }
    binding.layoutPersonalizeReco.visibility = View.VISIBLE

    // 开启且支持个性化推荐才展示文案与配置标签
    val supportPersonal = json?.optBoolean("support_personal_reco") == true
    if (supportPersonal) {
      val personalRecoConfig = json?.optJSONArray("personal_reco_config")
      if (personalRecoConfig == null || personalRecoConfig.length() == 0) {
        binding.layoutPersonalizeRecoConfig.visibility = View.GONE
      } else {
        // Old labels are cleared first, so applying the config again does not duplicate cells.
        binding.layoutPersonalizeLabels.removeAllViews()
        for (i in 0 until personalRecoConfig.length()) {
          // Each entry supplies the label text, its selected state and the key sent back when it
          // is tapped.
          val jsonObject = personalRecoConfig.optJSONObject(i)
          val label = jsonObject.optString("label")
          val value = jsonObject.optBoolean("value")
          val key = jsonObject.optString("key")
          addPersonalizeLabelView(label, value, key)
        }
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append("管理个性化推荐内容的展示，关闭后您看到的内容与您的相关性可能会降低，可能是您不感兴趣的内容。")
        spannableStringBuilder.append(
          UrsSdk.clickableText("查看具体说明", {
            onPersonalizeRecoDetailClick(it)
          }, false)
        )
        // LinkMovementMethod is needed for the clickable span appended above to receive taps.
        binding.tvPersonalizeRecoTips.movementMethod = LinkMovementMethod.getInstance()
        binding.tvPersonalizeRecoTips.text = spannableStringBuilder
        binding.layoutPersonalizeRecoConfig.visibility = View.VISIBLE
      }
    } else {
      binding.layoutPersonalizeRecoConfig.visibility = View.GONE
    }
  }

  /**
   * This is the single entry point for every server response: the first fetch and both update
   * calls. Switch states are set before the recommendation section is rebuilt.
   */
  private fun applyServerConfig(json: JSONObject?) {
    // 1. 收集开关为 true 的 key
    val enabledList = getEnabledList(json)
    // 2. 根据开关逻辑设置选中状态
    applySwitchStates(json, enabledList)
    // 3. 统一更新UI
    updatePersonalizeRecoSection(json)
  }

  /** 应用自定义选项的显隐与状态 */
  private fun applyCustomOptionState(
    binding: LayoutCustomAuthOptionsBinding, json: JSONObject?, key: String, isEnable: Boolean = true
  ) {
    // A key decides visibility by its presence, not its value. {"k":false} shows the row
    // unchecked, while a json without "k" hides it.
    val cfgShow = json?.has(key) == true
    if (cfgShow && isEnable) {
      binding.root.setVisible(true)
      binding.toggleButton.isChecked = json?.optBoolean(key) == true
    } else {
      binding.root.setVisible(false)
    }
  }

  /**
   * Ignores changes made while server state is being applied and otherwise hands the new state to
   * the share action.
   */
  private fun onShareToGamePyqChecked(isChecked: Boolean) {
    if (!suppressListeners) {
      ShareToGamePyqAction(this, isChecked)()
    }
  }

  private fun onBuyShareToGamePyqChecked(isChecked: Boolean) {
    if (!suppressListeners) {
      BuyShareToGamePyqAction(this, isChecked)()
    }
  }

  private fun onOnsaleShareToGamePyqChecked(isChecked: Boolean) {
    if (!suppressListeners) {
      OnsaleShareToGamePyqAction(this, isChecked)()
    }
  }

  /**
   * The switch has already flipped when the click arrives, while the stored setting still holds
   * the previous state.
   */
  private fun onPersonalizeRecoClick(v: View) {
    ClickTracker.instance().traceClick(v, ClickEvents.PERSONALIZE_RECO)
    val isChecked = SettingHolder.instance().personalizeReco().value()
    // Turning the switch off needs confirmation. Cancel restores the switch from the stored
    // setting, and confirm sends the switch's new state.
    if (isChecked) {
      ConfirmDialogs.showConfirm(
        context,
        "关闭后，将无法看到个性化推荐内容，可能会影响你的选购体验",
        "确定",
        "取消",
        { _, _ ->
          setAuthority("support_personal_reco", binding.togglePersonalizeReco.isChecked)
        },
        { _, _ -> binding.togglePersonalizeReco.isChecked = SettingHolder.instance().personalizeReco().value() })
    } else {
      setAuthority("support_personal_reco", binding.togglePersonalizeReco.isChecked)
    }
  }

  /**
   * Auto-play is stored locally only, and no server call is made.
   */
  private fun onAutoPlayChecked(isChecked: Boolean) {
    if (!suppressListeners) {
      SettingHolder.instance().autoPlayEnabled.setValue(isChecked)
    }
  }

  /**
   * Stores the value at once, then shows a progress dialog for 1000 ms before dismissing it.
   */
  private fun onSpecialHighlightChecked(button: CompoundButton, isChecked: Boolean) {
    ClickTracker.instance().traceClick(button, ClickEvents.EXTRA_SETTING)
    SettingHolder.instance().extraSettingEnabled.setValue(isChecked)
    val dialog = DialogUtils.progressDialog(context)
    dialog.show()
    runSuspend {
      delay(1000)
      dialog.dismiss()
    }
  }

  /**
   * The primary and secondary switches write straight to the product settings, with no server
   * call.
   */
  private fun onPrimaryUserSwitchChecked(isChecked: Boolean) {
    productFactory.productSetting.primarySwitch.setValue(isChecked)
  }

  private fun onSecondaryUserSwitchChecked(isChecked: Boolean) {
    productFactory.productSetting.secondarySwitch.setValue(isChecked)
  }

  private fun onPersonalizeRecoDetailClick(v: View) {
    showAiRecommendIntro()
  }

  private fun onCustomOptionChecked(
    button: CompoundButton, isChecked: Boolean, customAuthOption: CustomAuthOption,
    optionBinding: LayoutCustomAuthOptionsBinding
  ) {
    if (!suppressListeners) {
      CreateCustomOptionV2Action(button, isChecked, customAuthOption, this, optionBinding)()
    }
  }

  /**
   * Sends a group update under personal_reco_config, built from the label key and the selection
   * state captured when the cell was drawn.
   */
  private fun onPersonalizeLabelClick(key: String, isSelected: Boolean, v: View) {
    ClickTracker.instance().traceItemClick(v, ClickEvents.PERSONALIZE_RECO_LABEL)
    setAuthorityGroup("personal_reco_config", JsonDsl.build(PersonalizeLabelAction(key, isSelected)))
  }

  /**
   * The dialog preselects the current mode. A pick passes the index and its label text to the
   * action.
   */
  private fun showVideoPlaySettingDialog(view: View) {
    CbgMenuListBottomSheetDialog(videoPlayOptions, SettingHolder.instance().videoPlayMode.value(),
      object : CbgMenuListBottomSheetDialog.OnMenuItemClickListener {
        override fun onClick(position: Int) {
          InitEventsLabelAction(this@AuthorizeActivity)(position, videoPlayOptions[position])
        }
      }).show(supportFragmentManager, "video_play_setting")
  }

  /** 提交授权 */
  internal fun setAuthority(authorizeType: String, isOpen: Boolean, showSuccessToast: Boolean = false) {
    // The success toast needs all three conditions: the caller asked for it, the response is
    // non-null and the switch was opened. The response is then applied, and the page refresh runs
    // 1000 ms later on the main handler.
    runSuspend {
      val json = CbgApi.updateAuthority(this@AuthorizeActivity, nonNullProductFactory, authorizeType, isOpen)
      if (showSuccessToast && json != null && isOpen) {
        ToastUtil.show(context, "修改成功")
      }
      applyServerConfig(json)
      MainHandlerHolder.getHandler().postDelayed({ ActivityRefresher.refresh(this@AuthorizeActivity) }, 1000)
    }
  }

  /** 提交授权 */
  private fun setAuthorityGroup(authorizeType: String, json: JSONObject) {
    // Same flow as setAuthority but without a toast, and it sends a JSON object instead of a
    // boolean.
    runSuspend {
      val newConfig = CbgApi.updateAuthorityGroup(this@AuthorizeActivity, nonNullProductFactory, authorizeType, json)
      applyServerConfig(newConfig)
      MainHandlerHolder.getHandler().postDelayed({ ActivityRefresher.refresh(this@AuthorizeActivity) }, 1000)
    }
  }

  /**
   * Shows the intro text from ConfigManager in a bottom dialog, with the child_self_scroll flag
   * set in its arguments.
   */
  private fun showAiRecommendIntro() {
    BottomIntroductionDialog.show(
      supportFragmentManager,
      "个性化内容推荐",
      ConfigManager.instance().personalizeRecoIntro.content().value(),
      "我已了解",
      Bundle().apply {
        putBoolean("child_self_scroll", true)
      }
    )
  }

}
