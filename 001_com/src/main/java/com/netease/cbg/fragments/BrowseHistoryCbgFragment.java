/*
 * Shows the list of recently viewed equips, built on the base class's adapter and the browse
 * history held by mProductFactory. Tapping a row opens that equip's detail screen, tagged with the
 * browse-history scan action. A long press asks for confirmation and then removes that single
 * record. clearAllHistory asks the same way and then wipes the whole history. After every change
 * refreshHistory runs so that the list matches storage again. Each method, and each anonymous
 * listener, first defers to ThunderUtil when its own static thunder hook is set and canDrop
 * accepts the call.
 */
package com.netease.cbg.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.cbg.R;
import com.netease.cbg.activities.EquipInfoActivity;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.loginapi.DialogUtil;
import com.netease.xyqcbg.fragments.BrowseHistoryBaseFragment;
import com.netease.xyqcbg.statis.action.ScanAction;

public class BrowseHistoryCbgFragment extends BrowseHistoryBaseFragment {
    /**
     * Each anonymous class below declares its own static thunder, separate from this one, so
     * setting this field does not affect the dialog listeners.
     */
    public static Thunder thunder;

    /**
     * The equip is captured by the listener, so the record removed is the one pressed even if the
     * list changes before the user answers.
     */
    private void showClearItemDialog(final Equip equip) {
        if (thunder != null) {
            Class[] clsArr = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, clsArr, this, thunder, false, 10709)) {
                ThunderUtil.dropVoid(new Object[]{equip}, clsArr, this, thunder, false, 10709);
                return;
            }
        }
        ThunderUtil.canTrace(10709);
        // The prompt asks to confirm clearing this one browsing record, with "清除" (clear) and "暂不"
        // (not now) as the button labels.
        DialogUtil.showConfirmDialog(getContext(), "确认要清除这条浏览记录？", "清除", "暂不", new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] clsArr2 = {DialogInterface.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, clsArr2, this, thunder, false, 10703)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, clsArr2, this, thunder, false, 10703);
                        return;
                    }
                }
                ThunderUtil.canTrace(10703);
                // The record is removed from the shared history before refreshHistory, so the
                // refresh reads data without it.
                BrowseHistoryCbgFragment.this.mProductFactory.getBrowseHistory().removeEquip(equip);
                BrowseHistoryCbgFragment.this.refreshHistory();
            }
        });
    }

    /**
     * Static factory with no arguments. The hook call passes null as the instance and true as the
     * flag, unlike the instance methods, which pass this and false.
     */
    public static BrowseHistoryCbgFragment newInstance() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, null, thunder, true, 10704)) {
            return (BrowseHistoryCbgFragment) ThunderUtil.drop(new Object[0], null, null, thunder, true, 10704);
        }
        ThunderUtil.canTrace(10704);
        return new BrowseHistoryCbgFragment();
    }

    @Override // androidx.fragment.app.Fragment
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArr = {LayoutInflater.class, ViewGroup.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{inflater, container, savedInstanceState}, clsArr, this, thunder, false, 10705)) {
                return (View) ThunderUtil.drop(new Object[]{inflater, container, savedInstanceState}, clsArr, this, thunder, false, 10705);
            }
        }
        ThunderUtil.canTrace(10705);
        return inflater.inflate(R.layout.activity_browse_history, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {
            Class[] clsArr = {AdapterView.class, View.class, Integer.TYPE, Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, clsArr, this, thunder, false, 10707)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, clsArr, this, thunder, false, 10707);
                return;
            }
        }
        ThunderUtil.canTrace(10707);
        // The row position indexes straight into the adapter's data. The activity receives
        // BROWSE_HISTORY so that the visit is attributed to this list.
        Equip equip = (Equip) this.mAdapter.getDataAt(position);
        EquipInfoActivity.showEquip(getActivity(), equip, ScanAction.BROWSE_HISTORY);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {
            Class[] clsArr = {AdapterView.class, View.class, Integer.TYPE, Long.TYPE};
            if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, clsArr, this, thunder, false, 10710)) {
                return ((Boolean) ThunderUtil.drop(new Object[]{parent, view, new Integer(position), new Long(id)}, clsArr, this, thunder, false, 10710)).booleanValue();
            }
        }
        ThunderUtil.canTrace(10710);
        showClearItemDialog((Equip) this.mAdapter.getDataAt(position));
        // Returning true consumes the long press, so Android does not also deliver onItemClick for
        // the same touch.
        return true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] clsArr = {View.class, Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{view, savedInstanceState}, clsArr, this, thunder, false, 10706)) {
                ThunderUtil.dropVoid(new Object[]{view, savedInstanceState}, clsArr, this, thunder, false, 10706);
                return;
            }
        }
        ThunderUtil.canTrace(10706);
        // super runs first. After it, the toolbar is set up before the title is set, and initViews
        // runs before refreshHistory.
        super.onViewCreated(view, savedInstanceState);
        setupToolbar();
        setTitle("最近浏览");
        initViews();
        refreshHistory();
        // This uses the same BROWSE_HISTORY value that onItemClick passes, so statistics from this
        // screen share one scan action.
        mStatHelper.getParams().scanAction = ScanAction.BROWSE_HISTORY.getValue();
    }

    @Override // com.netease.xyqcbg.fragments.BrowseHistoryBaseFragment
    protected void clearAllHistory() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 10708)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 10708);
            return;
        }
        ThunderUtil.canTrace(10708);
        // The prompt asks to confirm clearing all browsing records.
        DialogUtil.showConfirmDialog(getContext(), "确认要清除全部浏览记录？", "清除", "暂不", new DialogInterface.OnClickListener() {
            public static Thunder thunder;

            @Override // android.content.DialogInterface.OnClickListener
            public void onClick(DialogInterface dialog, int which) {
                if (thunder != null) {
                    Class[] clsArr2 = {DialogInterface.class, Integer.TYPE};
                    if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, clsArr2, this, thunder, false, 10702)) {
                        ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, clsArr2, this, thunder, false, 10702);
                        return;
                    }
                }
                ThunderUtil.canTrace(10702);
                // clearAll empties the history, and refreshHistory then redraws the list from the
                // now-empty data.
                BrowseHistoryCbgFragment.this.mProductFactory.getBrowseHistory().clearAll();
                BrowseHistoryCbgFragment.this.refreshHistory();
            }
        });
    }
}
