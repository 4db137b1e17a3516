/*
 * A list adapter of a SelectConditionParser's options. getView shows an uppercase letter header on
 * the first row of each run of equal alpha values. It also shows the option's label, sets the
 * check mark from the selected flag and applies the right padding set through setPadding. The
 * parser is only stored and returned by getParser.
 */
package com.netease.cbg.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.conditionparser.SelectConditionParser;
import com.netease.cbgbase.adapter.AbsListAdapter;

/**
 * Option rows of a select condition with a check mark; when the rows carry alphabet letters, the
 * first row of each letter shows it as a header.
 */
public class SelectConditionAdapter extends AbsListAdapter<SelectConditionParser.SelectItem> {
    private SelectConditionParser mParser;
    /**
     * Stays 0 until setPadding is called, which means no right padding.
     */
    private int mPadding;

    public SelectConditionAdapter(Context context, SelectConditionParser parser) {
        super(context);
        mParser = parser;
    }

    /**
     * Right padding of the rows, in pixels (room for an alphabet bar).
     */
    public void setPadding(int padding) {
        mPadding = padding;
    }

    public SelectConditionParser getParser() {
        return mParser;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_select_condition, parent, false);
        }
        SelectConditionParser.SelectItem item = getItem(position);
        TextView txtAlpha = (TextView) convertView.findViewById(R.id.txt_alpha);
        // Compares each row with the row above. Alphas a, a, b show headers on rows 0 and 2. A row
        // with an empty alpha never shows one.
        boolean showAlpha = !TextUtils.isEmpty(item.alpha)
                && (position == 0 || !item.alpha.equals(getItem(position - 1).alpha));
        txtAlpha.setVisibility(showAlpha ? View.VISIBLE : View.GONE);
        // Cleared when hidden, so a recycled row keeps no old letter.
        txtAlpha.setText(showAlpha ? item.alpha.toUpperCase() : "");
        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        txtName.setText(item.label);
        ImageView ivChoice = (ImageView) convertView.findViewById(R.id.iv_choice);
        ivChoice.setSelected(item.selected);
        View row = convertView.findViewById(R.id.layout_row);
        // Only the right side changes; the other paddings are read back from the row's layout.
        row.setPadding(row.getPaddingLeft(), row.getPaddingTop(), mPadding, row.getPaddingBottom());
        return convertView;
    }
}
