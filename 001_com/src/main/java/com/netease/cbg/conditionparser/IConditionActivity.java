package com.netease.cbg.conditionparser;

import android.content.Intent;

import com.netease.cbg.activities.CbgBaseActivity;
import com.netease.cbg.models.Condition;

/**
 * Screen hosting condition rows. Parsers open their pickers through it and ask it to redraw.
 */
public interface IConditionActivity {
    /**
     * Starts a picker for the condition; its result comes back to the condition's parser through
     * ConditionParser.onActivityResult.
     */
    void startActivityForResult(Condition condition, Intent intent);

    void refresh();

    CbgBaseActivity getActivity();
}
