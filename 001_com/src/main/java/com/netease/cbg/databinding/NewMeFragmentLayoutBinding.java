/*
 * Binds the views of the new_me_fragment_layout resource to typed fields, so callers can reach
 * them without their own findViewById calls. Either inflate overload builds the view tree and
 * passes its root to bind. bind looks up every required ID under that root, wraps the two included
 * sub-layouts in their own bindings, and passes the results to the private constructor. bind
 * throws a NullPointerException naming the first ID it cannot find, so no instance is ever built
 * with a null field. Each static entry point first checks the shared static thunder hook through
 * ThunderUtil, and returns the hook's result instead when canDrop approves.
 */
package com.netease.cbg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbgbase.widget.FlowLayout;
import com.netease.cbgbase.widget.PriceTextView;
import com.netease.cbgbase.widget.StatusBarView;
import com.netease.cbgbase.widget.refresh.CbgRefreshLayout;
import com.netease.xyqcbg.widget.AdvertiseBanner;

/**
 * Every field is final and is set once by the constructor, which only bind calls. The fields keep
 * pointing at the views found at bind time, even if those views are later moved or detached from
 * the tree.
 */
public final class NewMeFragmentLayoutBinding implements ViewBinding {
    /**
     * Shared by all three static methods and by every caller. While it is null, the
     * ThunderUtil.canDrop check is skipped and each method runs its normal inflate or lookup path.
     */
    public static Thunder thunder;
    /**
     * The inflated layout root. bind casts whatever root it is given to LinearLayout, and getRoot
     * returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Found under R.id.ad_banner. The field name differs from the ID, so search the layout by the
     * ID when tracing this view.
     */
    @NonNull
    public final AdvertiseBanner bannerView;

    @NonNull
    public final ImageView anonymousLoginHintImg;

    @NonNull
    public final ConstraintLayout layoutAnonymousHint;

    @NonNull
    public final AppBarLayout appBarLayout;

    /**
     * Holds the view with ID arrow_view.
     */
    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final ImageView btnSetting;

    /**
     * Numbered twins such as btnSetting2, ivMenuMsg2, menuMsgRedPoint2 and settingRedPoint2 have
     * their own IDs. bind requires both views of each pair, and changing one does not touch its
     * twin.
     */
    @NonNull
    public final ImageView btnSetting2;

    @NonNull
    public final ImageView changeBalanceConfigIcon;

    @NonNull
    public final ImageView changeUrsImg;

    @NonNull
    public final View divideView1;

    @NonNull
    public final ImageView gameIcon;

    @NonNull
    public final ImageView gameIcon2;

    /**
     * Despite the tv prefix, this is the LinearLayout with ID hide_balance_view, not a TextView.
     */
    @NonNull
    public final LinearLayout tvBalanceHidden;

    @NonNull
    public final ImageView ivChannelIcon;

    @NonNull
    public final ImageView ivCopyChannelId;

    @NonNull
    public final ImageView ivMenuMsg;

    @NonNull
    public final ImageView ivMenuMsg2;

    /**
     * ivScan and ivScan2 hold the views with IDs iv_menu_qrscan and iv_menu_qrscan2 respectively.
     */
    @NonNull
    public final ImageView ivScan;

    @NonNull
    public final ImageView ivScan2;

    @NonNull
    public final ImageView ivMy;

    @NonNull
    public final ImageView ivUrsOverTurn;

    @NonNull
    public final ImageView ivWalletRedPoint;

    /**
     * FlowLayout under R.id.layout_tools_and_service.
     */
    @NonNull
    public final FlowLayout layoutTools;

    @NonNull
    public final FrameLayout listContainer;

    @NonNull
    public final ConstraintLayout loginBtn;

    @NonNull
    public final TextView loginRoleTextHint;

    /**
     * ConstraintLayout under R.id.login_user_info_layout.
     */
    @NonNull
    public final ConstraintLayout layoutUserInfo;

    @NonNull
    public final View menuMsgRedPoint;

    @NonNull
    public final View menuMsgRedPoint2;

    /**
     * Not a raw view. bind wraps the view with ID my_coupon_layout in
     * LayoutCouponChannelEntranceBinding, so its children are reached through that binding's
     * fields.
     */
    @NonNull
    public final LayoutCouponChannelEntranceBinding myCouponLayout;

    /**
     * PriceTextView with ID my_wallet_balance.
     */
    @NonNull
    public final PriceTextView tvBalance;

    @NonNull
    public final ConstraintLayout myWalletLayout;

    /**
     * NestedScrollView with ID nested_scroll_view.
     */
    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ConstraintLayout noRoleLoginUrsLayout;

    /**
     * RecyclerView with ID rv_grid. The field name does not match the ID.
     */
    @NonNull
    public final RecyclerView rvNumArea;

    @NonNull
    public final ConstraintLayout settingAndMsgLayout;

    @NonNull
    public final View settingRedPoint;

    @NonNull
    public final View settingRedPoint2;

    /**
     * CbgRefreshLayout with ID swipe_layout.
     */
    @NonNull
    public final CbgRefreshLayout refreshLayout;

    /**
     * Binding of the included view with ID trade_layout. It is built by
     * MeFragmentMyOrderLayoutBinding.bind instead of being stored as a plain view.
     */
    @NonNull
    public final MeFragmentMyOrderLayoutBinding tradeArea;

    @NonNull
    public final TextView tvNickName;

    @NonNull
    public final TextView tvUrs;

    @NonNull
    public final LinearLayout ursLayout;

    /**
     * TextView with ID wallet_desc.
     */
    @NonNull
    public final TextView tvWalletDesc;

    @NonNull
    public final ImageView xyqIvMy;

    /**
     * ivRoleAvatar, tvRoleId, tvRoleName and tvRoleServer come from the IDs xyq_role_avatar,
     * xyq_role_id, xyq_role_name and xyq_role_server_name respectively. They drop the xyq prefix
     * that xyqIvMy and xyqTvUrs keep.
     */
    @NonNull
    public final ImageView ivRoleAvatar;

    @NonNull
    public final TextView tvRoleId;

    @NonNull
    public final ConstraintLayout xyqRoleInfoLayout;

    @NonNull
    public final TextView tvRoleName;

    @NonNull
    public final TextView tvRoleServer;

    @NonNull
    public final FrameLayout xyqToolBar;

    @NonNull
    public final ConstraintLayout xyqToolbarAndRoleLayout;

    @NonNull
    public final TextView xyqTvUrs;

    /**
     * The fields from layoutAccount onward map to IDs looked up at the end of bind, after the
     * alphabetical run. A missing one of these is reported only when every earlier ID is present.
     */
    @NonNull
    public final ConstraintLayout layoutAccount;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final ConstraintLayout layoutHeader;

    @NonNull
    public final LinearLayout layoutRoleTip;

    @NonNull
    public final LinearLayout layoutRoleTip2;

    @NonNull
    public final LinearLayout layoutSaleTip;

    @NonNull
    public final LinearLayout layoutSaleTip2;

    @NonNull
    public final LinearLayout layoutThirdAccount;

    @NonNull
    public final ConstraintLayout layoutXyqHeader;

    @NonNull
    public final View layoutXyqHeaderBg;

    @NonNull
    public final TextView tvRoleIdLabel;

    @NonNull
    public final TextView tvSwitchRole;

    @NonNull
    public final View viewNewTip;

    /**
     * Parameters follow the exact order of bind's lookups and of the argument list in bind's final
     * new call. Adding a view means inserting it at the same position in both places. Many
     * neighbouring parameters share a type, so a swapped pair would still compile but bind the
     * wrong view.
     */
    private NewMeFragmentLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AdvertiseBanner adBanner, @NonNull ImageView anonymousLoginHintImg,
            @NonNull ConstraintLayout anonymousLoginHintLayout,
            @NonNull TextView anonymousLoginHintText, @NonNull AppBarLayout appBarLayout,
            @NonNull ImageView arrowView, @NonNull ImageView btnSetting,
            @NonNull ImageView btnSetting2, @NonNull ImageView changeBalanceConfigIcon,
            @NonNull ImageView changeUrsImg, @NonNull CoordinatorLayout coordinator,
            @NonNull View divideView1, @NonNull ImageView gameIcon, @NonNull ImageView gameIcon2,
            @NonNull LinearLayout hideBalanceView, @NonNull ImageView ivChannelIcon,
            @NonNull ImageView ivCopyChannelId, @NonNull ImageView ivMenuMsg,
            @NonNull ImageView ivMenuMsg2, @NonNull ImageView ivMenuQrscan,
            @NonNull ImageView ivMenuQrscan2, @NonNull ImageView ivMy, @NonNull Guideline ivMyGuideline,
            @NonNull ImageView ivUrsOverTurn, @NonNull ImageView ivWalletRedPoint,
            @NonNull FlowLayout layoutToolsAndService, @NonNull FrameLayout listContainer,
            @NonNull ConstraintLayout loginBtn, @NonNull TextView loginRoleTextHint,
            @NonNull ConstraintLayout loginUserInfoLayout, @NonNull View menuMsgRedPoint,
            @NonNull View menuMsgRedPoint2, @NonNull LayoutCouponChannelEntranceBinding myCouponLayout,
            @NonNull TextView myToolTitle, @NonNull PriceTextView myWalletBalance,
            @NonNull RelativeLayout myWalletBalanceLayout, @NonNull ConstraintLayout myWalletLayout,
            @NonNull TextView myWalletText, @NonNull NestedScrollView nestedScrollView,
            @NonNull ConstraintLayout noRoleLoginUrsLayout, @NonNull ImageView rightArrow,
            @NonNull RecyclerView rvGrid, @NonNull ConstraintLayout settingAndMsgLayout,
            @NonNull ConstraintLayout settingAndMsgLayout2, @NonNull View settingRedPoint,
            @NonNull View settingRedPoint2, @NonNull StatusBarView statusBar,
            @NonNull CbgRefreshLayout swipeLayout, @NonNull MeFragmentMyOrderLayoutBinding tradeLayout,
            @NonNull TextView tvNickName, @NonNull TextView tvUrs, @NonNull LinearLayout ursLayout,
            @NonNull TextView walletDesc, @NonNull ImageView xyqIvMy,
            @NonNull ImageView xyqRoleAvatar, @NonNull TextView xyqRoleId,
            @NonNull ConstraintLayout xyqRoleInfoLayout, @NonNull TextView xyqRoleName,
            @NonNull TextView xyqRoleServerName, @NonNull FrameLayout xyqToolBar,
            @NonNull ConstraintLayout xyqToolbarAndRoleLayout, @NonNull TextView xyqTvUrs,
            @NonNull ConstraintLayout xyqUrsLayout, @NonNull ConstraintLayout layoutAccount, @NonNull LinearLayout layoutContent, @NonNull ConstraintLayout layoutHeader, @NonNull LinearLayout layoutRoleTip, @NonNull LinearLayout layoutRoleTip2, @NonNull LinearLayout layoutSaleTip, @NonNull LinearLayout layoutSaleTip2, @NonNull LinearLayout layoutThirdAccount, @NonNull ConstraintLayout layoutXyqHeader, @NonNull View layoutXyqHeaderBg, @NonNull TextView tvRoleIdLabel, @NonNull TextView tvSwitchRole, @NonNull View viewNewTip) {
        // Each assignment copies one parameter into its field. Where names differ, the parameter
        // carries the resource ID name and the field carries the public name.
        this.rootView = rootView;
        // The ad_banner view becomes bannerView.
        this.bannerView = adBanner;
        this.anonymousLoginHintImg = anonymousLoginHintImg;
        this.layoutAnonymousHint = anonymousLoginHintLayout;
        this.appBarLayout = appBarLayout;
        this.ivArrow = arrowView;
        this.btnSetting = btnSetting;
        this.btnSetting2 = btnSetting2;
        this.changeBalanceConfigIcon = changeBalanceConfigIcon;
        this.changeUrsImg = changeUrsImg;
        this.divideView1 = divideView1;
        this.gameIcon = gameIcon;
        this.gameIcon2 = gameIcon2;
        // hideBalanceView becomes tvBalanceHidden.
        this.tvBalanceHidden = hideBalanceView;
        this.ivChannelIcon = ivChannelIcon;
        this.ivCopyChannelId = ivCopyChannelId;
        this.ivMenuMsg = ivMenuMsg;
        this.ivMenuMsg2 = ivMenuMsg2;
        // The iv_menu_qrscan view becomes ivScan, and the second scan view becomes ivScan2 on the
        // next line.
        this.ivScan = ivMenuQrscan;
        this.ivScan2 = ivMenuQrscan2;
        this.ivMy = ivMy;
        this.ivUrsOverTurn = ivUrsOverTurn;
        this.ivWalletRedPoint = ivWalletRedPoint;
        this.layoutTools = layoutToolsAndService;
        this.listContainer = listContainer;
        this.loginBtn = loginBtn;
        this.loginRoleTextHint = loginRoleTextHint;
        this.layoutUserInfo = loginUserInfoLayout;
        this.menuMsgRedPoint = menuMsgRedPoint;
        this.menuMsgRedPoint2 = menuMsgRedPoint2;
        // Stores the nested binding built in bind, not the include's root view.
        this.myCouponLayout = myCouponLayout;
        this.tvBalance = myWalletBalance;
        this.myWalletLayout = myWalletLayout;
        this.scrollView = nestedScrollView;
        this.noRoleLoginUrsLayout = noRoleLoginUrsLayout;
        // The rv_grid RecyclerView becomes rvNumArea.
        this.rvNumArea = rvGrid;
        this.settingAndMsgLayout = settingAndMsgLayout;
        this.settingRedPoint = settingRedPoint;
        this.settingRedPoint2 = settingRedPoint2;
        this.refreshLayout = swipeLayout;
        // The trade_layout include's binding becomes tradeArea.
        this.tradeArea = tradeLayout;
        this.tvNickName = tvNickName;
        this.tvUrs = tvUrs;
        this.ursLayout = ursLayout;
        this.tvWalletDesc = walletDesc;
        this.xyqIvMy = xyqIvMy;
        // The xyq-prefixed role parameters land in fields without that prefix, from here through
        // tvRoleServer.
        this.ivRoleAvatar = xyqRoleAvatar;
        this.tvRoleId = xyqRoleId;
        this.xyqRoleInfoLayout = xyqRoleInfoLayout;
        this.tvRoleName = xyqRoleName;
        this.tvRoleServer = xyqRoleServerName;
        this.xyqToolBar = xyqToolBar;
        this.xyqToolbarAndRoleLayout = xyqToolbarAndRoleLayout;
        this.xyqTvUrs = xyqTvUrs;
        this.layoutAccount = layoutAccount;
        this.layoutContent = layoutContent;
        this.layoutHeader = layoutHeader;
        this.layoutRoleTip = layoutRoleTip;
        this.layoutRoleTip2 = layoutRoleTip2;
        this.layoutSaleTip = layoutSaleTip;
        this.layoutSaleTip2 = layoutSaleTip2;
        this.layoutThirdAccount = layoutThirdAccount;
        this.layoutXyqHeader = layoutXyqHeader;
        this.layoutXyqHeaderBg = layoutXyqHeaderBg;
        this.tvRoleIdLabel = tvRoleIdLabel;
        this.tvSwitchRole = tvSwitchRole;
        this.viewNewTip = viewNewTip;
    }

    /**
     * Returns the LinearLayout cast in bind. It satisfies ViewBinding with a narrower return type,
     * so callers get the concrete class without casting.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no LayoutParams from a container and nothing is
     * attached. Callers that need a parent's params must use the three-argument form.
     */
    @NonNull
    public static NewMeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // When the static hook is set and ThunderUtil.canDrop accepts this argument array and
        // these types, the value from ThunderUtil.drop is returned and no inflation happens here.
        // Within each method, the same constant is passed to canDrop, drop and canTrace, and it
        // differs between the methods.
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class};
            if (ThunderUtil.canDrop(new Object[]{inflater}, argTypes, null, thunder, true, 8389)) {
                return (NewMeFragmentLayoutBinding) ThunderUtil.drop(new Object[]{inflater}, argTypes, null, thunder, true, 8389);
            }
        }
        // Reached only on the normal path, after any hook check has declined.
        ThunderUtil.canTrace(8389);
        // Delegates with parent null and attachToParent false, so the call also goes through the
        // three-argument method's own hook check.
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: when attachToParent is true, parent must be non-null, because parent.addView
     * is called on it directly.
     */
    @NonNull
    public static NewMeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        if (thunder != null) {
            // Boolean.TYPE describes the primitive boolean parameter, while the value itself is
            // boxed into the Object array.
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE};
            if (ThunderUtil.canDrop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunder, true, 8390)) {
                return (NewMeFragmentLayoutBinding) ThunderUtil.drop(new Object[]{inflater, parent, new Boolean(attachToParent)}, argTypes, null, thunder, true, 8390);
            }
        }
        // Reached on the normal path, both for direct calls and for calls forwarded by the
        // one-argument inflate.
        ThunderUtil.canTrace(8390);
        // Always inflates with attachToRoot false. LayoutInflater then returns the layout's own
        // root, with LayoutParams generated from parent if there is one. Passing true would return
        // parent itself, so bind would search and cast the wrong view.
        View root = inflater.inflate(R.layout.new_me_fragment_layout, parent, false);
        // Attaching is done by hand, so the caller's flag still controls it without changing what
        // inflate returns.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs only after inflation and any attachment. A missing view therefore raises its
        // exception after the root may already sit inside parent.
        return bind(root);
    }

    /**
     * Works on any already inflated tree, not only one from the inflate overloads. rootView must
     * be the LinearLayout root of new_me_fragment_layout.
     */
    @NonNull
    public static NewMeFragmentLayoutBinding bind(@NonNull View rootView) {
        // Same hook pattern as the inflate overloads: a non-null thunder plus an approving canDrop
        // skips every lookup below.
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{rootView}, argTypes, null, thunder, true, 8391)) {
                return (NewMeFragmentLayoutBinding) ThunderUtil.drop(new Object[]{rootView}, argTypes, null, thunder, true, 8391);
            }
        }
        ThunderUtil.canTrace(8391);
        // id always holds the last ID tried. When a lookup fails and control breaks out of the
        // block, id names the view that was missing.
        int id;
        // Labelled block: every failed lookup jumps to the error code after it, and the only
        // normal exit is the return at its end.
        missingId:
        {
            // Lookups run in a fixed order and stop at the first null. For example, with ad_banner
            // present but anonymous_login_hint_img absent, id equals R.id.anonymous_login_hint_img
            // when the block is left, and later IDs are never checked.
            id = R.id.ad_banner;
            // findChildViewById is generic and casts to the declared type. A view of another class
            // under this ID throws ClassCastException at this assignment instead of taking the
            // missing-ID path.
            AdvertiseBanner adBanner = ViewBindings.findChildViewById(rootView, id);
            if (adBanner == null) {
                break missingId;
            }

            id = R.id.anonymous_login_hint_img;
            ImageView anonymousLoginHintImg = ViewBindings.findChildViewById(rootView, id);
            if (anonymousLoginHintImg == null) {
                break missingId;
            }

            id = R.id.anonymous_login_hint_layout;
            ConstraintLayout anonymousLoginHintLayout = ViewBindings.findChildViewById(rootView, id);
            if (anonymousLoginHintLayout == null) {
                break missingId;
            }

            id = R.id.anonymous_login_hint_text;
            TextView anonymousLoginHintText = ViewBindings.findChildViewById(rootView, id);
            if (anonymousLoginHintText == null) {
                break missingId;
            }

            id = R.id.app_bar_layout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.arrow_view;
            ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = R.id.btn_setting;
            ImageView btnSetting = ViewBindings.findChildViewById(rootView, id);
            if (btnSetting == null) {
                break missingId;
            }

            id = R.id.btn_setting2;
            ImageView btnSetting2 = ViewBindings.findChildViewById(rootView, id);
            if (btnSetting2 == null) {
                break missingId;
            }

            id = R.id.change_balance_config_icon;
            ImageView changeBalanceConfigIcon = ViewBindings.findChildViewById(rootView, id);
            if (changeBalanceConfigIcon == null) {
                break missingId;
            }

            id = R.id.change_urs_img;
            ImageView changeUrsImg = ViewBindings.findChildViewById(rootView, id);
            if (changeUrsImg == null) {
                break missingId;
            }

            id = R.id.coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            id = R.id.divide_view1;
            View divideView1 = ViewBindings.findChildViewById(rootView, id);
            if (divideView1 == null) {
                break missingId;
            }

            id = R.id.game_icon;
            ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
            if (gameIcon == null) {
                break missingId;
            }

            id = R.id.game_icon2;
            ImageView gameIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (gameIcon2 == null) {
                break missingId;
            }

            id = R.id.hide_balance_view;
            LinearLayout hideBalanceView = ViewBindings.findChildViewById(rootView, id);
            if (hideBalanceView == null) {
                break missingId;
            }

            id = R.id.iv_channel_icon;
            ImageView ivChannelIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivChannelIcon == null) {
                break missingId;
            }

            id = R.id.iv_copy_channel_id;
            ImageView ivCopyChannelId = ViewBindings.findChildViewById(rootView, id);
            if (ivCopyChannelId == null) {
                break missingId;
            }

            id = R.id.iv_menu_msg;
            ImageView ivMenuMsg = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuMsg == null) {
                break missingId;
            }

            id = R.id.iv_menu_msg2;
            ImageView ivMenuMsg2 = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuMsg2 == null) {
                break missingId;
            }

            id = R.id.iv_menu_qrscan;
            ImageView ivMenuQrscan = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuQrscan == null) {
                break missingId;
            }

            id = R.id.iv_menu_qrscan2;
            ImageView ivMenuQrscan2 = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuQrscan2 == null) {
                break missingId;
            }

            id = R.id.iv_my;
            ImageView ivMy = ViewBindings.findChildViewById(rootView, id);
            if (ivMy == null) {
                break missingId;
            }

            // A ConstraintLayout Guideline has an ID like any other view, so its absence is also
            // fatal.
            id = R.id.iv_my_guideline;
            Guideline ivMyGuideline = ViewBindings.findChildViewById(rootView, id);
            if (ivMyGuideline == null) {
                break missingId;
            }

            id = R.id.iv_urs_over_turn;
            ImageView ivUrsOverTurn = ViewBindings.findChildViewById(rootView, id);
            if (ivUrsOverTurn == null) {
                break missingId;
            }

            id = R.id.iv_wallet_red_point;
            ImageView ivWalletRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivWalletRedPoint == null) {
                break missingId;
            }

            id = R.id.layout_tools_and_service;
            FlowLayout layoutToolsAndService = ViewBindings.findChildViewById(rootView, id);
            if (layoutToolsAndService == null) {
                break missingId;
            }

            id = R.id.listContainer;
            FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
            if (listContainer == null) {
                break missingId;
            }

            id = R.id.login_btn;
            ConstraintLayout loginBtn = ViewBindings.findChildViewById(rootView, id);
            if (loginBtn == null) {
                break missingId;
            }

            id = R.id.login_role_text_hint;
            TextView loginRoleTextHint = ViewBindings.findChildViewById(rootView, id);
            if (loginRoleTextHint == null) {
                break missingId;
            }

            id = R.id.login_user_info_layout;
            ConstraintLayout loginUserInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (loginUserInfoLayout == null) {
                break missingId;
            }

            id = R.id.menu_msg_red_point;
            View menuMsgRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (menuMsgRedPoint == null) {
                break missingId;
            }

            id = R.id.menu_msg_red_point2;
            View menuMsgRedPoint2 = ViewBindings.findChildViewById(rootView, id);
            if (menuMsgRedPoint2 == null) {
                break missingId;
            }

            // The include is first found as a plain View, because its root's type is defined by
            // the other layout.
            id = R.id.my_coupon_layout;
            View myCouponLayout = ViewBindings.findChildViewById(rootView, id);
            if (myCouponLayout == null) {
                break missingId;
            }
            // The nested bind runs only after the include itself was found. Any failure inside it
            // comes from that class, not from this block's missing-ID path.
            LayoutCouponChannelEntranceBinding bindingMyCouponLayout = LayoutCouponChannelEntranceBinding.bind(myCouponLayout);

            id = R.id.my_tool_title;
            TextView myToolTitle = ViewBindings.findChildViewById(rootView, id);
            if (myToolTitle == null) {
                break missingId;
            }

            id = R.id.my_wallet_balance;
            PriceTextView myWalletBalance = ViewBindings.findChildViewById(rootView, id);
            if (myWalletBalance == null) {
                break missingId;
            }

            id = R.id.my_wallet_balance_layout;
            RelativeLayout myWalletBalanceLayout = ViewBindings.findChildViewById(rootView, id);
            if (myWalletBalanceLayout == null) {
                break missingId;
            }

            id = R.id.my_wallet_layout;
            ConstraintLayout myWalletLayout = ViewBindings.findChildViewById(rootView, id);
            if (myWalletLayout == null) {
                break missingId;
            }

            id = R.id.my_wallet_text;
            TextView myWalletText = ViewBindings.findChildViewById(rootView, id);
            if (myWalletText == null) {
                break missingId;
            }

            id = R.id.nested_scroll_view;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.no_role_login_urs_layout;
            ConstraintLayout noRoleLoginUrsLayout = ViewBindings.findChildViewById(rootView, id);
            if (noRoleLoginUrsLayout == null) {
                break missingId;
            }

            id = R.id.right_arrow;
            ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.rv_grid;
            RecyclerView rvGrid = ViewBindings.findChildViewById(rootView, id);
            if (rvGrid == null) {
                break missingId;
            }

            id = R.id.setting_and_msg_layout;
            ConstraintLayout settingAndMsgLayout = ViewBindings.findChildViewById(rootView, id);
            if (settingAndMsgLayout == null) {
                break missingId;
            }

            id = R.id.setting_and_msg_layout2;
            ConstraintLayout settingAndMsgLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (settingAndMsgLayout2 == null) {
                break missingId;
            }

            id = R.id.setting_red_point;
            View settingRedPoint = ViewBindings.findChildViewById(rootView, id);
            if (settingRedPoint == null) {
                break missingId;
            }

            id = R.id.setting_red_point2;
            View settingRedPoint2 = ViewBindings.findChildViewById(rootView, id);
            if (settingRedPoint2 == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.swipe_layout;
            CbgRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeLayout == null) {
                break missingId;
            }

            // Same two-step handling as my_coupon_layout: find the include's root, then bind it
            // with its own binding class.
            id = R.id.trade_layout;
            View tradeLayout = ViewBindings.findChildViewById(rootView, id);
            if (tradeLayout == null) {
                break missingId;
            }
            MeFragmentMyOrderLayoutBinding bindingTradeLayout = MeFragmentMyOrderLayoutBinding.bind(tradeLayout);

            id = R.id.tv_nick_name;
            TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
            if (tvNickName == null) {
                break missingId;
            }

            id = R.id.tv_urs;
            TextView tvUrs = ViewBindings.findChildViewById(rootView, id);
            if (tvUrs == null) {
                break missingId;
            }

            id = R.id.urs_layout;
            LinearLayout ursLayout = ViewBindings.findChildViewById(rootView, id);
            if (ursLayout == null) {
                break missingId;
            }

            id = R.id.wallet_desc;
            TextView walletDesc = ViewBindings.findChildViewById(rootView, id);
            if (walletDesc == null) {
                break missingId;
            }

            id = R.id.xyq_iv_my;
            ImageView xyqIvMy = ViewBindings.findChildViewById(rootView, id);
            if (xyqIvMy == null) {
                break missingId;
            }

            id = R.id.xyq_role_avatar;
            ImageView xyqRoleAvatar = ViewBindings.findChildViewById(rootView, id);
            if (xyqRoleAvatar == null) {
                break missingId;
            }

            id = R.id.xyq_role_id;
            TextView xyqRoleId = ViewBindings.findChildViewById(rootView, id);
            if (xyqRoleId == null) {
                break missingId;
            }

            id = R.id.xyq_role_info_layout;
            ConstraintLayout xyqRoleInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (xyqRoleInfoLayout == null) {
                break missingId;
            }

            id = R.id.xyq_role_name;
            TextView xyqRoleName = ViewBindings.findChildViewById(rootView, id);
            if (xyqRoleName == null) {
                break missingId;
            }

            id = R.id.xyq_role_server_name;
            TextView xyqRoleServerName = ViewBindings.findChildViewById(rootView, id);
            if (xyqRoleServerName == null) {
                break missingId;
            }

            id = R.id.xyq_tool_bar;
            FrameLayout xyqToolBar = ViewBindings.findChildViewById(rootView, id);
            if (xyqToolBar == null) {
                break missingId;
            }

            id = R.id.xyq_toolbar_and_role_layout;
            ConstraintLayout xyqToolbarAndRoleLayout = ViewBindings.findChildViewById(rootView, id);
            if (xyqToolbarAndRoleLayout == null) {
                break missingId;
            }

            id = R.id.xyq_tv_urs;
            TextView xyqTvUrs = ViewBindings.findChildViewById(rootView, id);
            if (xyqTvUrs == null) {
                break missingId;
            }

            id = R.id.xyq_urs_layout;
            ConstraintLayout xyqUrsLayout = ViewBindings.findChildViewById(rootView, id);
            if (xyqUrsLayout == null) {
                break missingId;
            }

            // The layout_ IDs and the last three come after the xyq run instead of in alphabetical
            // order. This order only decides which ID the error reports when several are absent.
            id = R.id.layout_account;
            ConstraintLayout layoutAccount = ViewBindings.findChildViewById(rootView, id);
            if (layoutAccount == null) {
                break missingId;
            }

            id = R.id.layout_content;
            LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_header;
            ConstraintLayout layoutHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutHeader == null) {
                break missingId;
            }

            id = R.id.layout_role_tip;
            LinearLayout layoutRoleTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoleTip == null) {
                break missingId;
            }

            id = R.id.layout_role_tip2;
            LinearLayout layoutRoleTip2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutRoleTip2 == null) {
                break missingId;
            }

            id = R.id.layout_sale_tip;
            LinearLayout layoutSaleTip = ViewBindings.findChildViewById(rootView, id);
            if (layoutSaleTip == null) {
                break missingId;
            }

            id = R.id.layout_sale_tip2;
            LinearLayout layoutSaleTip2 = ViewBindings.findChildViewById(rootView, id);
            if (layoutSaleTip2 == null) {
                break missingId;
            }

            id = R.id.layout_third_account;
            LinearLayout layoutThirdAccount = ViewBindings.findChildViewById(rootView, id);
            if (layoutThirdAccount == null) {
                break missingId;
            }

            id = R.id.layout_xyq_header;
            ConstraintLayout layoutXyqHeader = ViewBindings.findChildViewById(rootView, id);
            if (layoutXyqHeader == null) {
                break missingId;
            }

            id = R.id.layout_xyq_header_bg;
            View layoutXyqHeaderBg = ViewBindings.findChildViewById(rootView, id);
            if (layoutXyqHeaderBg == null) {
                break missingId;
            }

            id = R.id.tv_role_id_label;
            TextView tvRoleIdLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvRoleIdLabel == null) {
                break missingId;
            }

            id = R.id.tv_switch_role;
            TextView tvSwitchRole = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitchRole == null) {
                break missingId;
            }

            // Last required view. Passing this check means every field the constructor sets is
            // non-null.
            id = R.id.view_new_tip;
            View viewNewTip = ViewBindings.findChildViewById(rootView, id);
            if (viewNewTip == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout, so a different root type throws
            // ClassCastException here even though every ID was found. The argument order must
            // match the constructor's parameter list exactly.
            return new NewMeFragmentLayoutBinding((LinearLayout) rootView, adBanner,
                    anonymousLoginHintImg, anonymousLoginHintLayout, anonymousLoginHintText,
                    appBarLayout, arrowView, btnSetting, btnSetting2, changeBalanceConfigIcon,
                    changeUrsImg, coordinator, divideView1, gameIcon, gameIcon2, hideBalanceView,
                    ivChannelIcon, ivCopyChannelId, ivMenuMsg, ivMenuMsg2, ivMenuQrscan,
                    ivMenuQrscan2, ivMy, ivMyGuideline, ivUrsOverTurn, ivWalletRedPoint,
                    layoutToolsAndService, listContainer, loginBtn, loginRoleTextHint,
                    loginUserInfoLayout, menuMsgRedPoint, menuMsgRedPoint2, bindingMyCouponLayout,
                    myToolTitle, myWalletBalance, myWalletBalanceLayout, myWalletLayout,
                    myWalletText, nestedScrollView, noRoleLoginUrsLayout, rightArrow, rvGrid,
                    settingAndMsgLayout, settingAndMsgLayout2, settingRedPoint, settingRedPoint2,
                    statusBar, swipeLayout, bindingTradeLayout, tvNickName, tvUrs, ursLayout,
                    walletDesc, xyqIvMy, xyqRoleAvatar, xyqRoleId, xyqRoleInfoLayout, xyqRoleName,
                    xyqRoleServerName, xyqToolBar, xyqToolbarAndRoleLayout, xyqTvUrs,
                    xyqUrsLayout, layoutAccount, layoutContent, layoutHeader, layoutRoleTip, layoutRoleTip2, layoutSaleTip, layoutSaleTip2, layoutThirdAccount, layoutXyqHeader, layoutXyqHeaderBg, tvRoleIdLabel, tvSwitchRole, viewNewTip);
        }
        // Reached only by a break. getResourceName turns the numeric id into its
        // package:type/entry name, so the message shows the ID's name instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // concat appends the name to the fixed prefix. The resulting NullPointerException
        // propagates to whichever inflate or bind call started the lookup.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
