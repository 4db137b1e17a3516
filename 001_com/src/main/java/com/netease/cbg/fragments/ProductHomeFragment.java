/*
 * Builds the current product's home screen: a server picker shown in two places, a search box or
 * title, a top banner, a grid of equipment kinds, an optional fair-show entry and a short
 * guess-you-like list fetched from the server. onCreate stores mProductFactory and registers a
 * login receiver that onDestroy unregisters. onViewCreated binds views and listeners, and
 * onActivityCreated builds the kind views and starts the first guess request. Scrolling fades the
 * second toolbar, and a server picked in AreaServerSelectActivity returns through
 * onActivityResult. Each method first defers to ThunderUtil when thunder is set and canDrop
 * agrees.
 */
package com.netease.cbg.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.CbgApp;
import com.netease.cbg.R;
import com.netease.cbg.activities.AreaServerSelectActivity;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.activities.EquipListActivity;
import com.netease.cbg.activities.FairshowActivity;
import com.netease.cbg.activities.SearchActivity;
import com.netease.cbg.activities.WebActivity;
import com.netease.cbg.adapter.EquipListAdapter;
import com.netease.cbg.common.AppType;
import com.netease.cbg.common.CbgIntent;
import com.netease.cbg.common.EquipKindGenerator;
import com.netease.cbg.common.LoginInformation;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.statis.ScanAction;
import com.netease.cbg.util.BroadcastUtil;
import com.netease.cbg.util.CbgViewUtil;
import com.netease.cbg.viewholder.TopBannerHelper;
import com.netease.cbg.widget.ScrollViewCompat;
import com.netease.cbgbase.utils.DimenUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductHomeFragment extends BaseHomeFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ScrollViewCompat scrollView;
    private TextView selectServerText;
    private TextView selectServerText2;
    private TextView titleText;

    private View fairShowLayout;

    private ListView guessYouLikeList;
    private EquipListAdapter guessAdapter;
    private View guessLikeLayout;
    private View allGuessLikeView;
    private TextView guessMoreText;
    private View searchBoxView;
    private View searchBoxView2;
    private View toolbar2Layout;
    private View statusBarView;
    private View toolBarBgView;
    private EquipKindGenerator kindGenerator;
    private View tx3TipLayout;
    /**
     * 150dp converted to pixels once, from the application context, when the class loads;
     * setScrollAlpha treats it as the scroll distance at which the toolbar fade is complete.
     */
    private static final int scrollThreshold = DimenUtil.dip2px(CbgApp.getContext(), 150);
    private TopBannerHelper topBannerHelper;
    /**
     * Static hook: while null every method runs its own body; when set and ThunderUtil.canDrop
     * returns true, ThunderUtil handles the call instead.
     */
    public static Thunder thunder;

    /**
     * Registered in onCreate for ACTION_LOGIN_STATUS_INVALID and unregistered in onDestroy; each
     * broadcast re-runs getGuessYouLikeData, which hides the guess section once the user is no
     * longer logged in.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        public static Thunder thunder;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {
                Class[] argTypes = new Class[]{Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, argTypes, this, thunder, false, 2532)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, argTypes, this, thunder, false, 2532);
                    return;
                }
            }
            getGuessYouLikeData();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 2533)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 2533);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // Assigned before any view work, since onViewCreated, onActivityCreated, the request
        // parameters and the click handlers all read mProductFactory.
        mProductFactory = ProductFactory.getCurrent();
        BroadcastUtil.registerReceiver(getContext(), loginReceiver, CbgIntent.ACTION_LOGIN_STATUS_INVALID);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, argTypes, this, thunder, false, 2534)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, argTypes, this, thunder, false, 2534);
            }
        }
        return inflater.inflate(R.layout.fragment_product_home, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, argTypes, this, thunder, false, 2535)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, argTypes, this, thunder, false, 2535);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        scrollView = (ScrollViewCompat) view.findViewById(R.id.scroll_view);
        fairShowLayout = view.findViewById(R.id.layout_fair_show);
        selectServerText = (TextView) view.findViewById(R.id.txt_select_server);
        selectServerText2 = (TextView) view.findViewById(R.id.txt_select_server2);
        guessYouLikeList = (ListView) view.findViewById(R.id.lv_guess_you_like);
        guessMoreText = (TextView) view.findViewById(R.id.tv_guess_you_like_more);
        guessLikeLayout = view.findViewById(R.id.ll_con_guess_like);
        toolbar2Layout = findViewById(R.id.layout_toolbar2);
        allGuessLikeView = view.findViewById(R.id.ll_all_guess_like_view);
        searchBoxView = findViewById(R.id.txt_main_search_box);
        searchBoxView2 = findViewById(R.id.txt_main_search_box2);
        statusBarView = findViewById(R.id.status_bar_view);
        toolBarBgView = findViewById(R.id.view_tool_bar_bg);
        titleText = (TextView) findViewById(R.id.tv_center_title);
        tx3TipLayout = findViewById(R.id.layout_tx3_tip);
        // The title is set even when updateSearchBoxVisibility goes on to hide it in favour of the
        // search boxes.
        titleText.setText(mProductFactory.getGameName());
        // The helper has to exist before loadTopBanner, which does nothing while topBannerHelper
        // is null.
        topBannerHelper = new TopBannerHelper(findViewById(R.id.layout_top_banner));
        updateServerText();
        loadTopBanner();
        updateSearchBoxVisibility();

        // Listeners are bound last, after every field they use has been assigned above.
        bindListeners();
    }

    private void loadTopBanner() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2536)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2536);
                return;
            }
        }
        // The null check makes this a no-op if it runs, for example from onAdvertiseUpdate, before
        // onViewCreated has created the helper.
        if (null != topBannerHelper) topBannerHelper.load();
    }

    private void bindListeners() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2537)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2537);
                return;
            }
        }
        selectServerText.setOnClickListener(this);
        selectServerText2.setOnClickListener(this);
        guessMoreText.setOnClickListener(this);
        guessYouLikeList.setOnItemClickListener(this);

        scrollView.setCompatOnScrollChangeListener(new ScrollViewCompat.CompatOnScrollChangeListener() {
            public static Thunder thunder;

            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class, int.class, int.class, int.class, int.class};
                    if (ThunderUtil.canDrop(new Object[]{v, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, argTypes, this, thunder, false, 2528)) {
                        ThunderUtil.dropVoid(new Object[]{v, new Integer(scrollX), new Integer(scrollY), new Integer(oldScrollX), new Integer(oldScrollY)}, argTypes, this, thunder, false, 2528);
                        return;
                    }
                }
                // Only the vertical offset matters; horizontal scroll values are ignored.
                setScrollAlpha(scrollY);
            }
        });
        // These ids are the same views held in searchBoxView and searchBoxView2; onClick sends
        // both to SearchActivity.
        findViewById(R.id.txt_main_search_box2).setOnClickListener(this);
        findViewById(R.id.txt_main_search_box).setOnClickListener(this);
    }

    private void updateSearchBoxVisibility() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2538)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2538);
                return;
            }
        }
        // With keyword search both boxes show and the title is removed; without it the boxes turn
        // INVISIBLE, so they keep their space, and the title shows instead.
        if (mProductFactory.Config.showKeywordSearch) {
            searchBoxView.setVisibility(View.VISIBLE);
            searchBoxView2.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.GONE);
        } else {
            searchBoxView.setVisibility(View.INVISIBLE);
            searchBoxView2.setVisibility(View.INVISIBLE);
            titleText.setVisibility(View.VISIBLE);
        }
        // The tip row shows only when AppType's value is 2; its click opens WebActivity with the
        // product's mMoveHelpUrl, and any exception from starting it is printed, not thrown.
        if (AppType.getInstance().getValue() == 2) {
            tx3TipLayout.setVisibility(View.VISIBLE);
            tx3TipLayout.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 2529)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 2529);
                            return;
                        }
                    }
                    try {
                        startActivity(new Intent(getContext(),WebActivity.class)
                                .putExtra("key_param_url",mProductFactory.Config.mMoveHelpUrl));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } else {
            tx3TipLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2539)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2539);
                return;
            }
        }
        super.onResume();
        // Refreshed on every resume so that the labels reflect the session's current server when
        // the user comes back to this screen.
        updateServerText();
    }

    public void updateServerText() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2540)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2540);
                return;
            }
        }
        // Both labels get the same text, from the session's server id and name.
        selectServerText.setText(getServerText());
        selectServerText2.setText(getServerText());
    }

    @Override
    public void onDestroy() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2541)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2541);
                return;
            }
        }
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver stops calling into this
        // fragment after it is destroyed.
        BroadcastUtil.unregisterReceiver(getActivity(), loginReceiver);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 2542)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argTypes, this, thunder, false, 2542);
                return;
            }
        }
        super.onActivityCreated(savedInstanceState);
        mView.findViewById(R.id.txt_tip_select_kind).setVisibility(View.VISIBLE);
        kindGenerator = new EquipKindGenerator(mActivity, mProductFactory);
        // setupFairShow has to come after this, because it asks kindGenerator whether a fair show
        // exists and does nothing while kindGenerator is null.
        kindGenerator.setConfig(0, "", "", false)
                .generateView((ViewGroup) findViewById(R.id.layout_kind_data));
        setupFairShow();
        getGuessYouLikeData();
    }

    private void setScrollAlpha(int scrollY) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(scrollY)}, argTypes, this, thunder, false, 2543)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(scrollY)}, argTypes, this, thunder, false, 2543);
                return;
            }
        }
        // Clamped to the threshold, so alpha runs from 0 to 1, and Math.round turns it into 0 or
        // 1: at 300px threshold, scrollY 140 gives 0.47 and rounds to 0, scrollY 160 gives 0.53
        // and rounds to 1, so the bars switch at half the threshold.
        scrollY = scrollY > scrollThreshold ? scrollThreshold : scrollY;
        float alpha = scrollY * 1.0f / scrollThreshold;
        CbgViewUtil.setViewAlpha(Math.round(alpha), statusBarView, toolBarBgView, toolbar2Layout);
    }

    public void getGuessYouLikeData() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2544)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2544);
                return;
            }
        }
        // Logged-out users never trigger a request; the null check covers the receiver firing
        // before onViewCreated has found the view.
        if (!LoginInformation.checkIsLogin()) {
            if (null != allGuessLikeView) allGuessLikeView.setVisibility(View.GONE);
            return;
        }
        // The product config can turn the feature off, which hides the whole section without a
        // request.
        if (!ProductFactory.getCurrent().Config.mIsGuessYouLike) {
            allGuessLikeView.setVisibility(View.GONE);
            return;
        }
        // Asks for page 1 with count 5, one more than the 4 rows shown, so that a fifth result
        // signals that the "more" link is worth showing.
        Map<String, String> paramList = new HashMap<>();
        paramList.put("channel", "ANDNETEASE");
        paramList.put("page", "1");
        paramList.put("serverid", "" + mProductFactory.Session.getServerId());
        paramList.put("count", "5");
        paramList.put("product", mProductFactory.getIdentifier());

        ProductFactory.getCurrent().Http.get("guess_your_like.py", paramList, new CbgAsyncHttpResponseHandler(getActivity()) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject jsonResult) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonResult}, argTypes, this, thunder, false, 2530)) {
                        ThunderUtil.dropVoid(new Object[]{jsonResult}, argTypes, this, thunder, false, 2530);
                        return;
                    }
                }
                try {
                    List<Equip> items = Equip.parseListFromRequest(jsonResult);
                    // Five results show the "more" link and keep the first 4; three results hide
                    // the link and keep all 3; a null or empty list hides the link and leaves the
                    // section's visibility as it was.
                    if (items != null && items.size() > 4) {
                        guessMoreText.setVisibility(View.VISIBLE);
                        items = items.subList(0, 4);
                    } else guessMoreText.setVisibility(View.GONE);
                    if (items != null && items.size() > 0) {
                        // A fresh adapter is made on every success, so a reload after the login
                        // broadcast replaces the old rows instead of adding to them.
                        guessAdapter = new EquipListAdapter(getContext());
                        guessAdapter.setDatas(items);
                        guessYouLikeList.setAdapter(guessAdapter);
                        guessLikeLayout.setVisibility(View.VISIBLE);
                        allGuessLikeView.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, leaving the list and section as they were
                    // before the request.
                    e.printStackTrace();
                }
            }
        });
    }

    private void setupFairShow() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2545)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2545);
                return;
            }
        }
        // The fair-show entry is made visible and clickable only when the kind generator reports
        // one; otherwise its visibility is left as the layout sets it.
        if (kindGenerator != null && kindGenerator.hasFairShow()) {
            fairShowLayout.setVisibility(View.VISIBLE);
            fairShowLayout.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder != null) {
                        Class[] argTypes = new Class[]{View.class};
                        if (ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 2531)) {
                            ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 2531);
                            return;
                        }
                    }
                    Intent intent = new Intent(getActivity(), FairshowActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{int.class, int.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, argTypes, this, thunder, false, 2546)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, argTypes, this, thunder, false, 2546);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 257 matches the request code used in onClick; missing int extras fall back to -1, the
        // chained setters fill the session and save() is called before the labels refresh, and any
        // exception, including one from a null data intent, is printed.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            try {
                mProductFactory.Session.setAreaId(data.getIntExtra("area_id", -1))
                        .setAreaName(data.getStringExtra("area_name"))
                        .setServerId(data.getIntExtra("server_id", -1))
                        .setServerName(data.getStringExtra("server_name")).save();
                updateServerText();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private String getServerText() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2547)) {
                return (String) ThunderUtil.drop(new Object[]{}, null, this, thunder, false, 2547);
            }
        }
        int id = mProductFactory.Session.getServerId();
        String name = mProductFactory.Session.getServerName();
        // A server id of 0 is taken as no server chosen and shows the fixed select-server prompt
        // instead of the stored name.
        return id == 0 ? "选择服务器" : name;
    }

    @Override
    public void onClick(View view) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 2548)) {
                ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 2548);
                return;
            }
        }
        switch (view.getId()) {
            case R.id.txt_select_server:
            case R.id.txt_select_server2: {
                Intent intent = new Intent(getActivity(), AreaServerSelectActivity.class);
                intent.putExtra("product", mProductFactory.getIdentifier());
                intent.putExtra("selected_servers", mProductFactory.Session.getServerItemsJson());
                // Request code 257 is what onActivityResult checks before reading the chosen area
                // and server.
                startActivityForResult(intent, 257);
                break;
            }
            case R.id.txt_main_search_box2:
            case R.id.txt_main_search_box: {
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
            }
            case R.id.tv_guess_you_like_more: {
                Bundle param = new Bundle();
                param.putParcelable("key_scan_action", ScanAction.KEY_SCAN_GUESS_YOU_LIKE);
                param.putBoolean("key_show_header_order", true);
                Bundle queryParam = new Bundle();
                // The serverid filter is added only when the session has a real id; with -1 or 0
                // the full list is queried without a server.
                if (mProductFactory.Session.getServerId() != -1 &&
                        mProductFactory.Session.getServerId() != 0)
                    queryParam.putInt("serverid", mProductFactory.Session.getServerId());
                param.putParcelable("key_query_params", queryParam);
                String url = String.format("guess_your_like.py?product=%s",
                        mProductFactory.getIdentifier());
                // The full list reuses the guess endpoint with the product identifier in the URL,
                // and the bundle carries the scan action and the header-order flag.
                EquipListActivity.startActivity(getActivity(), url, "\u731c\u4f60\u559c\u6b22", param);
                break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{adapterView, view, new Integer(i), new Long(l)}, argTypes, this, thunder, false, 2549)) {
                ThunderUtil.dropVoid(new Object[]{adapterView, view, new Integer(i), new Long(l)}, argTypes, this, thunder, false, 2549);
                return;
            }
        }
        // The shown code adds no header rows, so the position indexes guessAdapter directly; rows
        // only exist after a successful request has created that adapter.
        Equip equip = guessAdapter.getItem(i);
        Intent intent = new Intent(getContext(), EquipInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("equip_info", equip);
        intent.putExtras(bundle);
        intent.putExtra("key_scan_action", ScanAction.KEY_SCAN_GUESS_YOU_LIKE);
        intent.putExtra("key_scan_action_tag", equip.tag);
        intent.putExtra("storage_type", equip.storage_type);
        intent.putExtra("product", ProductFactory.getCurrent().getIdentifier());
        getContext().startActivity(intent);
    }

    @Override
    public void onAdvertiseUpdate() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2550)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2550);
                return;
            }
        }
        // A banner reload follows every advertise update, after the base class has handled it.
        super.onAdvertiseUpdate();
        loadTopBanner();
    }
}
