/*
 * Lets the user edit one list-type search Condition that the caller sends in the intent under
 * EXTRA_CONDITION. The condition's parser must be a ListInputConditionParser. The adapter renders
 * that parser's state directly, so the reset action changes the parser and then refreshes the
 * adapter. Confirm validates and applies the parser, then returns the condition under the same key
 * with RESULT_OK.
 */
package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.netease.cbg.R;
import com.netease.cbg.adapter.ListInputConditionAdapter;
import com.netease.cbg.conditionparser.ListInputConditionParser;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.utils.ToastUtils;

public class ListInputConditionActivity extends CbgBaseActivity implements View.OnClickListener {
    /**
     * Key for both the incoming condition and the one sent back in the result intent.
     */
    public static final String EXTRA_CONDITION = "EXTRA_CONDITION";
    private Condition condition;
    private ListInputConditionParser parser;
    private ListView listView;
    private ListInputConditionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] cs = {Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, cs, this, thunder, false, 551)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, cs, this, thunder, false, 551);
                return;
            }
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_list_input_condition);
        setupToolbar();
        condition = (Condition) getIntent().getParcelableExtra(EXTRA_CONDITION);
        // A parser of another type, or a null one, closes the screen with an error toast.
        if (!(condition.getParser() instanceof ListInputConditionParser)) {
            ToastUtils.show(this, "类型参数错误");
            finish();
            // The return is needed because finish does not stop the rest of onCreate from running.
            return;
        }
        parser = (ListInputConditionParser) condition.getParser();
        listView = (ListView) findViewById(R.id.lv_list_input);

        // The adapter works over the parser itself, so any change to the parser needs
        // notifyDataSetChanged to show.
        adapter = new ListInputConditionAdapter(this, parser);
        listView.setAdapter(adapter);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        setTitle("选择" + condition.name);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (thunder != null) {
            Class[] cs = {Menu.class};
            if (ThunderUtil.canDrop(new Object[]{menu}, cs, this, thunder, false, 552)) {
                return (Boolean) ThunderUtil.drop(new Object[]{menu}, cs, this, thunder, false, 552);
            }
        }

        getMenuInflater().inflate(R.menu.action_reset, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (thunder != null) {
            Class[] cs = {MenuItem.class};
            if (ThunderUtil.canDrop(new Object[]{item}, cs, this, thunder, false, 553)) {
                return (Boolean) ThunderUtil.drop(new Object[]{item}, cs, this, thunder, false, 553);
            }
        }

        if (item.getItemId() == R.id.action_reset) {
            // Resetting changes only the parser; nothing is returned to the caller until confirm.
            parser.reset();
            adapter.notifyDataSetChanged();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        if (thunder != null) {
            Class[] cs = {View.class};
            if (ThunderUtil.canDrop(new Object[]{v}, cs, this, thunder, false, 554)) {
                ThunderUtil.dropVoid(new Object[]{v}, cs, this, thunder, false, 554);
                return;
            }
        }

        if (v.getId() == R.id.btn_confirm) {
            // If validation fails, the screen stays open and no result is set.
            if (!parser.checkValid(true)) {
                return;
            }

            // apply runs before the condition is put into the result, so the caller receives it
            // with the edits applied.
            parser.apply();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_CONDITION, condition);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Hook field for this activity's methods, checked with ids 551 to 554.
     */
    public static Thunder thunder;
}
