/*
 * Shows a list of overall-search kinds taken from ConditionManager, with a tappable search box on
 * top when the current product's config enables keyword search. onViewCreated finds the list,
 * inflates the search box, points its click at SearchActivity, creates the adapter and then calls
 * setupKindList, which adds the header and attaches the filled adapter. A tap on a kind row opens
 * ConditionActivity with the chosen OverAllSearchKind as an extra. Each method first offers its
 * call to ThunderUtil through the static thunder field and, when canDrop agrees, returns what
 * ThunderUtil gives back instead of running its own body.
 */
package com.netease.cbg.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.activities.ConditionActivity;
import com.netease.cbg.activities.SearchActivity;
import com.netease.cbg.adapter.OverallSearchKindAdapter;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.conditionparser.ConditionManager;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.OverAllSearchKind;

public class NewOverallSearchFragment extends BaseHomeFragment implements AdapterView.OnItemClickListener {

    private View searchBoxView;
    private ListView kindList;
    private OverallSearchKindAdapter kindAdapter;
    /**
     * Static hook checked at the top of each method: while it is null the normal body runs; when
     * it is set and ThunderUtil.canDrop returns true, the call goes to ThunderUtil.drop or
     * dropVoid and the body is skipped.
     */
    public static Thunder thunder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, argTypes, this, thunder, false, 2460)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, argTypes, this, thunder, false, 2460);
            }
        }
        return inflater.inflate(R.layout.fragment_overall_search_new, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, argTypes, this, thunder, false, 2461)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, argTypes, this, thunder, false, 2461);
                return;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        setTitle("");
        kindList = (ListView) view.findViewById(R.id.lv_overall_kinds);
        // Inflated against kindList with attachToRoot false, so it gets list layout params but is
        // attached only later, by addHeaderView in setupKindList.
        searchBoxView = LayoutInflater.from(getContext()).inflate(R.layout.bar_search_box_2, kindList, false);
        searchBoxView.setOnClickListener(new View.OnClickListener() {
            public static Thunder thunder;

            @Override
            public void onClick(View view) {
                if (thunder != null) {
                    Class[] argTypes = new Class[]{View.class};
                    if (ThunderUtil.canDrop(new Object[]{view}, argTypes, this, thunder, false, 2459)) {
                        ThunderUtil.dropVoid(new Object[]{view}, argTypes, this, thunder, false, 2459);
                        return;
                    }
                }
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                startActivity(intent);
            }
        });
        // The adapter must exist before setupKindList runs, because that method fills it and hands
        // it to the list.
        kindAdapter = new OverallSearchKindAdapter(getContext());
        kindList.setOnItemClickListener(this);
        setupKindList();
    }

    private void setupKindList() {
        if (thunder != null) {
            if (ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 2462)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 2462);
                return;
            }
        }
        // The header is added before setAdapter, the order ListView has long required; without the
        // config flag the list has no header at all.
        if (ProductFactory.getCurrent().Config.showKeywordSearch) {
            kindList.addHeaderView(searchBoxView);
        }
        kindAdapter.setDatas(ConditionManager.getInstance().getOverAllSearchKinds());
        kindList.setAdapter(kindAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (thunder != null) {
            Class[] argTypes = new Class[]{AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{adapterView, view, new Integer(i), new Long(l)}, argTypes, this, thunder, false, 2463)) {
                ThunderUtil.dropVoid(new Object[]{adapterView, view, new Integer(i), new Long(l)}, argTypes, this, thunder, false, 2463);
                return;
            }
        }
        // Positions count header rows first, so a tap on the search box header is ignored here and
        // later rows are shifted: with the header present, position 3 maps to adapter item 2, and
        // without it position 3 is item 3.
        if (i < kindList.getHeaderViewsCount()) return;
        i = i - kindList.getHeaderViewsCount();
        OverAllSearchKind kind = kindAdapter.getItem(i);
        Intent intent = new Intent(getContext(), ConditionActivity.class);
        intent.putExtra("EXTRA_OVERALL_SEARCH_KIND", kind);
        startActivity(intent);
    }
}
