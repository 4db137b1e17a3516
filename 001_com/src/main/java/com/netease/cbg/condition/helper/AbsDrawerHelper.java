/*
 * Slides a shared filter drawer view into and out of a container supplied by the caller, and
 * routes its back, clear and confirm buttons to overridable hooks and registered listeners. The
 * constructor inflates the drawer layout once. setNewDrawerLayout must supply the host container
 * before openDrawer or closeDrawer run, because both use it without a null check. Opening and
 * closing animate the container's translationX over 200 ms and toggle its visibility. A counter
 * shared by both keeps a stale delayed removal from hiding a drawer that was reopened in the
 * meantime.
 */
package com.netease.cbg.condition.helper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.cbg.condition.R;
import com.netease.loginapi.HandlerHelper;
import com.netease.loginapi.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class AbsDrawerHelper {
    protected Context mContext;
    protected View mView;
    protected ViewGroup mDrawerLayout;

    protected TextView mTvTitle;
    protected ImageView mIvBack;
    protected Button mBtnClear;
    protected Button mBtnConfirm;
    protected LinearLayout mLayoutContent;
    protected ViewGroup mLayoutFilterControl;

    protected View.OnClickListener mOnConfirmListener;
    protected OnDrawerOpenListener mOnDrawerOpenListener;

    /**
     * Extra confirm listeners run in insertion order after mOnConfirmListener. add ignores null,
     * and adding the same listener twice makes it run twice, while remove drops only one
     * occurrence.
     */
    protected List<View.OnClickListener> mOnConfirmListenerList = new ArrayList<>();
    protected View.OnClickListener mOnResetListener;

    /**
     * Default for the no-argument closeDrawer; openDrawer also reads it to decide whether to slide
     * in.
     */
    protected boolean enableAnimation = true;

    /**
     * Incremented by each openDrawer and each animated close. A delayed removal acts only if the
     * value it captured is still current.
     */
    private int mCloseToken;

    public AbsDrawerHelper(Context context) {
        mContext = context;
        // initViews runs inside the constructor, so an override in a subclass runs before that
        // subclass's own field initializers.
        initViews();
    }

    public void addOnConfirmListener(View.OnClickListener listener) {
        if (listener != null) {
            mOnConfirmListenerList.add(listener);
        }
    }

    public void closeDrawer() {
        closeDrawer(enableAnimation);
    }

    protected void initViews() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.con_layout_new_drawer_view, null);
        mTvTitle = mView.findViewById(R.id.con_txt_top_title);
        mIvBack = mView.findViewById(R.id.con_imageview_back);
        mBtnClear = mView.findViewById(R.id.con_btn_clear);
        mBtnConfirm = mView.findViewById(R.id.con_btn_confirm);
        mLayoutContent = mView.findViewById(R.id.con_layout_content);
        mLayoutFilterControl = (LinearLayout) mView.findViewById(R.id.layout_filter_control);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDrawer();
            }
        });
        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subclass hook runs before the external reset listener, so the listener runs
                // after whatever the subclass clears.
                onReset();
                if (mOnResetListener != null) {
                    mOnResetListener.onClick(v);
                }
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onConfirm closes the drawer by default, so the listeners run after the close has
                // started: first the single listener, then the list in order.
                onConfirm();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onClick(v);
                }
                for (View.OnClickListener listener : mOnConfirmListenerList) {
                    listener.onClick(v);
                }
            }
        });
    }

    public boolean isDrawerOpen() {
        // Returns true throughout an animated close until the delayed task hides the container,
        // because visibility stays VISIBLE for those 200 ms.
        return mDrawerLayout != null && mDrawerLayout.getVisibility() == View.VISIBLE;
    }

    protected void onConfirm() {
        closeDrawer();
    }

    protected void onReset() {
    }

    public void openDrawer() {
        // Invalidates any removal still pending from an earlier animated close, so that task
        // returns without hiding the drawer just opened.
        mCloseToken++;
        // Detaching first avoids adding a view that already has a parent, which ViewGroup.addView
        // rejects. This happens when reopening within 200 ms of an animated close that has not yet
        // removed the view.
        mDrawerLayout.removeView(mView);
        if (enableAnimation) {
            // Starts the container one screen width to the right and slides it to 0 over 200 ms.
            ObjectAnimator.ofFloat(mDrawerLayout, "translationX", ScreenUtil.getScreenWidth(mContext), 0).setDuration(200).start();
        }
        mDrawerLayout.addView(mView, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mDrawerLayout.setVisibility(View.VISIBLE);

        if (mOnDrawerOpenListener != null) {
            mOnDrawerOpenListener.onDrawerOpen();
        }
    }

    public void removeOnConfirmListener(View.OnClickListener listener) {
        if (listener != null) {
            mOnConfirmListenerList.remove(listener);
        }
    }

    public void setControlLayout(boolean isVisible) {
        mLayoutFilterControl.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setEnableAnimation(boolean enableAnimation) {
        this.enableAnimation = enableAnimation;
    }

    public void setNavigationIcon(int resourceId) {
        mIvBack.setImageResource(resourceId);
    }

    public void setNewDrawerLayout(ViewGroup drawerLayout) {
        mDrawerLayout = drawerLayout;
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        mOnConfirmListener = listener;
    }

    public void setOnDrawerCloseListener(OnDrawerCloseListener onDrawerCloseListener) {
        this.onDrawerCloseListener = onDrawerCloseListener;
    }

    public void setOnDrawerOpenListener(OnDrawerOpenListener onDrawerOpenListener) {
        mOnDrawerOpenListener = onDrawerOpenListener;
    }

    public void setOnResetListener(View.OnClickListener onResetListener) {
        mOnResetListener = onResetListener;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void closeDrawer(boolean animation) {
        // The close listener is told before any removal, on both the animated and the immediate
        // path.
        if (onDrawerCloseListener != null) {
            onDrawerCloseListener.onDrawerClose();
        }
        // Without animation the view is detached and the container hidden at once, with no delay
        // and no change to mCloseToken.
        if (!animation) {
            mDrawerLayout.removeView(mView);
            mDrawerLayout.setVisibility(View.GONE);
            return;
        }
        // The 200 ms removal delay below must match this duration. A drawer reopened within that
        // window is left in place by the pending task.
        ObjectAnimator.ofFloat(mDrawerLayout, "translationX", 0, ScreenUtil.getScreenWidth(mContext)).setDuration(200).start();
        final int closeToken = ++mCloseToken;
        // remove the view once the slide-out animation has finished
        HandlerHelper.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: the close captures 5. If openDrawer runs before the 200 ms pass,
                // mCloseToken becomes 6 and this task leaves the view in place.
                if (closeToken != mCloseToken) {
                    return;
                }
                mDrawerLayout.removeView(mView);
                mDrawerLayout.setVisibility(View.GONE);
            }
        }, 200);
    }

    /**
     * Null means closeDrawer notifies no one.
     */
    private OnDrawerCloseListener onDrawerCloseListener;

    public interface OnDrawerOpenListener {
        void onDrawerOpen();
    }

    public interface OnDrawerCloseListener {
        void onDrawerClose();
    }
}
