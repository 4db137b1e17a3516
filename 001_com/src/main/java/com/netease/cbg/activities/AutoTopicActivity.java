/*
 * Shows a paged list of equipment for one topic taken from the intent, with sort and filter bars
 * that the server's first-page response configures. onCreate reads the TopicInfo and ScanAction
 * extras and builds the views, then calls reloadData. FlowListView fetches pages through
 * listConfig.loadPage, which calls loadData to send an HTTP GET, and results return through
 * listConfig and, for a first page, through bindSortHeaders and applyFilterHeaders. Two copies of
 * the sort/filter bar are kept in step: one sits in a list header and scrolls, and one is pinned
 * and shown once the list scrolls past its first row. The shared fields sortOrder and filterArgs
 * feed every request, and changing either reloads the list.
 */
package com.netease.cbg.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.adapter.EquipListAdapter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.models.TopicInfo;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.statis.ScanAction;
import com.netease.cbg.util.CbgAppUtil;
import com.netease.cbg.util.FilterBarHelper;
import com.netease.cbgbase.net.ImageHelper;
import com.netease.cbgbase.utils.DimenUtil;
import com.netease.cbgbase.utils.JsonUtil;
import com.netease.cbgbase.utils.ToastUtils;
import com.netease.cbgbase.widget.FlowListHelper;
import com.netease.cbgbase.widget.FlowListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the search box and server selector, and as the item click
 * listener for the equipment list.
 */
public class AutoTopicActivity extends CbgBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Query parameters chosen in the filter bars. onDataChanged removes a condition's keys before
     * adding its new values, and loadData merges these last, so they replace any same-named
     * parameter set earlier in the query.
     */
    private Bundle filterArgs = new Bundle();
    /**
     * Comes from the intent, or ScanAction.KEY_SCAN_DEFAULT when absent; each item click clones it
     * and sets the clicked position on the clone.
     */
    private ScanAction scanAction;
    private FlowListView flowListView;
    private EquipListAdapter equipListAdapter;
    /**
     * Read from the KEY_ENTITY extra; bindTopicInfo and loadData dereference it without a null
     * check, so callers must supply it, as startIntent does.
     */
    private TopicInfo topicInfo;
    /**
     * Pinned copy of the sort/filter bar, shown only after the list scrolls past its first row.
     */
    private SortViewHolder topSortHolder;
    /**
     * Copy of the sort/filter bar inside the second list header, scrolling with the rows.
     */
    private SortViewHolder headerSortHolder;
    /**
     * search_type from the latest first-page response; applyFilterHeaders uses it to pick the
     * filter configuration, so it must be set before that call.
     */
    private String searchType;
    /**
     * Labels of the filter headers last used to build the filter bars, joined in order; null until
     * the first build.
     */
    private String filterSignature;
    private TextView subTitleView;
    private ImageView iconView;
    private TextView titleView;
    private View searchAndSelectLayout;
    private View searchBoxView;
    private TextView selectServerView;
    /**
     * Current sort. buildSortItems sets it from the server's order_field/order_direction, and
     * setSortOrder sets it on a tap. While it is null, loadData sends no orderby.
     */
    private SortOrder sortOrder;
    /**
     * Starts false; toggled by taps on the description area to switch between 10 and 2 lines.
     */
    private boolean descExpanded;

    /**
     * Links FlowListView to this activity: FlowListView asks it for pages, and loadData's response
     * handler reports back through setLoadingStart, setLoadingResult and setLoadingFinish.
     */
    private FlowListHelper.Config<Equip> listConfig = new FlowListHelper.Config<Equip>(getContext()) {
        public static Thunder thunder;

        // Receives the page number FlowListView wants and passes it to the activity's loadData.
        @Override
        public void loadPage(int page) {
            if (thunder!=null){
                Class[] paramTypes={int.class};
                if (ThunderUtil.canDrop(new Object[]{new Integer(page)},paramTypes,this,thunder,false,110)){
                    ThunderUtil.dropVoid(new Object[]{new Integer(page)},paramTypes,this,thunder,false,110);
                    return;
                }
            }
            AutoTopicActivity.this.loadData(page);
        }

        // Runs the base handling first, then reads search_type and rebuilds the sort and filter
        // bars from this response.
        @Override
        protected void onLoadFirstPage(List<Equip> list, JSONObject result) {
            if (thunder!=null){
                Class[] paramTypes={List.class,JSONObject.class};
                if (ThunderUtil.canDrop(new Object[]{list,result},paramTypes,this,thunder,false,111)){
                    ThunderUtil.dropVoid(new Object[]{list,result},paramTypes,this,thunder,false,111);
                    return;
                }
            }
            super.onLoadFirstPage(list, result);
            // Stored before applyFilterHeaders, which reads it to look up filter conditions.
            searchType = result.optString("search_type");
            // Sort and filter setup each run in their own try, so a failure in one does not stop
            // the other. A sort failure shows a toast; a filter failure is only logged.
            try {
                bindSortHeaders(result);
            } catch (JSONException ex) {
                ToastUtils.show(AutoTopicActivity.this.getContext(), "设置排序错误");
            }
            try {
                applyFilterHeaders(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * When this hook is set and ThunderUtil.canDrop accepts the call, each method skips its own
     * body and runs ThunderUtil.dropVoid, or ThunderUtil.drop, whose result is returned by methods
     * that have one.
     */
    public static Thunder thunder;

    /**
     * The order is needed: readIntentExtras sets topicInfo, initViews creates the header views
     * that bindTopicInfo fills, and reloadData then starts loading, which reads topicInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder!=null){
            Class[] paramTypes={Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState},paramTypes,this,thunder,false,113)){
                ThunderUtil.dropVoid(new Object[]{savedInstanceState},paramTypes,this,thunder,false,113);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto_topic_list);
        readIntentExtras();
        initViews();
        initToolbar();
        bindTopicInfo();
        reloadData();
    }


    /**
     * Refreshes the server label each time the activity comes to the front, because getServerName
     * reads the session on every call.
     */
    @Override
    protected void onResume() {
        if (thunder!=null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,114)){
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,114);
                return;
            }
        }
        super.onResume();
        showServerName(getServerName());
    }

    /**
     * Fills the topic header views found in bindTopicHeader. Whether the description collapses to
     * two lines is decided later by that method's layout listener.
     */
    private void bindTopicInfo() {
        if (thunder!=null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,115)){
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,115);
                return;
            }
        }
        ImageHelper.getInstance().displayRound(iconView, topicInfo.icon_url);
        titleView.setText(topicInfo.title);
        subTitleView.setText(topicInfo.desc);
    }

    /**
     * A missing KEY_SCANACTION falls back to the default scan action, while KEY_ENTITY is stored
     * as is.
     */
    private void readIntentExtras() {
        if (thunder!=null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,116)){
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,116);
                return;
            }
        }
        topicInfo = getIntent().getParcelableExtra("KEY_ENTITY");
        scanAction = getIntent().getParcelableExtra("KEY_SCANACTION");
        if (scanAction == null) {
            scanAction = ScanAction.KEY_SCAN_DEFAULT;
        }
    }

    /**
     * setTitle(null) clears the toolbar title; the topic title appears in the list header.
     */
    private void initToolbar() {
        if (thunder!=null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,117)){
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,117);
                return;
            }
        }
        setupToolbar();
        setTitle(null);
        mToolbar.setNavigationIcon(R.drawable.ic_navigation_white);
    }

    /**
     * Returns true whatever the base class returns, so the options menu is displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunder!=null){
            Class[] paramTypes={Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu},paramTypes,this,thunder,false,118)){
                return (Boolean) ThunderUtil.drop(new Object[]{menu},paramTypes,this,thunder,false,118);
            }
        }
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * initTopSortHolder runs before initFlowList, which attaches a scroll listener that uses
     * topSortHolder.
     */
    private void initViews() {
        if (thunder!=null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,119)){
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,119);
                return;
            }
        }
        initServerSelector();
        initTopSortHolder();
        initFlowList();
    }

    /**
     * The search box and server selector are wired up only when mBoolean_IsNewMainHomeV4 is true.
     * Otherwise selectServerView stays null, and showServerName checks for that.
     */
    private void initServerSelector() {
        if (thunder!=null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,120)){
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,120);
                return;
            }
        }
        searchAndSelectLayout = findViewById(R.id.layout_search_and_select_server);
        if (mProductFactory.Config.mBoolean_IsNewMainHomeV4.isTrue()) {
            searchAndSelectLayout.setVisibility(View.VISIBLE);
            selectServerView = (TextView) findViewById(R.id.txt_select_server);
            selectServerView.setOnClickListener(this);
            searchBoxView = findViewById(R.id.txt_main_search_box);
            searchBoxView.setOnClickListener(this);
        } else {
            searchAndSelectLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the topic header views and makes the description expandable. The text starts at up to
     * 10 lines so the first layout can measure its real line count, and is then cut to 2 lines if
     * it is longer.
     */
    private void bindTopicHeader(View view) {
        if (thunder!=null){
            Class[] paramTypes={View.class};
            if (ThunderUtil.canDrop(new Object[]{view},paramTypes,this,thunder,false,121)){
                ThunderUtil.dropVoid(new Object[]{view},paramTypes,this,thunder,false,121);
                return;
            }
        }
        iconView = (ImageView) view.findViewById(R.id.iv_topic_icon);
        titleView = (TextView) view.findViewById(R.id.tv_topic_title);
        subTitleView = (TextView) view.findViewById(R.id.tv_topic_sub_title);
        final ImageView expandIcon = (ImageView) view.findViewById(R.id.iv_topic_desc_expand);
        subTitleView.setMaxLines(10);
        view.findViewById(R.id.layout_desc).setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View v) {
                if (thunder!=null){
                    Class[] paramTypes={View.class};
                    if (ThunderUtil.canDrop(new Object[]{v},paramTypes,this,thunder,false,103)){
                        ThunderUtil.dropVoid(new Object[]{v},paramTypes,this,thunder,false,103);
                        return;
                    }
                }
                // Each tap flips between the expanded 10 lines and the collapsed 2, with the arrow
                // icon matching the state.
                descExpanded = !descExpanded;
                subTitleView.setMaxLines(descExpanded ? 10 : 2);
                expandIcon.setImageResource(descExpanded ? R.drawable.btn_topic_expand_up : R.drawable.btn_topic_expand_down);
            }
        });
        // Runs once: after the first layout it knows the line count, decides whether the arrow is
        // needed, and removes itself so later layouts, such as after a tap, do not collapse the
        // text again.
        subTitleView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public static Thunder thunder;

                    @Override
                    public void onGlobalLayout() {
                        if (thunder!=null){
                            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,104)){
                                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,104);
                                return;
                            }
                        }
                        // Collapse to two lines only when the description is longer than that
                        if (subTitleView.getLineCount() <= 2) {
                            expandIcon.setVisibility(View.GONE);
                        } else {
                            expandIcon.setVisibility(View.VISIBLE);
                            subTitleView.setMaxLines(2);
                        }
                        // removeOnGlobalLayoutListener exists only from API 16 (JELLY_BEAN); older
                        // releases use the deprecated removeGlobalOnLayoutListener.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            subTitleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            subTitleView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * Binds the pinned copy of the sort bar from the activity layout. Its filter bar is hidden
     * when mProductFactory.isXy2() is true.
     */
    private void initTopSortHolder() {
        if (thunder!=null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,122)){
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,122);
                return;
            }
        }
        topSortHolder = new SortViewHolder();
        topSortHolder.container = findViewById(R.id.layout_auto_topic_container);
        topSortHolder.sortContainer = (LinearLayout) findViewById(R.id.layout_sort_container);
        topSortHolder.selectBar = findViewById(R.id.ll_select_bar);
        topSortHolder.filterBar = new FilterBarHelper(this);
        if (mProductFactory.isXy2()) {
            topSortHolder.filterBar.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the copy of the sort bar inflated for the list header. It starts INVISIBLE, which
     * keeps its space in the layout, until bindSortHeaders reveals it. Its filter bar is hidden
     * when mBoolean_IsNewMainHomeV4 is true.
     */
    private void initHeaderSortHolder(View view) {
        if (thunder!=null){
            Class[] paramTypes={View.class};
            if (ThunderUtil.canDrop(new Object[]{view},paramTypes,this,thunder,false,123)){
                ThunderUtil.dropVoid(new Object[]{view},paramTypes,this,thunder,false,123);
                return;
            }
        }
        headerSortHolder = new SortViewHolder();
        headerSortHolder.container = view.findViewById(R.id.layout_auto_topic_container);
        headerSortHolder.container.setVisibility(View.INVISIBLE);
        headerSortHolder.sortContainer = (LinearLayout) view.findViewById(R.id.layout_sort_container);
        headerSortHolder.selectBar = view.findViewById(R.id.ll_select_bar);
        headerSortHolder.filterBar = new FilterBarHelper(this, view);
        if (mProductFactory.Config.mBoolean_IsNewMainHomeV4.isTrue()) {
            headerSortHolder.filterBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up the list with its adapter, config and empty view, then adds two header views, the
     * topic info and then the sort bar, in that order above the rows.
     */
    private void initFlowList() {
        if (thunder!=null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,124)){
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,124);
                return;
            }
        }
        flowListView = (FlowListView) findViewById(R.id.flow_listview_equip);
        equipListAdapter = new EquipListAdapter(getContext());
        listConfig.setAdapter(equipListAdapter);
        flowListView.setConfig(listConfig);
        showEmptyView(flowListView, getString(R.string.not_relate_equip), R.drawable.icon_placeholder_not_result);
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_auto_topic_item_info, null);
        bindTopicHeader(headerView);
        View headerView2 = LayoutInflater.from(this).inflate(R.layout.layout_auto_topic_sort, null);
        initHeaderSortHolder(headerView2);
        // Header positions follow these calls, so the data rows start after both headers;
        // onItemClick subtracts the header count to index the adapter.
        flowListView.getListView().addHeaderView(headerView);
        flowListView.getListView().addHeaderView(headerView2);
        flowListView.getListView().setDividerHeight(0);
        flowListView.setOnItemClickListener(this);
        flowListView.setExtraOnScrollListener(new AbsListView.OnScrollListener() {
            public static Thunder thunder;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (thunder!=null){
                    Class[] paramTypes={AbsListView.class,int.class,int.class,int.class};
                    if (ThunderUtil.canDrop(new Object[]{view,new Integer(firstVisibleItem),new Integer(visibleItemCount),new Integer(totalItemCount)},paramTypes,this,thunder,false,105)){
                        ThunderUtil.dropVoid(new Object[]{view,new Integer(firstVisibleItem),new Integer(visibleItemCount),new Integer(totalItemCount)},paramTypes,this,thunder,false,105);
                        return;
                    }
                }
                // firstVisibleItem counts header rows. While row 0 is still on screen the pinned
                // bar stays hidden; once row 0 has scrolled off, the pinned copy is shown in place
                // of the header copy leaving the screen.
                if (firstVisibleItem >= 1) {
                    topSortHolder.container.setVisibility(View.VISIBLE);
                } else {
                    topSortHolder.container.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Builds the view FlowListView shows with no rows: the message, a drawable above it only when
     * drawableResId is above 0, and a 40dp top margin only when the text's layout params are
     * FrameLayout params.
     */
    private void showEmptyView(FlowListView activeFlowListView, String strNoResult, int drawableResId) {
        if (thunder!=null){
            Class[] paramTypes={FlowListView.class,String.class,int.class};
            if (ThunderUtil.canDrop(new Object[]{activeFlowListView,strNoResult,new Integer(drawableResId)},paramTypes,this,thunder,false,125)){
                ThunderUtil.dropVoid(new Object[]{activeFlowListView,strNoResult,new Integer(drawableResId)},paramTypes,this,thunder,false,125);
                return;
            }
        }
        View emptyView = LayoutInflater.from(activeFlowListView.getContext()).inflate(
                R.layout.empty_result, null);
        TextView textView = (TextView) emptyView.findViewById(R.id.textView1);
        textView.setText(strNoResult);
        if (drawableResId > 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, drawableResId, 0, 0);
        }
        if (textView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) textView.getLayoutParams();
            p.topMargin = DimenUtil.dip2px(getContext(), 40);
            textView.setLayoutParams(p);
        }
        activeFlowListView.setEmptyView(emptyView);
    }

    /**
     * Concatenates the filter header labels in order as a signature; for example, labels "A" then
     * "B" give "AB". Both bars are rebuilt only when this differs from filterSignature; otherwise
     * they are left as they are.
     */
    private void applyFilterHeaders(JSONObject result) throws JSONException {
        if (thunder!=null){
            Class[] paramTypes={JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{result},paramTypes,this,thunder,false,126)){
                ThunderUtil.dropVoid(new Object[]{result},paramTypes,this,thunder,false,126);
                return;
            }
        }
        JSONArray filterHeaders = result.optJSONArray("filter_headers");
        int len = filterHeaders.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < len; i++) {
            JSONObject header = filterHeaders.optJSONObject(i);
            sb.append(header.optString("label"));
        }
        String signature = sb.toString();
        // Rebuild the filter bars only when the set of filter labels has changed
        if (TextUtils.equals(signature, filterSignature)) {
            return;
        }
        filterSignature = signature;
        // One condition map, keyed by label and chosen by searchType, serves both bars.
        ArrayMap<String, JSONObject> filterDataMap = ProductFactory.getCurrent().getAutoTopicFilterConfig().getConditions(searchType);
        bindFilterBar(result, filterDataMap, topSortHolder);
        bindFilterBar(result, filterDataMap, headerSortHolder);
    }

    /**
     * Builds one bar from the response's filter headers in their order. Headers whose label is
     * absent from the map are skipped, and a null map gives an empty bar. Missing keys throw
     * JSONException up to the caller.
     */
    private void bindFilterBar(JSONObject result, ArrayMap<String, JSONObject> filterDataMap,
                               final SortViewHolder holder) throws JSONException {
        if (thunder!=null){
            Class[] paramTypes={JSONObject.class,ArrayMap.class,SortViewHolder.class};
            if (ThunderUtil.canDrop(new Object[]{result,filterDataMap,holder},paramTypes,this,thunder,false,127)){
                ThunderUtil.dropVoid(new Object[]{result,filterDataMap,holder},paramTypes,this,thunder,false,127);
                return;
            }
        }
        JSONArray filterHeaders = result.optJSONArray("filter_headers");
        int len = filterHeaders.length();
        ArrayList<String> filterHeaderList = new ArrayList<>();
        ArrayList<BaseCondition> conditions = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            if (filterDataMap == null) {
                break;
            }
            JSONObject header = filterHeaders.optJSONObject(i);
            JSONObject filterData = filterDataMap.get(header.optString("label"));
            if (filterData == null) {
                continue;
            }
            // Copies the config through its JSON text before trimming, so the shared map entry
            // that both bars and later rebuilds read stays unchanged.
            JSONObject copyFilterData = new JSONObject(filterData.toString());
            adjustFilterChildren(header, copyFilterData);
            BaseCondition condition = mProductFactory.getConditionFactory().createCondition(getContext(), copyFilterData);
            // The bar's tab text comes from the created condition's label, not from the header.
            filterHeaderList.add(condition.getLabel());
            condition.setOptionConfig(header.optJSONObject("config"));
            conditions.add(condition);
        }
        holder.filterBar.setView(filterHeaderList, conditions);
        // Handles a changed condition: it replaces that condition's entries in filterArgs, reloads
        // the list, then pushes the same condition into the other bar.
        holder.filterBar.setOnDataChangedListener(new FilterBarHelper.OnDataChangedListener() {
            public static Thunder thunder;

            @Override
            public void onDataChanged(BaseCondition selectedCondition) {
                if (thunder!=null){
                    Class[] paramTypes={BaseCondition.class};
                    if (ThunderUtil.canDrop(new Object[]{selectedCondition},paramTypes,this,thunder,false,106)){
                        ThunderUtil.dropVoid(new Object[]{selectedCondition},paramTypes,this,thunder,false,106);
                        return;
                    }
                }
                // Removing the old keys first means a condition that now returns empty args ends
                // up with no keys in the query, which clears that filter.
                for (String key : selectedCondition.getArgKeys()) {
                    if (filterArgs.containsKey(key)) {
                        filterArgs.remove(key);
                    }
                }
                JSONObject newValue = selectedCondition.getArgs();
                if (!JsonUtil.checkEmpty(newValue)) {
                    Bundle bundle = JsonUtil.jsonToBundle(newValue);
                    filterArgs.putAll(bundle);
                }
                reloadData();
                // Keep the other filter bar in sync with this one
                if (holder == topSortHolder) {
                    headerSortHolder.filterBar.updateCondition(selectedCondition);
                } else {
                    topSortHolder.filterBar.updateCondition(selectedCondition);
                }
            }
        });
    }

    /**
     * Limits a condition's childs to the labels in the header's config.value_range, in value_range
     * order; labels compare as strings. Example: value_range ["b","a"] with childs labelled a, b,
     * c gives [b, a]. A value with no match is dropped, and a value matching several children
     * keeps them all.
     */
    private void adjustFilterChildren(JSONObject filterHeaderData, JSONObject filterData) {
        if (thunder!=null){
            Class[] paramTypes={JSONObject.class,JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{filterHeaderData,filterData},paramTypes,this,thunder,false,128)){
                ThunderUtil.dropVoid(new Object[]{filterHeaderData,filterData},paramTypes,this,thunder,false,128);
                return;
            }
        }
        JSONObject config = filterHeaderData.optJSONObject("config");
        if (config == null) return;
        // With no config, no value_range, no childs or an empty value_range, filterData is
        // returned untouched.
        if (!config.has("value_range") || !filterData.has("childs")) return;
        JSONArray valueRange = config.optJSONArray("value_range");
        JSONArray childs = filterData.optJSONArray("childs");
        if (JsonUtil.checkEmpty(valueRange)) {
            return;
        }
        // childs is removed before the rebuild, so if building fails the catch leaves filterData
        // without childs.
        filterData.remove("childs");
        try {
            JSONArray newChilds = new JSONArray();
            for (int i = 0; i < valueRange.length(); i++) {
                String value = valueRange.optString(i);
                for (int j = 0; j < childs.length(); j++) {
                    if (value.equals(childs.getJSONObject(j).opt("label"))) {
                        newChilds.put(childs.getJSONObject(j));
                    }
                }
            }
            filterData.put("childs", newChilds);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reveals the header copy and builds sort items into both copies from one response. Both calls
     * set sortOrder to the same server values.
     */
    private void bindSortHeaders(JSONObject result) throws JSONException {
        if (thunder!=null){
            Class[] paramTypes={JSONObject.class};
            if (ThunderUtil.canDrop(new Object[]{result},paramTypes,this,thunder,false,129)){
                ThunderUtil.dropVoid(new Object[]{result},paramTypes,this,thunder,false,129);
                return;
            }
        }
        headerSortHolder.container.setVisibility(View.VISIBLE);
        buildSortItems(result, headerSortHolder);
        buildSortItems(result, topSortHolder);
    }

    /**
     * Asks FlowListView to load again; the request itself is made in loadData, reached through
     * listConfig.loadPage.
     */
    private void reloadData() {
        if (thunder!=null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,130)){
                ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,130);
                return;
            }
        }
        flowListView.loadData();
    }


    /**
     * Builds the query for one page from the topic fields, the session server, the current sort
     * and filterArgs, then sends a GET. Loading start, finish and results all go to listConfig.
     */
    protected void loadData(int page) {
        if (thunder!=null){
            Class[] paramTypes={int.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(page)},paramTypes,this,thunder,false,131)){
                ThunderUtil.dropVoid(new Object[]{new Integer(page)},paramTypes,this,thunder,false,131);
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("topic_id", topicInfo.topic_id);
        params.put("page", String.valueOf(page));
        params.put("topic_type", topicInfo.topic_type);
        params.put("default_params", topicInfo.default_params);
        // A server id of 0 or less leaves serverid out of the query; an id of 0 also makes
        // getServerName return the placeholder label.
        if (mProductFactory.Session.getServerId() > 0) {
            params.put("serverid", "" + mProductFactory.Session.getServerId());
        }
        // For example, field price with direction DESC gives "price DESC". The string is empty
        // while sortOrder is null, and then no orderby is sent.
        String orderby = getOrderBy();
        if (!TextUtils.isEmpty(orderby)) {
            params.put("orderby", orderby);
        }

        // filter_params is added only when the topic carries a non-empty value.
        if (!TextUtils.isEmpty(topicInfo.filter_params)) {
            params.put("filter_params", topicInfo.filter_params);
        }

        // Merged last, so a filter key that matches a name set above replaces that value.
        params.putAll(CbgAppUtil.bundleToMap(filterArgs));

        ProductFactory productFactory = ProductFactory.getCurrent();
        String url = "auto_topic.py?act=query_topic_equips";
        // Products for which isXy2() is true query a different endpoint with the same parameters.
        if (mProductFactory.isXy2()) {
            url = "auto_topic.py?act=center_topic_equip_query";
        }
        productFactory.Http.get(url, params, new CbgAsyncHttpResponseHandler(this) {
            public static Thunder thunder;

            @Override
            public void onStart() {
                if (thunder!=null){
                    if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,107)){
                        ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,107);
                        return;
                    }
                }
                super.onStart();
                listConfig.setLoadingStart();
            }

            @Override
            public void onFinish() {
                if (thunder!=null){
                    if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,108)){
                        ThunderUtil.dropVoid(new Object[0],null,this,thunder,false,108);
                        return;
                    }
                }
                super.onFinish();
                listConfig.setLoadingFinish();
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                if (thunder!=null){
                    Class[] paramTypes={JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{responseJson},paramTypes,this,thunder,false,109)){
                        ThunderUtil.dropVoid(new Object[]{responseJson},paramTypes,this,thunder,false,109);
                        return;
                    }
                }
                // If equip_list is missing or malformed, a toast is shown and setLoadingResult
                // still receives the raw response with a null list.
                List<Equip> equipList = null;
                try {
                    equipList = Equip.parseList(responseJson.getJSONArray("equip_list"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(getContext(), "数据解析错误");
                }
                listConfig.setLoadingResult(equipList, responseJson);
            }
        });

    }

    /**
     * Joins field and direction with one space; returns an empty string while no sort is known.
     */
    private String getOrderBy() {
        if (thunder!=null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,132)){
                return (String) ThunderUtil.drop(new Object[0],null,this,thunder,false,132);
            }
        }
        if (sortOrder != null) {
            return String.format("%s %s", sortOrder.field, sortOrder.direction);
        }
        return "";
    }

    /**
     * Replaces the holder's sort items with one item per entry in order_headers, and marks the
     * entry whose field equals order_field as selected. An empty array hides the sort area and
     * leaves sortOrder unchanged. Missing keys throw JSONException, which onLoadFirstPage turns
     * into a toast.
     */
    private void buildSortItems(JSONObject result, SortViewHolder holder) throws JSONException {
        if (thunder!=null){
            Class[] paramTypes={JSONObject.class,SortViewHolder.class};
            if (ThunderUtil.canDrop(new Object[]{result,holder},paramTypes,this,thunder,false,133)){
                ThunderUtil.dropVoid(new Object[]{result,holder},paramTypes,this,thunder,false,133);
                return;
            }
        }
        JSONArray orderHeaders = result.getJSONArray("order_headers");
        if (orderHeaders == null || orderHeaders.length() == 0) {
            holder.sortContainer.setVisibility(View.GONE);
            return;
        }
        // Clearing first stops a later first-page response from adding duplicate items.
        holder.sortContainer.removeAllViews();
        SortOrder selectedSort = new SortOrder();
        selectedSort.field = result.getString("order_field");
        selectedSort.direction = result.getString("order_direction");
        holder.sortContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < orderHeaders.length(); i++) {
            JSONObject header = orderHeaders.getJSONObject(i);
            View itemView = getLayoutInflater().inflate(R.layout.equip_list_sort_item,
                    holder.sortContainer, false);
            TextView textView = (TextView) itemView.findViewById(R.id.txt_text);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageview_sort_arrow);
            textView.setText(header.getString("name"));
            if (header.getString("field").equals(selectedSort.field)) {
                itemView.setSelected(true);
            }
            // Headers with fewer than two directions cannot toggle, so they get no arrow.
            // Otherwise the selected item shows down for DESC and up for any other value, and the
            // rest show the neutral arrow.
            if (header.getJSONArray("direction").length() < 2) {
                imageView.setVisibility(View.GONE);
            } else {

                if (header.getString("field").equals(selectedSort.field)) {
                    if ("DESC".equals(selectedSort.direction)) {
                        imageView.setImageResource(R.drawable.icon_sort_arrow_down);
                    } else {
                        imageView.setImageResource(R.drawable.icon_sort_arrow_up);
                    }
                } else {
                    imageView.setImageResource(R.drawable.icon_sort_arrow_default);
                }
                imageView.setVisibility(View.VISIBLE);
            }
            // The header JSON travels with the view so onSortItemClick can read field and
            // direction.
            itemView.setTag(header);
            itemView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(View v) {
                    if (thunder!=null){
                        Class[] paramTypes={View.class};
                        if (ThunderUtil.canDrop(new Object[]{v},paramTypes,this,thunder,false,112)){
                            ThunderUtil.dropVoid(new Object[]{v},paramTypes,this,thunder,false,112);
                            return;
                        }
                    }
                    onSortItemClick(v);
                }
            });
            holder.sortContainer.addView(itemView);
        }
        // Whatever sort was chosen by a tap is replaced by the sort the server reports in this
        // response.
        this.sortOrder = selectedSort;
    }

    /**
     * Picks a new sort from a tapped item's header tag. Its selected look is not changed here; it
     * follows the next first-page response, which rebuilds the items.
     */
    private void onSortItemClick(View v) {
        if (thunder!=null){
            Class[] paramTypes={View.class};
            if (ThunderUtil.canDrop(new Object[]{v},paramTypes,this,thunder,false,134)){
                ThunderUtil.dropVoid(new Object[]{v},paramTypes,this,thunder,false,134);
                return;
            }
        }
        JSONObject header = (JSONObject) v.getTag();
        String direction;
        try {
            // Clicking the selected item toggles the direction; otherwise use the item's first direction
            if (v.isSelected()) {
                if (header.getJSONArray("direction").length() < 2) {
                    return;
                }
                // Example: sortOrder is price DESC and the price item is tapped, so ASC is sent;
                // tapping it again once the ASC response arrives sends DESC. A null sortOrder also
                // gives DESC.
                direction = sortOrder != null && "DESC".equals(sortOrder.direction) ? "ASC" : "DESC";
            } else {
                direction = header.getJSONArray("direction").getString(0);
            }
            SortOrder selectedSort = new SortOrder();
            selectedSort.field = header.getString("field");
            selectedSort.direction = direction;
            setSortOrder(selectedSort);
        } catch (JSONException e) {
            ToastUtils.show(getContext(), "选择排序错误");
        }
    }

    /**
     * Stores the new sort and reloads, so loadData sends the new orderby.
     */
    private void setSortOrder(SortOrder selectedSort) {
        if (thunder!=null){
            Class[] paramTypes={SortOrder.class};
            if (ThunderUtil.canDrop(new Object[]{selectedSort},paramTypes,this,thunder,false,135)){
                ThunderUtil.dropVoid(new Object[]{selectedSort},paramTypes,this,thunder,false,135);
                return;
            }
        }
        sortOrder = selectedSort;
        reloadData();
    }

    /**
     * Field and direction strings as the server names them, such as DESC or ASC; getOrderBy joins
     * them.
     */
    public class SortOrder {
        public static Thunder thunder;

        private String field;
        private String direction;

        private SortOrder() {}
    }

    /**
     * Views of one copy of the sort and filter bar. topSortHolder and headerSortHolder are bound
     * by different init methods but rebuilt by the same code.
     */
    public class SortViewHolder {

        View container;
        LinearLayout sortContainer;
        View selectBar;
        FilterBarHelper filterBar;

        private SortViewHolder() {}
    }

    /**
     * Opens the activity for a topic, using the extra keys that readIntentExtras reads. Being
     * static, its hook call passes null instead of an instance.
     */
    public static void startIntent(Context context, TopicInfo entity, ScanAction scanAction) {
        if (thunder!=null){
            Class[] paramTypes={Context.class,TopicInfo.class,ScanAction.class};
            if (ThunderUtil.canDrop(new Object[]{context,entity,scanAction},paramTypes,null,thunder,true,136)){
                ThunderUtil.dropVoid(new Object[]{context,entity,scanAction},paramTypes,null,thunder,true,136);
                return;
            }
        }
        Intent intent = new Intent(context, AutoTopicActivity.class);
        intent.putExtra("KEY_ENTITY", entity);
        intent.putExtra("KEY_SCANACTION", scanAction);
        context.startActivity(intent);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder!=null){
            Class[] paramTypes={AdapterView.class,View.class,int.class,long.class};
            if (ThunderUtil.canDrop(new Object[]{parent,view,new Integer(position),new Long(id)},paramTypes,this,thunder,false,137)){
                ThunderUtil.dropVoid(new Object[]{parent,view,new Integer(position),new Long(id)},paramTypes,this,thunder,false,137);
                return;
            }
        }
        // position counts list headers, so it is shifted by the header count to index the adapter.
        // With 2 headers, position 2 opens item 0, while header taps and positions past the
        // adapter's last item are ignored.
        int headerViewsCount = flowListView.getListView().getHeaderViewsCount();
        int itemPosition = position - headerViewsCount;
        if (position < headerViewsCount || itemPosition < 0 || itemPosition > equipListAdapter.getCount() - 1) {
            return;
        }
        Equip equip = equipListAdapter.getItem(itemPosition);
        // The detail screen gets a clone of scanAction carrying the item index, leaving the shared
        // scanAction unchanged.
        EquipInfoActivity.showEquip(this, equip, scanAction.clone().setPosition(itemPosition));
    }

    /**
     * Handles only the search box and the server selector, both registered in initServerSelector.
     */
    @Override
    public void onClick(View v) {
        if (thunder!=null){
            Class[] paramTypes={View.class};
            if (ThunderUtil.canDrop(new Object[]{v},paramTypes,this,thunder,false,138)){
                ThunderUtil.dropVoid(new Object[]{v},paramTypes,this,thunder,false,138);
                return;
            }
        }
        int id = v.getId();
        switch (id) {
            case R.id.txt_main_search_box:
                startActivity(new Intent(getContext(), SearchActivity.class));
                break;
            case R.id.txt_select_server:
                Intent intent = new Intent(getContext(), AreaServerSelectActivity.class);
                intent.putExtra("product", mProductFactory.getIdentifier());
                intent.putExtra("selected_servers", mProductFactory.Session.getServerItemsJson());
                // 257 is the request code that onActivityResult checks; the session's current
                // server items are passed along.
                startActivityForResult(intent, 257);
                break;
        }
    }

    /**
     * After a successful server pick, saves the area and server into the session, updates the
     * label and reloads, so the next query carries the new serverid. Missing ids are stored as -1,
     * and any exception is only logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder!=null){
            Class[] paramTypes={int.class,int.class,Intent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode),new Integer(resultCode),data},paramTypes,this,thunder,false,139)){
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode),new Integer(resultCode),data},paramTypes,this,thunder,false,139);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 257 && resultCode == Activity.RESULT_OK) {
            try {
                mProductFactory.Session.setAreaId(data.getIntExtra("area_id", -1))
                        .setAreaName(data.getStringExtra("area_name"))
                        .setServerId(data.getIntExtra("server_id", -1))
                        .setServerName(data.getStringExtra("server_name")).save();
                showServerName(getServerName());
                reloadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing when the server selector was not set up, which happens when
     * mBoolean_IsNewMainHomeV4 is false.
     */
    private void showServerName(String getServerName) {
        if (thunder!=null){
            Class[] paramTypes={String.class};
            if (ThunderUtil.canDrop(new Object[]{getServerName},paramTypes,this,thunder,false,140)){
                ThunderUtil.dropVoid(new Object[]{getServerName},paramTypes,this,thunder,false,140);
                return;
            }
        }
        if (selectServerView == null) return;
        selectServerView.setText(getServerName);
    }

    /**
     * A server id of 0 means no server is chosen and returns a fixed placeholder label; any other
     * id returns the stored name as is.
     */
    private String getServerName() {
        if (thunder!=null){
            if (ThunderUtil.canDrop(new Object[0],null,this,thunder,false,141)){
                return (String) ThunderUtil.drop(new Object[0],null,this,thunder,false,141);
            }
        }
        int serverId = mProductFactory.Session.getServerId();
        String serverName = mProductFactory.Session.getServerName();
        if (serverId == 0) {
            return "选择服务器";
        }
        return serverName;
    }


}
