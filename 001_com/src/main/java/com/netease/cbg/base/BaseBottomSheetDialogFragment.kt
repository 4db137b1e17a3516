/*
 * Gives bottom-sheet dialog fragments a common frame. onCreateView is final: it inflates a rounded
 * shell layout and asks the subclass for its content through createContentView. Subclasses adjust
 * the frame through open hooks, read by onViewCreated and onStart, that hide the drag flag, remove
 * padding or expand the sheet. Subclasses also add popup tracking fields in addTrackingParams.
 * onViewCreated reports the popup and its title to ClickTracker, and onDestroyView releases the
 * view from ClickTracker again.
 */
package com.netease.cbg.base

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.netease.cbg.R
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.TrackUtil
import com.netease.cbg.widget.RoundLinearLayout
import tracking.TraceParams
import ui.DimenUtil

abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /**
     * Hook called from onViewCreated before the popup is traced; this base version adds no fields,
     * so overrides need not call it.
     */
    protected open fun addTrackingParams(params: TraceParams) {
        if (thunderHandle != null) {
            val clsArr = arrayOf<Class<*>?>(TraceParams::class.java)
            val args = arrayOf<Any?>(params)
            // Each method has its own id, here 4920 to 4930, and passes the same id to canDrop, to
            // drop or dropVoid, and to canTrace.
            if (ThunderUtil.canDrop(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    4930
                )
            ) {
                ThunderUtil.dropVoid(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    4930
                )
                return
            }
        }
        ThunderUtil.canTrace(4930)
    }

    private fun expandSheet() {
        if (thunderHandle != null) {
            // Methods without parameters pass a null class array and an empty argument array.
            val clsArr: Array<Class<*>?>? = null
            val args = arrayOf<Any?>()
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 4928)) {
                ThunderUtil.dropVoid(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    4928
                )
                return
            }
        }
        ThunderUtil.canTrace(4928)
        val behavior = getBottomSheetBehavior()
        // Nothing happens when the dialog or its sheet view is not available yet.
        if (behavior != null) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }

    protected fun getBottomSheetBehavior(): BottomSheetBehavior<View>? {
        if (thunderHandle != null) {
            val clsArr: Array<Class<*>?>? = null
            val args = arrayOf<Any?>()
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 4929)) return (ThunderUtil.drop(
                args,
                clsArr,
                this,
                thunderHandle,
                false,
                4929
            ) as BottomSheetBehavior<View>?)
        }
        ThunderUtil.canTrace(4929)
        val dialog = dialog
        // Returns null before the dialog exists or when it has no view with the material
        // design_bottom_sheet id. BottomSheetBehavior.from throws if that view's layout params do
        // not carry a BottomSheetBehavior.
        if (dialog != null) {
            val sheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
            if (sheet != null) {
                return BottomSheetBehavior.from(sheet)
            }
        }
        return null
    }

    protected val dialogTitle: String?
        get() {
            if (thunderHandle != null) {
                val clsArr: Array<Class<*>?>? = null
                val args = arrayOf<Any?>()
                if (ThunderUtil.canDrop(
                        args,
                        clsArr,
                        this,
                        thunderHandle,
                        false,
                        4922
                    )
                ) return ThunderUtil.drop(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    4922
                ) as String?
            }
            ThunderUtil.canTrace(4922)
            // Returns null when the fragment has no view yet or its view lacks tv_dialog_title;
            // otherwise returns that TextView's current text as a String.
            val view = getView()
            var tvTitle: TextView? = null
            var title: CharSequence? = null
            if (view != null) {
                tvTitle = view.findViewById<TextView>(R.id.tv_dialog_title)
            }
            if (tvTitle != null) {
                title = tvTitle.getText()
            }
            var dialogTitle: String? = null
            if (title != null) {
                // tvTitle cannot be null here, because title is only set after tvTitle was found.
                dialogTitle = tvTitle!!.getText().toString()
            }
            return dialogTitle
        }

    protected fun clearContainerPadding() {
        if (thunderHandle != null) {
            val clsArr: Array<Class<*>?>? = null
            val args = arrayOf<Any?>()
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 4926)) {
                ThunderUtil.dropVoid(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    4926
                )
                return
            }
        }
        ThunderUtil.canTrace(4926)
        val view = getView()
        val container: View?
        if (view != null) {
            // Only the inner layout_container loses its padding; onViewCreated clears the root
            // view's padding separately.
            container = view.findViewById(R.id.layout_container)
            if (container != null) {
                container.setPadding(0, 0, 0, 0)
            }
        }
    }

    protected open val isChildSelfScroll: Boolean
        get() {
            if (thunderHandle != null) {
                val clsArr: Array<Class<*>?>? = null
                val args = arrayOf<Any?>()
                if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 4920)) {
                    return (ThunderUtil.drop(
                        args,
                        clsArr,
                        this,
                        thunderHandle,
                        false,
                        4920
                    ) as Boolean)
                }
            }
            ThunderUtil.canTrace(4920)
            // Read from the fragment arguments, so it must be set before onCreateView runs;
            // missing arguments or a missing key give false.
            return getArguments()?.getBoolean("child_self_scroll") == true
        }

    @SuppressLint("CatchBlockNoDeal")
    public override fun dismiss() {
        if (thunderHandle != null) {
            val clsArr: Array<Class<*>?>? = null
            val args = arrayOf<Any?>()
            if (ThunderUtil.canDrop(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    4923
                )
            ) {
                ThunderUtil.dropVoid(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    4923
                )
                return
            }
        }
        ThunderUtil.canTrace(4923)
        // Any exception thrown by the base dismiss is caught and dropped, so dismiss never passes
        // one on to its caller.
        try {
            super.dismiss()
        } catch (ignored: Exception) {
        }
    }

    public final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        if (thunderHandle != null) {
            val clsArr = arrayOf<Class<*>?>(
                LayoutInflater::class.java,
                ViewGroup::class.java,
                Bundle::class.java
            )
            val args = arrayOf<Any?>(inflater, container, savedInstanceState)
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 4921)) {
                return ThunderUtil.drop(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    4921
                ) as View
            }
        }
        ThunderUtil.canTrace(4921)
        // A child that scrolls by itself gets the no_scrollable shell, and any other child gets
        // the default shell. Either layout's root must be a RoundLinearLayout holding a
        // layout_container, or the cast or the !! below throws.
        val view = inflater.inflate(
            if (this.isChildSelfScroll) R.layout.layout_common_bottom_sheet_dialog_fragment_no_scrollable else R.layout.layout_common_bottom_sheet_dialog_fragment,
            container,
            false
        )
        val contentContainer = view.findViewById<ViewGroup>(R.id.layout_container)
        val rootView = view as RoundLinearLayout
        // The corner radius is 15 dp converted to pixels; the mode value 3 is passed to
        // RoundLinearLayout as it stands.
        rootView.setRoundMode(3)
        rootView.setCornerRadius(DimenUtil.dp2px(15))
        // ViewGroup.addView throws on a null child, so createContentView must return a view.
        contentContainer!!.addView(createContentView(inflater, contentContainer))
        return view
    }

    /**
     * Builds the subclass's content; it receives the inflater given to onCreateView and the
     * layout_container as its container.
     */
    abstract fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View?
    public override fun onDestroyView() {
        if (thunderHandle != null) {
            val clsArr: Array<Class<*>?>? = null
            val args = arrayOf<Any?>()
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 4925)) {
                ThunderUtil.dropVoid(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    4925
                )
                return
            }
        }
        ThunderUtil.canTrace(4925)
        // The view is read after super.onDestroyView and is released from ClickTracker only when
        // getView still returns it at that point.
        super.onDestroyView()
        val view = getView()
        if (view != null) {
            ClickTracker.getInstance().releaseView(view)
        }
    }

    public override fun onStart() {
        if (thunderHandle != null) {
            val clsArr: Array<Class<*>?>? = null
            val args = arrayOf<Any?>()
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 4927)) {
                ThunderUtil.dropVoid(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    4927
                )
                return
            }
        }
        ThunderUtil.canTrace(4927)
        super.onStart()
        // Expansion is tried only after super.onStart, and expandSheet does nothing if the sheet
        // cannot be found.
        if (shouldExpandOnStart()) {
            expandSheet()
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunderHandle != null) {
            val clsArr =
                arrayOf<Class<*>?>(View::class.java, Bundle::class.java)
            val args = arrayOf<Any?>(view, savedInstanceState)
            if (ThunderUtil.canDrop(args, clsArr, this, thunderHandle, false, 4924)) {
                ThunderUtil.dropVoid(
                    args,
                    clsArr,
                    this,
                    thunderHandle,
                    false,
                    4924
                )
                return
            }
        }
        ThunderUtil.canTrace(4924)
        super.onViewCreated(view, savedInstanceState)
        if (shouldHideDragFlag()) {
            // When shouldHideDragFlag returns true, the shell layout must contain iv_drag_flag, or
            // the !! throws.
            view.findViewById<View>(R.id.iv_drag_flag)!!.setVisibility(View.GONE)
        }
        if (shouldRemovePadding()) {
            // Removing padding clears it on both the root view and layout_container.
            view.setPadding(0, 0, 0, 0)
            clearContainerPadding()
        }
        val p = TraceParams()
        val title = dialogTitle
        // popup_title is always put, taken from dialogTitle or falling back to an empty string
        // when there is no title.
        p.put("popup_title", title ?: "")
        // Subclass fields are added before the params reach tracePopup, so they are part of the
        // traced popup.
        addTrackingParams(p)
        ClickTracker.getInstance().tracePopup(
            view, getDialog(),
            p
        )
        TrackUtil.traceViewDelayed(view, 500)
    }

    /**
     * All three hooks default to false, so the base frame neither expands on start, removes
     * padding nor hides the drag flag.
     */
    protected open fun shouldExpandOnStart(): Boolean {
        return false
    }

    protected open fun shouldRemovePadding(): Boolean {
        return false
    }

    protected open fun shouldHideDragFlag(): Boolean {
        return false
    }

    companion object {
        // Patch handle that ThunderUtil checks before each method body runs
        @JvmField
        var thunderHandle: Thunder? = null
    }
}
