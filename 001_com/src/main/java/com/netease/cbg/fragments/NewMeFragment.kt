/*
 * Builds the "me" tab, which holds a header that switches between two layouts, a grid of counted
 * entries, a trade area, wallet and coupon cards, banners and a tools list, all filled from the
 * product factory's user loader and AccountManager. The fragment lifecycle drives the data path.
 * onViewCreated calls initViews, which wires the views and then calls loadDataIfNeeded. Resume,
 * user-data events and broadcasts call loadDataIfNeeded again, and it runs updateToolsAndServers,
 * updateLoginState, updateRoleInfo and updateContent in that order. The nested NumAreaAdapter
 * reads the shared numAreaData map and shows only enabled entries. App bar offset changes move and
 * scale the header views, and clicks go through one onClick switch, mostly behind login or
 * game-choice checks.
 */
package com.netease.cbg.fragments

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.netease.cbg.R
import com.netease.cbg.activities.ContainerActivity
import com.netease.cbg.activities.FavorContainerActivity
import com.netease.cbg.activities.MessageCategoryActivity
import com.netease.cbg.activities.MyEquipActivity
import com.netease.cbg.activities.MyRegisterActivity
import com.netease.cbg.activities.NewMainActivity
import com.netease.cbg.activities.WalletActivity
import com.netease.cbg.channel.Channel
import com.netease.cbg.common.AccountManager
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.config.ConfigManager as ConfigCenter
import com.netease.cbg.databinding.ItemMeFragmentNumBinding
import com.netease.cbg.databinding.NewMeFragmentLayoutBinding
import com.netease.cbg.dialog.MyTradeAreaTipHolder
import com.netease.cbg.fragment.BaseSwitchFragment
import com.netease.cbg.fragment.MyHistoryEquipFragment
import com.netease.cbg.fragment.OrderContainerFragment
import com.netease.cbg.helper.BikeHelper
import com.netease.cbg.helper.ToolsAndServerViewHolder
import com.netease.cbg.models.CbgLoginOptions
import com.netease.cbg.models.httpmodels.UserInfoModel
import com.netease.cbg.pay.PayHelper
import com.netease.cbg.util.ActivityHelper
import com.netease.cbg.viewholder.AlipayPaymentsItemViewHolder
import com.netease.cbgbase.advertise.Advertise
import com.netease.cbgbase.net.ImageLoader
import com.netease.loginapi.GuideBubbleHelper
import com.netease.loginapi.ListDiffUtil
import com.netease.loginapi.TipsPulse
import com.netease.loginapi.CountTextUtil
import com.netease.loginapi.TipBubblePopup
import com.netease.loginapi.FeatureSwitches
import com.netease.loginapi.ThemeResUtil
import com.netease.loginapi.MeTradePages
import com.netease.loginapi.AppResValues
import com.netease.loginapi.MeTabEvents
import com.netease.loginapi.AppToast
import com.netease.loginapi.GameUserData
import com.netease.loginapi.SafeGson
import com.netease.loginapi.MeClickEvent
import com.netease.loginapi.UiHandler
import com.netease.loginapi.LoginActionRunner
import com.netease.loginapi.AppDensityUtil
import com.netease.loginapi.SkinAppliedListener
import com.netease.loginapi.ExposureTracker
import com.netease.loginapi.SizeUtil
import com.netease.loginapi.MeTabClickTracker
import com.netease.loginapi.BuildChannel
import com.netease.loginapi.WebPageOpener
import com.netease.loginapi.ClickDebounce
import com.netease.loginapi.LoginSuccessCallback
import com.netease.loginapi.MePrefs
import com.netease.loginapi.StatusBarHeight
import com.netease.loginapi.DebugLog
import com.netease.loginapi.PageUrlParams
import com.netease.xyqcbg.activities.HomeActivity
import com.netease.xyqcbg.activities.MyCouponActivity
import com.netease.xyqcbg.activities.MySubscribeActivity
import com.netease.xyqcbg.activities.QRScanActivity
import com.netease.xyqcbg.activities.RoleSwitchActivity
import com.netease.xyqcbg.common.CommonHelper
import com.netease.xyqcbg.model.LoginRole
import com.netease.xyqcbg.net.ResponseCallback
import org.json.JSONObject

/**
 * Also receives skin-applied callbacks through SkinAppliedListener, so the status bar mode follows
 * the night theme.
 */
class NewMeFragment : BaseSwitchFragment(), View.OnClickListener, SkinAppliedListener {

    /**
     * Profile page URL copied from userInfo by refreshUserProfile and cleared in updateLoginState.
     * The avatar and nickname clicks do nothing while it is null or empty.
     */
    private var userInfoUrl: String? = null
    /**
     * While true, loadDataIfNeeded returns at once. onUserDataLoaded and onUserDataLoadedDelayed
     * set it back to false.
     */
    private var userDataLoading = false
    /**
     * Last offset handed to onAppBarOffsetChanged: 0 when expanded, negative while collapsing. It
     * is used to re-apply the content shift after relayout and to decide whether resetAppBarOffset
     * has work to do.
     */
    private var appBarOffset = 0
    /**
     * Screen density set in initViews. The animate methods multiply their dp constants by it to
     * get pixels.
     */
    private var density = 0f

    /**
     * Inflated in onCreateView. Every method that touches views assumes it is already set, so none
     * may run before onCreateView.
     */
    lateinit var mBinding: NewMeFragmentLayoutBinding
    /**
     * Cached profile response. Null makes refreshUserProfile fetch again, and the avatar click
     * sets it back to null after opening the profile page so the next refresh reloads it.
     */
    private var userInfo: UserInfoModel? = null
    private var alipayPaymentsHolder: AlipayPaymentsItemViewHolder? = null
    /**
     * Created in initViews and released in onDestroy, so onDestroy depends on initViews having
     * run.
     */
    private lateinit var myTradeAreaTipHolder: MyTradeAreaTipHolder
    /**
     * Checked by maybeShowTips together with resume and visibility before the guide tips are
     * scheduled.
     */
    private var tipsChecked = false
    /**
     * Both are created in initViews. The adapter changes the manager's span count as entries are
     * enabled or disabled.
     */
    private lateinit var numberAreaAdapter: NumAreaAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Copy of the banner list last given to bannerView. updateContent compares against it so an
     * unchanged list does not restart playback.
     */
    private var banners = ArrayList<Advertise>()
    /**
     * Login account the cached userInfo belongs to. It is an empty string when logged out, so any
     * later login differs and triggers a new fetch.
     */
    private var lastLoginUrs = ""
    /**
     * Owns the tools and server list. It is marked for refresh on pause and on pull-to-refresh,
     * and rebuilt by updateToolsAndServers.
     */
    private val toolsAndServerHolder = ToolsAndServerViewHolder()

    /**
     * -1000 is a sentinel meaning "not captured yet". The first animate call records the real
     * laid-out position here, and later offsets are applied relative to that fixed origin instead
     * of the already moved view.
     */
    private var initialCardTop = -1000
    private var initialCardBottom = -1000
    private var initialWalletLeft = -1000
    private var initialAvatarTop = -1000
    private var initialGroupTop = -1000
    private var initialGroupLeft = -1000

    /**
     * Passed by reference to NumAreaAdapter, so the adapter's setters change these same items.
     * linkedMapOf keeps insertion order, which gives the display order of the enabled entries.
     * Each key equals the item's type, which is what getPositionOf matches on.
     */
    private val numAreaData = linkedMapOf(
        "collect" to NumAreaItem(
            name = "收藏",
            iconRes = R.drawable.icon_me_collect_drawable,
            number = "0",
            subtitle = null,
            type = "collect",
            clickListener = { onCollectClick(it) },
            enabled = true,
        ),
        "subscribe" to NumAreaItem(
            name = "订阅",
            iconRes = R.drawable.icon_me_subscribe_drawable,
            number = "0",
            subtitle = null,
            type = "subscribe",
            clickListener = { onSubscribeClick(it) },
            enabled = true,
        ),
        "try_on" to NumAreaItem(
            name = "试穿",
            iconRes = R.drawable.icon_me_try_on_drawable,
            number = "0",
            subtitle = null,
            type = "try_on",
            clickListener = { onTryOnClick(it) },
            enabled = true,
        ),
        "footprint" to NumAreaItem(
            name = "足迹",
            iconRes = R.drawable.icon_me_footprint_drawable,
            number = "0",
            subtitle = null,
            type = "footprint",
            clickListener = { onFootprintClick(it) },
            enabled = true,
        ),
    )

    /**
     * Adds three actions to the base class list. onBroadcastReceived below treats every received
     * action the same way.
     */
    override fun addActions(list: MutableList<String>) {
        super.addActions(list)
        list.add(MeTabEvents.USER_DATA_CHANGED)
        list.add(MeTabEvents.BARGAIN_DATA_CHANGED)
        list.add(MeTabEvents.LOGIN_STATUS_INVALID)
    }

    /**
     * Shows the anonymous-login explanation as a dismiss-on-outside-touch bubble under the hint
     * icon. The negative x offset pulls the bubble left of the icon, and it sits 2dp lower.
     */
    private fun showAnonymousLoginTip() {
        val popup = TipBubblePopup(context, getString(R.string.anonymous_login_tips))
        popup.closeOnTouchOutside()
        popup.showAsDropDown(
            mBinding.anonymousLoginHintImg,
            -SizeUtil.dpToPx(context, 200f - SizeUtil.dpToPxFloor(context, 45f)),
            SizeUtil.dpToPxFloor(context, 2f)
        )
    }

    /**
     * Runs only when the product config flag is true. A missing factory, config or flag counts as
     * false. The bubbles are then posted 1000 ms later on the UI handler.
     */
    private fun scheduleTipsCheck() {
        val enabled = getNullableProductFactory()?.getConfig()?.mBoolean_showMeGuideTips?.value() == true
        if (!enabled) {
            return
        }
        UiHandler.get().postDelayed({ showGuideTips() }, 1000L)
    }

    /**
     * Shows each guide bubble at most once per install. The MePrefs flag is set right after
     * showing, so later calls skip it. Both bubbles can appear in the same call. The orders bubble
     * also needs the orders item to exist, and nothing happens if the activity is gone or
     * finishing.
     */
    private fun showGuideTips() {
        val localActivity = activity ?: return
        if (localActivity.isFinishing) {
            return
        }
        if (!MePrefs.getInstance().defaultRoleGuideShown.isSet()) {
            GuideBubbleHelper.show(mBinding.btnSetting2, "这里可以设置默认收货角色哦~", 3000L)
            MePrefs.getInstance().defaultRoleGuideShown.set()
        }
        if (!MePrefs.getInstance().allOrdersGuideShown.isSet() && mBinding.tradeArea.itemMyOrders != null) {
            GuideBubbleHelper.show(mBinding.tradeArea.itemMyOrders, "这里可以查看全部订单哦~", 3000L)
            MePrefs.getInstance().allOrdersGuideShown.set()
        }
    }

    /**
     * Builds a centered short toast whose view is a styled TextView. It uses XXXL padding left and
     * right and XXL padding top and bottom, taken from dimension resources.
     */
    private fun showLoginSuccessToast() {
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 0)
        val padding = AppResValues.getDimensionPx(R.dimen.padding_XXXL)
        val padding2 = AppResValues.getDimensionPx(R.dimen.padding_XXL)
        val tv = TextView(context).apply {
            setBackgroundResource(R.drawable.toast_bg)
            text = "登录角色成功"
            setTextColor(AppResValues.getColor(R.color.color_white))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AppResValues.getDimensionPx(R.dimen.text_size_XL).toFloat())
            setPadding(padding, padding2, padding, padding2)
        }
        toast.duration = Toast.LENGTH_SHORT
        toast.view = tv
        toast.show()
    }

    /**
     * True when the product uses role login but no role is currently logged in. updateContent uses
     * it to show the role tip layouts.
     */
    private fun isTryOnEnabled(): Boolean {
        return mProductFactory.isRoleLogin() && !mProductFactory.getRoleManager().roleLogin.isLoggedIn()
    }

    /**
     * Chooses the isXyq event or the other event for the same view, so callers pass both variants.
     */
    private fun trackClick(view: View, eventNonXyq: MeClickEvent, eventXyq: MeClickEvent) {
        MeTabClickTracker.getInstance().track(view, if (isXyq) eventXyq else eventNonXyq)
    }

    private fun trackClickWithSource(view: View, eventNonXyq: MeClickEvent, eventXyq: MeClickEvent, source: String) {
        MeTabClickTracker.getInstance().trackWithSource(view, if (isXyq) eventXyq else eventNonXyq, source)
    }

    /**
     * Attaches exposure data with tips_code "4" and the current coupon tip text, then reports once
     * the view is shown. updateContent calls it last, after tvTips has its final text.
     */
    private fun reportSuggestTipsExposure() {
        val extraData = hashMapOf(
            "tips_code" to "4",
            "tips_content" to mBinding.myCouponLayout.tvTips.text.toString()
        )
        mBinding.myCouponLayout.exposureView.setTrackData(ExposureTracker.eventData("suggest_tips", true, extraData))
        ExposureTracker.reportWhenShown(mBinding.myCouponLayout.exposureView)
    }

    /**
     * Runs on the bargain-changed event. When bargains are unsupported, meaning no
     * mSupportBargain, no V3 flag and not isXyq, the dot is hidden. Otherwise the dot shows if
     * either the new-bargain count or the reply count is above zero. For example, new=0 and
     * reply=2 shows it, while 0 and 0 hides it.
     */
    private fun updateBargainRedPoint() {
        if (!mProductFactory.getConfig().mSupportBargain &&
            !mProductFactory.getConfig().mBoolean_canAcceptBargainV3.value() && !isXyq
        ) {
            val tvTips = mBinding.tradeArea.itemMyBargain ?: return
            tvTips.hideRedPoint()
        } else {
            val tvTips = mBinding.tradeArea.itemMyBargain
            if (tvTips != null) {
                if (mProductFactory.getUserLoader().getNewBargainNum() <= 0 && mProductFactory.getUserLoader().getBargainReplyNum() <= 0) {
                    tvTips.hideRedPoint()
                } else {
                    tvTips.showRedPoint()
                }
            }
        }
    }

    /**
     * Sets the tip text and red dots of the trade-area entries and counts how many are visible.
     * The extra views show only when more than four entries are visible. For example, sell,
     * register, orders, bargain and appointed make 5, so the extras show; without register the
     * count is 4 and they hide. The history entry is not counted.
     */
    private fun updateItemTips() {
        var visibleCount = 0

        // Sell tip priority is offer, then reasonable bargain, then waiting to go on sale, and
        // each needs a login. A tip replaces the red dot and starts the pulse animation. Otherwise
        // the pulse is cleared, and the dot reflects newly sold or waiting-to-take-back counts.
        mBinding.tradeArea.itemMySell?.let { itemMyGoods ->
            visibleCount++
            if (AccountManager.getInstance().isLogin() && mProductFactory.getUserLoader().getEquipOfferNum() > 0) {
                itemMyGoods.setTip("有报价")
                itemMyGoods.hideRedPoint()
                val itemTips = itemMyGoods.findViewById<TextView>(R.id.tv_item_tips)
                TipsPulse.start(itemTips, mProductFactory)
            } else if (AccountManager.getInstance().isLogin() && mProductFactory.getUserLoader().hasReasonableBargain()) {
                itemMyGoods.setTip("合理还价")
                itemMyGoods.hideRedPoint()
                val itemTips = itemMyGoods.findViewById<TextView>(R.id.tv_item_tips)
                TipsPulse.start(itemTips, mProductFactory)
            } else if (AccountManager.getInstance().isLogin() && mProductFactory.getUserLoader().getWaitOnSaleNum() > 0) {
                itemMyGoods.setTip("待上架")
                itemMyGoods.hideRedPoint()
                val itemTips = itemMyGoods.findViewById<TextView>(R.id.tv_item_tips)
                TipsPulse.start(itemTips, mProductFactory)
            } else {
                // The layout is expected to contain tv_item_tips; !! throws if it does not.
                val itemTips = itemMyGoods.findViewById<TextView>(R.id.tv_item_tips)!!
                itemTips.clearAnimation()
                itemMyGoods.setTip("")
                if (mProductFactory.getUserLoader().getNewSoldNum() <= 0 && mProductFactory.getUserLoader().getWaitTakeBackNum() <= 0) {
                    itemMyGoods.hideRedPoint()
                } else {
                    itemMyGoods.showRedPoint()
                }
            }
        }

        // The register entry is shown and counted only when the product supports register. Its dot
        // follows the user loader's register red point.
        if (mProductFactory.getConfig().mBoolean_supportRegister.value()) {
            mBinding.tradeArea.itemMyRegister.visibility = View.VISIBLE
            if (mProductFactory.getUserLoader().hasRegisterRedPoint()) {
                mBinding.tradeArea.itemMyRegister.showRedPoint()
            } else {
                mBinding.tradeArea.itemMyRegister.hideRedPoint()
            }
            visibleCount++
        } else {
            mBinding.tradeArea.itemMyRegister.visibility = View.GONE
        }

        // The orders entry is always counted.
        visibleCount++

        if (mProductFactory.getUserLoader().getUnpaidOrderNum() > 0) {
            mBinding.tradeArea.itemMyOrders?.setTip("待支付")
        } else {
            mBinding.tradeArea.itemMyOrders?.setTip("")
        }

        // Same support test as updateBargainRedPoint, inverted. An agreed bargain shows a text tip
        // instead of the dot.
        if (mProductFactory.getConfig().mSupportBargain ||
            mProductFactory.getConfig().mBoolean_canAcceptBargainV3.value() || isXyq
        ) {
            mBinding.tradeArea.itemMyBargain.visibility = View.VISIBLE
            visibleCount++
            val tvTips = mBinding.tradeArea.itemMyBargain
            if (tvTips != null) {
                if (mProductFactory.getUserLoader().hasAgreedBargain()) {
                    tvTips.setTip("同意还价")
                    tvTips.hideRedPoint()
                } else if (mProductFactory.getUserLoader().getNewBargainNum() <= 0 && mProductFactory.getUserLoader().getBargainReplyNum() <= 0) {
                    tvTips.setTip("")
                    tvTips.hideRedPoint()
                } else {
                    tvTips.setTip("")
                    tvTips.showRedPoint()
                }
            }
        } else {
            mBinding.tradeArea.itemMyBargain.visibility = View.GONE
        }

        // With the remote-control flag on, the appointed entry also needs canAppoint in user data.
        // With the flag off, support alone shows it. Its badge is the appointed count.
        if (mProductFactory.getConfig().supportAppoint() || isXyq) {
            if (mProductFactory.getConfig().appointConfigGroup.appointedMeRemoteControl.value()) {
                if (mProductFactory.getUserLoader().getUserData().canAppoint()) {
                    mBinding.tradeArea.itemAppointed.visibility = View.VISIBLE
                    visibleCount++
                    mBinding.tradeArea.itemAppointed?.setTipsNumber(mProductFactory.getUserLoader().getAppointedNum())
                } else {
                    mBinding.tradeArea.itemAppointed.visibility = View.GONE
                }
            } else {
                mBinding.tradeArea.itemAppointed.visibility = View.VISIBLE
                visibleCount++
                mBinding.tradeArea.itemAppointed?.setTipsNumber(mProductFactory.getUserLoader().getAppointedNum())
            }
        } else {
            mBinding.tradeArea.itemAppointed.visibility = View.GONE
        }

        // 入口多于 4 个时显示额外的视图
        if (visibleCount > 4) {
            updateExtraEntriesShown()
        } else {
            hideExtraEntries()
        }

        // The history entry depends on a feature switch and does not add to visibleCount.
        if (FeatureSwitches.isOn("show_my_goods_scene", mProductFactory)) {
            mBinding.tradeArea.itemMyHistoryEquip.visibility = View.VISIBLE
            if (mProductFactory.getUserLoader().hasHistoryEquipRedPoint()) {
                mBinding.tradeArea.itemMyHistoryEquip.showRedPoint()
            } else {
                mBinding.tradeArea.itemMyHistoryEquip.hideRedPoint()
            }
        } else {
            mBinding.tradeArea.itemMyHistoryEquip.visibility = View.GONE
        }
        // Runs after all visibility changes so the tip holder sees the final trade-area state.
        myTradeAreaTipHolder.refresh()
    }

    /**
     * Acts only in phone-maker channel builds and returns at once otherwise. It picks the channel
     * icon by matching the build channel name against four Channel constants, leaving 0 when none
     * match. The nickname becomes the channel id when logged in with a non-empty id and is blanked
     * otherwise. The copy button follows the same condition.
     */
    private fun updateChannelAndTips() {
        if (!BuildChannel.getInstance().isPhoneMakerChannel()) {
            return
        }
        val isLogin = AccountManager.getInstance().isLogin()
        if (isLogin) {
            mBinding.ivChannelIcon.visibility = View.VISIBLE
        } else {
            mBinding.ivChannelIcon.visibility = View.GONE
        }
        var img = 0
        if (TextUtils.equals(BuildChannel.getInstance().getName(), Channel.OPPO.channelName)) {
            img = R.drawable.icon_oppo_white
        } else if (TextUtils.equals(BuildChannel.getInstance().getName(), Channel.HUAWEI.channelName)) {
            img = R.drawable.icon_huawei_white
        } else if (TextUtils.equals(BuildChannel.getInstance().getName(), Channel.XIAOMI.channelName)) {
            img = R.drawable.icon_xiaomi
        } else if (TextUtils.equals(BuildChannel.getInstance().getName(), Channel.VIVO.channelName)) {
            img = R.drawable.icon_vivo_white
        }
        mBinding.ivChannelIcon.setImageResource(img)
        mBinding.changeUrsImg.visibility = View.GONE
        val channelId = AccountManager.getInstance().getChannelId()
        val isNullOrEmpty = channelId.isNullOrEmpty()
        mBinding.tvNickName.text = if (isLogin && !isNullOrEmpty) channelId else ""
        mBinding.ivCopyChannelId.visibility = if (isLogin && !isNullOrEmpty) View.VISIBLE else View.GONE
        // Skipped when the fragment has no context.
        context?.let {
            ActivityHelper.setImageTint(mBinding.ivCopyChannelId, ContextCompat.getColor(it, R.color.textColor2))
        }

        toolsAndServerHolder.updateChannel()
    }

    /**
     * Works in two phases. If nothing is cached or the account changed, it resets the avatars and
     * nickname, requests comment/user_info and returns. The success callback stores the parsed
     * data and calls this method again, which then takes the second phase and fills the views.
     * When canLoadUserInfo is false, nothing is requested.
     */
    private fun refreshUserProfile() {
        if (userInfo == null || lastLoginUrs != AccountManager.getLoginUrs()) {
            if (AccountManager.getInstance().canLoadUserInfo()) {
                mBinding.ivMy.setImageResource(R.drawable.login_default_avatar)
                mBinding.xyqIvMy.setImageResource(R.drawable.login_default_avatar)
                mBinding.tvNickName.text = ""
                ConfigCenter.getInstance().httpClient.get(
                    "comment/user_info",
                    null,
                    object : ResponseCallback(context, false) {
                        override fun onSuccess(obj: JSONObject) {
                            try {
                                // A missing "data" object or a parse error lands in the catch, and
                                // userInfo keeps its old value.
                                userInfo = SafeGson.fromJson(
                                    obj.getJSONObject("data").toString(),
                                    UserInfoModel::class.java
                                )
                                // Must be stored before the recursive call. Otherwise the account
                                // comparison would still fail and trigger another request.
                                lastLoginUrs = AccountManager.getLoginUrs()
                                if (userInfo != null) {
                                    refreshUserProfile()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    })
            }
            return
        }

        // Does nothing when the response has no inner userInfo. An empty headUrl keeps the default
        // avatar and is not stored in AccountManager.
        userInfo?.userInfo?.let {
            if (it.headUrl.isNullOrEmpty()) {
                mBinding.ivMy.setImageResource(R.drawable.login_default_avatar)
                mBinding.xyqIvMy.setImageResource(R.drawable.login_default_avatar)
            } else {
                // Loads the same URL into both header variants as a circle, with the default
                // avatar as placeholder and error image.
                AccountManager.getInstance().setHeadUrl(it.headUrl)
                ImageLoader.getInstance().load(
                    ImageLoader.ImageRequest(mBinding.ivMy, it.headUrl)
                        .setCircle(true).setFadeIn(true).setPlaceholder(R.drawable.login_default_avatar)
                        .setErrorImage(R.drawable.login_default_avatar)
                )
                ImageLoader.getInstance().load(
                    ImageLoader.ImageRequest(mBinding.xyqIvMy, it.headUrl)
                        .setCircle(true).setFadeIn(true).setPlaceholder(R.drawable.login_default_avatar)
                        .setErrorImage(R.drawable.login_default_avatar)
                )
            }
            // An empty nickname shows a placeholder text, but the raw value is still passed to
            // AccountManager.
            mBinding.tvNickName.text =
                if (it.nickname.isNullOrEmpty()) "未设置昵称" else it.nickname
            AccountManager.getInstance().setNickname(it.nickname)
            userInfoUrl = userInfo?.userInfoUrl
        }
    }

    /**
     * Opens the scanner at once with a valid login. Otherwise it runs the login flow and opens the
     * scanner from its success callback.
     */
    private fun openQrScan() {
        if (AccountManager.getInstance().isLoginValid()) {
            mView.context.startActivity(Intent(mView.context, QRScanActivity::class.java))
        } else {
            LoginActionRunner.run(mView.context, object : LoginSuccessCallback {
                override fun onLoginSuccess() {
                    mView.context.startActivity(
                        Intent(
                            mView.context,
                            QRScanActivity::class.java
                        )
                    )
                }
            })
        }
    }

    /**
     * Sets the arrow drawable only while btnSetting2 has no drawable, but always re-tints it with
     * the theme icon color. mutate gives the arrow its own drawable state, so the color filter
     * does not change other users of that resource.
     */
    private fun updateArrowIcon() {
        if (mBinding.btnSetting2.drawable == null) {
            context?.let {
                mBinding.ivArrow.setImageDrawable(
                    ThemeResUtil.getDrawable(
                        it,
                        R.drawable.icon_right_white_arrow
                    )?.mutate()
                )
            }
        }
        context?.let {
            ActivityHelper.setImageColorFilter(
                mBinding.ivArrow,
                ThemeResUtil.getColor(it, R.color.icon_color)
            )
        }
    }

    /**
     * The description text depends on login validity. The balance row needs both the config flag
     * and a valid login. The MePrefs flag chooses between the amount, passed raw to setPriceFen,
     * and the hidden placeholder, with matching eye icons. The balance icon in onClick flips the
     * flag and calls this method again.
     */
    private fun updateWalletView() {
        mBinding.tvWalletDesc.text =
            if (AccountManager.getInstance().isLoginValid()) getString(R.string.my_wallet_desc2) else getString(R.string.my_wallet_desc1)

        if (mProductFactory.getConfig().mBoolean_showWalletBalanceEntry.value() && AccountManager.getInstance().isLoginValid()) {
            mBinding.changeBalanceConfigIcon.visibility = View.VISIBLE
            // Enlarges the eye icon's touch area by 10dp.
            ActivityHelper.expandTouchArea(mBinding.changeBalanceConfigIcon, SizeUtil.dpToPx(context, 10f))
            val balanceShown = MePrefs.getInstance().walletBalanceShown.get()
            // 显示余额
            if (balanceShown) {
                mBinding.tvBalance.visibility = View.VISIBLE
                mBinding.tvBalanceHidden.visibility = View.GONE
                mBinding.tvBalance.setPriceFen(mProductFactory.getUserLoader().getUserData().getWalletBalance())
                mBinding.changeBalanceConfigIcon.setImageResource(R.drawable.icon_open_eyes)
            } else {
                // 不显示余额
                mBinding.tvBalance.visibility = View.GONE
                mBinding.tvBalanceHidden.visibility = View.VISIBLE
                mBinding.changeBalanceConfigIcon.setImageResource(R.drawable.icon_close_eyes)
            }
        } else {
            mBinding.changeBalanceConfigIcon.visibility = View.GONE
            mBinding.tvBalanceHidden.visibility = View.GONE
            mBinding.tvBalance.visibility = View.GONE
        }
    }

    /**
     * Must run after onCreateView. It creates the counted-entry grid, wires refresh, header,
     * scroll and click handling, then attempts a first load. The grid starts with 3 spans, but the
     * adapter's updateSpanCount replaces that on the first enable change.
     */
    private fun initViews() {
        val localGridLayoutManager = GridLayoutManager(requireContext(), 3)
        val localAdapter = NumAreaAdapter(
            requireContext(),
            layoutManager = localGridLayoutManager,
            numAreaData
        )
        gridLayoutManager = localGridLayoutManager
        numberAreaAdapter = localAdapter

        mBinding.rvNumArea.layoutManager = gridLayoutManager
        // Spacing depends on adapter position. The first cell gets 17dp on its right, the last
        // cell 17dp on its left, and middle cells 8dp on both sides. With two items the first gets
        // right=17 and the second left=17. With one item only the first branch applies.
        mBinding.rvNumArea.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val count = localAdapter.itemCount
                when (parent.getChildAdapterPosition(view)) {
                    0 -> {
                        outRect.right = AppDensityUtil.dpToPx(17)
                    }
                    count - 1 -> {
                        outRect.left = AppDensityUtil.dpToPx(17)
                    }
                    else -> {
                        outRect.left = AppDensityUtil.dpToPx(8)
                        outRect.right = AppDensityUtil.dpToPx(8)
                    }
                }
            }
        })
        mBinding.rvNumArea.adapter = localAdapter
        density = resources.displayMetrics.density
        // Pull-to-refresh marks the tools list for rebuild and asks the user loader to reload. The
        // spinner is stopped after 2000 ms whatever happens. onUserDataLoaded also stops it when
        // the load event arrives.
        mBinding.refreshLayout.setOnRefreshListener {
            toolsAndServerHolder.setNeedRefresh(true)
            UiHandler.get().postDelayed({ stopRefreshing() }, 2000)
            mProductFactory?.getUserLoader()?.load(activityBase)
        }
        toolsAndServerHolder.bindContainer(mBinding.listContainer)
        // The tip holder is bound to the first_trade_area container found in the fragment view.
        myTradeAreaTipHolder = MyTradeAreaTipHolder(
            requireContext(),
            findViewById<View>(R.id.first_trade_area) as ViewGroup
        )

        updateArrowIcon()

        // The same header choice is repeated in updateLoginState, because isNewLayoutMode changes
        // with the login account.
        if (isNewLayoutMode) {
            mBinding.layoutXyqHeader.visibility = View.VISIBLE
            mBinding.layoutXyqHeaderBg.visibility = View.VISIBLE
            mBinding.layoutHeader.visibility = View.GONE
        } else {
            mBinding.layoutHeader.visibility = View.VISIBLE
            mBinding.layoutXyqHeader.visibility = View.GONE
            mBinding.layoutXyqHeaderBg.visibility = View.GONE
        }
        val statusBarHeight = StatusBarHeight.get(activity)
        // The status bar height is read now. The offset listener is added after the app bar has
        // been laid out, so its height is real when the ratio is computed.
        mBinding.appBarLayout?.post { addOffsetListener(statusBarHeight) }
        // A relayout puts layoutContent back at its laid-out position. The listener re-applies the
        // shift for the current app bar offset.
        mBinding.layoutContent.addOnLayoutChangeListener { v, left, top, right, bottom,
                                                           oldLeft, oldTop, oldRight, oldBottom ->
            onAppBarLayoutChange(
                v,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom
            )
        }
        // Created only for phone-maker channel builds. onUserDataUpdate rebinds it later, and it
        // stays null in other builds.
        if (BuildChannel.getInstance().isPhoneMakerChannel()) {
            alipayPaymentsHolder =
                AlipayPaymentsItemViewHolder(
                    requireContext(),
                    findViewById(R.id.layout_alipay_record)
                )
            alipayPaymentsHolder!!.bindData(
                nonNullProductFactory.getUserLoader().getUserData(),
                nonNullProductFactory
            )
        }
        // Both scan icons follow one config flag. Nothing changes when there is no product
        // factory.
        mProductFactory?.let {
            if (it.getConfig().qrScanConfigGroup.showQrScanInMine.value()) {
                mBinding.ivScan.visibility = View.VISIBLE
                mBinding.ivScan2.visibility = View.VISIBLE
            } else {
                mBinding.ivScan.visibility = View.GONE
                mBinding.ivScan2.visibility = View.GONE
            }
        }

        // The channel header is set before the listeners are bound and the first load runs. The
        // observer then re-runs updateContent on every wallet-tools red point event.
        updateChannelAndTips()
        bindClickListeners()
        loadDataIfNeeded()
        BikeHelper.observe("KEY_WALLET_TOOLS_RED_POINT", this) { obj: Any? -> onRedPointUpdate(obj) }
    }

    private fun onAppBarLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // offsetTopAndBottom(-appBarOffset) puts the shift back after relayout. At
        // appBarOffset=-120 the content moves 120 px down again, matching the total that
        // onAppBarOffsetChanged had applied.
        if (appBarOffset != 0) {
            mBinding.layoutContent.offsetTopAndBottom(-appBarOffset)
        }
    }

    private fun onRedPointUpdate(obj: Any?) {
        updateContent()
    }

    /**
     * Runs 2000 ms after a refresh starts. isAdded keeps it from touching views once the fragment
     * is detached.
     */
    private fun stopRefreshing() {
        if (isAdded && mBinding.refreshLayout != null) {
            mBinding.refreshLayout.setRefreshing(false)
        }
    }

    private fun addOffsetListener(statusBarHeight: Int) {
        mBinding.appBarLayout?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { layout, offset ->
                onAppBarOffsetChanged(statusBarHeight, layout, offset)
            }
        )
    }

    /**
     * Pull-to-refresh is allowed only while the bar is fully expanded (offset >= 0). In the new
     * layout mode nothing else moves. Otherwise the content shifts by the change since the last
     * offset, and the ratio scales the header. For example, height 600, status bar 60 and offset
     * -270 give a ratio of 0.5.
     */
    private fun onAppBarOffsetChanged(statusBarHeight: Int, layout: AppBarLayout?, offset: Int) {
        if (mBinding.refreshLayout == null) {
            return
        }
        mBinding.refreshLayout?.setRefreshEnabled(offset >= 0)
        if (isNewLayoutMode) {
            return
        }
        mBinding.layoutContent.offsetTopAndBottom(appBarOffset - offset)
        val offsetRatio = Math.abs(offset) / ((mBinding.appBarLayout.height - statusBarHeight) * 1.0f)
        animateAvatar(offset, offsetRatio)
        animateCards(offset, offsetRatio)
        // Stored last, because the shift above needs the previous offset.
        appBarOffset = offset
    }

    /**
     * Extra views shown only when updateItemTips counts more than four visible entries.
     */
    private fun hideExtraEntries() {
        mBinding.tradeArea.viewExtra1.visibility = View.GONE
        mBinding.tradeArea.viewExtra2.visibility = View.GONE
    }

    private fun updateExtraEntriesShown() {
        mBinding.tradeArea.viewExtra1.visibility = View.VISIBLE
        mBinding.tradeArea.viewExtra1.visibility = View.VISIBLE
        mBinding.tradeArea.viewExtra2.visibility = View.VISIBLE
    }

    /**
     * When logged in, counts go through CountTextUtil.format, except try_on, which uses the raw
     * number. Subscribe is blank when the product lacks subscribe. Footprint reads the isXyq
     * history or the other one. When logged out every entry gets "", and onBindViewHolder hides
     * the count for an empty string.
     */
    private fun updateNumbers() {
        if (AccountManager.getInstance().isLogin()) {
            if (mProductFactory?.getConfig()?.mBoolean_supportSubscribe?.value() == true) {
                numberAreaAdapter.setItemNumber(
                    "subscribe",
                    CountTextUtil.format(mProductFactory.getSubscribeUserData().getSubscribeNum())
                )
            } else {
                numberAreaAdapter.setItemNumber("subscribe", "")
            }
            val footPrintNum = if (isXyq) {
                mProductFactory.getXyqBrowseHistory().getCount()
            } else {
                mProductFactory.getBrowseHistory().getCount()
            }
            // 足迹
            numberAreaAdapter.setItemNumber(
                "footprint",
                CountTextUtil.format(footPrintNum)
            )
            // 收藏
            numberAreaAdapter.setItemNumber(
                "collect",
                CountTextUtil.format(mProductFactory.getUserLoader().getCollectNum())
            )
            // 试穿
            numberAreaAdapter.setItemNumber(
                "try_on",
                mProductFactory.getUserLoader().getTryOnNum().toString()
            )
        } else {
            numberAreaAdapter.setItemNumber("subscribe", "")
            numberAreaAdapter.setItemNumber("footprint", "")
            // 收藏
            numberAreaAdapter.setItemNumber("collect", "")
            // 试穿
            numberAreaAdapter.setItemNumber("try_on", "")
        }
    }

    /**
     * Refreshes every data-driven part except the header. The coupon card is hidden only when the
     * build is not a phone-maker channel and discount coupons are unsupported. Banners come from
     * the factory's advertise config, or from ConfigCenter when there is no factory. Everything
     * after the banners needs a product factory and returns early without one.
     */
    private fun updateContent() {
        mBinding.myCouponLayout.root.visibility =
            if (!BuildChannel.getInstance().isPhoneMakerChannel() && !ProductFactory.getCurrent().getProductConfig().mBoolean_supportDiscountCoupon.value()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        val provider = if (mProductFactory == null) {
            ConfigCenter.getInstance().getAdvertiseConfig()
        } else {
            mProductFactory.getAdvertiseConfig()
        }
        val bannerList = provider?.getMineBannerList()
        if (!bannerList.isNullOrEmpty()) {
            mBinding.bannerView.visibility = View.VISIBLE
            // Banners restart only when the list really changed, and the copy is then replaced so
            // the next call compares against it.
            if (ListDiffUtil.isChanged(banners, bannerList)) {
                mBinding.bannerView.setAdjustNewFont(true)
                mBinding.bannerView.setBanners(bannerList, 3)
                mBinding.bannerView.setSupportExposure(true)
                mBinding.bannerView.startPlay()
                banners.clear()
                banners.addAll(bannerList)
            }
        } else {
            mBinding.bannerView.visibility = View.GONE
        }

        val productFactory = this.mProductFactory ?: return
        // 订阅
        numberAreaAdapter.setItemEnabled("subscribe", productFactory.getConfig().mBoolean_supportSubscribe.value())
        if (mProductFactory.getUserLoader().getCanSellNum() > 0) {
            mBinding.layoutSaleTip.visibility = View.VISIBLE
            mBinding.layoutSaleTip2.visibility = View.VISIBLE
        } else {
            mBinding.layoutSaleTip.visibility = View.GONE
            mBinding.layoutSaleTip2.visibility = View.GONE
        }

        if (isTryOnEnabled()) {
            mBinding.layoutRoleTip.visibility = View.VISIBLE
            mBinding.layoutRoleTip2.visibility = View.VISIBLE
        } else {
            mBinding.layoutRoleTip.visibility = View.GONE
            mBinding.layoutRoleTip2.visibility = View.GONE
        }

        // Single-game channel builds hide both game icons. Otherwise an empty icon URL leaves
        // whatever the icons already show.
        if (BuildChannel.getInstance().isSingleGameChannel()) {
            mBinding.gameIcon2.visibility = View.GONE
            mBinding.gameIcon.visibility = View.GONE
        } else {
            mBinding.gameIcon2.visibility = View.VISIBLE
            mBinding.gameIcon.visibility = View.VISIBLE
            mProductFactory.getGameIconUrl().let { gameIcon ->
                if (!TextUtils.isEmpty(gameIcon)) {
                    ImageLoader.getInstance().display(mBinding.gameIcon2, gameIcon)
                    ImageLoader.getInstance().display(mBinding.gameIcon, gameIcon)
                }
            }
        }

        // Collect subtitle priority is changed, then price down, then none. null hides the tips
        // view.
        if (mProductFactory.getUserLoader().isCollectChanged()) {
            numberAreaAdapter.setItemSubtitle("collect", "已变更")
        } else if (mProductFactory.getUserLoader().isCollectPriceDown()) {
            numberAreaAdapter.setItemSubtitle("collect", "降价啦")
        } else {
            numberAreaAdapter.setItemSubtitle("collect", null)
        }

        // The settings dot shows for an expiring coupon or a settings red point.
        if (mProductFactory.getUserLoader().isCouponExpiring() || mProductFactory.getRedPointChecker().hasSettingRedPoint()) {
            mBinding.viewNewTip.visibility = View.VISIBLE
        } else {
            mBinding.viewNewTip.visibility = View.GONE
        }

        // 钱包
        updateWalletView()
        // 订阅
        updateSubscribeBadge()
        // 试穿
        updateTryOnNumber()
        // 订单
        updateItemTips()
        toolsAndServerHolder.updateItems()
        toolsAndServerHolder.updateTools()
        toolsAndServerHolder.updateServers()
        // 更新数字
        updateNumbers()

        // Coupon tip priority is: no valid login hides it, a new coupon or an expiring coupon
        // shows a red badge, and a usable count of 0 or more shows the count in red followed by
        // the suffix. For example, 3 usable gives "3" and the suffix on a transparent background.
        // A negative count hides the tip.
        val padding = SizeUtil.dpToPx(context, 4f)
        if (!AccountManager.getInstance().isLoginValid()) {
            mBinding.myCouponLayout.tvTips.visibility = View.GONE
        } else if (mProductFactory.getUserLoader().getUserData().hasNewCoupon()) {
            mBinding.myCouponLayout.tvTips.text = "新获得"
            mBinding.myCouponLayout.tvTips.visibility = View.VISIBLE
            mBinding.myCouponLayout.tvTips.setTextColor(AppResValues.getColor(R.color.colorPrimary))
            mBinding.myCouponLayout.tvTips.setPadding(padding, padding, padding, padding)
            mBinding.myCouponLayout.tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppResValues.getDimensionPx(R.dimen.text_size_S8).toFloat())
            mBinding.myCouponLayout.tvTips.setBackgroundResource(R.drawable.shape_color_solid_red_4dp)
        } else if (mProductFactory.getUserLoader().isCouponExpiring()) {
            mBinding.myCouponLayout.tvTips.text = "即将过期"
            mBinding.myCouponLayout.tvTips.visibility = View.VISIBLE
            mBinding.myCouponLayout.tvTips.setTextColor(AppResValues.getColor(R.color.colorPrimary))
            mBinding.myCouponLayout.tvTips.setPadding(padding, padding, padding, padding)
            mBinding.myCouponLayout.tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppResValues.getDimensionPx(R.dimen.text_size_S8).toFloat())
            mBinding.myCouponLayout.tvTips.setBackgroundResource(R.drawable.shape_color_solid_red_4dp)
        } else if (mProductFactory.getUserLoader().getUsableCouponNum() >= 0) {
            mBinding.myCouponLayout.tvTips.visibility = View.VISIBLE
            mBinding.myCouponLayout.tvTips.text = HtmlCompat.fromHtml(
                "<font color='#E74E4B'>${mProductFactory.getUserLoader().getUsableCouponNum()}</font>张可用",
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            mBinding.myCouponLayout.tvTips.setTextColor(ThemeResUtil.getColor(requireActivity(), R.color.textColor2))
            mBinding.myCouponLayout.tvTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppResValues.getDimensionPx(R.dimen.text_size_M).toFloat())
            mBinding.myCouponLayout.tvTips.background = ColorDrawable(Color.TRANSPARENT)
        } else {
            mBinding.myCouponLayout.tvTips.visibility = View.GONE
        }
        reportSuggestTipsExposure()
    }

    /**
     * Used only in the new layout mode, and hides the role block otherwise. The saved role JSON is
     * parsed, and a parse result of null hides the block and returns. A fake role shows the
     * anonymous avatar, a fixed name and the anonymous hint, with no id. No role shows a login
     * prompt, and name and server become INVISIBLE so they keep their space.
     */
    private fun updateRoleInfo() {
        // 展示当前登录的大区-服务器-角色名-角色id
        if (isNewLayoutMode) {
            mBinding.xyqRoleInfoLayout.visibility = View.VISIBLE
            if (AccountManager.getInstance().hasLoginRole()) {
                val roleMsg =
                    SafeGson.fromJson(AccountManager.getInstance().getLoginRoleJson(), LoginRole::class.java) ?: run {
                        mBinding.xyqRoleInfoLayout.visibility = View.GONE
                        return
                    }
                // Server line format is area-server, for example "A-B" from area_name "A" and
                // server_name "B".
                mBinding.tvRoleServer.text = String.format(
                    "%s-%s",
                    roleMsg.server.area_name,
                    roleMsg.server.server_name
                )
                mBinding.tvRoleId.text = roleMsg.role.roleid
                val serverId = roleMsg.server.serverid
                if (roleMsg.role.is_fake_role) {
                    ImageLoader.getInstance().load(
                        ImageLoader.ImageRequest(mBinding.ivRoleAvatar, R.drawable.anonymous_avatar)
                            .setCircle(true)
                            .setFadeIn(true)
                    )
                    mBinding.tvRoleName.text = "无名少侠"
                    mBinding.tvSwitchRole.text = "切换"
                    mBinding.tvRoleName.visibility = View.VISIBLE
                    mBinding.tvRoleId.visibility = View.GONE
                    mBinding.tvRoleIdLabel.visibility = View.GONE
                    mBinding.layoutAnonymousHint.visibility = View.VISIBLE
                    mBinding.tvRoleServer.visibility = View.VISIBLE
                } else {
                    ImageLoader.getInstance().load(
                        ImageLoader.ImageRequest(mBinding.ivRoleAvatar, roleMsg.role.icon_img).setRound(true, 1).setFadeIn(true)
                    )
                    mBinding.tvRoleName.text = roleMsg.role.nickname
                    mBinding.tvSwitchRole.text = "切换"
                    mBinding.tvRoleName.visibility = View.VISIBLE
                    mBinding.tvRoleId.visibility = View.VISIBLE
                    mBinding.tvRoleServer.visibility = View.VISIBLE
                    mBinding.tvRoleIdLabel.visibility = View.VISIBLE
                    mBinding.layoutAnonymousHint.visibility = View.GONE
                }
            } else {
                ImageLoader.getInstance().load(
                    ImageLoader.ImageRequest(mBinding.ivRoleAvatar, R.drawable.anonymous_avatar)
                        .setCircle(true)
                        .setFadeIn(true)
                )
                mBinding.tvSwitchRole.text = getString(R.string.please_login_role)
                mBinding.tvRoleName.visibility = View.INVISIBLE
                mBinding.tvRoleServer.visibility = View.INVISIBLE
                mBinding.tvRoleId.visibility = View.GONE
                mBinding.tvRoleIdLabel.visibility = View.GONE
                mBinding.layoutAnonymousHint.visibility = View.GONE
            }
        } else {
            mBinding.xyqRoleInfoLayout.visibility = View.GONE
            mBinding.layoutAnonymousHint.visibility = View.GONE
        }
    }

    /**
     * Changes only a subscribe cell that is currently laid out; findViewByPosition returns null
     * otherwise and the method exits. The subtitle is capped at "99+". Counts of 10 or more get a
     * 25dp-minimum pill, smaller ones a 20dp circle. For example, 150 shows "99+" as a pill and 7
     * shows "7" as a circle.
     */
    private fun updateSubscribeBadge() {
        val view = gridLayoutManager.findViewByPosition(
            numberAreaAdapter.getPositionOf("subscribe")
        )
        if (view == null) {
            return
        }
        val tvTips = view.findViewById<TextView>(R.id.tv_tips) ?: return

        if (mProductFactory.getProductConfig().mBoolean_supportSubscribe.value() && mProductFactory.getSubscribeUserData().getSubscribeNewNum() > 0) {
            val subscribeNewCount = mProductFactory.getSubscribeUserData().getSubscribeNewNum()
            if (subscribeNewCount > 99) {
                numberAreaAdapter.setItemSubtitle("subscribe", "99+")
            } else {
                numberAreaAdapter.setItemSubtitle("subscribe", "$subscribeNewCount")
            }
            if (subscribeNewCount >= 10) {
                tvTips.minWidth = SizeUtil.dpToPx(tvTips.context, 25f)
                tvTips.setBackgroundResource(R.drawable.bg_vertical_item_tips)
            } else {
                tvTips.minWidth = SizeUtil.dpToPx(tvTips.context, 20f)
                tvTips.setBackgroundResource(R.drawable.red_color4_circle_bg)
            }
        } else {
            numberAreaAdapter.setItemSubtitle("subscribe", null)
        }
    }

    /**
     * For third-party account logins it shows the account and checks every configured channel.
     * Every entry matching the current channel shows the layout and loads its icon. Tapping the
     * layout fades the icon out and swaps the account text for the channel id.
     */
    private fun updateThirdAccountLogin() {
        if (AccountManager.getInstance().isThirdAccountLogin()) {
            mBinding.tvUrs.text = AccountManager.getLoginUrs()
            mBinding.xyqTvUrs.text = AccountManager.getLoginUrs()
            ConfigCenter.getInstance().mArray_thirdAccountLoginChannelInfoList.getDatas().forEach {
                if (it.channel == AccountManager.getInstance().getThirdAccountChannel()) {
                    mBinding.layoutThirdAccount.visibility = View.VISIBLE
                    mBinding.ivChannelIcon.visibility = View.VISIBLE
                    ImageLoader.getInstance().displayIcon(mBinding.ivChannelIcon, it.icon)
                }
            }
            mBinding.layoutThirdAccount.setOnClickListener {
                playLoginHideAnimation(it)
            }
        } else {
            mBinding.layoutThirdAccount.visibility = View.GONE
            mBinding.ivChannelIcon.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the tools container only when the holder reports a different item list, then stores
     * the new list. Items that report exposure and carry an advertise are wrapped at wrap-content
     * size and reported when shown.
     */
    private fun updateToolsAndServers() {
        val list = toolsAndServerHolder.buildItems(activityBase, mProductFactory)
        if (!toolsAndServerHolder.isSameItems(list)) {
            mBinding.layoutTools.removeAllViews()
            for (item in list) {
                if (item.reportsExposure() && item.advertise() != null) {
                    val view = ExposureTracker.wrap(
                        item.view(),
                        ExposureTracker.advertiseData(item.advertise()!!)
                    )
                    mBinding.layoutTools.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    ExposureTracker.reportWhenShown(view)
                } else {
                    mBinding.layoutTools.addView(item.view())
                }
            }
            toolsAndServerHolder.setItems(list)
        }
    }

    /**
     * try_on is enabled only when the product uses role login and the user loader allows trying
     * on. Each call rebuilds the grid through setItemEnabled.
     */
    private fun updateTryOnNumber() {
        if (mProductFactory.isRoleLogin() && mProductFactory.getUserLoader().canTryOn()) {
            numberAreaAdapter.setItemEnabled("try_on", true)
        } else {
            numberAreaAdapter.setItemEnabled("try_on", false)
        }
    }

    /**
     * Recomputed on every read, so the header can switch as soon as a login account appears or
     * disappears.
     */
    private val isNewLayoutMode: Boolean
        get() {
            return isXyq && !AccountManager.getLoginUrs().isNullOrEmpty()
        }

    /**
     * Skips while user data is loading, while not resumed or hidden, or before the UI exists.
     * Called from initViews during onViewCreated, it finds isResumed false and returns, so the
     * resume path does the first full load.
     */
    private fun loadDataIfNeeded() {
        DebugLog.d(TAG, "load data judge condition")
        if (userDataLoading || !isResumed || isHidden || !hasCreatedUI()) {
            return
        }
        DebugLog.d(TAG, "load data")

        updateToolsAndServers()
        updateLoginState()
        updateRoleInfo()
        updateContent()
    }

    /**
     * Resets the header choice and clears the cached profile URL, nickname and head URL.
     * refreshUserProfile then fills them again for a logged-in account. It ends with
     * updateChannelAndTips, which in phone-maker builds overwrites the nickname text.
     */
    private fun updateLoginState() {
        if (isNewLayoutMode) {
            mBinding.layoutXyqHeader.visibility = View.VISIBLE
            mBinding.layoutXyqHeaderBg.visibility = View.VISIBLE
            mBinding.layoutHeader.visibility = View.GONE
        } else {
            mBinding.layoutHeader.visibility = View.VISIBLE
            mBinding.layoutXyqHeader.visibility = View.GONE
            mBinding.layoutXyqHeaderBg.visibility = View.GONE
        }
        userInfoUrl = null

        AccountManager.getInstance().setNickname(null)
        AccountManager.getInstance().setHeadUrl(null)

        if (AccountManager.getInstance().isLogin()) {
            // Runs before lastLoginUrs is updated, so the comparison inside still sees the
            // previous account. For example, switching from account A to B finds A != B and
            // fetches.
            refreshUserProfile()
            mBinding.layoutUserInfo.visibility = View.VISIBLE
            mBinding.loginBtn.visibility = View.INVISIBLE
            mBinding.tvUrs.text = AccountManager.getLoginUrs()
            mBinding.xyqTvUrs.text = AccountManager.getLoginUrs()
            lastLoginUrs = AccountManager.getLoginUrs()
            updateThirdAccountLogin()
            maybeShowTips()
        } else {
            // Clearing it means the next login always differs and refetches the profile.
            lastLoginUrs = ""
            mBinding.ivMy.setImageResource(R.drawable.logout_default_avatar)
            mBinding.layoutUserInfo.visibility = View.INVISIBLE
            mBinding.loginBtn.visibility = View.VISIBLE
        }
        updateChannelAndTips()
    }

    /**
     * Schedules guide tips except in phone-maker builds. When hosted in HomeActivity, the current
     * tab must be "tab_me". The fragment must also be resumed and visible, and tipsChecked still
     * false.
     */
    private fun maybeShowTips() {
        if (BuildChannel.getInstance().isPhoneMakerChannel()) {
            return
        }

        val localActivity = activityBase
        if (localActivity is HomeActivity && "tab_me" != localActivity.getCurrentTab()) {
            return
        }

        if (isResumed && !isHidden && !tipsChecked) {
            scheduleTipsCheck()
        }
    }

    /**
     * collect, subscribe and most trade entries need both a login and a chosen game. try_on needs
     * only a login, and footprint and settings need only a chosen game.
     */
    private fun onCollectClick(view: View) {
        checkAndLoginAndChooseGame { openCollect(view) }
    }

    /**
     * Opens the favorites screen on tab 1, as a single page when the product hides favor tabs. It
     * jumps to the price_down tab when prices dropped. Two seconds later it reloads user data,
     * posted through the first grid cell, so no reload happens if that cell is not laid out.
     */
    private fun openCollect(view: View) {
        if (isFragmentDetach()) {
            return
        }
        trackClickWithSource(view, MeClickEvent.COLLECT, MeClickEvent.COLLECT, "mine")
        val intent = Intent(context, FavorContainerActivity::class.java)
        intent.putExtra("key_is_collect_data_load", true)
        intent.putExtra("tab_index_select", 1)
        intent.putExtra("is_single_page", !mProductFactory.getProductConfig().mBoolean_showFavorTabs.value())
        if (mProductFactory.getUserLoader().isCollectPriceDown()) {
            intent.putExtra("tab_name", "price_down")
        }
        startActivity(intent)
        gridLayoutManager.findViewByPosition(0)?.postDelayed({ refreshUserData() }, 2000L)
    }

    private fun refreshUserData() {
        mProductFactory?.getUserLoader()?.load(activity)
    }

    private fun onSubscribeClick(view: View) {
        checkAndLoginAndChooseGame { openSubscribe(view) }
    }

    /**
     * Tracked with source "mine". Products without subscribe get a toast instead of the page.
     */
    private fun openSubscribe(view: View) {
        MeTabClickTracker.getInstance().trackWithSource(view, MeClickEvent.SUBSCRIBE, "mine")
        if (mProductFactory.getConfig().mBoolean_supportSubscribe.value()) {
            MySubscribeActivity.show(activity)
        } else {
            AppToast.show(context, mProductFactory.getGameName() + "暂不支持此功能")
        }
    }

    private fun onTryOnClick(view: View) {
        checkAndLogin { openTryOn(view) }
    }

    /**
     * Opens the try-on web page with the common query parameters added.
     */
    private fun openTryOn(view: View) {
        MeTabClickTracker.getInstance().trackWithSource(view, MeClickEvent.TRY_ON, MeClickEvent.TRY_ON.getDefaultSource())
        WebPageOpener.open(requireContext(), PageUrlParams.addCommonParams(mProductFactory.getUrlConfig().getUrl("cgi/mweb/tryon")))
    }

    private fun onFootprintClick(view: View) {
        checkAndChooseGame { openFootprint(view) }
    }

    /**
     * Same favorites screen as collect, but on tab 2 and without loading collect data.
     */
    private fun openFootprint(view: View) {
        trackClick(view, MeClickEvent.FOOTPRINT, MeClickEvent.XYQ_FOOTPRINT)
        val intent = Intent(context, FavorContainerActivity::class.java)
        intent.putExtra("tab_index_select", 2)
        intent.putExtra("key_is_collect_data_load", false)
        intent.putExtra("is_single_page", !mProductFactory.getProductConfig().mBoolean_showFavorTabs.value())
        startActivity(intent)
    }

    /**
     * Runs on resume. It acts only when the stored offset is nonzero and the behavior is
     * AppBarLayout.Behavior with a nonzero offset. It then sets that offset to 0, requests layout
     * and scrolls to the top, so the tab comes back expanded.
     */
    private fun resetAppBarOffset() {
        // 重置 AppBarLayout 的偏移
        if (appBarOffset != 0) {
            val layoutParams = mBinding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
            val behavior: CoordinatorLayout.Behavior<*>? = layoutParams.behavior
            if (behavior is AppBarLayout.Behavior) {
                val appBarLayoutBehavior: AppBarLayout.Behavior = behavior
                if (appBarLayoutBehavior.topAndBottomOffset != 0) {
                    appBarLayoutBehavior.topAndBottomOffset = 0
                    mBinding.appBarLayout.requestLayout()
                    mBinding.scrollView.fullScroll(View.FOCUS_UP)
                }
            }
        }
    }

    /**
     * Every view here goes through onClick, except the scan icons, which are tagged for QR_SCAN
     * tracking and call openQrScan directly.
     */
    private fun bindClickListeners() {
        mBinding.btnSetting2.setOnClickListener(this)
        mBinding.ivMenuMsg2.setOnClickListener(this)
        mBinding.gameIcon2.setOnClickListener(this)
        mBinding.btnSetting.setOnClickListener(this)
        mBinding.ivMenuMsg.setOnClickListener(this)
        mBinding.gameIcon.setOnClickListener(this)
        mBinding.ivMy.setOnClickListener(this)
        mBinding.xyqIvMy.setOnClickListener(this)
        mBinding.tvNickName.setOnClickListener(this)
        mBinding.loginBtn.setOnClickListener(this)
        mBinding.tvUrs.setOnClickListener(this)
        mBinding.xyqTvUrs.setOnClickListener(this)
        mBinding.changeUrsImg.setOnClickListener(this)
        mBinding.anonymousLoginHintImg.setOnClickListener(this)
        mBinding.xyqRoleInfoLayout.setOnClickListener(this)
        mBinding.changeBalanceConfigIcon.setOnClickListener(this)
        mBinding.myWalletLayout.setOnClickListener(this)
        mBinding.myCouponLayout.root.setOnClickListener(this)
        mBinding.tradeArea.itemMySell?.setOnClickListener(this)
        mBinding.tradeArea.itemMyOrders.setOnClickListener(this)
        mBinding.tradeArea.itemMyBargain.setOnClickListener(this)
        mBinding.tradeArea.itemAppointed.setOnClickListener(this)
        mBinding.tradeArea.itemMyHistoryEquip.setOnClickListener(this)
        mBinding.tradeArea.itemMyRegister.setOnClickListener(this)
        mBinding.ivCopyChannelId.setOnClickListener(this)

        MeClickEvent.QR_SCAN.markView(mBinding.ivScan)
        MeClickEvent.QR_SCAN.markView(mBinding.ivScan2)
        mBinding.ivScan.setOnClickListener { openQrScan() }
        mBinding.ivScan2.setOnClickListener { openQrScan() }
    }

    /**
     * Dispatches by view id. Most branches wrap the target in checkAndLogin or checkAndChooseGame,
     * so the page opens only after those checks succeed.
     */
    override fun onClick(view: View?) {
        view ?: return
        when (view.id) {
            R.id.anonymous_login_hint_img -> {
                showAnonymousLoginTip()
            }
            R.id.login_btn -> {
                checkAndLogin()
            }
            // The account-switch click is tracked before the phone-maker check, so it is recorded
            // even when switching is blocked. Otherwise login opens the SDK directly, using the
            // role manager's login server.
            R.id.tv_urs, R.id.change_urs_img, R.id.xyq_tv_urs -> {
                MeTabClickTracker.getInstance().track(view, MeClickEvent.SWITCH_URS)
                if (BuildChannel.getInstance().isPhoneMakerChannel()) {
                    return
                }
                login(
                    CbgLoginOptions().setServer(mProductFactory?.getRoleManager()?.getLoginServer())
                        .setOpenSdkDirectly(true),
                    null
                )
            }
            R.id.my_wallet_layout -> {
                checkAndLoginAndChooseGame { openWallet(view) }
            }
            // The coupon click is tracked before the login check, so it is recorded even if login
            // is abandoned.
            R.id.my_coupon_layout -> {
                trackClick(view, MeClickEvent.COUPON, MeClickEvent.COUPON)
                checkAndLoginAndChooseGame {
                    openCoupon()
                }
            }
            R.id.game_icon, R.id.game_icon2 -> NewMainActivity.selectGame(activity, true, false)
            R.id.item_my_orders -> {
                trackClick(mBinding.tradeArea.itemMyOrders, MeClickEvent.MY_ORDERS, MeClickEvent.MY_ORDERS)
                checkAndLoginAndChooseGame { openOrders() }
            }
            R.id.item_my_sell -> {
                checkAndLoginAndChooseGame { openSale(view) }
            }
            R.id.item_appointed -> {
                checkAndLoginAndChooseGame { openAppointed() }
            }
            R.id.iv_menu_msg, R.id.iv_menu_msg2 -> {
                trackClickWithSource(view, MeClickEvent.MESSAGE, MeClickEvent.MESSAGE, "mine")
                checkAndLoginAndChooseGame { openMessages() }
            }
            R.id.item_my_bargain -> {
                checkAndLoginAndChooseGame { openBargain(view) }
            }
            // Flips the stored balance visibility and redraws only the wallet view.
            R.id.change_balance_config_icon -> {
                MePrefs.getInstance().walletBalanceShown.set(!MePrefs.getInstance().walletBalanceShown.get())
                updateWalletView()
            }
            // Does nothing until a profile URL has loaded. After the page opens, userInfo is
            // cleared so the next refreshUserProfile fetches fresh data.
            R.id.tv_nick_name, R.id.iv_my, R.id.xyq_iv_my -> {
                if (userInfoUrl.isNullOrEmpty()) return
                MeTabClickTracker.getInstance().track(view, MeClickEvent.AVATAR)
                if (BuildChannel.getInstance().isPhoneMakerChannel()) {
                    return
                }
                CommonHelper.openUrl(context, userInfoUrl)
                userInfo = null
            }
            R.id.iv_copy_channel_id -> {
                val channelId = AccountManager.getInstance().getChannelId()
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The channel id is used as both the clip label and the clip text.
                clipboard.setPrimaryClip(ClipData.newPlainText(channelId, channelId))
                AppToast.show(context, "复制成功")
            }
            R.id.item_my_register -> {
                checkAndLoginAndChooseGame { openRegister(view) }
            }
            // Always tracked against btnSetting, even when btnSetting2 was tapped.
            R.id.btn_setting, R.id.btn_setting2 -> {
                MeTabClickTracker.getInstance().track(mBinding.btnSetting, MeClickEvent.SETTING)
                checkAndChooseGame {
                    openSettings()
                }
            }
            R.id.item_my_history_equip -> {
                checkAndLoginAndChooseGame { openHistoryEquip(view) }
            }
            // Tapping is briefly disabled to avoid double opens. With saved roles the switcher
            // opens; otherwise login runs and shows the success toast.
            R.id.xyq_role_info_layout -> {
                ClickDebounce.disableBriefly(view)
                MeTabClickTracker.getInstance().track(view, MeClickEvent.ROLE_INFO)
                if (mProductFactory.getRoleManager().getSavedRoles(activity).size > 0) {
                    startActivity(Intent(context, RoleSwitchActivity::class.java))
                } else {
                    login(object : LoginSuccessCallback {
                        override fun onLoginSuccess() {
                            showLoginSuccessToast()
                        }
                    })
                }
            }
        }
    }

    private fun openSettings() {
        MeTradePages.openSettings(context, mProductFactory)
    }

    private fun openMessages() {
        MessageCategoryActivity.openMessageCategoryActivity(context)
    }

    /**
     * Opens the in-app wallet screen unless the build is a phone-maker channel or the login is a
     * third-party account, which use PayHelper with the product's pay config.
     */
    private fun openWallet(view: View) {
        trackClick(view, MeClickEvent.WALLET, MeClickEvent.XYQ_WALLET)
        if (!BuildChannel.getInstance().isPhoneMakerChannel() && !AccountManager.getInstance().isThirdAccountLogin()) {
            startActivity(Intent(context, WalletActivity::class.java))
        } else {
            PayHelper.openWallet(activity, mProductFactory.getPayConfig())
        }
    }

    private fun openCoupon() {
        activity?.startActivity(Intent(activity, MyCouponActivity::class.java))
    }

    /**
     * Opens orders in a container activity with key_show_in_home=false.
     */
    private fun openOrders() {
        val bundle = Bundle()
        bundle.putBoolean("key_show_in_home", false)
        ContainerActivity.showFragment(
            context,
            OrderContainerFragment::class.java,
            bundle
        )
    }

    /**
     * Uses the same support test as updateItemTips and shows a toast when bargains are
     * unsupported. Otherwise the dot is hidden before navigating.
     */
    private fun openBargain(view: View) {
        MeTabClickTracker.getInstance().track(view, MeClickEvent.MY_BARGAIN)
        if (!mProductFactory.getConfig().mSupportBargain &&
            !mProductFactory.getConfig().mBoolean_canAcceptBargainV3.value() && !isXyq
        ) {
            AppToast.show(context, mProductFactory.getGameName() + "暂不支持此功能")
            return
        }
        mBinding.tradeArea.itemMyBargain?.hideRedPoint()
        MeTradePages.openBargains(context, mProductFactory)
    }

    /**
     * Unsupported products that are not isXyq get a toast instead of the page.
     */
    private fun openAppointed() {
        trackClick(mBinding.tradeArea.itemAppointed, MeClickEvent.APPOINTED, MeClickEvent.XYQ_APPOINTED)
        if (!mProductFactory.getConfig().supportAppoint() && !isXyq) {
            AppToast.show(context, mProductFactory.getGameName() + "暂不支持此功能")
            return
        }
        MeTradePages.openAppointed(context, mProductFactory)
    }

    private fun openHistoryEquip(view: View) {
        MeTabClickTracker.getInstance().track(view, MeClickEvent.HISTORY_EQUIP)
        ContainerActivity.showFragment(
            requireContext(),
            MyHistoryEquipFragment::class.java
        )
    }

    /**
     * Opens the equip page on tab 1 when items are waiting to go on sale, else tab 0. The host
     * check skips it when the fragment is detached.
     */
    private fun openSale(view: View) {
        trackClick(view, MeClickEvent.MY_SELL, MeClickEvent.XYQ_MY_SELL)
        val showGoodsCount = mProductFactory.getUserLoader().getWaitOnSaleNum() > 0
        if (host != null) {
            MyEquipActivity.start(context, if (showGoodsCount) 1 else 0)
        }
    }

    /**
     * With a register red point, non-empty new register ids are saved as seen, as their string
     * form. The page then opens with source "register_list" and cardPos 2; without the red point
     * they are null and 0. Unsupported products get a toast.
     */
    private fun openRegister(view: View) {
        MeTabClickTracker.getInstance().trackWithSource(view, MeClickEvent.MY_REGISTER, "mine")
        if (mProductFactory.getConfig().mBoolean_supportRegister.value()) {
            var source: String? = null
            var cardPos: Int = 0
            if (mProductFactory.getUserLoader().hasRegisterRedPoint()) {
                if (mProductFactory.getUserLoader().getNewRegisterIds() != null) {
                    val registerId = mProductFactory.getUserLoader().getNewRegisterIds()
                    if (registerId.length() > 0) {
                        mProductFactory.getRoleManager().seenRegisterIds.save(mProductFactory.getUserLoader().getNewRegisterIds().toString())
                    }
                }
                source = "register_list"
                cardPos = 2
            }
            if (host != null) {
                MyRegisterActivity.start(context, getString(R.string.my_register), source, cardPos)
            }
        } else {
            AppToast.show(context, mProductFactory.getGameName() + "暂不支持此功能")
        }
    }

    private fun onBargainChanged(s: String) {
        DebugLog.d(TAG, "receive BARGAIN_DATA_CHANGED event")
        updateBargainRedPoint()
    }

    /**
     * Load finished: clears the loading flag, stops the spinner and reloads the views if the
     * fragment is visible to the user.
     */
    private fun onUserDataLoaded(s: String) {
        DebugLog.d(TAG, "receive USER_DATA_LOADED event")
        userDataLoading = false
        mBinding.refreshLayout.setRefreshing(false)
        if (userVisibleHint) {
            loadDataIfNeeded()
        }
    }

    /**
     * Switching to "tab_me" may schedule the guide tips.
     */
    private fun onSwitchFragment(s: String) {
        DebugLog.d(TAG, "receive KEY_SWITCH_FRAGMENT_EVENT: $s")
        if ("tab_me" == s) {
            maybeShowTips()
        }
    }

    private fun onSkinChanged(s: String) {
        DebugLog.d(TAG, "receive KEY_CHANGE_SKIN")
        updateArrowIcon()
    }

    /**
     * Same as onUserDataLoaded without touching the spinner. onBroadcastReceived posts it 1000 ms
     * after the login state updates.
     */
    private fun onUserDataLoadedDelayed() {
        userDataLoading = false
        if (userVisibleHint) {
            loadDataIfNeeded()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own inflater and without a parent. The root is returned as
        // the fragment view.
        mBinding = NewMeFragmentLayoutBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Requires initViews to have run, because the holder is lateinit.
        myTradeAreaTipHolder.release()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // Marks the tools list so the next resume or refresh rebuilds it.
        toolsAndServerHolder.setNeedRefresh(true)
    }

    /**
     * Needs a product factory. It resets the app bar and, unless a load is already running, asks
     * the user loader to reload if the configured interval has passed. It redraws from current
     * data right away, and the reload event later triggers another pass.
     */
    override fun onFragmentResume() {
        super.onFragmentResume()
        mProductFactory?.let {
            resetAppBarOffset()
            if (!AccountManager.getInstance().isUserDataLoading()) {
                it.getUserLoader().loadUnlessRecent(
                    activityBase,
                    ConfigCenter.getInstance().requestDegradationConfig.userDataInterval.value()
                )
            }
            loadDataIfNeeded()
            toolsAndServerHolder.onResume()
            toolsAndServerHolder.updateServers()
            toolsAndServerHolder.updateTools()
        }
    }

    /**
     * Each observer is tied to this fragment as owner and forwards to the matching handler.
     */
    override fun onRegisterEvent() {
        BikeHelper.observe(MeTabEvents.BARGAIN_DATA_CHANGED, this) { s: String -> onBargainChanged(s) }
        BikeHelper.observe("key_user_data_load", this) { s: String -> onUserDataLoaded(s) }
        BikeHelper.observe("key_switch_fragment_event", this) { s: String -> onSwitchFragment(s) }
        BikeHelper.observe("key_change_skin_event", this) { s: String -> onSkinChanged(s) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    /**
     * Every received action redraws the login header at once. The full data pass follows 1000 ms
     * later.
     */
    override fun onBroadcastReceived(action: String, intent: Intent) {
        super.onBroadcastReceived(action, intent)
        updateLoginState()
        UiHandler.get().postDelayed(
            { onUserDataLoadedDelayed() },
            1000
        )
    }

    /**
     * Rebinds the payments holder with the new user data. It does nothing when the holder was
     * never created or there is no factory.
     */
    override fun onUserDataUpdate(userData: GameUserData) {
        super.onUserDataUpdate(userData)
        getNullableProductFactory()?.let {
            alipayPaymentsHolder?.bindData(
                userData,
                it
            )
        }
    }

    /**
     * Light status bar icons in day mode, dark ones in night mode.
     */
    override fun onSkinApplied(activity: Activity?, isRepeat: Boolean) {
        val localActivity = this.activityBase ?: return
        ActivityHelper.setStatusBarLightMode(localActivity, !ThemeResUtil.isNightMode(localActivity))
    }

    /**
     * Fades the channel icon out over 200 ms. When the fade ends, it hides the third-account
     * layout and icon and shows the channel id as the account text, if that id is non-empty.
     */
    private fun playLoginHideAnimation(view: View) {
        val animation = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 200
        }
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                mBinding.layoutThirdAccount.visibility = View.GONE
                mBinding.ivChannelIcon.visibility = View.GONE
                val username = AccountManager.getInstance().getChannelId()
                if (username != null && username.isNotEmpty()) {
                    mBinding.tvUrs.text = username
                    mBinding.xyqTvUrs.text = username
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        mBinding.ivChannelIcon.startAnimation(animation)
    }

    /**
     * Scales the avatar about its bottom-left corner, from 1 at ratio 0 to about 0.47 at ratio 1.
     * It moves the avatar down 4dp times the ratio from the captured top while collapsing. For
     * example, density 3 and ratio 0.5 give scale 0.73 and a 6 px shift.
     */
    private fun animateAvatar(deltaY: Int, offsetRatio: Float) {
        mBinding.ivMy.pivotY = mBinding.ivMy.height.toFloat()
        mBinding.ivMy.pivotX = 0f
        val scale = 1 - 0.53333336f * offsetRatio
        mBinding.ivMy.scaleX = scale
        mBinding.ivMy.scaleY = scale
        if (initialAvatarTop == -1000) {
            initialAvatarTop = mBinding.ivMy.top
        }
        val height = mBinding.ivMy.height
        mBinding.ivMy.top =
            initialAvatarTop + (density * 4 * (if (deltaY < 0) offsetRatio else -offsetRatio)).toInt()
        mBinding.ivMy.bottom =
            initialAvatarTop + height + (4 * density * (if (deltaY >= 0) -offsetRatio else offsetRatio)).toInt()
    }

    /**
     * When logged in, it shrinks the account card by up to 20%, hides the nickname from ratio 0.7
     * on, moves the card down 35dp times the ratio and moves the user info left 32dp times the
     * ratio. When logged out, it moves the login button down 20dp and left 32dp times the ratio.
     * For example, density 2 and ratio 0.5 move the card 35 px down.
     */
    private fun animateCards(deltaY: Int, offsetRatio: Float) {
        if (AccountManager.getInstance().isLoginValid()) {
            mBinding.layoutAccount.pivotX = 0f
            mBinding.layoutAccount.pivotY = mBinding.layoutAccount.height.toFloat()
            mBinding.layoutAccount.scaleX = 1 - 0.2f * offsetRatio
            mBinding.layoutAccount.scaleY = 1 - 0.2f * offsetRatio

            if (offsetRatio >= 0.7f) {
                mBinding.tvNickName.visibility = View.INVISIBLE
            } else {
                mBinding.tvNickName.visibility = View.VISIBLE
                mBinding.tvNickName.scaleX = 1 - offsetRatio
                mBinding.tvNickName.scaleY = 1 - offsetRatio
            }

            if (initialCardTop == -1000) {
                initialCardTop = mBinding.layoutAccount.top
                initialCardBottom = mBinding.layoutAccount.bottom
            }

            mBinding.layoutAccount.top =
                initialCardTop + (density * 35 * (if (deltaY < 0) offsetRatio else -offsetRatio)).toInt()
            mBinding.layoutAccount.bottom =
                initialCardBottom + (35 * density * (if (deltaY < 0) offsetRatio else -offsetRatio)).toInt()

            if (initialWalletLeft == -1000) {
                // The horizontal origin is the avatar's right edge plus 10dp. Until the avatar is
                // laid out, the method stops here and retries on the next offset.
                if (mBinding.ivMy.right == 0) {
                    return
                }
                initialWalletLeft = mBinding.ivMy.right + SizeUtil.dpToPx(context, 10f)
            }

            mBinding.layoutUserInfo.left =
                initialWalletLeft + (density * 32 * (if (deltaY < 0) -offsetRatio else offsetRatio)).toInt()
            mBinding.layoutUserInfo.right =
                initialWalletLeft + mBinding.layoutUserInfo.width + (32 * density * (if (deltaY < 0) -offsetRatio else offsetRatio)).toInt()
        } else {
            mBinding.loginBtn.pivotY = mBinding.loginBtn.height.toFloat() / 2
            mBinding.loginBtn.pivotX = 0f
            // The login button scale falls to about 0.86 at ratio 1.
            mBinding.loginBtn.scaleX = 1 - 0.14285715f * offsetRatio
            mBinding.loginBtn.scaleY = 1 - 0.14285715f * offsetRatio

            if (initialGroupTop == -1000) {
                initialGroupTop = mBinding.loginBtn.top
            }
            if (initialGroupLeft == -1000) {
                if (mBinding.ivMy.right == 0) {
                    return
                }
                initialGroupLeft = mBinding.ivMy.right + SizeUtil.dpToPx(context, 10f)
            }

            val height = mBinding.loginBtn.height
            mBinding.loginBtn.top =
                initialGroupTop + (density * 20 * (if (deltaY < 0) offsetRatio else -offsetRatio)).toInt()
            mBinding.loginBtn.bottom =
                initialGroupTop + height + (20 * density * (if (deltaY < 0) offsetRatio else -offsetRatio)).toInt()

            mBinding.loginBtn.left =
                initialGroupLeft + (density * 32 * (if (deltaY < 0) -offsetRatio else offsetRatio)).toInt()
            mBinding.loginBtn.right =
                initialGroupLeft + mBinding.loginBtn.width + (32 * density * (if (deltaY < 0) -offsetRatio else offsetRatio)).toInt()
        }
    }

    /**
     * One counted entry. number and subtitle are changed in place by the adapter setters. An empty
     * number hides the count and a null subtitle hides the tips view. type must equal its key in
     * numAreaData.
     */
    class NumAreaItem(
        val name: String,
        @DrawableRes val iconRes: Int,
        number: String,
        subtitle: String?,
        val type: String,
        val clickListener: View.OnClickListener,
        var enabled: Boolean
    ) {
        var number: String = number
        var subtitle: String? = subtitle
    }

    /**
     * Shows only the enabled items, in map order. A position is an index into that filtered list,
     * which is rebuilt on every call, so positions shift when any entry is toggled.
     */
    class NumAreaAdapter(
        private val context: Context,
        private val layoutManager: GridLayoutManager,
        private val numAreaData: Map<String, NumAreaItem>,
    ) : RecyclerView.Adapter<NumAreaAdapter.ViewHolder>() {

        /**
         * The view binding is created once per holder and reused on every rebind.
         */
        class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
            val binding: ItemMeFragmentNumBinding = ItemMeFragmentNumBinding.bind(view)
        }

        private fun countEnabled(): Int {
            return numAreaData.count { it.value.enabled }
        }

        private fun getEnabledItems(): List<NumAreaItem> {
            return numAreaData.filter { it.value.enabled }.map { it.value }
        }

        /**
         * Four enabled items give 2 spans, a 2x2 grid. Three or fewer give one row with as many
         * spans as items, for example 3 gives 3. The full data set is then rebound.
         */
        private fun updateSpanCount() {
            layoutManager.spanCount = when {
                countEnabled() > 3 -> 2
                else -> countEnabled()
            }
            notifyDataSetChanged()
        }

        /**
         * An unknown type leaves the map unchanged, but the span count is still recomputed.
         */
        fun setItemEnabled(type: String, enabled: Boolean) {
            numAreaData[type]?.enabled = enabled
            updateSpanCount()
        }

        /**
         * getPositionOf falls back to 0, so an unknown or disabled type rebinds the first item.
         */
        fun setItemNumber(type: String, number: String) {
            numAreaData[type]?.number = number
            notifyItemChanged(getPositionOf(type))
        }

        fun setItemSubtitle(type: String, subtitle: String?) {
            numAreaData[type]?.subtitle = subtitle
            notifyItemChanged(getPositionOf(type))
        }

        /**
         * Returns the index among enabled items, or 0 when the type is not found.
         */
        fun getPositionOf(type: String): Int {
            getEnabledItems().forEachIndexed { index, numAreaItem ->
                if (numAreaItem.type == type) {
                    return index
                }
            }
            return 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_me_fragment_num, parent, false)
            return ViewHolder(view)
        }

        /**
         * Restyles on every bind, because holders are reused across span layouts. With exactly
         * three enabled items, the count block is pinned to the parent's end with no divider and
         * no icon margin. Otherwise the divider shows, the end constraint is cleared and the icon
         * gets a 13dp start margin.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = getEnabledItems()[position]
            holder.binding.ivIcon.background = ThemeResUtil.getAppDrawable(item.iconRes)
            if (TextUtils.isEmpty(item.number)) {
                holder.binding.tvNum.visibility = View.GONE
            } else {
                holder.binding.tvNum.visibility = View.VISIBLE
                holder.binding.tvNum.text = item.number
            }
            // 设置标题
            holder.binding.tvName.text = item.name
            val layoutParams =
                holder.binding.ivIcon.layoutParams as ConstraintLayout.LayoutParams
            // 调整图标位置
            if (countEnabled() == 3) {
                holder.binding.viewDivider.visibility = View.GONE
                ConstraintSet().run {
                    clone(holder.binding.root)
                    connect(holder.binding.layoutNum.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    applyTo(holder.binding.root)
                }
                layoutParams.marginStart = 0
            } else {
                holder.binding.viewDivider.visibility = View.VISIBLE
                ConstraintSet().run {
                    clone(holder.binding.root)
                    clear(holder.binding.layoutNum.id, ConstraintSet.END)
                    applyTo(holder.binding.root)
                }
                layoutParams.marginStart = AppDensityUtil.dpToPx(13)
            }
            holder.binding.ivIcon.layoutParams = layoutParams
            // 显示副标题
            if (item.subtitle == null) {
                holder.binding.tvTips.visibility = View.GONE
            } else {
                holder.binding.tvTips.visibility = View.VISIBLE
                holder.binding.tvTips.text = item.subtitle
            }
            // Uses the item's own listener, one of the on…Click handlers given in numAreaData.
            holder.itemView.setOnClickListener(item.clickListener)
        }

        /**
         * Counts enabled items only, so disabling an entry removes its cell.
         */
        override fun getItemCount(): Int {
            return getEnabledItems().size
        }
    }
}
