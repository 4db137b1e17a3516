/*
 * Builds a table from a TableAdapter by stacking horizontal row layouts inside this vertical
 * layout. Each cell gets weight 1 and zero width, so the cells of a row share its width equally.
 * Every call to setAdapter rebuilds all rows from scratch.
 */
package com.netease.cbgbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Lays the adapter's views out in rows of getColumn() equal cells, getSpacing() pixels apart.
 */
public class AdaptTableLayout extends LinearLayout {

    public interface TableAdapter {
        int getColumn();

        int getCount();

        int getSpacing();

        View getView(int position, ViewGroup parent);
    }

    public interface Adapter extends TableAdapter {
    }

    public AdaptTableLayout(Context context) {
        this(context, null);
    }

    public AdaptTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(TableAdapter adapter) {
        removeAllViews();
        // A column count of 0 or less is treated as 1, which also keeps the modulo below from
        // dividing by zero.
        int column = Math.max(1, adapter.getColumn());
        int spacing = adapter.getSpacing();
        LinearLayout row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i % column == 0) {
                row = new LinearLayout(getContext());
                LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                // Spacing goes only between rows. The first row has no top margin.
                rowParams.topMargin = i == 0 ? 0 : spacing;
                addView(row, rowParams);
            }
            LayoutParams cellParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            // The first cell of each row gets no left margin, so spacing appears only between
            // cells.
            cellParams.leftMargin = i % column == 0 ? 0 : spacing;
            row.addView(adapter.getView(i, row), cellParams);
        }
        // The last row keeps its cells the width of a full row's.
        int rest = adapter.getCount() % column;
        // Example: 5 items in 3 columns gives rest 2, so one empty weighted View pads the last
        // row. With 6 items rest is 0 and the loop starts at 3, adding nothing. With 0 items row
        // is null, but the loop also adds nothing.
        for (int i = rest == 0 ? column : rest; i < column; i++) {
            LayoutParams cellParams = new LayoutParams(0, 0, 1);
            cellParams.leftMargin = spacing;
            row.addView(new View(getContext()), cellParams);
        }
    }
}
