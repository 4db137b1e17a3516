package com.netease.cbg.module.push

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbgbase.utils.MainHandlerHolder

/**
 * The card of a push message laid over a screen's content: a title and a content area. It hides
 * itself after a while or when tapped, and then calls [onDismiss] once.
 */
class FloatLayerMessageViewHolder(
    private val parent: FrameLayout,
    private val onDismiss: () -> Unit
) {
    private val cardView: View =
        LayoutInflater.from(parent.context).inflate(R.layout.layout_float_layer_message, parent, false)
    private val titleView: TextView = cardView.findViewById<TextView>(R.id.tv_float_layer_title)!!
    private val contentContainer: ViewGroup = cardView.findViewById<ViewGroup>(R.id.layout_float_layer_content)!!
    private var dismissed = false
    private val autoDismiss = Runnable { dismiss() }

    /** The shown parameters of the message, such as its "ext". */
    var params: Map<String, String> = emptyMap()
        private set

    fun setTitle(title: String?) {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun getContentContainer(): ViewGroup = contentContainer

    fun addContentView(view: View) {
        contentContainer.addView(view)
    }

    /** The plain text style: the content sits closer under the title. */
    fun applyDefaultStyle() {
        contentContainer.setPadding(0, 0, 0, 0)
    }

    /** A tap on the card runs the listener and hides the card. */
    fun setOnContentClickListener(listener: (View?) -> Unit) {
        cardView.setOnClickListener {
            listener(it)
            dismiss()
        }
    }

    /** Lays the card over the content and hides it after [SHOW_DURATION] ms. */
    fun show(params: Map<String, String>) {
        this.params = params
        parent.addView(cardView)
        MainHandlerHolder.getHandler().postDelayed(autoDismiss, SHOW_DURATION)
    }

    fun dismiss() {
        if (dismissed) {
            return
        }
        dismissed = true
        MainHandlerHolder.getHandler().removeCallbacks(autoDismiss)
        parent.removeView(cardView)
        onDismiss()
    }

    companion object {
        const val SHOW_DURATION = 5000L
    }
}
