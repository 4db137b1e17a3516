/*
 * Wraps another condition in a collapsible section: a title bar with label, optional help bubble,
 * optional subscription subtitle, value description and fold arrow, above a content area that
 * holds the wrapped condition's view. The starting fold state comes from the JSON config
 * (fold_orientation, fold_values) and is applied once when initMain builds the layout. After that,
 * each bar click advances a counter, and the counter modulo the list of fold values picks the next
 * state; with no list of two or more, clicks toggle between fold and unfold. Each click's new
 * state is passed to the wrapped condition through onFoldStateUpdate, and expansion is reported to
 * OnExpandListener and, when the wrapped condition implements it, OnPerformExpandListener. Value
 * changes from the wrapped condition come up through the listener registered in the constructor,
 * which refreshes the description text and notifies this decorator's own listeners.
 */
package com.netease.cbg.condition;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.loginapi.DensityUtil;
import com.netease.loginapi.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FilterCondition extends ConditionDecorator {
    public static final String FOLD_ORIENTATION_VERTICAL = "vertical";
    public static final String FOLD_ORIENTATION_HORIZONTAL = "horizontal";

    private View mLayoutBar;
    private ViewGroup mLayoutContent;
    private TextView mTxtTitle;
    private TextView mTxtValueDesc;
    private int[] mPadding;
    private ImageView mImageViewArrow;
    private ImageView mIvSelectHelp;
    /**
     * Number of click steps taken; its remainder modulo the fold list size (or 2) selects the
     * state, so 0 matches the initial state.
     */
    private int mFoldCount;
    /**
     * Set only by handleConditionFoldState, so it stays null until the first bar click.
     */
    public String mFoldStateFlag;

    private OnLayoutBarClickListener mOnLayoutBarClickListener = null;
    private OnExpandListener mOnExpandListener;
    /**
     * Read from "fold_orientation"; a value matching neither constant still shows the arrow but
     * skips the initial onFoldStateUpdate and the click cycling.
     */
    protected String mFoldOrientation = FOLD_ORIENTATION_VERTICAL;

    public FilterCondition(ConditionFactory factory, Context context, BaseCondition condition) {
        super(factory, context, condition, condition.getJsonConfig());
        // Default used when the config has no usable fold_values; initConditionFoldState may
        // replace it.
        mFoldState = "fold";
        // Forwards the wrapped condition's value changes: the description text is refreshed first,
        // then this decorator notifies its own listeners.
        mCondition.addOnOnValueChangedListener(new BaseCondition.OnValueChangedListener() {

            @Override
            public void onValueChanged(BaseCondition condition) {
                setValueDescText(mCondition.getValueDesc());
                notifyValueChanged();
            }
        });
        initConditionFoldState(this.mJsonConfig);
    }

    //处理折叠状态的切换
    private void handleConditionFoldState() {
        // The counter is never reset and handleUnFoldState leaves it alone. foldup moves it to the
        // "fold" entry, so a later bar click carries on the cycle from there.
        mFoldCount++;
        if (mFoldValueList != null && mFoldValueList.size() > 1) {
            // With fold_values ["fold","fold_part","unfold"], clicks give counts 1, 2, 3, hence
            // indices 1, 2, 0: fold_part, unfold, then fold again.
            int index = mFoldCount % mFoldValueList.size();
            mFoldStateFlag = mFoldValueList.get(index);
        } else {
            // Odd counts unfold and even counts fold, so the first click from the default fold
            // state opens the content.
            if (mFoldCount % 2 == 0) {
                mFoldStateFlag = "fold";
            } else {
                mFoldStateFlag = "unfold";
            }
        }
        if ("unfold".equalsIgnoreCase(mFoldStateFlag)) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mImageViewArrow.setImageResource(R.drawable.con_ic_arrow_top_darker);
            // Passes the bar's bottom edge within its parent as the maximum height available to
            // the wrapped condition.
            if (mCondition instanceof OnPerformExpandListener) {
                ((OnPerformExpandListener) mCondition).performExpand(mLayoutBar.getTop() + mLayoutBar.getHeight());
            }
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(this);
            }
        } else if ("fold_part".equals(mFoldStateFlag)) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mImageViewArrow.setImageResource(R.drawable.con_ic_arrow_bottom_darker);
        } else {
            mLayoutContent.setVisibility(View.GONE);
            mImageViewArrow.setImageResource(R.drawable.con_ic_arrow_bottom_darker);
        }
        mCondition.onFoldStateUpdate(mFoldStateFlag);
    }

    private void initConditionFoldState(JSONObject config) {
        if (mJsonConfig.has("fold_orientation")) {
            mFoldOrientation = mJsonConfig.optString("fold_orientation");
        }
        // 折叠状态的取值列表
        if (config.has("fold_values")) {
            JSONArray foldList = config.optJSONArray("fold_values");
            // An empty or missing array leaves mFoldValueList unchanged; a one-entry list is
            // stored but never used, because every use requires more than one entry.
            if (!JsonUtil.isEmpty(foldList)) {
                int length = foldList.length();
                mFoldValueList = new ArrayList<String>();
                for (int i = 0; i < length; i++) {
                    mFoldValueList.add(foldList.optString(i));
                }
            }
            if (mFoldValueList != null && mFoldValueList.size() > 1) {
                // The first entry is the initial state, which matches count 0 in
                // handleConditionFoldState.
                mFoldState = mFoldValueList.get(0);
            } else {
                mFoldState = "fold";
            }
        }
        // Horizontal overrides any configured state, so the content starts visible.
        if (FOLD_ORIENTATION_HORIZONTAL.equals(mFoldOrientation)) {
            mFoldState = "unfold";
        }
    }


    public void foldup() {
        // Only the view and the counter change. mFoldStateFlag and the wrapped condition keep
        // their previous state.
        if (mLayoutContent != null) {
            if (mFoldValueList != null && mFoldValueList.size() > 1) {
                // If the list has no "fold" entry, the counter is left where it was.
                int foldIndex = mFoldValueList.indexOf("fold");
                if (foldIndex >= 0) {
                    mFoldCount = foldIndex;
                }
            } else {
                mFoldCount = 0;
            }
            mLayoutContent.setVisibility(View.GONE);
            mImageViewArrow.setImageResource(R.drawable.con_ic_arrow_bottom);
        }
    }

    /**
     * The argument is ignored; this simply delegates to getView().
     */
    public View getView(ViewGroup layoutContent) {
        return getView();
    }

    /**
     * Opens the content without moving the counter or mFoldStateFlag, and unlike a click it does
     * not call performExpand. It does nothing until initMain has created the views.
     */
    public void handleUnFoldState() {
        if (mLayoutContent != null && mImageViewArrow != null) {
            mLayoutContent.setVisibility(View.VISIBLE);
            mImageViewArrow.setImageResource(R.drawable.con_ic_arrow_top_darker);
            if (mOnExpandListener != null) {
                mOnExpandListener.onExpand(this);
            }
            mCondition.onFoldStateUpdate("unfold");
        }
    }

    @Override
    public void hide() {
        getView().setVisibility(View.GONE);
    }

    protected View initMain() {
        View conditionLayout = LayoutInflater.from(mContext).inflate(R.layout.con_condition_main, null);
        mLayoutBar = conditionLayout.findViewById(R.id.layout_condition_bar);
        mLayoutContent = (ViewGroup) conditionLayout.findViewById(R.id.layout_condition_content);
        //处理标题显示
        mTxtTitle = (TextView) conditionLayout.findViewById(R.id.txt_title);
        //处理标题子显示
        TextView txtJyssSubTitle = (TextView) conditionLayout.findViewById(R.id.tv_sub_title);
        //处理值显示
        mTxtValueDesc = (TextView) conditionLayout.findViewById(R.id.txt_value_desc);
        //处理箭头显示
        mImageViewArrow = (ImageView) conditionLayout.findViewById(R.id.imageview_arrow);

        mIvSelectHelp = (ImageView) conditionLayout.findViewById(R.id.iv_select_help);
        mTxtTitle.setText(mCondition.getLabel());
        //显示气泡提示
        final String bubbleTip = mCondition.mJsonConfig.optString("bubble_tip");
        boolean hideTitlebar = mJsonConfig.optBoolean("hide_title_bar");
        // Hiding the bar also removes the only click target that drives fold cycling.
        if (hideTitlebar) {
            mLayoutBar.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bubbleTip)) {
            mIvSelectHelp.setVisibility(View.VISIBLE);
            mIvSelectHelp.setOnClickListener(view -> TipsUtil.showBubbleTips(view, bubbleTip));
        } else {
            mIvSelectHelp.setVisibility(View.GONE);
        }
        String subSubTitle = mJsonConfig.optString("subscribe_sub_title");
        // The subscription subtitle appears only in the subscribe view and only when configured.
        if (this.isViewInSubsribe() && !TextUtils.isEmpty(subSubTitle)) {
            txtJyssSubTitle.setVisibility(View.VISIBLE);
            txtJyssSubTitle.setText(subSubTitle);
        } else {
            txtJyssSubTitle.setVisibility(View.GONE);
        }

        // The wrapped condition must create its view before getView() is added below. The initial
        // fold state is passed to it in between, for vertical orientation only.
        mCondition.dispatchCreateView(mLayoutContent);
        if (!TextUtils.isEmpty(mFoldState) && mFoldOrientation.equals(FOLD_ORIENTATION_VERTICAL)) {
            mCondition.onFoldStateUpdate(mFoldState);
        }

        if (mCondition.wrap_content) {
            mLayoutContent.addView(mCondition.getView(), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mLayoutContent.addView(mCondition.getView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (mFoldOrientation.equals(FOLD_ORIENTATION_HORIZONTAL)) {
            mImageViewArrow.setVisibility(View.GONE);
        } else {
            mImageViewArrow.setVisibility(View.VISIBLE);
            mImageViewArrow.setImageResource("unfold".equals(mFoldState)
                    ? R.drawable.con_ic_arrow_top_darker : R.drawable.con_ic_arrow_bottom_darker);
        }
        // Only an exact "fold" hides the content; "fold_part", "unfold" and any other configured
        // value show it.
        mLayoutContent.setVisibility("fold".equals(mFoldState)
                ? View.GONE : View.VISIBLE);

        mLayoutBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // In any non-vertical orientation a click still reaches the bar listener but
                // leaves the fold state alone.
                if (mFoldOrientation.equals(FOLD_ORIENTATION_VERTICAL)) {
                    handleConditionFoldState();
                }
                if (mOnLayoutBarClickListener != null) {
                    mOnLayoutBarClickListener.onClick(FilterCondition.this);
                }
            }
        });
        return conditionLayout;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (mCondition != null) {
            mCondition.onConfirm();
        }
    }

    @Override
    public View onCreateView(ViewGroup layoutContent) {
        View view;
        // Top-level conditions skip the bar and content wrapper and return their own view, so the
        // title, arrow, description and content fields stay null.
        if (mCondition.showTopLevel()) {
            mCondition.dispatchCreateView(layoutContent);
            view = mCondition.getView();
        } else {
            view = initMain();
        }
        // Either branch gets 10 dp of padding on the left and right.
        view.setPadding(DensityUtil.dpToPx(mContext, 10.0F), 0, DensityUtil.dpToPx(mContext, 10.0F), 0);
        return view;
    }


    public void setOnExpandListener(OnExpandListener onExpandListener) {
        mOnExpandListener = onExpandListener;
    }

    public void setOnLayoutBarClickListener(
            OnLayoutBarClickListener onLayoutBarClickListener) {
        mOnLayoutBarClickListener = onLayoutBarClickListener;
    }

    public void setValueDescText(String valueDesc) {
        // mTxtValueDesc is null before initMain and on the top-level path, so value changes
        // arriving then leave no text.
        if (mTxtValueDesc != null && !hideDesc()) {
            mTxtValueDesc.setText(valueDesc);
        }
    }

    @Override
    public void show() {
        getView().setVisibility(View.VISIBLE);
    }

    @Override
    protected void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
    }

    public interface OnExpandListener {
        void onExpand(FilterCondition filterCondition);
    }

    public interface OnLayoutBarClickListener {
        void onClick(FilterCondition filterCondition);
    }

    public interface OnPerformExpandListener {
        void performExpand(int maxHeight);
    }
}
