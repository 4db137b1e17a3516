package com.netease.cbg.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.netease.cbg.R;
import com.netease.cbg.common.ProductFactory;
import com.netease.cbg.condition.BaseCondition;
import com.netease.cbg.condition.ConditionDrawerHelper;
import com.netease.cbg.condition.ConditionFactory;
import com.netease.cbg.condition.dialog.ConditionEditDialog;
import com.netease.cbg.condition.helper.AbsDrawerHelper;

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
            // Its args are read and reset through its views (list_select's value line).
            condition.dispatchCreateView(mBar);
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
        ConditionFactory factory = ProductFactory.getCurrent().getConditionFactory();
        final ConditionEditDialog dialog = new ConditionEditDialog(factory, mActivity, condition, false);
        // Rows that pick in the condition drawer (list_select, a "more" option) open it over the
        // activity; the dialog hides while it shows.
        final ConditionDrawerHelper drawer = new ConditionDrawerHelper(factory, mActivity);
        drawer.setNewDrawerLayout((ViewGroup) mActivity.findViewById(R.id.layout_condition_drawer));
        // Back while the drawer shows closes it, which shows the dialog again.
        final OnBackPressedCallback back = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                drawer.closeDrawer();
            }
        };
        drawer.setOnDrawerOpenListener(new AbsDrawerHelper.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpen() {
                dialog.hide();
                ((ComponentActivity) mActivity).getOnBackPressedDispatcher().addCallback(back);
            }
        });
        drawer.setOnDrawerCloseListener(new AbsDrawerHelper.OnDrawerCloseListener() {
            @Override
            public void onDrawerClose() {
                back.remove();
                dialog.show();
            }
        });
        condition.setConditionDrawerHelper(drawer);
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

    /** Gives this bar's condition of the same label the other bar's choice. */
    public void updateCondition(BaseCondition changed) {
        for (BaseCondition condition : mConditions) {
            if (condition != changed && TextUtils.equals(condition.getLabel(), changed.getLabel())) {
                condition.resetArgs();
                JSONObject args = changed.getArgs();
                if (args != null && args.length() > 0) {
                    condition.setArgs(args);
                }
            }
        }
    }
}
