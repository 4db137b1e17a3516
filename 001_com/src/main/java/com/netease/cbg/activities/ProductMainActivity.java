/*
 * Hosts the main screen for one chosen product: a ViewPager of three or four fragments (home, an
 * optional search or category page, orders, me) behind a custom bottom tab bar that is kept in
 * step with the pager. The product is resolved in initData from saved state, the launching intent
 * or the current setting, and setupFragments builds the pages and sets tabCount, which every index
 * calculation then reads. Broadcasts, user data updates, static file updates and advertise updates
 * feed back into the unpaid-order tip, the new-message dot, popup ads and full fragment rebuilds.
 * Static helpers start the activity with extras that onNewIntent turns into tab switches.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.cbg.R;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.CbgIntent;
import com.netease.cbg.common.CbgURSdkHelper;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.MainHomeAdvertiseHelper;
import com.netease.cbg.common.NewVersionCheckerHelper;
import com.netease.cbg.common.NgpushHelper;
import com.netease.cbg.common.PatchHelper;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.common.SchemaOpen;
import com.netease.cbg.common.SettingData;
import com.netease.cbg.common.ClickTracker;
import com.netease.cbg.common.UserData;
import com.netease.cbg.config.GlobalConfig;
import com.netease.cbg.fragments.BaseHomeFragment;
import com.netease.cbg.fragments.CategoryFragment;
import com.netease.cbg.fragments.NewMeFragment;
import com.netease.cbg.fragments.NewOverallSearchFragment;
import com.netease.cbg.fragments.OrderFragment;
import com.netease.cbg.fragments.ProductHomeFragment;
import com.netease.cbg.helper.MainHomeTabHelper;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.network.ErrorInfo;
import com.netease.cbg.statis.ClickAction;
import com.netease.cbg.util.BroadcastUtil;
import com.netease.cbg.util.CbgViewUtil;
import com.netease.cbg.util.Ping;
import com.netease.cbgbase.adapter.ListFragmentAdapter;
import com.netease.cbgbase.advertise.AdvertiseLoader;
import com.netease.cbgbase.app.AppNotification;
import com.netease.cbgbase.app.AppNotificationManager;
import com.netease.cbgbase.app.AppNotificationViewHelper;
import com.netease.cbgbase.common.ActivityLifecycleHandler;
import com.netease.cbgbase.common.BaseFragment;
import com.netease.cbgbase.common.LogHelper;
import com.netease.cbgbase.common.TaskThreaPool;
import com.netease.cbgbase.staticfiles.StaticFileManager;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.HandlerUtil;
import com.netease.cbgbase.utils.PermissionUtil;
import com.netease.cbgbase.utils.ToastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as its own listener for pager changes, tab clicks, login results, user data, advertise and
 * static file updates; the last three are registered in onCreate and removed in onDestroy.
 */
public class ProductMainActivity extends CbgBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener,
        CbgURSdkHelper.OnUrsLoginListener, UserData.OnUserDataUpdateListener, AdvertiseLoader.OnAdvertiseUpdateListener,
        StaticFileManager.OnStaticUpdateListener {

    /**
     * When set, each method first passes its arguments to ThunderUtil.canDrop; if that returns
     * true, the method returns whatever ThunderUtil.drop or dropVoid gives and skips its own body.
     * Each nested class declares its own field of this name and checks it the same way.
     */
    public static Thunder thunder;
    /**
     * Intent extra keys read by onNewIntent and written by showMainOrderTab, showMainMeTab and
     * showMainHomeTab.
     */
    public static final String KEY_SHOW_ORDER_PAGE = "key_show_order_page";
    public static final String KEY_SHOW_ORDER_PAGE_SWITCH_TO_ALL_TAB = "key_show_order_page_switch_to_all_tab";
    public static final String KEY_SHOW_ME_TAB = "key_params_show_me";
    public static final String KEY_SHOW_MAIN_TAB = "key_params_show_MAIN";
    private ViewPager viewPager;
    private TextView orderNumText;
    private ImageView updateTipImage;
    private View selectedTab;
    private ListFragmentAdapter fragmentAdapter;
    private int currentTab;
    /**
     * Static, so the back-press window is shared by every instance of this activity within the
     * process.
     */
    private static long lastBackPressTime;
    /**
     * Milliseconds: a second back press less than this long after the first finishes the activity.
     */
    public static final long LEFT_WATI_TIME = 2000;
    /**
     * Static cache of the last unpaid count, so a newly created instance shows the tip at once,
     * before its own order request answers.
     */
    public static int sLastOrderNum;
    private View searchTab;
    /**
     * Stays 0 until setupFragments sets it to 3 or 4; hasOverallSearchTab and the tab-index
     * arithmetic in onNewIntent depend on it being set first.
     */
    private int tabCount = 0;
    /**
     * Any of these actions makes the receiver refresh user data; the same receiver is also
     * registered for the unpaid-order-count action.
     */
    public static final String[] DATA_INVALID_ACTIONS = new String[]{CbgIntent.ACTION_LOGIN_STATUS_INVALID,
            CbgIntent.ACTION_USER_DATA_CHANGED, CbgIntent.ACTION_UPDATE_USER_DATA,
            "com.netease.cbg.order_invalid"};
    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts only reach this instance
     * while it exists.
     */
    private BroadcastReceiver dataInvalidReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, argTypes, this, thunder, false, 807)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, argTypes, this, thunder, false, 807);
                    return;
                }
            }
            String action = intent.getAction();
            // The array is wrapped on each broadcast and matched by equals, so a null action
            // matches nothing and falls through to the next check.
            if (Arrays.asList(DATA_INVALID_ACTIONS).contains(action)) {
                requestUserData();
            } else if (CbgIntent.ACTION_UPDATE_ORDER_NUM.equals(action)) {
                // The count arrives in the "unpaid_order_num" extra; a missing value reads as 0,
                // which hides the tip.
                onSetUnpaidOrderTip(intent.getExtras().getInt("unpaid_order_num", 0));
            }
        }
    };
    /**
     * Once a request has been made this stays true for the life of the instance, and
     * hasStoragePermission then reports true, so onResume never asks twice.
     */
    private boolean storagePermissionRequested = false;
    /**
     * Matched against the request code in onRequestPermissionsResult to pick out the storage
     * request.
     */
    public static final int PERMISSION_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    private MainHomeTabHelper tabHelper;
    private ProgressDialog progressDialog;
    private TextView searchTabText;
    private MainHomeAdvertiseHelper advertiseHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 813)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 813);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Created before initData runs, because setupFragments calls tabHelper.adjustTabImgs.
        tabHelper = new MainHomeTabHelper(this);
        setContentView(R.layout.activity_product_main);
        CbgViewUtil.setStatusBarTransparent(this);
        // Needed by onPause, onBackPressed and checkShowPopupAdvertise, so it must exist before
        // any of those can run.
        advertiseHelper = new MainHomeAdvertiseHelper(this, (ViewGroup) findViewById(R.id.layout_advertise));
        viewPager = (ViewPager) findViewById(R.id.vp_fragment);
        orderNumText = (TextView) findViewById(R.id.tv_order_num);
        updateTipImage = (ImageView) findViewById(R.id.iv_update_tip);
        findViewById(R.id.layout_search_tab).setOnClickListener(this);
        findViewById(R.id.layout_main_tab).setOnClickListener(this);
        findViewById(R.id.layout_order_tab).setOnClickListener(this);
        findViewById(R.id.layout_me_tab).setOnClickListener(this);
        searchTab = findViewById(R.id.layout_search_tab);
        // A limit of 3 keeps up to three pages on each side alive; with at most four tabs, no
        // fragment is destroyed when switching.
        viewPager.setOffscreenPageLimit(3);
        fragmentAdapter = new ListFragmentAdapter(getSupportFragmentManager());

        viewPager.addOnPageChangeListener(this);
        // Must run after the pager, adapter and searchTab are set up, since it picks
        // mProductFactory and builds the pages; pingServers and the advertise loader below both
        // read mProductFactory.
        initData(getIntent(), savedInstanceState);
        UserData.get().addUserDataUpdateListener(this);
        StaticFileManager.getInstance().addStaticUpdateListener(this);
        pingServers();

        if (mProductFactory.getProductAdvertiseLoader() != null) {
            mProductFactory.getProductAdvertiseLoader().setOnAdvertiseUpdateListener(this);
        }
        // Shows the cached count right away; requestUnpaidOrderNum later replaces it through the
        // ACTION_UPDATE_ORDER_NUM broadcast.
        onSetUnpaidOrderTip(sLastOrderNum);
        requestUserData();
        requestUnpaidOrderNum();
        // One receiver object registered twice with different actions; both registrations end with
        // the single unregister call in onDestroy.
        BroadcastUtil.registerReceiver(this, dataInvalidReceiver, DATA_INVALID_ACTIONS);
        BroadcastUtil.registerReceiver(this, dataInvalidReceiver, CbgIntent.ACTION_UPDATE_ORDER_NUM);
        PatchHelper.init(getApplication());

        searchTabText = (TextView) findViewById(R.id.tv_tab_search);
        // The search tab label reads "category" for the xy2 product, matching the CategoryFragment
        // that setupFragments puts in that slot, and "search" otherwise.
        if (mProductFactory.isXy2()) {
            searchTabText.setText("分类");
        } else {
            searchTabText.setText("搜索");
        }
    }

    @Override
    protected void onStart() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 814)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 814);
            return;
        }
        super.onStart();
        // Runs on every start, so the upgrade check repeats each time the activity becomes visible
        // again.
        NewVersionCheckerHelper.getInstance().checkUpgrade(this, false);
    }

    @Override
    protected void onPause() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 815)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 815);
            return;
        }
        super.onPause();
        // Lets the advertise overlay react before the activity leaves the foreground.
        advertiseHelper.onActivityPause();
    }

    public void initData(Intent intent, Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Intent.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{intent, savedInstanceState}, argTypes, this, thunder, false, 816)) {
                ThunderUtil.dropVoid(new Object[]{intent, savedInstanceState}, argTypes, this, thunder, false, 816);
                return;
            }
        }
        // A non-empty saved game identifier wins over the intent. Example: restored with
        // KEY_CURRENT_GAME "a" while the intent extra names "b", product "a" is used; with no
        // saved state, "b" is used.
        if (savedInstanceState == null || TextUtils.isEmpty(savedInstanceState.getString("KEY_CURRENT_GAME"))) {
            mProductFactory = ProductFactory.getProduct(intent.getStringExtra("product"));
        } else {
            mProductFactory = ProductFactory.getProduct(savedInstanceState.getString("KEY_CURRENT_GAME"));
        }
        // Falls back to the current product when the chosen identifier is unknown or absent, so
        // later code can dereference mProductFactory.
        if (mProductFactory == null) {
            mProductFactory = ProductFactory.getCurrent();
        }
        // Must follow product resolution, since it stores the identifier of the product just
        // chosen.
        recordRecentLoginGame();
        setupFragments();

        // A fresh start or a product switch from onNewIntent (which passes null state) always
        // lands on tab 0; a restore reopens the saved tab, defaulting to 0.
        if (savedInstanceState == null) {
            switchToTab(0);
        } else {
            if (savedInstanceState != null) {
                currentTab = savedInstanceState.getInt("KEY_CURRENT_TAB", 0);
            }
            switchToTab(currentTab);
        }
        // Deep-link data is handed over only after the pages exist, so any jump it triggers finds
        // the tabs in place.
        SchemaOpen.checkAndJump(this, intent.getData());
    }

    private void switchToTab(int index) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{index}, argTypes, this, thunder, false, 817)) {
                ThunderUtil.dropVoid(new Object[]{index}, argTypes, this, thunder, false, 817);
                return;
            }
        }
        // Without animation. The highlight and currentTab are also set here because the pager's
        // onPageSelected callback does not fire when the item is already the current one.
        viewPager.setCurrentItem(index, false);
        highlightTab(index);
        currentTab = index;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 818)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 818);
                return;
            }
        }
        // The saved tab is read and then the bundle is emptied, so super receives no saved view
        // state to restore.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getInt("KEY_CURRENT_TAB", 0);
            savedInstanceState.clear();
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{outState}, argTypes, this, thunder, false, 819)) {
                ThunderUtil.dropVoid(new Object[]{outState}, argTypes, this, thunder, false, 819);
                return;
            }
        }
        // These two keys are what initData and onRestoreInstanceState read back after recreation.
        outState.putInt("KEY_CURRENT_TAB", currentTab);
        outState.putString("KEY_CURRENT_GAME", mProductFactory.getIdentifier());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Intent.class};
            if (ThunderUtil.canDrop(new Object[]{intent}, argTypes, this, thunder, false, 820)) {
                ThunderUtil.dropVoid(new Object[]{intent}, argTypes, this, thunder, false, 820);
                return;
            }
        }
        super.onNewIntent(intent);
        // User data is refreshed for every new intent, whatever its extras.
        UserData.get().requestUpdate(this);
        // A product extra rebuilds everything; the adapter is emptied first, because
        // setupFragments appends pages. Without the clear, a four-tab product would end up with
        // eight pages.
        if (intent.getExtras().containsKey("product")) {
            clearFragmentAdapter();
            initData(intent, null);
        } else if (intent.getBooleanExtra(KEY_SHOW_ME_TAB, false)) {
            // The me tab is always last: index 2 with three tabs, 3 with four.
            switchToTab(tabCount - 1);
        } else if (intent.getBooleanExtra(KEY_SHOW_ORDER_PAGE, false)) {
            // The order tab is second to last: index 1 with three tabs, 2 with four.
            switchToTab(tabCount - 2);
            boolean shouldShowAllTab = intent.getExtras().getBoolean(KEY_SHOW_ORDER_PAGE_SWITCH_TO_ALL_TAB);
            if (shouldShowAllTab) {
                // Sent after the switch so the order page can move to its all-orders list.
                BroadcastUtil.sendBroadcast(this, new Intent(CbgIntent.ACTION_SHOW_ORDER_ALL_TAB));
            }
        } else if (intent.getBooleanExtra(KEY_SHOW_MAIN_TAB, false)) {
            switchToTab(0);
        }

        // Re-registered because a product extra may have swapped mProductFactory and, with it, the
        // advertise loader.
        if (mProductFactory.getProductAdvertiseLoader() != null) {
            mProductFactory.getProductAdvertiseLoader().setOnAdvertiseUpdateListener(this);
        }
    }

    public boolean isCurrentOrderIndex() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 821)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 821);
        }
        // The order page sits at index 2 when the search tab exists, else at 1.
        return viewPager.getCurrentItem() == (hasOverallSearchTab() ? 2 : 1);
    }

    private void clearFragmentAdapter() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 822)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 822);
            return;
        }
        // Notifying the adapter after removeAll makes the ViewPager drop its old pages before new
        // ones are added.
        fragmentAdapter.removeAll();
        fragmentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 823)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 823);
            return;
        }
        super.onResume();
        // A new helper bound to this activity's toolbar is installed on each resume, so
        // notifications are routed through the instance in front.
        AppNotificationManager.getInstance().setAppNotificationViewHelper(new MyViewShowHelper(findViewById(R.id.view_tool_bar)));
        applyDownloadedStaticFiles();
        // The advertise loader is checked for updates on every resume; its listener, set in
        // onCreate, receives the result.
        mProductFactory.getProductAdvertiseLoader().checkUpdate();
        checkShowPopupAdvertise();

        // Asked only when permission is missing and no request was made earlier in this instance.
        if (!hasStoragePermission()) {
            requestStoragePermission();
        }
    }

    /**
     * Drops notifications while the order page is showing and shows them normally on every other
     * page.
     */
    public class MyViewShowHelper extends AppNotificationViewHelper {
        public static Thunder thunder;

        public MyViewShowHelper(View toolbar) {
            super(toolbar);
        }

        @Override
        public void showNotification(AppNotification notification) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{AppNotification.class};
                if (ThunderUtil.canDrop(new Object[]{notification}, argTypes, this, thunder, false, 812)) {
                    ThunderUtil.dropVoid(new Object[]{notification}, argTypes, this, thunder, false, 812);
                    return;
                }
            }
            // Same index rule as isCurrentOrderIndex; on the order page the notification is
            // removed from the manager rather than shown.
            boolean isOrderPage = viewPager.getCurrentItem() == (hasOverallSearchTab() ? 2 : 1);
            if (isOrderPage) {
                AppNotificationManager.getInstance().removeNotification(notification);
            } else {
                super.showNotification(notification);
            }
        }
    }

    private void applyDownloadedStaticFiles() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 824)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 824);
            return;
        }
        // Created once and reused across resumes; not cancelable, so the user cannot dismiss it
        // while files are being applied.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // The check for downloaded files and the apply step run on a pool thread; only showing and
        // hiding the dialog are posted to the UI thread.
        TaskThreaPool.get().execute(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 805)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 805);
                    return;
                }
                if (StaticFileManager.getInstance().checkHasDownloadFile()) {
                    // Stops before touching UI or files when the activity is already closing.
                    if (isFinishing()) {
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 803)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 803);
                                return;
                            }
                            // Failures from show are printed and swallowed so they do not crash
                            // the UI thread; the apply step on the pool thread runs regardless.
                            try {
                                progressDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Runs between the two posts; both go to the UI thread in order, so dismiss
                    // always runs after show.
                    StaticFileManager.getInstance().applyDownloadFiles();
                    // Cached web content is cleared after the new files are applied so pages load
                    // the updated copies.
                    CbgViewUtil.clearWebViewCache(ProductMainActivity.this);
                    runOnUiThread(new Runnable() {
                        public static Thunder thunder;

                        @Override
                        public void run() {
                            if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 804)) {
                                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 804);
                                return;
                            }
                            try {
                                progressDialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 825)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 825);
            return;
        }
        super.onDestroy();
        // Matches the two registrations made in onCreate.
        BroadcastUtil.unregisterReceiver(this, dataInvalidReceiver);
        UserData.get().removeUserDataUpdateListener(this);
        StaticFileManager.getInstance().removeStaticUpdateListener(this);
        // The listener is cleared so the loader no longer calls back into this destroyed instance.
        if (mProductFactory.getProductAdvertiseLoader() != null) {
            mProductFactory.getProductAdvertiseLoader().setOnAdvertiseUpdateListener(null);
        }
    }

    private void recordRecentLoginGame() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 826)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 826);
            return;
        }
        // Wall-clock time is stored with the identifier as the product's most recent use.
        long now = System.currentTimeMillis();
        ProductFactory.setRecentLoginGame(mProductFactory.getIdentifier(), now);
        // The identifier is saved as the current product, which ProductFactory.getCurrent can fall
        // back to later.
        SettingData.setCurrentIdentifier(mProductFactory.getIdentifier()).save();
    }

    private void setupFragments() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 827)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 827);
            return;
        }
        // Tab images are adjusted before pages are added.
        tabHelper.adjustTabImgs();
        Bundle bundle = new Bundle();
        // Each fragment gets its own copy of this bundle, so none shares a Bundle instance with
        // another.
        bundle.putString("product", mProductFactory.getIdentifier());

        BaseFragment mainHomeFragment;
        // The flags chose among the earlier home pages; ProductHomeFragment is the home page that
        // stands for each of them.
        if (mProductFactory.Config.mBoolean_IsNewMainHomeV2.isTrue()) {
            mainHomeFragment = new ProductHomeFragment();
        } else if (mProductFactory.Config.mBoolean_IsNewMainHome.isTrue()) {
            mainHomeFragment = new ProductHomeFragment();
        } else if (mProductFactory.Config.mBoolean_IsNewMainHomeV4.isTrue()){
            mainHomeFragment = new ProductHomeFragment();
        } else {
            mainHomeFragment = new ProductHomeFragment();
        }
        BaseFragment orderFragment = new OrderFragment();
        BaseFragment meFragment = new NewMeFragment();
        mainHomeFragment.setArguments(new Bundle(bundle));
        orderFragment.setArguments(new Bundle(bundle));
        meFragment.setArguments(new Bundle(bundle));

        // Four tabs when the product config has an overall search page or native search; pages
        // then sit at 0 home, 1 search, 2 orders, 3 me.
        if (mProductFactory.Config.overallSearchPage != null || mProductFactory.Config.nativeOverallSearch) {
            fragmentAdapter.add(mainHomeFragment);
            BaseFragment searchFragment;
            // The xy2 product gets a category page in the search slot; every other product gets
            // NewOverallSearchFragment from either remaining branch.
            if(mProductFactory.isXy2()){
                searchFragment=CategoryFragment.newInstance();
            }else if(mProductFactory.Config.nativeOverallSearch){
                searchFragment=new NewOverallSearchFragment();
            } else {
                searchFragment= new NewOverallSearchFragment();
            }
            searchFragment.setArguments(new Bundle(bundle));
            fragmentAdapter.add(searchFragment);
            fragmentAdapter.add(orderFragment);
            fragmentAdapter.add(meFragment);
            // The search tab view is shown only in the four-tab layout and hidden in the three-tab
            // one.
            searchTab.setVisibility(View.VISIBLE);
            tabCount = 4;
        } else {
            // Three tabs: 0 home, 1 orders, 2 me; tabCount is set before any page is added.
            tabCount = 3;
            fragmentAdapter.add(mainHomeFragment);
            fragmentAdapter.add(orderFragment);
            fragmentAdapter.add(meFragment);
            searchTab.setVisibility(View.GONE);
        }
        // The adapter is attached only after all pages are added, so the pager sees the full list
        // at once.
        viewPager.setAdapter(fragmentAdapter);
    }

    @Override
    public void onBackPressed() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 828)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 828);
            return;
        }
        // A visible advertise overlay takes the first back press and is hidden instead of leaving.
        if (advertiseHelper.mView.getVisibility() == View.VISIBLE) {
            advertiseHelper.mView.setVisibility(View.GONE);
        } else {
            long time = System.currentTimeMillis();
            // Example: last press at 10000 ms, press at 11500 ms: 1500 is under 2000, so the
            // activity finishes; a press at 12500 ms instead shows the toast and resets the time.
            if (time - lastBackPressTime >= LEFT_WATI_TIME) {
                Toast.makeText(this, "再按一次返回键退出手机藏宝阁", Toast.LENGTH_SHORT).show();
                lastBackPressTime = time;
            } else {
                finish();
            }
        }
    }

    public void checkShowPopupAdvertise() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 829)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 829);
            return;
        }
        // The popup only appears when canShowAdvertise holds, that is on the home page of the
        // activity in front.
        if (canShowAdvertise()) {
            advertiseHelper.checkShowPopupAdvertise();
        }
    }

    public void onSetUnpaidOrderTip(int count) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{count}, argTypes, this, thunder, false, 830)) {
                ThunderUtil.dropVoid(new Object[]{count}, argTypes, this, thunder, false, 830);
                return;
            }
        }
        // The static cache is updated even for 0, so a later instance also starts with the tip
        // hidden.
        sLastOrderNum = count;
        // Any positive count shows the same "awaiting payment" label, not the number itself.
        if (count > 0) {
            orderNumText.setText("待支付");
            orderNumText.setVisibility(View.VISIBLE);
        } else {
            orderNumText.setVisibility(View.GONE);
        }
    }

    public void onSetMyCbgNewTip(boolean hasNewMessage) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{boolean.class};
            if (ThunderUtil.canDrop(new Object[]{hasNewMessage}, argTypes, this, thunder, false, 831)) {
                ThunderUtil.dropVoid(new Object[]{hasNewMessage}, argTypes, this, thunder, false, 831);
                return;
            }
        }
        // Drives the dot on the me tab from the user data's new-message flag.
        updateTipImage.setVisibility(hasNewMessage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoginSuccess(String url) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{String.class};
            if (ThunderUtil.canDrop(new Object[]{url}, argTypes, this, thunder, false, 832)) {
                ThunderUtil.dropVoid(new Object[]{url}, argTypes, this, thunder, false, 832);
                return;
            }
        }
        // The order tab index is fixed when login succeeds; the switch is posted with
        // runOnUiThread, which runs at once if already on the UI thread.
        final int tabIndex = hasOverallSearchTab() ? 2 : 1;
        runOnUiThread(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 806)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 806);
                    return;
                }
                // Animated switch; onPageSelected then updates the highlight and currentTab.
                viewPager.setCurrentItem(tabIndex);
            }
        });
    }

    @Override
    public void onLoginFail() {

    }

    private void requestUnpaidOrderNum() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 833)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 833);
            return;
        }
        // No request while logged out; onUserDataUpdate clears the tip in that state.
        if (!LoginInformation.checkIsLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Only the first page of orders is asked for; the handler reads the unpaid count from the
        // reply.
        params.put("page", "1");
        mProductFactory.Http.get("user_info.py?act=my_orders", params, new CbgAsyncHttpResponseHandler(this) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, argTypes, this, thunder, false, 809)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, argTypes, this, thunder, false, 809);
                        return;
                    }
                }
                try {
                    // The count is broadcast rather than applied directly, so dataInvalidReceiver
                    // sets the tip; a missing field gives 0 through optInt.
                    Intent intent = new Intent(CbgIntent.ACTION_UPDATE_ORDER_NUM);
                    intent.putExtra("unpaid_order_num", jsonObject.optInt("unpaid_order_num"));
                    BroadcastUtil.sendBroadcast(getContext(), intent);
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(ErrorInfo error) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{ErrorInfo.class};
                    if (ThunderUtil.canDrop(new Object[]{error}, argTypes, this, thunder, false, 808)) {
                        ThunderUtil.dropVoid(new Object[]{error}, argTypes, this, thunder, false, 808);
                        return;
                    }
                }
                // Only session timeouts reach the base handler; other errors are ignored and the
                // current tip stays as it is.
                if (error.isSessionTimeout()) {
                    super.onError(error);
                }
            }
        });
    }

    private void requestUserData() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 834)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 834);
            return;
        }
        // The result comes back through onUserDataUpdate, since this activity is registered as a
        // listener.
        UserData.get().requestUpdate(this);
    }

    @Override
    public void onUserDataUpdate(UserData userData) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{UserData.class};
            if (ThunderUtil.canDrop(new Object[]{userData}, argTypes, this, thunder, false, 835)) {
                ThunderUtil.dropVoid(new Object[]{userData}, argTypes, this, thunder, false, 835);
                return;
            }
        }
        // When logged out, the unpaid tip is forced off whatever the cached count was.
        onSetMyCbgNewTip(userData.hasNewMessage());
        if (!LoginInformation.checkIsLogin()) {
            onSetUnpaidOrderTip(0);
        }
    }

    private void updateSelectedTab(View tabView) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{tabView}, argTypes, this, thunder, false, 836)) {
                ThunderUtil.dropVoid(new Object[]{tabView}, argTypes, this, thunder, false, 836);
                return;
            }
        }
        // The previous tab is unselected first; selectedTab is null only before the first
        // selection.
        if (selectedTab != null) {
            selectedTab.setSelected(false);
            tabHelper.updateTabSelected(selectedTab, false);
        }
        selectedTab = tabView;
        selectedTab.setSelected(true);
        tabHelper.updateTabSelected(selectedTab, true);
    }

    @Override
    public void onClick(View view) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 837)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 837);
                return;
            }
        }
        int id = view.getId();
        // The search tab always maps to page 1; it is visible only in the four-tab layout, where
        // page 1 is the search page.
        if (id == R.id.layout_search_tab) {
            updateSelectedTab(view);
            viewPager.setCurrentItem(1, false);
        } else if (id == R.id.layout_order_tab) {
            // Tapping orders while logged out starts login and leaves the tab unchanged;
            // onLoginSuccess later moves to the order page.
            if (!LoginInformation.checkIsLogin()) {
                login(this, mProductFactory.getIdentifier());
                return;
            }
            updateSelectedTab(view);
            viewPager.setCurrentItem(hasOverallSearchTab() ? 2 : 1, false);
        } else if (id == R.id.layout_me_tab) {
            updateSelectedTab(view);
            // The me page is index 3 with the search tab and 2 without.
            viewPager.setCurrentItem(hasOverallSearchTab() ? 3 : 2, false);
        } else if (id == R.id.layout_main_tab) {
            updateSelectedTab(view);
            viewPager.setCurrentItem(0, false);
        }
    }

    private boolean hasOverallSearchTab() {
        // True only for the four-tab layout; false before setupFragments runs because tabCount is
        // still 0.
        return tabCount > 3;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{i}, argTypes, this, thunder, false, 838)) {
                ThunderUtil.dropVoid(new Object[]{i}, argTypes, this, thunder, false, 838);
                return;
            }
        }
        // Each page change re-checks the popup, which canShowAdvertise allows only on page 0.
        checkShowPopupAdvertise();
        currentTab = i;
        highlightTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    private void highlightTab(int index) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{index}, argTypes, this, thunder, false, 839)) {
                ThunderUtil.dropVoid(new Object[]{index}, argTypes, this, thunder, false, 839);
                return;
            }
        }
        // Maps a page index to its tab view. With four tabs: 0 home, 1 search, 2 orders, 3 me;
        // with three: 0 home, 1 orders, 2 me. A me selection is traced in both layouts, and a
        // category selection is traced only for xy2 with four tabs.
        switch (index) {
            case 0:
                updateSelectedTab(findViewById(R.id.layout_main_tab));
                break;
            case 1:
                updateSelectedTab(findViewById(hasOverallSearchTab() ? R.id.layout_search_tab : R.id.layout_order_tab));
                if (hasOverallSearchTab() && mProductFactory.isXy2()) {
                    ClickTracker.getInstance().trace(ClickAction.CLICK_TAB_CATEGORY);
                }
                break;
            case 2:
                // Index 2 is the me tab in the three-tab layout and the order tab in the four-tab
                // one.
                updateSelectedTab(findViewById(!hasOverallSearchTab() ? R.id.layout_me_tab : R.id.layout_order_tab));
                if (!hasOverallSearchTab()) {
                    ClickTracker.getInstance().trace(ClickAction.CLICK_TAB_ME);
                }
                break;
            case 3:
                updateSelectedTab(findViewById(R.id.layout_me_tab));
                ClickTracker.getInstance().trace(ClickAction.CLICK_TAB_ME);
                break;
        }
    }

    /**
     * Rebuilds all pages for the current product and returns to the page index the pager reports
     * after clearing, then re-syncs the highlight and currentTab.
     */
    private void refreshFragments() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 840)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 840);
            return;
        }
        clearFragmentAdapter();
        int index = viewPager.getCurrentItem();
        setupFragments();
        viewPager.setCurrentItem(index, false);
        highlightTab(index);
        currentTab = index;
    }

    @Override
    public void onStaticFileUpdate() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 841)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 841);
            return;
        }
        HandlerUtil.getUIHandler().post(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 810)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 810);
                    return;
                }
                if (isFinishing()) {
                    return;
                }
                // If the static update removed the current product, the user is sent to game
                // selection with key_select_last_game false and this activity finishes.
                if (ProductFactory.getProduct(mProductFactory.getIdentifier()) == null) {
                    ToastUtils.show(getContext(), "请重新选择游戏");
                    Intent intent = new Intent(getContext(), NewMainActivity.class);
                    intent.putExtra("key_select_last_game", false);
                    startActivity(intent);
                    finish();
                    return;
                }
                UserData.get().requestUpdate(ProductMainActivity.this);
                // The success toast appears only in debug builds and only when this activity is on
                // top.
                if (LogHelper.IS_DEBUG && isTopActivity()) {
                    ToastUtils.show(ProductMainActivity.this, "静态文件更新成功");
                }
                // Pages are rebuilt so they pick up the updated product config, which may also
                // change the tab count.
                refreshFragments();
            }
        });
    }

    @Override
    public void onAdvertiseUpdate() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 842)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 842);
            return;
        }
        // Run 250 ms later on the UI thread; every home-type fragment is told of the update before
        // the popup check.
        HandlerUtil.getUIHandler().postDelayed(new Runnable() {
            public static Thunder thunder;

            @Override
            public void run() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 811)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 811);
                    return;
                }
                for (Fragment fragment : fragmentAdapter.getFragments()) {
                    if (fragment instanceof BaseHomeFragment) {
                        ((BaseHomeFragment) fragment).onAdvertiseUpdate();
                    }
                }
                checkShowPopupAdvertise();
            }
        }, 250);
    }

    private void pingServers() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 843)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 843);
            return;
        }
        // Two pings: one to the global root "ping" URL and one to the current product's login URL.
        Ping.ping(this, GlobalConfig.getInstance().mRootHttp.getHttpUrl("ping"));
        Ping.ping(this, mProductFactory.Http.getHttpUrl("login.py"));
    }


    @Override
    public void onRequestPermissionsResult(int permissionsRequestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, String[].class, int[].class};
            if (ThunderUtil.canDrop(new Object[]{permissionsRequestCode, permissions, grantResults}, argTypes, this, thunder, false, 844)) {
                ThunderUtil.dropVoid(new Object[]{permissionsRequestCode, permissions, grantResults}, argTypes, this, thunder, false, 844);
                return;
            }
        }
        super.onRequestPermissionsResult(permissionsRequestCode, permissions, grantResults);
        if (permissionsRequestCode == PERMISSION_EXTERNAL_STORAGE_REQUEST_CODE) {
            // Only the first result is checked; on grant the push service starts and the servers
            // are pinged again, otherwise an alert says push messages cannot be received.
            if (grantResults.length > 0 &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                NgpushHelper.startService(this);
                pingServers();
            } else {
                DialogUtil.alert(getContext(), "您没有给予藏宝阁存取外部存储的权限，将无法收到藏宝阁的推送消息");
            }
        }
    }

    private boolean hasStoragePermission() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 845)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 845);
        }
        // After one request this reports true without checking, so the request is not repeated in
        // this instance.
        if (storagePermissionRequested) {
            return true;
        }
        return PermissionUtil.checkWriteStoragePermission(getContext());
    }

    private void requestStoragePermission() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 846)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 846);
            return;
        }
        // A channel app user who is not logged in is never asked.
        if (!LoginInformation.checkIsLogin() && AppType.getInstance().isChannelApp()) {
            return;
        }
        if (storagePermissionRequested) {
            return;
        }
        if (!hasStoragePermission()) {
            // The flag is set before asking, so a resume while the system dialog is up does not
            // ask again.
            storagePermissionRequested = true;
            PermissionUtil.requestWriteStoragePermission(this, PERMISSION_EXTERNAL_STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Starts this activity with the me-tab extra; onNewIntent reads it and moves to the last tab.
     */
    public static void showMainMeTab(Activity activity) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, null, thunder, true, 847)) {
                ThunderUtil.dropVoid(new Object[]{activity}, argTypes, null, thunder, true, 847);
                return;
            }
        }
        activity.startActivity(new Intent(activity, ProductMainActivity.class).putExtra(ProductMainActivity.KEY_SHOW_ME_TAB, true));
    }

    /**
     * Starts this activity with the main-tab extra, which onNewIntent turns into a switch to tab
     * 0.
     */
    public static void showMainHomeTab(Activity activity) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class};
            if (ThunderUtil.canDrop(new Object[]{activity}, argTypes, null, thunder, true, 848)) {
                ThunderUtil.dropVoid(new Object[]{activity}, argTypes, null, thunder, true, 848);
                return;
            }
        }
        activity.startActivity(new Intent(activity, ProductMainActivity.class).putExtra(ProductMainActivity.KEY_SHOW_MAIN_TAB, true));
    }

    /**
     * @param showAllTabUI 是否切换到全部订单列表
     */
    public static void showMainOrderTab(Activity activity, boolean showAllTabUI) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Activity.class, boolean.class};
            if (ThunderUtil.canDrop(new Object[]{activity, showAllTabUI}, argTypes, null, thunder, true, 849)) {
                ThunderUtil.dropVoid(new Object[]{activity, showAllTabUI}, argTypes, null, thunder, true, 849);
                return;
            }
        }
        // Both extras are read by onNewIntent: the first selects the order tab, the second decides
        // whether the all-orders broadcast is sent.
        Intent intent = new Intent(activity, ProductMainActivity.class).putExtra(ProductMainActivity.KEY_SHOW_ORDER_PAGE, true);
        intent.putExtra(ProductMainActivity.KEY_SHOW_ORDER_PAGE_SWITCH_TO_ALL_TAB, showAllTabUI);
        activity.startActivity(intent);
    }

    public boolean canShowAdvertise() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 850)) {
            return (boolean) ThunderUtil.drop(new Object[0], null, this, thunder, false, 850);
        }
        // True only while not finishing, in front according to ActivityLifecycleHandler, and
        // showing the home page at index 0.
        return !isFinishing()
                && ActivityLifecycleHandler.getInstance().getCurrentActivity() == this && viewPager.getCurrentItem() == 0;
    }
}
