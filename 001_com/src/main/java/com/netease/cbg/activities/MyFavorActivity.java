/*
 * Shows the user's favourited equipment as a paged list, with filter tabs, a batch edit mode and
 * long-press deletion. initViews binds the toolbar, tab and edit-bar views first, because initList
 * then adds the EquipListLayout to the container and reads managerView from its adapter observer.
 * Tabs change the collect_type request parameter and reload the list. Edit mode is driven by the
 * manage label text, the adapter's editMode flag and the shared selectedEquips set, which the row
 * holders read when they bind. A local broadcast only marks the list as stale, and the next
 * onResume reloads it. When the static thunder field is set and ThunderUtil.canDrop accepts a
 * call, each guarded method hands its arguments to ThunderUtil and skips its own body.
 */
package com.netease.cbg.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.network.CbgAsyncHttpResponseHandler;
import com.netease.cbg.statis.ScanAction;
import com.netease.cbg.viewholder.BaseEquipViewHolder;
import com.netease.cbg.viewholder.EquipViewHolder;
import com.netease.cbg.widget.EquipListLayout;
import com.netease.cbgbase.adapter.AbsHolderListAdapter;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ResourceUtil;
import com.netease.cbgbase.utils.ToastUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class MyFavorActivity extends CbgBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Local broadcast action that DataInValidReceiver listens for. Sending it makes the list
     * reload the next time this activity resumes.
     */
    public static String ACTION_MY_FAVOR_INVALID = "com.netease.cbg.my_favor_invalid";
    public static Thunder thunder;
    /**
     * Inverted flag: true means no reload is pending. DataInValidReceiver sets it to false, and
     * onResume then refreshes the list and sets it back to true.
     */
    private boolean needRefresh = true;
    private EquipListLayout equipListLayout;
    private ViewGroup container;
    private TextView managerView;
    private View editBar;
    private Button cancelButton;
    private MyAdapter adapter;
    /**
     * Equipment ticked in edit mode. It is cleared whenever edit mode ends or select-all is
     * toggled, and it supplies the ids for the batch delete.
     */
    private Set<Equip> selectedEquips;
    private View selectAllLayout;
    private TextView putOnSaleView, priceDownView, invalidView, allView;
    /**
     * Current value of the collect_type request parameter. 0 is the "all" tab, 1 price-down, 2
     * invalid and 3 on-sale, following the mapping in onClick.
     */
    private int collectType = 0;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
     * activity.
     */
    private DataInValidReceiver dataInValidReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {// Thunder
            Class[] clsArray = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, clsArray, this, thunder, false, 705)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, clsArray, this, thunder, false, 705);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        // initViews must come before initList: initList adds the list to container, and its
        // adapter observer reads managerView, both of which initViews looks up.
        setContentView(R.layout.activity_collect);
        initViews();
        initList();
        dataInValidReceiver = new DataInValidReceiver();
        LocalBroadcastManager.getInstance(this).
                registerReceiver(dataInValidReceiver, new IntentFilter(ACTION_MY_FAVOR_INVALID));
    }

    private void initList() {
        if (thunder != null) {// Thunder
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 706)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 706);
                return;
            }
        }
        setTitle("");
        Map<String, String> params = new HashMap<>();
        params.put("collect_type", String.valueOf(collectType));
        String url = mProductFactory.Http.getHttpUrl("user_info.py?act=collect");
        // The anonymous subclass overrides initAdapter so that the list's own adapter is a
        // MyAdapter, and it also stores that adapter in this activity's adapter field. Everything
        // below that uses adapter relies on initAdapter having run by then.
        equipListLayout = new EquipListLayout(this, params, url) {
            public static Thunder thunder;

            @Override
            protected void initAdapter() {// Thunder
                if (thunder != null) {
                    if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 693)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 693);
                        return;
                    }
                }
                // Builds the adapter the list layout will use. The cast in the next line is valid
                // because this is the only place mAdapter is assigned here.
                mAdapter = new MyAdapter(getContext());
                MyFavorActivity.this.adapter = ((MyAdapter) mAdapter);
            }

        };
        // Empty-state text and placeholder image shown when the request returns no favourites.
        equipListLayout.setEmptyView(getString(R.string.not_collect), R.drawable.icon_placeholder_not_collect);
        equipListLayout.setOnItemLongClickListener(new _OnItemLongClickListener());
        equipListLayout.setScanAction(ScanAction.KEY_MY_COLLECT);
        equipListLayout.setEquipListKey("collect");
        container.addView(equipListLayout);
        equipListLayout.getListView().setDividerHeight(0);
        // Starts the first load with the collect_type value put into params above (0, the "all"
        // tab).
        equipListLayout.start();
        // The click listener is set on the inner flow list view and routes to onItemClick, which
        // either toggles selection or opens the detail screen depending on edit mode.
        equipListLayout.mFlowListView.setOnItemClickListener(this);
        selectedEquips = new HashSet<>();
        // After every data change, the manage button is hidden when the list is empty, so edit
        // mode can't be entered with nothing to select. It is shown again once data arrives.
        adapter.registerDataSetObserver(new DataSetObserver() {
            public static Thunder thunder;

            @Override
            public void onChanged() {
                if (thunder != null) {// Thunder
                    if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 694)) {
                        ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 694);
                        return;
                    }
                }
                super.onChanged();
                if (managerView != null) {
                    if (adapter.getDatas().size() == 0) {
                        managerView.setVisibility(View.GONE);
                    } else {
                        managerView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private void initViews() {
        if (thunder != null) {// Thunder
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 707)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 707);
                return;
            }
        }
        // Looks up every view the rest of the activity uses. The delete button starts disabled
        // because nothing is selected yet.
        setupToolbar();
        container = (ViewGroup) findViewById(R.id.layout_con);
        managerView = (TextView) findViewById(R.id.tv_manager_equip);
        managerView.setOnClickListener(this);
        editBar = findViewById(R.id.layout_edit_bar);
        cancelButton = ((Button) findViewById(R.id.btn_collect_cancel));
        cancelButton.setOnClickListener(this);
        cancelButton.setEnabled(false);
        selectAllLayout = findViewById(R.id.ll_all_select);
        selectAllLayout.setOnClickListener(this);

        priceDownView = (TextView) findViewById(R.id.tv_price_down);
        putOnSaleView = (TextView) findViewById(R.id.tv_put_on_sale);
        invalidView = (TextView) findViewById(R.id.tv_invalid);
        allView = (TextView) findViewById(R.id.tv_all);
        allView.setOnClickListener(this);
        priceDownView.setOnClickListener(this);
        putOnSaleView.setOnClickListener(this);
        invalidView.setOnClickListener(this);
        // The "all" tab starts selected and highlighted to match collectType 0. switchTab also
        // uses isSelected to ignore taps on the active tab.
        allView.setSelected(true);
        allView.setTypeface(Typeface.DEFAULT_BOLD);
        allView.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onResume() {
        if (thunder != null) {// Thunder
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 708)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 708);
                return;
            }
        }
        super.onResume();
        // Reloads only after DataInValidReceiver has flagged the data as stale. Resetting the flag
        // afterwards makes one broadcast cause at most one refresh.
        if (!needRefresh) {
            equipListLayout.refresh();
            needRefresh = true;
        }
    }

    @Override
    protected void onDestroy() {
        // Not guarded by thunder, so the receiver is always released even if other calls are
        // diverted.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataInValidReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {// Thunder
            Class[] clsArray = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, clsArray, this, thunder, false, 709)) {
                ThunderUtil.dropVoid(new Object[]{v}, clsArray, this, thunder, false, 709);
                return;
            }
        }
        // Routes the manage button, the batch delete button, select-all and the four filter tabs.
        // The tab ids map to collect_type 0 (all), 3 (on sale), 1 (price down) and 2 (invalid).
        switch (v.getId()) {
            case R.id.tv_manager_equip:
                toggleEditMode();
                break;
            case R.id.btn_collect_cancel:
                deleteSelectedEquips();
                break;
            case R.id.ll_all_select:
                toggleSelectAll();
                break;
            case R.id.tv_all:
                switchTab(0, allView);
                break;
            case R.id.tv_put_on_sale:
                switchTab(3, putOnSaleView);
                break;
            case R.id.tv_price_down:
                switchTab(1, priceDownView);
                break;
            case R.id.tv_invalid:
                switchTab(2, invalidView);
                break;
        }
    }

    /**
     * Switches the filter and reloads the list from its first page. Tapping the already-selected
     * tab does nothing. Otherwise edit mode and the selection are dropped, because the selected
     * items belong to the list being replaced.
     */
    private void switchTab(final int type, TextView textView) {
        if (thunder != null) {// Thunder
            Class[] clsArray = new Class[]{int.class, TextView.class};
            if (ThunderUtil.canDrop(new Object[]{type, textView}, clsArray, this, thunder, false, 710)) {
                ThunderUtil.dropVoid(new Object[]{type, textView}, clsArray, this, thunder, false, 710);
                return;
            }
        }
        if (textView.isSelected()) {
            return;
        }
        if (adapter.editMode) {
            exitEditMode();
        }
        // All four tabs are reset to grey, normal weight and unselected before the chosen one is
        // highlighted, so exactly one tab ends up selected.
        resetTabs();
        exitEditMode();
        textView.setSelected(true);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        collectType = type;
        // The new type is written into the list's request parameters before loadData, so the
        // reload fetches the chosen category.
        equipListLayout.setParams("collect_type", String.valueOf(type));
        equipListLayout.mFlowListView.loadData();
    }

    private void resetTabs() {
        if (thunder != null) {// Thunder
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 711)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 711);
                return;
            }
        }
        putOnSaleView.setTextColor(getResources().getColor(R.color.textGrayColor));
        priceDownView.setTextColor(getResources().getColor(R.color.textGrayColor));
        invalidView.setTextColor(getResources().getColor(R.color.textGrayColor));
        allView.setTextColor(getResources().getColor(R.color.textGrayColor));
        putOnSaleView.setTypeface(Typeface.DEFAULT);
        priceDownView.setTypeface(Typeface.DEFAULT);
        invalidView.setTypeface(Typeface.DEFAULT);
        allView.setTypeface(Typeface.DEFAULT);
        invalidView.setSelected(false);
        priceDownView.setSelected(false);
        putOnSaleView.setSelected(false);
        allView.setSelected(false);
    }

    /**
     * Deletes every selected favourite in one request. With nothing selected it just leaves edit
     * mode.
     */
    private void deleteSelectedEquips() {
        if (thunder != null) {// Thunder
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 712)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 712);
                return;
            }
        }
        if (selectedEquips.size() == 0) {
            exitEditMode();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("act", "del_collect");
        StringBuffer str_game_ordersn = new StringBuffer();
        // Builds a comma-separated id list and then drops the trailing comma. For ids "a" and "b"
        // the buffer holds "a,b," and the substring yields "a,b". The empty case returned above,
        // so the length is at least 2 here and the substring can't go negative. HashSet iteration
        // gives no fixed order.
        for (Equip elem : selectedEquips) {
            str_game_ordersn.append(elem.game_ordersn + ",");
        }
        params.put("game_ordersn", str_game_ordersn.substring(0, str_game_ordersn.length() - 1));
        params.put("type", "3");
        CbgAsyncHttpResponseHandler handler = new CbgAsyncHttpResponseHandler(this) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (thunder != null) {// Thunder
                    Class[] clsArray = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{jsonObject}, clsArray, this, thunder, false, 695)) {
                        ThunderUtil.dropVoid(new Object[]{jsonObject}, clsArray, this, thunder, false, 695);
                        return;
                    }
                }
                // On success, edit mode is left (which also clears the selection) and the current
                // tab is reloaded, rather than removing rows locally.
                ToastUtils.show(getContext(), "操作成功");
                exitEditMode();
                equipListLayout.mFlowListView.loadData();
            }
        };
        // The handler shows a progress dialog while the request runs. The false argument is passed
        // through to CbgAsyncHttpResponseHandler unchanged.
        handler.setDialog("处理中...", false);
        mProductFactory.Http.get("user_info.py", params, handler);
    }

    /**
     * Restores the normal browsing state: empties the selection, disables delete, unticks
     * select-all, hides the edit bar and puts back the manage label that toggleEditMode tests. The
     * adapter is then told to redraw so the row checkboxes disappear.
     */
    private void exitEditMode() {
        if (thunder != null) {// Thunder
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 713)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 713);
                return;
            }
        }
        selectedEquips.clear();
        cancelButton.setEnabled(false);
        selectAllLayout.setSelected(false);
        editBar.setVisibility(View.GONE);
        managerView.setText("管理");
        // The null check covers calls made before initAdapter has assigned the adapter.
        if (adapter != null) {
            adapter.editMode = false;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the edit bar and changes the label so that toggleEditMode's next call leaves edit
     * mode. Rows are redrawn to show their checkboxes. The selection is not touched, because
     * exitEditMode always leaves it empty.
     */
    public void setStartEdit() {
        if (thunder != null) {// Thunder
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 714)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 714);
                return;
            }
        }
        editBar.setVisibility(View.VISIBLE);
        managerView.setText("取消");
        if (adapter != null) {
            adapter.editMode = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts from an empty set. Ticking select-all then copies every loaded item into it, and
     * unticking leaves it empty. The delete button is enabled to match, and the rows redraw to
     * show the result.
     */
    private void toggleSelectAll() {
        if (thunder != null) {// Thunder
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 715)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 715);
                return;
            }
        }
        selectedEquips.clear();
        if (selectAllLayout.isSelected()) {
            selectAllLayout.setSelected(false);
            cancelButton.setEnabled(false);
        } else {
            selectAllLayout.setSelected(true);
            cancelButton.setEnabled(true);
            // Only items already loaded by the adapter are added. Pages not yet fetched are not
            // selected.
            selectedEquips.addAll(adapter.getDatas());
        }
        adapter.notifyDataSetChanged();
    }

    private void toggleEditMode() {
        if (thunder != null) {// Thunder
            if (ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 716)) {
                ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 716);
                return;
            }
        }
        // The label text is the mode switch: setStartEdit and exitEditMode are the only places
        // here that change it, so it stays in step with adapter.editMode.
        if (managerView.getText().equals("管理")) {
            setStartEdit();
        } else {
            exitEditMode();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {// Thunder
            Class[] clsArray = new Class[]{AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, clsArray, this, thunder, false, 717)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, clsArray, this, thunder, false, 717);
                return;
            }
        }
        // In edit mode a tap toggles the row's selection. Otherwise it opens the equipment detail
        // screen, tagged with the my-collect scan action.
        Equip equip = adapter.getItem(position);
        if (adapter.editMode) {
            toggleEquipSelected(view, equip);
        } else {
            EquipInfoActivity.showEquip(this, equip, ScanAction.KEY_MY_COLLECT);
        }
    }

    /**
     * Reads the current state from the row's own checkbox view and then updates both the view and
     * selectedEquips. Removing any item always unticks select-all, and the delete button is
     * disabled once the set is empty.
     */
    private void toggleEquipSelected(View view, Equip equip) {
        if (thunder != null) {// Thunder
            Class[] clsArray = new Class[]{View.class, Equip.class};
            if (ThunderUtil.canDrop(new Object[]{view, equip}, clsArray, this, thunder, false, 718)) {
                ThunderUtil.dropVoid(new Object[]{view, equip}, clsArray, this, thunder, false, 718);
                return;
            }
        }
        ImageView toggle = (ImageView) view.findViewById(R.id.toggle_selected);
        if (toggle.isSelected()) {
            toggle.setSelected(false);
            selectedEquips.remove(equip);
            if (selectedEquips.size() == 0) {
                cancelButton.setEnabled(false);
            }
            selectAllLayout.setSelected(false);
        } else {
            toggle.setSelected(true);
            selectedEquips.add(equip);
            cancelButton.setEnabled(true);
            // Select-all is ticked again once the set covers every loaded item. For example, with
            // 3 items and 2 already chosen, adding the third gives 3 == 3.
            if (selectedEquips.size() == adapter.getDatas().size()) {
                selectAllLayout.setSelected(true);
            }
        }
    }

    /**
     * Deletes a single favourite chosen by long press. Unlike the batch path, the request also
     * sends serverid, and on success the row is removed locally instead of reloading.
     */
    private void deleteItem(final int position) {
        if (thunder != null) {// Thunder
            Class[] clsArray = new Class[]{int.class};
            if (ThunderUtil.canDrop(new Object[]{position}, clsArray, this, thunder, false, 719)) {
                ThunderUtil.dropVoid(new Object[]{position}, clsArray, this, thunder, false, 719);
                return;
            }
        }
        // position has already had the list header count subtracted, so it indexes the layout's
        // data directly.
        Equip equip = equipListLayout.getItemData(position);
        if (mProductFactory == null) {
            ToastUtils.show(this, "获取产品相关配置错误");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("act", "del_collect");
        params.put("serverid", equip.serverid + "");
        params.put("game_ordersn", equip.game_ordersn);
        params.put("type", "3");
        CbgAsyncHttpResponseHandler handler = new CbgAsyncHttpResponseHandler(this) {
            public static Thunder thunder;

            @Override
            public void onSuccess(JSONObject equipsJson) {
                if (thunder != null) {// Thunder
                    Class[] clsArray = new Class[]{JSONObject.class};
                    if (ThunderUtil.canDrop(new Object[]{equipsJson}, clsArray, this, thunder, false, 696)) {
                        ThunderUtil.dropVoid(new Object[]{equipsJson}, clsArray, this, thunder, false, 696);
                        return;
                    }
                }
                // Removes the row using the position captured when the dialog was confirmed.
                equipListLayout.delItem(position);
            }
        };
        handler.setDialog("处理中...", false);
        mProductFactory.Http.get("user_info.py", params, handler);
    }

    /**
     * Long press on a row asks for confirmation and then deletes that single favourite, whether or
     * not edit mode is on.
     */
    public class _OnItemLongClickListener implements AdapterView.OnItemLongClickListener {
        public static Thunder thunder;

        private _OnItemLongClickListener() {}

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            if (thunder != null) {// Thunder
                Class[] clsArray = new Class[]{AdapterView.class, View.class, int.class, long.class};
                if (ThunderUtil.canDrop(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, clsArray, this, thunder, false, 704)) {
                    return (Boolean) ThunderUtil.drop(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, clsArray, this, thunder, false, 704);
                }
            }
            // The list view's position counts header rows. For example, with one header, a long
            // press at position 3 is data index 2.
            position = position - equipListLayout.getListView().getHeaderViewsCount();
            final int finalPosition = position;

            DialogUtil.confirm(getContext(), "确认要删除这条收藏吗？",
                    "删除", "暂不", new DialogInterface.OnClickListener() {
                        public static Thunder thunder;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (thunder != null) {// Thunder
                                Class[] clsArray = new Class[]{DialogInterface.class, int.class};
                                if (ThunderUtil.canDrop(new Object[]{dialog, Integer.valueOf(which)}, clsArray, this, thunder, false, 703)) {
                                    ThunderUtil.dropVoid(new Object[]{dialog, Integer.valueOf(which)}, clsArray, this, thunder, false, 703);
                                    return;
                                }
                            }
                            deleteItem(finalPosition);
                        }
                    });
            // Returning true consumes the long press, so the normal item click does not also fire.
            return true;
        }
    }

    /**
     * Binds favourites to MyFavorEquipHolder rows. editMode is set only by setStartEdit and
     * exitEditMode, which then call notifyDataSetChanged.
     */
    public class MyAdapter extends AbsHolderListAdapter<Equip, MyFavorEquipHolder> {
        public static Thunder thunder;
        private boolean editMode;

        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        protected MyFavorEquipHolder createViewHolder(int viewType, ViewGroup parent) {
            if (thunder != null) {// Thunder
                Class[] clsArray = new Class[]{int.class, ViewGroup.class};
                if (ThunderUtil.canDrop(new Object[]{Integer.valueOf(viewType), parent}, clsArray, this, thunder, false, 698)) {
                    return (MyFavorEquipHolder) ThunderUtil.drop(new Object[]{Integer.valueOf(viewType), parent}, clsArray, this, thunder, false, 698);
                }
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.equip_list_item_collect, parent, false);
            MyFavorEquipHolder holder = new MyFavorEquipHolder(view);
            // The row is given AbsListView layout params so it fills the list's width and wraps
            // its height.
            holder.mView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            return holder;
        }

        @Override
        protected void setUpdateView(MyFavorEquipHolder holder, int position) {
            if (thunder != null) {// Thunder
                Class[] clsArray = new Class[]{MyFavorEquipHolder.class, int.class};
                if (ThunderUtil.canDrop(new Object[]{holder, Integer.valueOf(position)}, clsArray, this, thunder, false, 699)) {
                    ThunderUtil.dropVoid(new Object[]{holder, Integer.valueOf(position)}, clsArray, this, thunder, false, 699);
                    return;
                }
            }
            Equip equip = getItem(position);
            // The last row hides its grey bottom spacer, so the list doesn't end with a gap.
            boolean isLast = position == getCount() - 1;
            holder.setData(equip, isLast);
            holder.showEditStatus(editMode);
            if (editMode) {
                // While select-all is ticked, every row shows as checked. Otherwise a row is
                // checked only if its item is in selectedEquips. Outside edit mode the checkbox
                // state is left as is, because showEditStatus hides it.
                if (selectAllLayout.isSelected()) {
                    holder.mToggleSelected.setSelected(true);
                } else {
                    holder.mToggleSelected.setSelected(selectedEquips.contains(equip));
                }
            }
        }
    }

    /**
     * One favourite row: a shared equipment view holder placed inside layout_equip, plus a
     * selection checkbox, a status line with its divider, and a bottom spacer.
     */
    public class MyFavorEquipHolder extends AbsViewHolder {
        public static Thunder thunder;
        /**
         * Field initialisers run after super(itemView) returns, so this lookup happens once the
         * base holder has its view.
         */
        public ImageView mToggleSelected = (ImageView) findViewById(R.id.toggle_selected);
        public TextView mTvEquipStatus;
        public View mViewDivider;
        private BaseEquipViewHolder equipViewHolder;
        private View bottomView;

        public MyFavorEquipHolder(View itemView) {
            super(itemView);
            ViewGroup equipLayout = (ViewGroup) itemView.findViewById(R.id.layout_equip);
            // Builds the standard equipment row and adds its view to this row's container, so the
            // common equipment fields are drawn by that holder.
            equipViewHolder = EquipViewHolder.createEquipHolder(equipLayout);
            equipLayout.addView(equipViewHolder.mView);
            bottomView = itemView.findViewById(R.id.view_bottom_collect);
            mTvEquipStatus = (TextView) findViewById(R.id.tv_status_equip);
            mViewDivider = findViewById(R.id.divider);
            int heightConversion = ResourceUtil.getDimensionPixelSize(R.dimen.padding_M);
            // The spacer between rows is the padding_M dimension high and grey. setData hides it
            // on the last row.
            bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightConversion));
            bottomView.setBackgroundColor(ResourceUtil.getColor(R.color.contentGrayColor));
        }

        /**
         * Order matters: the shared holder draws the equipment first, and the price override and
         * status line are then applied on top of it.
         */
        public void setData(Equip equip, boolean isLastPosition) {
            if (thunder != null) {// Thunder
                Class[] clsArray = new Class[]{Equip.class, boolean.class};
                if (ThunderUtil.canDrop(new Object[]{equip, Boolean.valueOf(isLastPosition)}, clsArray, this, thunder, false, 700)) {
                    ThunderUtil.dropVoid(new Object[]{equip, Boolean.valueOf(isLastPosition)}, clsArray, this, thunder, false, 700);
                    return;
                }
            }
            equipViewHolder.setData(equip);
            // For status 0 or 7, the price that setData just drew is overwritten with 0 fen.
            if (equip.status == 0 || equip.status == 7) {
                equipViewHolder.setPriceFen(0L);
            }
            bottomView.setVisibility(isLastPosition ? View.GONE : View.VISIBLE);
            setEquipStatus(equip);
            equipViewHolder.setOriginPriceView(equip);
        }

        public void showEditStatus(boolean editMode) {
            if (thunder != null) {// Thunder
                Class[] clsArray = new Class[]{boolean.class};
                if (ThunderUtil.canDrop(new Object[]{Boolean.valueOf(editMode)}, clsArray, this, thunder, false, 701)) {
                    ThunderUtil.dropVoid(new Object[]{Boolean.valueOf(editMode)}, clsArray, this, thunder, false, 701);
                    return;
                }
            }
            if (mToggleSelected == null) {
                return;
            }
            // The checkbox is shown only in edit mode. The null check allows layouts that lack the
            // toggle_selected view.
            mToggleSelected.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }

        public void setEquipStatus(Equip equip) {
            if (thunder != null) {// Thunder
                Class[] clsArray = new Class[]{Equip.class};
                if (ThunderUtil.canDrop(new Object[]{equip}, clsArray, this, thunder, false, 702)) {
                    ThunderUtil.dropVoid(new Object[]{equip}, clsArray, this, thunder, false, 702);
                    return;
                }
            }
            // The status text and its divider are hidden when the item's status is 2 or it can be
            // bought. Otherwise the item's status_desc is shown.
            if (equip.status == 2 || equip.can_buy) {
                mTvEquipStatus.setVisibility(View.GONE);
                mViewDivider.setVisibility(View.GONE);
            } else {
                mTvEquipStatus.setText(equip.status_desc);
                mTvEquipStatus.setVisibility(View.VISIBLE);
                mViewDivider.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Receives ACTION_MY_FAVOR_INVALID. It only flags the data as stale and does not reload, so
     * the list refreshes on the next onResume even if the broadcast arrives while the activity is
     * in the background.
     */
    public class DataInValidReceiver extends BroadcastReceiver {
        public static Thunder thunder;

        private DataInValidReceiver() {}

        @Override
        public void onReceive(Context context, Intent intent) {
            if (thunder != null) {// Thunder
                Class[] clsArray = new Class[]{Context.class, Intent.class};
                if (ThunderUtil.canDrop(new Object[]{context, intent}, clsArray, this, thunder, false, 697)) {
                    ThunderUtil.dropVoid(new Object[]{context, intent}, clsArray, this, thunder, false, 697);
                    return;
                }
            }
            needRefresh = false;
        }
    }
}
