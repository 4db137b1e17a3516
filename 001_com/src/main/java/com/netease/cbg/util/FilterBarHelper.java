package com.netease.cbg.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.dialog.ConditionEditDialog;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of filter tabs (the ll_select_bar of the given view, else of the activity): one tab for
 * each condition; a tap opens the condition's editor, and a confirmed choice goes to the
 * {@link OnDataChangedListener}.
 */
public class FilterBarHelper {

    public interface OnDataChangedListener {
        void onDataChanged(BaseCondition condition);
    }

    private final Activity mActivity;
    private final LinearLayout mBar;
    private final List<BaseCondition> mConditions = new ArrayList<>();
    private OnDataChangedListener mOnDataChangedListener;

    public FilterBarHelper(Activity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    public FilterBarHelper(Activity activity, View view) {
        mActivity = activity;
        mBar = (LinearLayout) view.findViewById(R.id.ll_select_bar);
    }

    public void setVisibility(int visibility) {
        mBar.setVisibility(visibility);
    }

    public void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    public void setView(List<String> labels, List<BaseCondition> conditions) {
        mBar.removeAllViews();
        mConditions.clear();
        mConditions.addAll(conditions);
        for (int i = 0; i < conditions.size(); i++) {
            final BaseCondition condition = conditions.get(i);
            TextView tab = new TextView(mActivity);
            tab.setGravity(Gravity.CENTER);
            tab.setText(labels.get(i));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(condition);
                }
            });
            mBar.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    private void edit(final BaseCondition condition) {
        final ConditionEditDialog dialog = new ConditionEditDialog(
                ProductFactory.getCurrent().getConditionFactory(), mActivity, condition, false);
        dialog.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mOnDataChangedListener != null) {
                    mOnDataChangedListener.onDataChanged(condition);
                }
            }
        });
        dialog.show();
    }

    /** Gives this bar's condition of the same key the other bar's choice. */
    public void updateCondition(BaseCondition changed) {
        for (BaseCondition condition : mConditions) {
            if (condition != changed && TextUtils.equals(condition.getKey(), changed.getKey())) {
                condition.resetArgs();
                JSONObject args = changed.getArgs();
                if (args != null && args.length() > 0) {
                    condition.setArgs(args);
                }
            }
        }
    }
}
