/*
 * Implements the outer list of a two-level vertical scroll whose inner list is a
 * NestedChildRecyclerView reached through the view holder given to setNestedViewHolder. The layout
 * manager from initLayoutManager lets this list scroll only while the child is missing, hidden or
 * at its top. Once this list reaches its bottom, onTouchEvent passes each drag's y delta to the
 * child through scrollBy. A positive-velocity fling is recorded in fling, onScrolled sums the
 * distance it covers in totalDy, and onScrollIdle gives the unused rest of the fling distance to
 * the child as a new fling. Most methods first offer the call to a Thunder hook in the companion
 * object and skip their own body when ThunderUtil.canDrop returns true.
 */
package com.netease.cbg.widget.nestedscroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.viewholder.viewbinder.GameFragmentRecommendViewHolder
import com.netease.loginapi.FlingHelper

/**
 * The hand-off between parent and child only takes effect after initLayoutManager has installed
 * its layout manager and a view holder with a child list has been set.
 */
class NestedParentRecyclerView : RecyclerView {  // 嵌套的父容器
    /**
     * Set by fling and cleared by the first onScrolled after it, so that totalDy starts again from
     * zero for each new fling.
     */
    private var startFling: Boolean = false
    private var nestedViewHolder: GameFragmentRecommendViewHolder? = null
    private var nestedChildView: NestedChildRecyclerView? = null
    /**
     * Converts between fling velocity and fling distance, in both directions, for the hand-off in
     * onScrollIdle.
     */
    private val scrollHelper = FlingHelper(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Replaces any earlier holder, and getScrollTarget reads it on every call, so the child list
     * is looked up again each time rather than cached.
     */
    fun setNestedViewHolder(viewHolder: GameFragmentRecommendViewHolder) {
        // If a hook is set and canDrop accepts the call, dropVoid handles it and the holder is not
        // stored.
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(GameFragmentRecommendViewHolder::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(viewHolder), types, this, thunder, false, 17131)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(viewHolder), types, this, thunder, false, 17131)
                return
            }
        }
        ThunderUtil.canTrace(17131)
        nestedViewHolder = viewHolder
    }

    /**
     * Resets the touch and fling state before the normal dispatch, and turns any exception from
     * the superclass into a return value of false.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(MotionEvent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(ev), types, this, thunder, false, 17126)) {
                return ThunderUtil.drop(arrayOf<Any?>(ev), types, this, thunder, false, 17126) as Boolean
            }
        }
        ThunderUtil.canTrace(17126)
        // Order matters here: the velocity is cleared before stopScroll. Stopping moves the scroll
        // state to idle, which runs onScrollIdle, and with zero velocity no leftover fling is
        // passed to the child when a finger lands.
        if (ev?.action == ACTION_DOWN) {
            mFlingVelocityY = 0
            this.stopScroll()
        }
        // Any action other than a move, such as down, up or cancel, clears lastY, so the next move
        // gesture measures its delta from a fresh point.
        if (ev != null && ev.action != ACTION_MOVE) {
            this.lastY = 0F
        }
        var dispatchTouchEvent = false
        try {
            dispatchTouchEvent = super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return dispatchTouchEvent
    }

    /**
     * The superclass decides whether a fling starts. Only a started fling with positive velocityY,
     * meaning toward the end of the list, is recorded for a later hand-off. Any other fling clears
     * the recorded velocity.
     */
    override fun fling(velocityX: Int, velocityY: Int): Boolean {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(velocityX, velocityY), types, this, thunder, false, 17128)) {
                return ThunderUtil.drop(arrayOf<Any?>(velocityX, velocityY), types, this, thunder, false, 17128) as Boolean
            }
        }
        ThunderUtil.canTrace(17128)
        val fling = super.fling(velocityX, velocityY)
        if (fling && velocityY > 0) {
            startFling = true
            mFlingVelocityY = velocityY
        } else {
            mFlingVelocityY = 0
        }
        return fling
    }

    /**
     * Passes the velocity to the current child list as a purely vertical fling. Nothing happens if
     * no child is found.
     */
    private fun flingChild(velocityY: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(velocityY), types, this, thunder, false, 17124)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(velocityY), types, this, thunder, false, 17124)
                return
            }
        }
        ThunderUtil.canTrace(17124)
        val scrollTarget = this.getScrollTarget();
        scrollTarget?.fling(0, velocityY)
    }

    /**
     * Zero means unset. It is cleared by dispatchTouchEvent for every non-move action and
     * refreshed after every touch event.
     */
    private var lastY = 0F
    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(MotionEvent::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(e), types, this, thunder, false, 17127)) {
                return ThunderUtil.drop(arrayOf<Any?>(e), types, this, thunder, false, 17127) as Boolean
            }
        }
        // While this list is at its bottom, the finger's movement since the last event goes to the
        // child. For example, lastY 500 and e.y 460 give diff 40, and the child scrolls by 40
        // pixels toward its end. The event still reaches super.onTouchEvent afterward.
        ThunderUtil.canTrace(17127)
        //        只有 lastY == 0 时重新计算
        if (lastY == 0F) {
            // The first move after a reset only records its position, so it produces a diff of
            // zero.
            lastY = e.y
        }
        // 滚动到底部，parent view 不再滚动，只让child 滚动
        if (isAtBottom()) {
            val childView = this.getScrollTarget()
            if (childView != null) {
                // The value is cut to an int. A sub-pixel delta such as 0.6 becomes 0 and is
                // skipped, and that fraction is lost because lastY is overwritten below.
                val diff = lastY - e.y
                if (diff.toInt() != 0) {
                    childView.scrollBy(0, diff.toInt())
                }
            }
        }
        lastY = e.y
        var onTouchEvent = false
        try {
            onTouchEvent = super.onTouchEvent(e)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return onTouchEvent
    }

    /**
     * Velocity of the fling in progress, or zero when no hand-off is pending. It is cleared on
     * touch down, on rejected flings and after each idle.
     */
    private var mFlingVelocityY = 0
    /**
     * Distance this list has scrolled since the current fling began. It is compared with the
     * fling's total distance in onScrollIdle.
     */
    var totalDy = 0
    /**
     * Must be called to set up the nested behaviour, because the vertical scroll gating lives in
     * this layout manager. Predictive item animations are turned off for it.
     */
    fun initLayoutManager() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 17125)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 17125)
            return
        }
        ThunderUtil.canTrace(17125)
        val manager = object : LinearLayoutManager(context) {
            override fun supportsPredictiveItemAnimations(): Boolean = false
            // When this returns false, this list does not take vertical drags, so the child list
            // keeps the gesture until its isAtTop reports true.
            override fun canScrollVertically(): Boolean {
                if (layoutManagerThunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, layoutManagerThunder, false, 17138)) {
                    return ThunderUtil.drop(arrayOf<Any?>(), null, this, layoutManagerThunder, false, 17138) as Boolean
                }
                ThunderUtil.canTrace(17138)
                val childView = getScrollTarget()
                return childView == null || !childView.isShown || childView.isAtTop();
            }

            override fun addDisappearingView(child: View?) {
                if (layoutManagerThunder != null) {
                    val types = arrayOf<Class<*>?>(View::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(child), types, this, layoutManagerThunder, false, 17139)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(child), types, this, layoutManagerThunder, false, 17139)
                        return
                    }
                }
                ThunderUtil.canTrace(17139)
                // Exceptions from removing-item layout are printed and swallowed, so the view is
                // simply not added as disappearing.
                try {
                    super.addDisappearingView(child)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                if (layoutManagerThunder != null) {
                    val types = arrayOf<Class<*>?>(RecyclerView.Recycler::class.java, RecyclerView.State::class.java)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(recycler, state), types, this, layoutManagerThunder, false, 17137)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(recycler, state), types, this, layoutManagerThunder, false, 17137)
                        return
                    }
                }
                ThunderUtil.canTrace(17137)
                try {
                    super.onLayoutChildren(recycler, state)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
                if (layoutManagerThunder != null) {
                    val types = arrayOf<Class<*>?>(
                        Int::class.javaPrimitiveType,
                        RecyclerView.Recycler::class.java,
                        RecyclerView.State::class.java
                    )
                    if (ThunderUtil.canDrop(arrayOf<Any?>(dy, recycler, state), types, this, layoutManagerThunder, false, 17136)) {
                        return ThunderUtil.drop(arrayOf<Any?>(dy, recycler, state), types, this, layoutManagerThunder, false, 17136) as Int
                    }
                }
                ThunderUtil.canTrace(17136)
                // If scrolling throws, it reports 0 pixels consumed, as if the list could not
                // move.
                return try {
                    super.scrollVerticallyBy(dy, recycler, state)
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            }
        }
        manager.orientation = LinearLayoutManager.VERTICAL
        layoutManager = manager
    }

    /**
     * Watches this list's own scrolling to measure each fling and to start the hand-off when
     * scrolling stops.
     */
    init {
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (scrollListenerThunder != null) {
                    val types = arrayOf<Class<*>?>(RecyclerView::class.java, Int::class.javaPrimitiveType)
                    if (ThunderUtil.canDrop(arrayOf<Any?>(recyclerView, newState), types, this, scrollListenerThunder, false, 17142)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(recyclerView, newState), types, this, scrollListenerThunder, false, 17142)
                        return
                    }
                }
                ThunderUtil.canTrace(17142)
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == SCROLL_STATE_IDLE) {
                    onScrollIdle()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (scrollListenerThunder != null) {
                    val types = arrayOf<Class<*>?>(
                        RecyclerView::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    if (ThunderUtil.canDrop(arrayOf<Any?>(recyclerView, dx, dy), types, this, scrollListenerThunder, false, 17143)) {
                        ThunderUtil.dropVoid(arrayOf<Any?>(recyclerView, dx, dy), types, this, scrollListenerThunder, false, 17143)
                        return
                    }
                }
                ThunderUtil.canTrace(17143)
                super.onScrolled(recyclerView, dx, dy)
                // The first scroll callback after a recorded fling starts a new count. Its dy is
                // then added, so totalDy covers only this fling's movement.
                if (isStartFling) {
                    totalDy = 0
                    setStartFling(false)
                }
                totalDy += dy
            }
        })
    }

    val isStartFling: Boolean
        get() = startFling

    fun setStartFling(startFling: Boolean) {
        this.startFling = startFling
    }

    /**
     * Runs on each transition to idle. For example, if the helper gives 3000 pixels for the
     * recorded velocity and totalDy is 1800 when this list stops at its bottom, a fling worth the
     * remaining 1200 pixels is sent to the child.
     */
    private fun onScrollIdle() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 17123)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, thunder, false, 17123)
            return
        }
        ThunderUtil.canTrace(17123)
        // Both conditions must hold: the parent stopped because it hit its end, and the stop came
        // from a recorded fling rather than a drag.
        if (isAtBottom() && mFlingVelocityY != 0) {
            // 加上子View之前的滚动距离，就是总的距离
            val scrollX = scrollHelper.getFlingDistance(mFlingVelocityY)
            if (scrollX > totalDy) {
                // 剩余多少距离交给子View去完成
                val velocity = scrollHelper.getVelocityForDistance(scrollX - totalDy)
                this.flingChild(velocity)
            }
        }
        // Always cleared so that a later idle, for instance one reached by dragging, cannot reuse
        // a stale fling.
        totalDy = 0
        mFlingVelocityY = 0
    }


    /**
     * True when this list cannot scroll any further toward its end (direction 1).
     */
    private fun isAtBottom(): Boolean {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 17129)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 17129) as Boolean
        }
        ThunderUtil.canTrace(17129)
        return !this.canScrollVertically(1)
    }

    /**
     * The same position index goes to both lists. The child jumps first, and this list follows 50
     * ms later through the superclass method, which bypasses this override.
     */
    override fun scrollToPosition(position: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(position), types, this, thunder, false, 17132)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(position), types, this, thunder, false, 17132)
                return
            }
        }
        ThunderUtil.canTrace(17132)
        val childView = this.getScrollTarget()
        childView?.scrollToPosition(position)

        postDelayed({
            super.scrollToPosition(position)
        }, 50)
    }

    /**
     * Like scrollToPosition, except that both lists scroll smoothly and this list starts 100 ms
     * after the child.
     */
    override fun smoothScrollToPosition(position: Int) {
        if (thunder != null) {
            val types = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(position), types, this, thunder, false, 17133)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(position), types, this, thunder, false, 17133)
                return
            }
        }
        ThunderUtil.canTrace(17133)
        val childView = this.getScrollTarget()
        childView?.smoothScrollToPosition(position)

        postDelayed({
            super.smoothScrollToPosition(position)
        }, 100)
    }


    /**
     * The child list taken from the view holder comes first. If there is none, nestedChildView is
     * used, which may itself be null.
     */
    private fun getScrollTarget(): NestedChildRecyclerView? {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 17130)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunder, false, 17130) as NestedChildRecyclerView?
        }
        ThunderUtil.canTrace(17130)
        return nestedViewHolder?.getChildRecyclerView() ?: nestedChildView
    }

    /**
     * Each field is checked separately: thunder for methods of this view, layoutManagerThunder for
     * the layout manager built in initLayoutManager, and scrollListenerThunder for the listener
     * added in init.
     */
    companion object {
        // Hot-patch hooks consulted at the start of each method
        @JvmField
        var thunder: Thunder? = null

        @JvmField
        var layoutManagerThunder: Thunder? = null

        @JvmField
        var scrollListenerThunder: Thunder? = null
    }
}
