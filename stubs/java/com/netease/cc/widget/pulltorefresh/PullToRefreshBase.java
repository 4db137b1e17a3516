// Stand-in for the CC live SDK's pull-to-refresh frame: it holds the refreshable view, the pull
// mode and the listener; pull gestures are not drawn, loading more is asked for in code.
package com.netease.cc.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    public enum Mode {
        DISABLED, PULL_FROM_END
    }

    /** a: pulled from the start (refresh); e: pulled from the end (load more). */
    public interface OnRefreshListener2<V extends View> {
        void a(PullToRefreshBase<V> refreshView);

        void e(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    protected Mode mode = Mode.DISABLED;
    protected OnRefreshListener2<T> listener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }
}
