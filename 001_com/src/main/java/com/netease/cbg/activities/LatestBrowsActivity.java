/*
 * Lists the equipment the user recently viewed, as stored by LatestBrowseManager. loadRecords
 * reads the records on a background AsyncTask into equipList. On the UI thread, showRecords then
 * rebuilds the container with either an empty placeholder or a fresh ListView and adapter. A tap
 * opens the item's detail page. A long press, or the clear menu action, asks for confirmation,
 * changes the stored records, and calls loadRecords again so the screen matches the store.
 */
package com.netease.cbg.activities;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.adapter.EquipListAdapter;
import com.netease.cbg.common.LatestBrowseManager;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Equip;
import com.netease.cbg.statis.ScanAction;
import com.netease.cbgbase.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

public class LatestBrowsActivity extends CbgBaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    /**
     * Stays null until a non-empty list is shown, and is replaced on each rebuild.
     */
    private EquipListAdapter adapter;
    /**
     * Replaced as a whole by the background task, not filled in place. It is read on the UI thread
     * after the task finishes.
     */
    private List<Equip> equipList = new ArrayList<Equip>();
    private ListView listView = null;
    /**
     * Holds exactly one child after showRecords runs: either the placeholder or the list.
     */
    private FrameLayout container = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunder, false, 542)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunder, false, 542);
                return;
            }
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latest_brow);
        setupToolbar();

        setTitle("最近浏览");
        // The container must be found before loadRecords, because showRecords writes into it.
        container = (FrameLayout) findViewById(R.id.layout_con);
        loadRecords();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunder != null) {
            Class[] cs = {Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu}, cs, this, thunder, false, 543)) {
                // Methods that return a value take the Boolean from ThunderUtil.drop instead of
                // using dropVoid.
                return (Boolean) ThunderUtil.drop(new Object[]{menu}, cs, this, thunder, false, 543);
            }
        }

        getMenuInflater().inflate(R.menu.action_clear, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (thunder != null) {
            Class[] cs = {MenuItem.class};
            if (ThunderUtil.canDrop(new Object[]{item}, cs, this, thunder, false, 544)) {
                return (Boolean) ThunderUtil.drop(new Object[]{item}, cs, this, thunder, false, 544);
            }
        }

        // Clearing is never immediate; it goes through a confirmation dialog, and the event is
        // reported as handled.
        if (item.getItemId() == R.id.action_clear) {
            confirmClearAll();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadRecords() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 545)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 545);
            return;
        }

        // The task has its own hook field, checked with ids 537 to 539 for its three steps.
        new AsyncTask<Void, Void, Void>() {
            public static Thunder thunder;

            @Override
            protected void onPreExecute() {
                if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 537)) {
                    ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 537);
                    return;
                }
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (thunder != null) {
                    Class[] cs = {Void[].class};
                    if (ThunderUtil.canDrop(new Object[]{params}, cs, this, thunder, false, 538)) {
                        ThunderUtil.dropVoid(new Object[]{params}, cs, this, thunder, false, 538);
                        return null;
                    }
                }
                // Runs off the UI thread; the new list is only displayed once onPostExecute calls
                // showRecords.
                equipList = LatestBrowseManager.getInstance().getCurrentEquipList();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (thunder != null) {
                    Class[] cs = {Void.class};
                    if (ThunderUtil.canDrop(new Object[]{aVoid}, cs, this, thunder, false, 539)) {
                        ThunderUtil.dropVoid(new Object[]{aVoid}, cs, this, thunder, false, 539);
                        return;
                    }
                }
                showRecords();
            }
        }.execute();
    }

    private void showRecords() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 546)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 546);
            return;
        }

        // Removing old views first makes each reload replace the previous content instead of
        // stacking a second list or placeholder.
        container.removeAllViews();

        LayoutInflater inflater = getLayoutInflater();
        // With no records, a placeholder is shown with the "not scanned" text and an empty-state
        // icon above it.
        if (equipList.size() == 0) {
            View view = inflater.inflate(R.layout.empty_result, container, false);
            TextView textView = (TextView) view.findViewById(R.id.textView1);
            textView.setText(getString(R.string.not_scan_equip));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_placeholder_empty, 0, 0);
            container.addView(view);
        } else {
            // A new ListView and adapter are built on every reload, both over the current
            // equipList.
            listView = (ListView) inflater.inflate(R.layout.common_list_view, null);
            listView.setOnItemClickListener(this);
            listView.setOnItemLongClickListener(this);

            adapter = new EquipListAdapter(getContext());
            adapter.setDatas(equipList);

            listView.setAdapter(adapter);
            container.addView(listView);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {
            Class[] cs = {AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, cs, this, thunder, false, 547)) {
                ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, cs, this, thunder, false, 547);
                return;
            }
        }

        // Looks up the tapped item directly in equipList by position and opens it with the
        // recent-view scan key.
        EquipInfoActivity.showEquip(this, equipList.get(position), ScanAction.KEY_SCAN_RECENT_VIEW);
    }

    private void confirmClearAll() {
        if (thunder != null && ThunderUtil.canDrop(new Object[0], null, this, thunder, false, 548)) {
            ThunderUtil.dropVoid(new Object[0], null, this, thunder, false, 548);
            return;
        }

        // The listener passed here clears all records and then reloads.
        DialogUtil.confirm(getContext(), "确认要清除全部浏览记录？",
                "清除", "暂不",
                new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] cs = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 540)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 540);
                                return;
                            }
                        }
                        // Reloading goes through the background task again. After a full clear, it
                        // ends with the empty placeholder.
                        LatestBrowseManager.getInstance().clearRecords();
                        loadRecords();
                    }
                });
    }

    /**
     * The equip is final so the dialog listener can capture it.
     */
    private void confirmRemoveRecord(final Equip equip) {
        if (thunder != null) {
            Class[] cs = {Equip.class};
            if (ThunderUtil.canDrop(new Object[]{equip}, cs, this, thunder, false, 549)) {
                ThunderUtil.dropVoid(new Object[]{equip}, cs, this, thunder, false, 549);
                return;
            }
        }

        DialogUtil.confirm(getContext(), "确认要清除这条浏览记录？",
                "清除", "暂不",
                new DialogInterface.OnClickListener() {
                    public static Thunder thunder;

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (thunder != null) {
                            Class[] cs = {DialogInterface.class, int.class};
                            if (ThunderUtil.canDrop(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 541)) {
                                ThunderUtil.dropVoid(new Object[]{dialog, new Integer(which)}, cs, this, thunder, false, 541);
                                return;
                            }
                        }
                        // Removes just this record; the reload then rebuilds the list without it.
                        LatestBrowseManager.getInstance().removeOneRecord(equip);
                        loadRecords();
                    }
                });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (thunder != null) {
            Class[] cs = {AdapterView.class, View.class, int.class, long.class};
            if (ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)}, cs, this, thunder, false, 550)) {
                return (Boolean) ThunderUtil.drop(new Object[]{parent, view, new Integer(position), new Long(id)}, cs, this, thunder, false, 550);
            }
        }

        // The long-pressed item is taken from the adapter. Returning true consumes the long press,
        // so no item click follows it.
        confirmRemoveRecord(adapter.getItem(position));
        return true;
    }

    /**
     * Hook field for this activity's own methods, checked with ids 542 to 550.
     */
    public static Thunder thunder;
}
