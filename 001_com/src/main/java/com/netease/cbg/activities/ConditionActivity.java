/*
 * Lets the user fill in the conditions of one overall-search kind, passed as a parcelable extra,
 * then opens EquipListActivity with the resulting query. onCreate loads the values saved for the
 * current product into the kind and lists its visible conditions. Tapping a row hands control to
 * that condition's parser, which can call back into startActivityForResult or refresh through
 * IConditionActivity. Results with request code 18 go back to the parser of the condition that
 * started them. Confirm saves the values and opens the list; reset clears them after a dialog and
 * saves the cleared state.
 */
package com.netease.cbg.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.adapter.ConditionAdapter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.conditionparser.IConditionActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbg.models.OverAllSearchKind;
import com.netease.cbg.setting.OverallSearchSetting;
import com.netease.cbgbase.utils.DialogUtil;
import com.netease.cbgbase.utils.ToastUtils;

import java.util.Map;

public class ConditionActivity extends CbgBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, IConditionActivity {
    /**
     * Intent extra key under which the OverAllSearchKind parcelable arrives.
     */
    public static final String EXTRA_OVERALL_SEARCH_KIND = "EXTRA_OVERALL_SEARCH_KIND";
    public static Thunder thunder;
    /**
     * The condition whose parser started the latest sub-activity; its parser receives the result.
     */
    protected Condition requestCondition;
    /**
     * Null when the extra is missing; in that case only a toast is shown.
     */
    private OverAllSearchKind searchKind;
    private ListView conditionList;
    private ConditionAdapter conditionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 331)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, parameterTypes, this, thunder, false, 331);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition);
        searchKind = getIntent().getParcelableExtra(EXTRA_OVERALL_SEARCH_KIND);
        // A missing kind or an empty condition list only shows a toast. The activity stays open,
        // but no adapter or click listeners are set.
        if (searchKind == null || searchKind.getConditions() == null || searchKind.getConditions().size() == 0) {
            ToastUtils.show(this, "无效的搜索条件");
        } else {
            setupToolbar();
            setTitle(searchKind.name);

            // Saved values are loaded into searchKind before the adapter is built, so the rows
            // show them.
            OverallSearchSetting.get().loadConditionValues(ProductFactory.getCurrent().getIdentifier(), searchKind);

            conditionList = (ListView) findViewById(R.id.lv_conditions);
            conditionAdapter = new ConditionAdapter(this);
            // Only visible conditions are listed, so the positions in onItemClick index this
            // filtered list.
            conditionAdapter.setDatas(searchKind.getVisibleConditions());
            conditionList.setAdapter(conditionAdapter);

            findViewById(R.id.btn_reset).setOnClickListener(this);
            findViewById(R.id.btn_confirm).setOnClickListener(this);

            conditionList.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, parameterTypes, this, thunder, false, 332)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, parameterTypes, this, thunder, false, 332);
                return;
            }
        }
        Condition condition = conditionAdapter.getItem(position);
        // The parser gets this activity as its IConditionActivity and may call
        // startActivityForResult or refresh on it.
        condition.getParser().onClick(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Integer.TYPE, Integer.TYPE, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, parameterTypes, this, thunder, false, 333)) {
                ThunderUtil.dropVoid(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, parameterTypes, this, thunder, false, 333);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request code 18 are handled; cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 18) {
                if (requestCondition != null) {
                    requestCondition.getParser().onActivityResult(data);
                }
                // The list is refreshed even when no requesting condition was recorded.
                conditionAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, parameterTypes, this, thunder, false, 334)) {
                ThunderUtil.dropVoid(new Object[]{v}, parameterTypes, this, thunder, false, 334);
                return;
            }
        }
        int vId = v.getId();
        if (vId == R.id.btn_confirm) {
            // When checkValid returns false, this handler does nothing further.
            if (searchKind.checkValid()) {
                // Values are saved before the list opens, so they reappear the next time this kind
                // is edited.
                OverallSearchSetting.get().saveConditionValues(ProductFactory.getCurrent().getIdentifier(), searchKind);
                Bundle bundle = new Bundle();
                // Each query parameter is copied as a string into a Bundle sent under
                // "key_query_params"; a null map sends an empty bundle.
                Map<String, String> queryParams = searchKind.getQueryParams();
                if (queryParams != null) {
                    for (Map.Entry<String, String> e : queryParams.entrySet()) {
                        bundle.putString(e.getKey(), e.getValue());
                    }
                }
                Intent intent = new Intent(this, EquipListActivity.class);
                intent.putExtra("key_query_params", bundle);
                startActivity(intent);
            }
        } else if (vId == R.id.btn_reset) {
            // The reset runs only if the user accepts the confirmation dialog.
            DialogUtil.confirm(getActivity(), "确定清空所有条件?", new DialogInterface.OnClickListener() {
                public static Thunder thunder;

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (thunder != null) {
                        Class[] parameterTypes = new Class[]{DialogInterface.class, Integer.TYPE};
                        if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, parameterTypes, this, thunder, false, 330)) {
                            ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, parameterTypes, this, thunder, false, 330);
                            return;
                        }
                    }
                    // Resets the kind, saves the cleared state for the current product, then
                    // redraws the rows.
                    searchKind.reset();
                    OverallSearchSetting.get().saveConditionValues(ProductFactory.getCurrent().getIdentifier(), searchKind);
                    conditionAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void startActivityForResult(Condition condition, Intent intent) {
        if (thunder != null) {
            Class[] parameterTypes = new Class[]{Condition.class, Intent.class};
            if (ThunderUtil.canDrop(new Object[]{condition, intent}, parameterTypes, this, thunder, false, 335)) {
                ThunderUtil.dropVoid(new Object[]{condition, intent}, parameterTypes, this, thunder, false, 335);
                return;
            }
        }
        // Request code 18 matches the check in onActivityResult. Storing the condition lets that
        // result reach this condition's parser.
        startActivityForResult(intent, 18);
        this.requestCondition = condition;
    }

    @Override
    public void refresh() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 336)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 336);
            return;
        }
        // Lets a parser redraw the rows after changing a value without starting another screen.
        conditionAdapter.notifyDataSetChanged();
    }

    @Override
    public CbgBaseActivity getActivity() {
        return this;
    }

}
