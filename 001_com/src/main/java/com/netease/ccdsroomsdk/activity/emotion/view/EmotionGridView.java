/*
 * A grid that, on a long press, records the screen rectangles of the visible emotion cells, keyed
 * by gif resource id, and opens a preview popup over the pressed cell. While
 * EmotionPopupWindow.isShowing is set, the grid intercepts and consumes touches. Dragging moves
 * the popup to whichever recorded cell is under the finger, and lifting the finger dismisses it.
 * Only the single-argument constructor registers the long-click and touch listeners.
 */
package com.netease.ccdsroomsdk.activity.emotion.view;

import ah.EmotionPopupWindow;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.netease.cc.activity.channel.common.model.Emotion;
import com.netease.cc.utils.DensityUtils;

public class EmotionGridView extends GridView implements View.OnTouchListener, AdapterView.OnItemLongClickListener {
    private EmotionPopupWindow popupWindow;

    /**
     * Cells are keyed by gifResId, so two cells with the same id keep only the rectangle of the
     * later one.
     */
    private SparseArray<Rect> emotionRects = new SparseArray<Rect>();
    private Rect parentRect = new Rect();
    /**
     * This starts at 2 and is replaced by the pressed emotion's type on each long press. Popups
     * opened while dragging reuse it.
     */
    private int emotionType = 2;

    public EmotionGridView(Context context) {
        super(context);
        setOnItemLongClickListener(this);

        setOnTouchListener(this);
    }

    public EmotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmotionGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 消失popup窗口
    private void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    // 根据选项位置计算坐标，创建popup窗口
    private void showPopup(Rect rect, int emotionId) {
        // A gifResId of 0 opens no popup, so such cells show nothing on long press or drag.
        if (emotionId == 0) {
            return;
        }

        // This centres a span 61dp wide over the cell and places it 68dp above the cell's top. For
        // example, at density 2 with left 100 and width 40: x = 100 - (122 - 40) / 2 = 59.
        int x = rect.left - (DensityUtils.dp2px(getContext(), 61) - rect.width()) / 2;
        int y = rect.top - DensityUtils.dp2px(getContext(), 68);

        popupWindow = EmotionPopupWindow.create(getContext(), this, x, y, emotionId, emotionType);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the popup flag is set, every event is taken from the children. An up event also
        // dismisses the popup.
        if (EmotionPopupWindow.isShowing) {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                dismissPopup();
            }

            // 弹窗显示时拦截触摸事件
            return true;
        }

        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The rectangle map is rebuilt from the visible cells on every long press, so rectangles
        // from an earlier scroll position are dropped.
        emotionRects.clear();

        // 计算父view相对屏幕的位置Rect
        getGlobalVisibleRect(parentRect);

        // 遍历可见的emotions，并保存其位置
        final int first = parent.getFirstVisiblePosition();
        int last = parent.getLastVisiblePosition();

        ListAdapter adapter = getAdapter();
        // Child i corresponds to adapter position first + i. Positions past the adapter's count
        // are skipped.
        for (int i = 0, pos; i <= last - first; i++) {
            View v = parent.getChildAt(i);
            if (v != null) {
                Rect rect = new Rect();
                v.getGlobalVisibleRect(rect);

                // 当前view在适配器中的位置
                pos = i + first;

                // 位置在适配器范围内
                if (pos < adapter.getCount()) {
                    Emotion emotion = (Emotion) adapter.getItem(pos);

                    // 保存rect
                    if (emotion.tag != null) {
                        emotionRects.put(emotion.gifResId, rect);
                    }
                }
            }

        }

        // 为长按的选项创建对应的popup窗口
        View v = parent.getChildAt(position - first);
        Rect rect = new Rect();
        v.getGlobalVisibleRect(rect);

        // The pressed item's type is stored before the popup opens, so it applies to this popup
        // and to the ones that follow during the drag.
        Emotion emotion = (Emotion) getAdapter().getItem(position);
        emotionType = emotion.type;
        showPopup(rect, emotion.gifResId);

        // Returning true consumes the long press, so no item click follows when the finger lifts.
        return true;
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        if (EmotionPopupWindow.isShowing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE: {
                    // The event coordinates are relative to this grid. Adding parentRect's origin,
                    // saved at the long press, puts them in the same screen space as the recorded
                    // rectangles.
                    int x = (int) (parentRect.left + ev.getX());
                    int y = (int) (parentRect.top + ev.getY());
                    int index = 0;
                    Integer emotionId = null;
                    Rect rect = null;
                    for (index = 0; index < emotionRects.size(); index++) {
                        emotionId = emotionRects.keyAt(index);
                        rect = emotionRects.get(emotionId);

                        // 找到点击位置对应的view
                        if (rect != null && rect.contains(x, y)) {
                            // A new popup is opened only when the finger enters a different
                            // emotion, not on every move inside the same cell.
                            if (popupWindow == null || popupWindow.getEmotionId() != emotionId) {
                                showPopup(rect, emotionId);
                            }
                            break;
                        }
                    }
                    break;
                }

                case MotionEvent.ACTION_UP: {
                    dismissPopup();
                    break;
                }
            }

            // Every event is consumed while the popup shows. Returning false otherwise leaves
            // normal grid handling untouched.
            return true;
        }
        return false;
    }

}
