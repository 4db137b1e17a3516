/*
 * Backs a grid of filter options. Each CheckOption becomes either a selectable cell or a show-more
 * cell, and the adapter keeps its own list of checked options that sets each cell's selected
 * state. getView inflates or reuses a cell and marks its views selected when the option is in that
 * list. handleButtonItemUI then draws the cell in one of three ways: a numbered GIF from
 * mPrefixUrl, an image with a caption from mIndexPrefixUrl, or a plain text label. Call the style
 * setters before cells are shown, because the layout choice and the large sizing are applied only
 * when a cell is first inflated.
 */
package com.netease.cbg.condition.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.netease.cbg.condition.R;
import com.netease.cbg.condition.popwindow.SkillNameTipPopWindow;
import com.netease.cbg.condition.widget.GridButtonChecker;
import com.netease.cbgbase.adapter.AbsListAdapter;
import com.netease.cbgbase.net.ImageHelper;
import com.netease.loginapi.DensityUtils;
import com.netease.loginapi.ResUtils;
import com.netease.loginapi.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GridButtonAdapter extends AbsListAdapter<GridButtonChecker.CheckOption> {

    public static final int OPTION_TYPE_NORMAL = 0;
    public static final int OPTION_TYPE_SHOW_MORE = 1;
    /**
     * Public, and only ever compared against 3 in handleButtonItemUI, where 3 swaps the long-press
     * popup for a toast and sizes the GIF image to 45dp.
     */
    public int mViewType;
    /**
     * Checked options in the order they were added; contains and remove rely on CheckOption
     * equality, and trimToSize drops entries from the front.
     */
    private List<GridButtonChecker.CheckOption> mCheckedOptions = new ArrayList<>();
    private View.OnClickListener mOnClickListener;
    private boolean mIsLargSize;
    /**
     * When non-empty, cells use the GIF image way; it is checked before mIndexPrefixUrl, so it
     * wins if both are set.
     */
    private String mPrefixUrl;
    private String mIndexPrefixUrl;
    /**
     * Picks the gray layout at inflation and the gray text appearance on each bind.
     */
    private boolean mIsGrayStyle;
    /**
     * Only affects the GIF way: the image grows to 48dp and selection shows as a border instead of
     * by opacity.
     */
    private boolean mShowBiggerPicture;

    public GridButtonAdapter(Context context) {
        super(context);
    }

    /**
     * Ignores an option already in the list, so it never holds duplicates from this path.
     */
    public void addCheckedOptions(GridButtonChecker.CheckOption option) {
        if (!mCheckedOptions.contains(option)) {
            mCheckedOptions.add(option);
        }
    }

    public void clearCheckedOptions() {
        mCheckedOptions.clear();
    }

    /**
     * Returns a copy, so callers can change it without touching the adapter's selection.
     */
    public List<GridButtonChecker.CheckOption> getCheckedOptions() {
        return new ArrayList<>(mCheckedOptions);
    }

    @Override
    public int getItemViewType(int position) {
        GridButtonChecker.CheckOption item = getItem(position);
        // A null item, or any type other than TYPE_NORMAL, is treated as a show-more cell.
        return item != null && item.type == GridButtonChecker.CheckOption.TYPE_NORMAL
                ? OPTION_TYPE_NORMAL : OPTION_TYPE_SHOW_MORE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        GridButtonChecker.CheckOption option = getItem(position);
        switch (getItemViewType(position)) {
            case OPTION_TYPE_NORMAL:
                // ListView only hands back a convertView of the same view type, so the tag cast
                // below matches the holder set here.
                if (convertView == null) {
                    // The gray layout is fixed when the cell is inflated; calling setGrayStyle
                    // later affects only cells inflated after that.
                    convertView = LayoutInflater.from(getContext()).inflate(
                            mIsGrayStyle ? R.layout.con_item_btn_filter_range_unput_grid_check_gray :
                                    R.layout.con_item_btn_filter_range_input_grid_check, parent, false);
                    holder = new ViewHolder();
                    holder.label = (TextView) convertView.findViewById(R.id.tv_option);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.iv_btn_select);
                    holder.flImageView = convertView.findViewById(R.id.fl_view);
                    holder.label2 = (TextView) convertView.findViewById(R.id.tv_option2);
                    holder.btnImageView = (ImageView) convertView.findViewById(R.id.iv_image);
                    holder.llImageTextView = convertView.findViewById(R.id.rl_image_text);

                    // The two-line label and the taller height are applied once at inflation, not
                    // when a cell is reused.
                    if (mIsLargSize) {
                        holder.label.setMaxLines(2);
                        holder.label.getLayoutParams().height =
                                ResUtils.getDimensionPixelSize(R.dimen.con_condition_check_button_height_large);
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Selection is set on every bind, before handleButtonItemUI runs, because that
                // method reads isSelected() on imageView and btnImageView to draw the border.
                holder.label.setSelected(mCheckedOptions.contains(option));
                holder.label2.setSelected(mCheckedOptions.contains(option));
                holder.imageView.setSelected(mCheckedOptions.contains(option));
                holder.flImageView.setSelected(mCheckedOptions.contains(option));
                holder.btnImageView.setSelected(mCheckedOptions.contains(option));
                holder.llImageTextView.setSelected(mCheckedOptions.contains(option));
                break;
            case OPTION_TYPE_SHOW_MORE:
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(
                            R.layout.con_item_btn_filter_range_input_grid_show_more, parent, false);
                    // Show-more holders fill only label, so imageView stays null and
                    // handleButtonItemUI falls through to the text rendering.
                    holder = new ViewHolder();
                    holder.label = (TextView) convertView.findViewById(R.id.tv_option);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
        }
        // holder is set by both switch branches, and getItemViewType returns only these two types.
        handleButtonItemUI(convertView, option, holder, position);
        return convertView;
    }

    public void setGrayStyle(boolean isGray) {
        this.mIsGrayStyle = isGray;
    }

    public void setIndexPrefixUrl(String indexPrefixUrl) {
        this.mIndexPrefixUrl = indexPrefixUrl;
    }

    public void setLargeSize(boolean isLargSize) {
        mIsLargSize = isLargSize;
    }

    public void setOnClickListener(View.OnClickListener l) {
        mOnClickListener = l;
    }

    public void setPrefixUrl(String prefixUrl) {
        mPrefixUrl = prefixUrl;
    }

    public void setShowBiggerPicture(Boolean showBiggerPicture) {
        mShowBiggerPicture = showBiggerPicture;
    }

    /**
     * Adds the option if it is absent and removes it if present; toggling the same option twice
     * leaves the list as it was.
     */
    public void toggleCheckedOptions(GridButtonChecker.CheckOption option) {
        if (mCheckedOptions.contains(option)) {
            mCheckedOptions.remove(option);
        } else {
            mCheckedOptions.add(option);
        }
    }

    /**
     * Drops the oldest entries first; with five checked and maxCount 3, the first two that were
     * added are removed.
     */
    public void trimToSize(int maxCount) {
        while (mCheckedOptions.size() > maxCount) {
            mCheckedOptions.remove(0);
        }
    }

    // Left-pads the number with zeros to four digits.
    private String getFormatImageNum(int num) {
        // Each check uses integer division to find the digit count, e.g. 7 gives "0007", 42 gives
        // "0042", 305 gives "0305", and 1234 or more is returned unchanged.
        if (num / 1000 >= 1) {
            return String.valueOf(num);
        }
        if (num / 100 >= 1) {
            return "0" + num;
        }
        if (num / 10 >= 1) {
            return "00" + num;
        }
        return "000" + num;
    }

    /**
     * Draws one cell and returns early for both image ways; the text way at the end also serves
     * show-more cells and any cell when both URL prefixes are empty.
     */
    private void handleButtonItemUI(View convertView, final GridButtonChecker.CheckOption option, ViewHolder holder,
                                    int itemPosition) {
        // imageView is null for show-more holders, so they skip both image ways.
        if (holder.imageView != null) {
            // Hidden first so that a recycled cell which showed an image does not keep it when
            // this bind takes another way.
            holder.flImageView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mPrefixUrl)) {
                try {
                    // The URL is the prefix, the value padded to four digits, and ".gif"; value
                    // "42" gives prefix + "0042.gif". A non-numeric value throws here and is
                    // caught below, which leaves the image frame hidden.
                    ImageHelper.getInstance().display(new ImageHelper.Request(holder.imageView,
                            mPrefixUrl + getFormatImageNum(Integer.parseInt(option.value)) + ".gif").setPlaceholder(
                            R.drawable.con_ic_error).setErrorImage(R.drawable.con_ic_error));
                    if (mShowBiggerPicture) {
                        FrameLayout.LayoutParams params =
                                (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
                        params.width = DensityUtils.dip2px(mContext, 48);
                        params.height = DensityUtils.dip2px(mContext, 48);
                        holder.imageView.setLayoutParams(params);
                        // Reads the selected state that getView set just before, so the border
                        // follows the checked list.
                        if (holder.imageView.isSelected()) {
                            GradientDrawable shape = new GradientDrawable();
                            shape.setColor(Color.TRANSPARENT);
                            shape.setCornerRadius(DensityUtils.dip2px(mContext, 3));
                            shape.setStroke(DensityUtils.dip2px(mContext, 2),
                                    ContextCompat.getColor(mContext, R.color.con_colorPrimary));
                            holder.imageView.setForeground(shape);
                        } else {
                            holder.imageView.setForeground(null);
                        }
                    } else {
                        // Without bigger pictures, unchecked images are drawn at half opacity.
                        holder.imageView.setAlpha(mCheckedOptions.contains(option) ? 1.0f : 0.5f);
                    }
                    holder.flImageView.setVisibility(View.VISIBLE);
                    // On this way the text label is hidden and the image frame takes its place.
                    holder.label.setVisibility(View.GONE);
                    // Stores the position on the view that the shared click listener is attached
                    // to.
                    holder.flImageView.setTag(itemPosition);

                    holder.flImageView.setOnLongClickListener(v -> {

                        // When mViewType is 3 the label is shown as a toast; otherwise a
                        // SkillNameTipPopWindow shows it, which needs mContext to be an Activity.
                        if (mViewType == 3) {
                            ToastUtils.showTip(mContext, option.label);
                        } else {
                            SkillNameTipPopWindow skillNameTipPopWindow =
                                    new SkillNameTipPopWindow((Activity) mContext);
                            int[] location = new int[2];
                            v.getLocationOnScreen(location);
                            // Horizontal offset for the popup: the view's x on screen minus its
                            // right edge within its parent.
                            int offsetX = location[0] - v.getRight();
                            skillNameTipPopWindow.setTipInfo(option.label, offsetX);
                            skillNameTipPopWindow.showPopupWindow(v);
                        }
                        // Returning true consumes the long press, so a click is not also
                        // delivered.
                        return true;
                    });

                    holder.flImageView.setOnClickListener(mOnClickListener);

                    if (mViewType == 3) {
                        FrameLayout.LayoutParams params =
                                (FrameLayout.LayoutParams) holder.imageView.getLayoutParams();
                        params.width = DensityUtils.dip2px(mContext, 45);
                        params.height = DensityUtils.dip2px(mContext, 45);
                        holder.imageView.setLayoutParams(params);
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // Returns even after a caught exception, so the text label is never shown when
                // mPrefixUrl is set.
                return;
            } else if (!TextUtils.isEmpty(mIndexPrefixUrl)) {

                // Prefers icon_value with its own icon_format and falls back to value with ".png";
                // both go through Integer.parseInt, so "007" becomes "7" in the URL.
                if (!TextUtils.isEmpty(option.icon_format) && !TextUtils.isEmpty(option.icon_value)) {
                    ImageHelper.getInstance().display(new ImageHelper.Request(holder.btnImageView,
                            mIndexPrefixUrl + Integer.parseInt(option.icon_value) + "." + option.icon_format).setErrorImage(
                            R.drawable.con_ic_error).setRadius(DensityUtils.dip2px(mContext, 8)));
                } else {
                    ImageHelper.getInstance().display(new ImageHelper.Request(holder.btnImageView,
                            mIndexPrefixUrl + Integer.parseInt(option.value) + ".png").setErrorImage(
                            R.drawable.con_ic_error).setRadius(DensityUtils.dip2px(mContext, 8)));
                }

                // The selected state again comes from getView; a selected image gets a rounded 4dp
                // border drawn over it.
                if (holder.btnImageView.isSelected()) {
                    GradientDrawable shape = new GradientDrawable();
                    shape.setCornerRadius(DensityUtils.dip2px(mContext, 7));
                    shape.setColor(Color.TRANSPARENT);
                    shape.setStroke(DensityUtils.dip2px(mContext, 4),
                            ContextCompat.getColor(mContext, R.color.con_colorPrimary));
                    holder.btnImageView.setForeground(shape);
                } else {
                    holder.btnImageView.setForeground(null);
                }

                holder.flImageView.setVisibility(View.GONE);
                holder.label.setVisibility(View.GONE);
                // label2 carries the caption for the image while the main label stays hidden.
                holder.label2.setVisibility(View.VISIBLE);
                holder.label2.setText(option.label);

                holder.llImageTextView.setVisibility(View.VISIBLE);
                holder.llImageTextView.setTag(itemPosition);
                // Clicks are taken on the combined image-and-text view, which is tagged with its
                // position.
                holder.llImageTextView.setOnClickListener(mOnClickListener);

                return;
            }
        }
        holder.label.setVisibility(View.VISIBLE);
        // Only layouts that contain second_label show a group subtitle; in others the lookup
        // returns null and this block is skipped.
        TextView tvSubTitle = (TextView) convertView.findViewById(R.id.second_label);
        if (tvSubTitle != null) {
            if (option.shouldRowShowGroup) {
                if (option.showGroup) {
                    tvSubTitle.setVisibility(View.VISIBLE);
                    tvSubTitle.setText(option.group);
                } else {
                    // INVISIBLE keeps the subtitle's space, so in a row that shows groups, cells
                    // without a heading stay aligned with cells that have one.
                    tvSubTitle.setVisibility(View.INVISIBLE);
                }
            } else {
                tvSubTitle.setVisibility(View.GONE);
            }
        }

        // Placeholder cells are drawn blank and cannot be clicked; their background is removed but
        // kept in the holder.
        if (option instanceof GridButtonChecker.EmptyPlaceHolderOption) {
            // Saved only on the first placeholder bind, so the background restored later is the
            // layout's own.
            if (holder.labelBackground == null) {
                holder.labelBackground = holder.label.getBackground();
            }
            holder.label.setBackground(null);
            holder.label.setText("");
            holder.label.setOnClickListener(null);
        } else {
            // Restores the saved background when a recycled placeholder cell is reused for a real
            // option.
            if (holder.labelBackground != null) {
                holder.label.setBackground(holder.labelBackground);
            }
            if (option.disable) {
                // Disabled options get a different text appearance, but the click listener is
                // still attached below.
                holder.label.setTextAppearance(R.style.ConTextColorGary2TextAppearance);
            } else {
                holder.label.setTextAppearance(
                        mIsGrayStyle ? R.style.FilterOptionGrayTextAppearance : R.style.FilterOptionTextAppearance);
            }
            holder.label.setText(option.label);
            holder.label.setOnClickListener(mOnClickListener);
        }
        // Set for every text cell, including placeholders and show-more cells, so the tag always
        // holds the current position.
        holder.label.setTag(itemPosition);
    }

    /**
     * Fields stay null when the inflated layout lacks them; the show-more layout fills only label.
     */
    class ViewHolder {
        TextView label;
        ImageView imageView;
        TextView label2;
        ImageView btnImageView;
        View flImageView;
        View llImageTextView;
        View flImageView2;
        Drawable labelBackground;
    }

}
