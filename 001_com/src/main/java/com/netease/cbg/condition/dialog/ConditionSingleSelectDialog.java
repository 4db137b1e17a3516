/*
 * Shows a list of options in a small dialog placed just below or just above an anchor view. The
 * constructor inflates the content and fixes the window gravity to top-left, so show(View) can set
 * absolute x and y offsets computed from the anchor before showing. Tapping a row dismisses the
 * dialog and passes the option and its position to the item listener. setData fills the list, and
 * the adapter styles each row by its place in the list.
 */
package com.netease.cbg.condition.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.adapter.AbsViewHolder;
import com.netease.cbgbase.adapter.BaseViewHolderAdapter;
import com.netease.loginapi.DimenUtil;
import com.netease.loginapi.ScreenUtil;

import java.util.List;

public class ConditionSingleSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context mContext;

    private View mViewContent;

    private ListView mLvCondition;

    private ConditionItemClickListener mItemClickListener;
    /**
     * Root of the inflated content; setDialogBackground changes its background.
     */
    private View                               mViewRoot;

    public ConditionSingleSelectDialog(Context context) {
        super(context, R.style.condition_PanelDialogTheme);

        this.mContext = context;

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.TOP | Gravity.LEFT);

        mViewContent = LayoutInflater.from(context).inflate(R.layout.con_dialog_single_select, null);
        setContentView(mViewContent);
        initView(mViewContent);
    }

    /**
     * Measures the content unconstrained to get its natural height. If the space below the anchor
     * is smaller, the window goes above: e.g. screen 1920, anchor top 1700 and height 100 leave
     * 120 below, so 300 of content goes to y = 1700 - 300 - offset - status bar. The status bar
     * height is subtracted in both cases, and x always matches the anchor's left edge.
     */
    private int[] calculatePopWindowPos(View anchorView, View contentView) {
        final int[] windowPos = new int[2];
        final int[] anchorLoc = new int[2];
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        final int screenHeight = ScreenUtil.getScreenHeight(anchorView.getContext());
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        final int contentHeight = contentView.getMeasuredHeight();
        boolean isNeedShowUp = screenHeight - anchorLoc[1] - anchorHeight < contentHeight ? true : false;
        int offset = DimenUtil.dip2px(mContext, 5);
        int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
        if (isNeedShowUp) {
            windowPos[0] = anchorLoc[0];
            windowPos[1] = anchorLoc[1] - contentHeight - offset - statusBarHeight;
        } else {
            windowPos[0] = anchorLoc[0];
            windowPos[1] = anchorLoc[1] + anchorHeight + offset - statusBarHeight;
        }
        return windowPos;
    }

    private void initView(View view) {
        mLvCondition = (ListView) view.findViewById(R.id.list_condition);
        mLvCondition.setOnItemClickListener(this);
        mViewRoot = view.findViewById(R.id.layout_root);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the listener runs; the option comes from the adapter at the
        // tapped position.
        dismiss();
        GridButtonChecker.CheckOption checkOption = (GridButtonChecker.CheckOption) parent.getAdapter().getItem(position);
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick(checkOption, position);
        }
    }

    /**
     * Builds a new adapter on each call instead of updating the existing one.
     */
    public void setData(List<GridButtonChecker.CheckOption> data) {

        ConditionAdapter adapter = new ConditionAdapter(mContext);
        adapter.setDatas(data);
        mLvCondition.setAdapter(adapter);
    }

    public void setDialogBackground(int backgroundResId) {
        mViewRoot.setBackgroundResource(backgroundResId);
    }

    public void setOnItemClickListener(ConditionItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * Window width is the given width plus 8dp, applied only when it differs from the current one;
     * the list is then given the same width.
     */
    public void setWindowWidth(int width) {
        final WindowManager.LayoutParams wlp = getWindow().getAttributes();
        if (wlp.width != width + DimenUtil.dip2px(mContext, 8)) {
            wlp.width = width + DimenUtil.dip2px(mContext, 8);
            getWindow().setAttributes(wlp);
            ViewGroup.LayoutParams mlp = mLvCondition.getLayoutParams();
            mlp.width = wlp.width;
            if (mLvCondition != null) {
                mLvCondition.setLayoutParams(mlp);
            }
        }

    }


    /**
     * Shifts the computed x 4dp to the left; with top-left gravity, lp.x and lp.y act as offsets
     * from the top-left corner.
     */
    public void show(View view) {
        int[] windowPos = calculatePopWindowPos(view, mViewContent);
        int xOffset = DimenUtil.dip2px(mContext, 4);
        windowPos[0] = windowPos[0] - xOffset;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = windowPos[0];
        lp.y = windowPos[1];
        getWindow().setAttributes(lp);
        super.show();
    }


    public interface ConditionItemClickListener {
        void onItemClick(GridButtonChecker.CheckOption checkOption, int position);
    }

    /**
     * Adapter that shows each option's label in a row.
     */
    class ConditionAdapter extends BaseViewHolderAdapter<GridButtonChecker.CheckOption,
            ViewHolder> {

        public ConditionAdapter(Context context) {
            super(context);
        }

        @Override
        protected ViewHolder createViewHolder(int viewType, ViewGroup parent) {
            View conView = LayoutInflater.from(getContext()).inflate(R.layout.con_item_spinner_dropdown_condition, null);
            return new ViewHolder(conView);
        }

        @Override
        protected void setUpdateView(ViewHolder holder, int position) {
            GridButtonChecker.CheckOption checkOption = getItem(position);
            holder.tvLabel.setText(checkOption.label);
            if (position != getCount() - 1) {
                holder.viewDivider.setVisibility(View.VISIBLE);
            } else {
                holder.viewDivider.setVisibility(View.GONE);
            }
            if (getCount() == 1) {
                holder.viewRoot.setBackgroundResource(R.drawable.con_bg_shape_item_list_one);
            } else if (position == 0) {
                holder.viewRoot.setBackgroundResource(R.drawable.con_bg_shape_item_list_top);
            } else if (position == getCount() - 1) {
                holder.viewRoot.setBackgroundResource(R.drawable.con_bg_shape_item_list_bottom);
            } else {
                holder.viewRoot.setBackgroundResource(R.drawable.con_bg_shape_item_list_middle);
            }
        }
    }

    /**
     * Holds the label, divider and root views of one row, looked up once when the row is inflated.
     */
    class ViewHolder extends AbsViewHolder {
        public View viewDivider;
        public View viewRoot;
        public TextView tvLabel;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
            viewDivider = itemView.findViewById(R.id.view_divider);
            viewRoot = itemView.findViewById(R.id.layout_root);
        }
    }
}
