/*
 * Shows a list of choices for one Condition passed in through the intent and lets the user toggle
 * them, then returns the same condition as the activity result. onCreate takes the condition's
 * SelectConditionParser and feeds its items to a SelectConditionAdapter. When the parser supports
 * pinyin, it sorts the items and builds a letter bar that jumps through the list. When the parser
 * is a multi-logic selector, an and/or switch is shown. Taps, reset and confirm all go through the
 * shared parser, and each view change is followed by a refresh of the adapter or the and/or views.
 * Every method first checks the static thunder hook and, when ThunderUtil.canDrop accepts the
 * call, hands the call to ThunderUtil.drop or dropVoid and skips its own body.
 */
package com.netease.cbg.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.adapter.SelectConditionAdapter;
import com.netease.cbg.conditionparser.SelectConditionParser;
import com.netease.cbg.kylin.ThunderUtil;
import com.netease.cbg.kylin.model.Thunder;
import com.netease.cbg.models.Condition;
import com.netease.cbgbase.widget.AlphabetView;
import com.netease.cbgbase.utils.DimenUtil;
import com.netease.cbgbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListSelectConditionActivity extends CbgBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * The same key is read from the incoming intent in onCreate and written to the result intent
     * in onClick.
     */
    public static final String EXTRA_CONDITION = "EXTRA_CONDITION";

    private Condition condition;
    private SelectConditionParser parser;
    private ListView listView;
    private SelectConditionAdapter adapter;
    private Button confirmButton;
    private View multiLogicLayout;
    private TextView andLogicView;
    private TextView orLogicView;

    /**
     * This is the parser's item list itself, sorted in place by setupAlphabetBar and then given to
     * the adapter, so list positions and adapter positions match.
     */
    private List<SelectConditionParser.SelectItem> selectItems;
    protected AlphabetView mAlphabetBarView;

    /**
     * Each anonymous class below declares its own static thunder field, separate from this one.
     */
    public static Thunder thunder;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (thunder != null) {
            Class[] argClasses = new Class[]{Bundle.class};
            if (ThunderUtil.canDrop(new Object[]{savedInstanceState}, argClasses, this, thunder, false, 559)) {
                ThunderUtil.dropVoid(new Object[]{savedInstanceState}, argClasses, this, thunder, false, 559);
                return;
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_select_condition);

        condition = getIntent().getParcelableExtra(EXTRA_CONDITION);
        // After the toast the method returns with only the layout set, so the list, buttons and
        // listeners are never wired up.
        if (condition == null || !(condition.getParser() instanceof SelectConditionParser)) {
            ToastUtils.show(this, "选择参数错误");
            return;
        }
        parser = (SelectConditionParser) condition.getParser();
        listView = (ListView) findViewById(R.id.lv_selections);
        adapter = new SelectConditionAdapter(this, parser);
        selectItems = parser.getSelectItems();

        setupToolbar();
        setTitle("选择" + condition.name);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        andLogicView = (TextView) findViewById(R.id.tv_logic_and);
        orLogicView = (TextView) findViewById(R.id.tv_logic_or);
        multiLogicLayout = findViewById(R.id.layout_multi_logic);
        mAlphabetBarView = (AlphabetView) findViewById(R.id.area_list_alphabet_bar);

        // The bar has to be set up before setDatas, because it sorts selectItems and the adapter
        // must get the sorted order.
        if (parser.isPinYinSupport()) {
            setupAlphabetBar(selectItems);
            // With pinyin the items get 30dp of padding, which leaves room for the letter bar;
            // otherwise the raw value 5 is passed.
            adapter.setPadding(DimenUtil.getDpSize(this, 30));
        } else {
            adapter.setPadding(5);
        }

        adapter.setDatas(selectItems);

        if (parser.isMultiLogicSelector()) {
            multiLogicLayout.setVisibility(View.VISIBLE);
            // The highlight is synced to the parser's current value before any click can change
            // it.
            updateMultiLogicState();
            andLogicView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;
                @Override
                public void onClick(View v) {
                  if ( thunder != null){
                     Class[] argTypes = new Class[]{View.class};
                     if ( ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 555)) {
                         ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 555);
                         return;
                     }
                  }
                    // The parser holds the chosen logic; the two views are only flipped so that
                    // exactly one of them appears selected.
                    parser.setMultiLogic("and");
                    andLogicView.setSelected(true);
                    orLogicView.setSelected(false);
                }
            });
            orLogicView.setOnClickListener(new View.OnClickListener() {
                public static Thunder thunder;
                @Override
                public void onClick(View v) {
                  if ( thunder != null){
                     Class[] argTypes = new Class[]{View.class};
                     if ( ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 556)) {
                         ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 556);
                         return;
                     }
                  }
                    parser.setMultiLogic("or");
                    andLogicView.setSelected(false);
                    orLogicView.setSelected(true);
                }
            });
        }
    }

    private void setupAlphabetBar(final List<SelectConditionParser.SelectItem> items) {

        if ( thunder != null){
           Class[] argTypes = new Class[]{List.class};
           if ( ThunderUtil.canDrop(new Object[]{items}, argTypes, this, thunder, false, 560)) {
               ThunderUtil.dropVoid(new Object[]{items}, argTypes, this, thunder, false, 560);
               return;
           }
        }
        // Items are sorted by pinyin in plain String order. A null pinyin is replaced with "" on
        // the item itself, so it sorts first and stays non-null afterwards.
        Collections.sort(items, new Comparator<SelectConditionParser.SelectItem>() {
            public static Thunder thunder;
            @Override
            public int compare(SelectConditionParser.SelectItem lhs, SelectConditionParser.SelectItem rhs) {
                if ( thunder != null){
                    Class[] argTypes = new Class[]{SelectConditionParser.SelectItem.class,
                    SelectConditionParser.SelectItem.class};
                    if ( ThunderUtil.canDrop(new Object[]{lhs, rhs}, argTypes, this, thunder, false, 557)) {
                        return (int)ThunderUtil.drop(new Object[]{lhs,rhs}, argTypes, this, thunder, false, 557);
                    }
                }
                if (lhs.pinyin == null) {
                    lhs.pinyin = "";
                }
                if (rhs.pinyin == null) {
                    rhs.pinyin = "";
                }
                return lhs.pinyin.compareTo(rhs.pinyin);
            }
        });

        // Only the first item of each initial letter gets its alpha set, so the bar can jump to it
        List<String> alphaList = new ArrayList<>();
        for (SelectConditionParser.SelectItem item : items) {

            // Pinyin of length one or less gives no letter, so such items can't be reached from
            // the bar. Example: sorted pinyins "baoding", "beijing", "chengdu" set alpha "b" on
            // baoding and "c" on chengdu, and the bar reads [b, c].
            if (item.pinyin.length() > 1) {
                String alpha = item.pinyin.substring(0, 1).toLowerCase();
                if (!alphaList.contains(alpha)) {
                    alphaList.add(alpha);
                    item.alpha = alpha;
                }
            }
        }

        // With no letters the bar is cleared and made INVISIBLE. It still takes its layout space,
        // and the 30dp adapter padding set in onCreate stays.
        if (alphaList.size() > 0) {
            final String[] alphaArray = alphaList.toArray(new String[0]);
            mAlphabetBarView.setAlphabet(alphaArray);
            mAlphabetBarView.setVisibility(View.VISIBLE);
            mAlphabetBarView.setOnAlphabetTouchedListener(new AlphabetView.OnAlphabetTouchedListener() {
                public static Thunder thunder;
                @Override
                public void onAlphabetTouched(String alpha) {
                    if ( thunder != null){
                       Class[] argTypes = new Class[]{String.class};
                       if ( ThunderUtil.canDrop(new Object[]{alpha}, argTypes, this, thunder, false, 558)) {
                           ThunderUtil.dropVoid(new Object[]{alpha}, argTypes, this, thunder, false, 558);
                           return;
                       }
                    }
                    // Only one item carries each letter, so at most one setSelection fires. Index
                    // i is valid for the ListView because the adapter holds this same sorted list.
                    for (int i = 0; i < items.size(); i++) {
                        if (TextUtils.isEmpty(items.get(i).alpha)) {
                            continue;
                        }
                        if (items.get(i).alpha.equals(alpha)) {
                            listView.setSelection(i);
                        }
                    }
                }
            });
        } else {
            mAlphabetBarView.setAlphabet(new String[0]);
            mAlphabetBarView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if ( thunder != null){
           Class[] argTypes = new Class[]{Menu.class};
           if ( ThunderUtil.canDrop(new Object[]{menu}, argTypes, this, thunder, false, 561)) {
               return (boolean)ThunderUtil.drop(new Object[]{menu}, argTypes, this, thunder, false, 561);
           }
        }
        // The inflated menu supplies the action_reset item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.action_reset, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ( thunder != null){
           Class[] argTypes = new Class[]{MenuItem.class};
           if ( ThunderUtil.canDrop(new Object[]{item}, argTypes, this, thunder, false, 562)) {
               return (boolean)ThunderUtil.drop(new Object[]{item}, argTypes, this, thunder, false, 562);
           }
        }

        if (item.getItemId() == R.id.action_reset) {
            // The parser is reset first and the list is then redrawn from its state; the and/or
            // views are resynced to whatever getMultiLogic now returns.
            parser.reset();
            adapter.notifyDataSetChanged();
            if (parser.isMultiLogicSelector()) {
                updateMultiLogicState();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void updateMultiLogicState() {
        if ( thunder != null){
            if ( ThunderUtil.canDrop(new Object[]{}, null, this, thunder, false, 563)) {
                ThunderUtil.dropVoid(new Object[]{}, null, this, thunder, false, 563);
                return;
            }
        }

        String multiLogic = parser.getMultiLogic();
        // Any value other than "or", null included, is shown as "and".
        if ("or".equals(multiLogic)) {
            orLogicView.setSelected(true);
            andLogicView.setSelected(false);
        } else {
            andLogicView.setSelected(true);
            orLogicView.setSelected(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ( thunder != null){
           Class[] argTypes = new Class[]{AdapterView.class, View.class, Integer.TYPE, long.class};
           // The primitive arguments are boxed here so they fit the Object[] that ThunderUtil
           // receives.
           if ( ThunderUtil.canDrop(new Object[]{parent, view, new Integer(position), new Long(id)},
            argTypes, this, thunder, false, 564)) {
               ThunderUtil.dropVoid(new Object[]{parent, view, new Integer(position), new Long(id)},
                argTypes, this, thunder, false, 564);
               return;
           }
        }

        // Because the list may have been re-sorted, the toggle uses the item's own position field
        // and not the row index.
        SelectConditionParser.SelectItem item = adapter.getItem(position);

        parser.toggleSelected(item.position);
        // Redraws the rows so they show the new selection state held by the parser.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if ( thunder != null){
           Class[] argTypes = new Class[]{View.class};
           if ( ThunderUtil.canDrop(new Object[]{v}, argTypes, this, thunder, false, 565)) {
               ThunderUtil.dropVoid(new Object[]{v}, argTypes, this, thunder, false, 565);
               return;
           }
        }
        switch (v.getId()) {
            case R.id.btn_confirm:
                // apply runs before the condition is put in the result intent, so the returned
                // condition is packed after apply has made its changes. The caller reads it back
                // under EXTRA_CONDITION with RESULT_OK.
                parser.apply();
                Intent intent = new Intent();
                intent.putExtra(EXTRA_CONDITION, condition);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
