/*
 * A ListView adapter over a ListInputConditionParser's input items. Each row shows the item's name
 * and an EditText whose edits go back to the parser through setInputValue at the row's position.
 * Rows are recycled, so each EditText keeps its current watcher in a tag keyed by R.id.edit_value,
 * and getView replaces that watcher each time.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.conditionparser.ListInputConditionParser;
import com.netease.cbgbase.common.SimpleTextWatcher;

/**
 * The inputs of a list-input condition; typing goes straight into the parser's pending values.
 */
public class ListInputConditionAdapter extends BaseAdapter {
    private Context mContext;
    private ListInputConditionParser mParser;

    public ListInputConditionAdapter(Context context, ListInputConditionParser parser) {
        mContext = context;
        mParser = parser;
    }

    @Override
    public int getCount() {
        // A null parser gives zero rows, so getItem is never called on it.
        return mParser == null ? 0 : mParser.getInputItems().size();
    }

    @Override
    public ListInputConditionParser.InputItem getItem(int position) {
        return mParser.getInputItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_list_input, parent, false);
        }
        ListInputConditionParser.InputItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.txt_name)).setText(item.name);
        EditText editText = (EditText) convertView.findViewById(R.id.edit_value);
        // A recycled row still carries the watcher of its old position; it is swapped before the
        // text is set so the old item is not overwritten.
        Object oldWatcher = editText.getTag(R.id.edit_value);
        if (oldWatcher instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // An empty hint shows "不限".
        editText.setHint(TextUtils.isEmpty(item.hint) ? "不限" : item.hint);
        // Runs after the old watcher is removed and before the new one is added, so filling in the
        // stored value does not call setInputValue.
        editText.setText(item.value);
        TextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // position is captured when the row is bound, so typing updates the item the row
                // currently shows.
                mParser.setInputValue(position, s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        // Stored under the view id so the next getView on this row can find and remove the
        // watcher.
        editText.setTag(R.id.edit_value, watcher);
        return convertView;
    }
}
