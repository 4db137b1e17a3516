/*
 * A bottom sheet dialog fragment that shows a title, a description and one confirm button, with
 * all three texts carried in its arguments Bundle. show() builds the fragment, stores the strings
 * under private keys, merges any extra bundle and shows it. After that, createContentView inflates
 * the binding, onViewCreated copies the arguments into the views and wires the button, and onStart
 * forces the sheet open and watches its state changes. Hiding the sheet dismisses the fragment,
 * and a drag that starts while the inner scroll view cannot scroll further down is reset. Each
 * method first offers its call to ThunderUtil when the companion thunder is set.
 */
package com.netease.cbg.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.netease.cbg.R
import com.netease.cbg.base.BaseBottomSheetDialogFragment
import com.netease.cbg.databinding.DialogPersonalizeRecommendIntroductionBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import crash.CrashReporter

/**
 * @className: BottomIntroductionDialog
 * @description: 底部引导弹窗
 */
class BottomIntroductionDialog : BaseBottomSheetDialogFragment() {
    /**
     * thunder here is shared by all instances and by show(). The keys are private, so outside code
     * fills the arguments only through show().
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null

        private const val KEY_TITLE = "key_title"
        private const val KEY_DESC = "key_desc"
        private const val KEY_BUTTON_TEXT = "key_button_text"

        /**
         * Confirm only dismisses the sheet; no result goes back to the caller.
         */
        @JvmStatic
        private fun onConfirmClick(dialog: BottomIntroductionDialog, v: View?) {
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(dialog, v),
                    arrayOf<Class<*>?>(
                        BottomIntroductionDialog::class.java,
                        View::class.java
                    ),
                    null,
                    thunder,
                    true,
                    1102
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(dialog, v),
                    arrayOf<Class<*>?>(
                        BottomIntroductionDialog::class.java,
                        View::class.java
                    ),
                    null,
                    thunder,
                    true,
                    1102
                )
            } else {
                ThunderUtil.canTrace(1102)
                dialog.dismiss()
            }
        }

        /**
         * 显示弹窗
         * @param manager FragmentManager
         * @param titleText 标题
         * @param desc 详情描述
         * @param buttonText 按钮文字
         */
        fun show(
            manager: FragmentManager, titleText: String, desc: String,
            buttonText: String = "知道了", bundle: Bundle? = null,
        ) {
            // If canDrop agrees, dropVoid receives the five arguments and no fragment is created
            // or shown here.
            if (thunder != null && ThunderUtil.canDrop(
                    arrayOf<Any?>(manager, titleText, desc, buttonText, bundle),
                    arrayOf<Class<*>>(
                        FragmentManager::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Bundle::class.java
                    ),
                    this,
                    thunder,
                    false,
                    1105
                )
            ) {
                return ThunderUtil.dropVoid(
                    arrayOf<Any?>(manager, titleText, desc, buttonText, bundle),
                    arrayOf<Class<*>>(
                        FragmentManager::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Bundle::class.java
                    ),
                    this,
                    thunder,
                    false,
                    1105
                )
            }
            ThunderUtil.canTrace(1105)
            // Each call creates and shows a new instance with a null tag; nothing checks for a
            // sheet that is already showing.
            val dialog = BottomIntroductionDialog()
            val args = Bundle()
            args.putString(KEY_TITLE, titleText)
            args.putString(KEY_DESC, desc)
            args.putString(KEY_BUTTON_TEXT, buttonText)
            // putAll runs after the three keys are set, so an extra bundle that holds key_title,
            // key_desc or key_button_text overrides the given text. For example, a bundle with
            // key_title "A" replaces titleText.
            bundle?.let { args.putAll(it) }
            // The texts travel in arguments, which the fragment framework restores when it
            // recreates the fragment, so onViewCreated can still read them.
            dialog.arguments = args
            dialog.show(manager, null)
        }
    }

    /**
     * Assigned in createContentView; onViewCreated and the sheet callback read it, and the
     * fragment lifecycle runs both after inflation.
     */
    private lateinit var mBinding: DialogPersonalizeRecommendIntroductionBinding

    override fun createContentView(inflater: LayoutInflater?, container: ViewGroup?): View {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(inflater, container),
                arrayOf<Class<*>>(
                    LayoutInflater::class.java, ViewGroup::class.java
                ),
                this,
                thunder,
                false,
                1099
            )
        ) {
            return ThunderUtil.drop(
                arrayOf<Any?>(inflater, container),
                arrayOf<Class<*>>(
                    LayoutInflater::class.java, ViewGroup::class.java
                ),
                this,
                thunder,
                false,
                1099
            ) as View
        }
        ThunderUtil.canTrace(1099)
        // The !! throws if the base class passes a null inflater. attachToParent is false because
        // the fragment attaches the returned view itself.
        mBinding =
            DialogPersonalizeRecommendIntroductionBinding.inflate(inflater!!, container, false)
        return mBinding.root
    }

    override fun onStart() {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                1101
            )
        ) {
            return ThunderUtil.dropVoid(
                arrayOf(),
                null,
                this,
                thunder,
                false,
                1101
            )
        }
        ThunderUtil.canTrace(1101)
        super.onStart()
        // design_bottom_sheet is the Material frame that hosts the content; the !! throws if there
        // is no dialog or no such view yet.
        val dialog: Dialog? = dialog
        val b = BottomSheetBehavior.from<View?>(
            dialog?.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        )

        //状态默认展开
        b.setState(BottomSheetBehavior.STATE_EXPANDED)
        // The callback object declares its own thunder field, so the checks inside it read that
        // field and not the companion's.
        b.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            var thunder: Thunder? = null
            override fun onStateChanged(p0: View, newState: Int) {
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(p0, newState),
                        arrayOf<Class<*>>(View::class.java, Int::class.javaPrimitiveType!!),
                        this,
                        thunder,
                        false,
                        1103
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(p0, newState),
                        arrayOf<Class<*>>(
                            View::class.java,
                            Int::class.javaPrimitiveType!!
                        ),
                        this,
                        thunder,
                        false,
                        1103
                    )
                    return
                }
                ThunderUtil.canTrace(1103)
                // If content is short and never scrolls, every drag is reset to expanded, so the
                // sheet cannot be dragged down. While the content can still scroll down, the drag
                // is left alone.
                if (newState == BottomSheetBehavior.STATE_DRAGGING
                    && !mBinding.scrollView.canScrollVertically(1)) {
                    //改为展开状态，禁止外部拖拽
                    b.setState(BottomSheetBehavior.STATE_EXPANDED)
                    return
                }
                // Reaching the hidden state dismisses the fragment. An exception from dismiss, for
                // instance once state has been saved, goes to CrashReporter instead of crashing.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    try {
                        dismiss()
                    } catch (e: Exception) {
                        CrashReporter.report(e)
                    }
                }
            }

            // onSlide does nothing beyond the drop check and the trace.
            override fun onSlide(p0: View, p1: Float) {
                if (thunder != null && ThunderUtil.canDrop(
                        arrayOf<Any>(p0, p1),
                        arrayOf<Class<*>>(
                            View::class.java,
                            Float::class.javaPrimitiveType!!
                        ),
                        this,
                        thunder,
                        false,
                        1104
                    )
                ) {
                    ThunderUtil.dropVoid(
                        arrayOf<Any>(p0, p1),
                        arrayOf<Class<*>>(
                            View::class.java,
                            Float::class.javaPrimitiveType!!
                        ),
                        this,
                        thunder,
                        false,
                        1104
                    )
                    return
                }
                ThunderUtil.canTrace(1104)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (thunder != null && ThunderUtil.canDrop(
                arrayOf<Any?>(view, savedInstanceState),
                arrayOf<Class<*>?>(
                    View::class.java,
                    Bundle::class.java
                ),
                this,
                thunder,
                false,
                1100
            )
        ) {
            return ThunderUtil.dropVoid(
                arrayOf<Any?>(view, savedInstanceState),
                arrayOf<Class<*>?>(
                    View::class.java,
                    Bundle::class.java
                ),
                this,
                thunder,
                false,
                1100
            )
        }
        ThunderUtil.canTrace(1100)
        super.onViewCreated(view, savedInstanceState)
        // A missing argument gives a null string, which leaves the view empty. The button text
        // falls back to 知道了 only when show() is used without one.
        mBinding.tvTitle.text = arguments?.getString(KEY_TITLE)
        mBinding.tvDesc.text = arguments?.getString(KEY_DESC)
        mBinding.tvConfirm.text = arguments?.getString(KEY_BUTTON_TEXT)
        mBinding.tvConfirm.setOnClickListener { v: View? ->
            onConfirmClick(
                this@BottomIntroductionDialog,
                v
            )
        }
    }
}
