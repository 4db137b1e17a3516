package com.netease.cbg.urssdk.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.netease.cbg.activities.WebActivity
import com.netease.cbg.config.ConfigManager
import com.netease.cbg.urssdk.R

/**
 * Base of the sign-in pages: the page's title bar and the user agreement text the pages show.
 */
open class UrsBaseFragment : Fragment() {

    @JvmField
    protected var titleBar: Toolbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleBar = view.findViewById(R.id.urs_title_bar)
    }

    fun findViewById(id: Int): View? = view?.findViewById(id)

    /** Shows the next page in the sign-in screen; back returns to this one. */
    protected fun showPage(page: Fragment, args: Bundle?) {
        page.arguments = args
        parentFragmentManager.beginTransaction()
            .replace(R.id.layout_fragment, page)
            .addToBackStack(null)
            .commit()
    }

    /** Shows the agreement next to the check box, its links tappable. */
    protected fun setupAgreement(checkBox: CheckBox) {
        val builder = SpannableStringBuilder("已阅读并同意")
        appendAgreement(requireContext(), builder)
        checkBox.text = builder
        checkBox.movementMethod = LinkMovementMethod.getInstance()
    }

    /** Runs the action once the agreement is accepted: ticked, or agreed in the dialog. */
    protected fun runAfterAgreement(checkBox: CheckBox, action: Runnable) {
        if (checkBox.isChecked) {
            action.run()
            return
        }
        val builder = SpannableStringBuilder()
        appendAgreement(requireContext(), builder)
        showAgreementDialog(requireContext(), builder) { _, _ ->
            checkBox.isChecked = true
            action.run()
        }
    }

    companion object {

        /** Appends the user agreement and the privacy policy, each opening its page when tapped. */
        @JvmStatic
        fun appendAgreement(context: Context, builder: SpannableStringBuilder) {
            val protocol = ConfigManager.getInstance().userProtocolConfig
            appendLink(context, builder, "《用户协议》", protocol.licenseUrl.getValue())
            builder.append("和")
            appendLink(context, builder, "《隐私政策》", protocol.privacyAgreementUrl.getValue())
        }

        private fun appendLink(context: Context, builder: SpannableStringBuilder, text: String, url: String?) {
            val start = builder.length
            builder.append(text)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    if (!TextUtils.isEmpty(url)) {
                        WebActivity.openUrl(context, url, text)
                    }
                }
            }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        /**
         * Asks the user to accept the agreement text; the listener runs when they do, and nothing
         * happens when they don't.
         */
        @JvmStatic
        fun showAgreementDialog(context: Context, agreement: CharSequence, onAgree: DialogInterface.OnClickListener) {
            val message = SpannableStringBuilder("请阅读并同意").append(agreement)
            val dialog = AlertDialog.Builder(context)
                .setTitle("用户协议及隐私保护")
                .setMessage(message)
                .setNegativeButton("不同意", null)
                .setPositiveButton("同意", onAgree)
                .create()
            dialog.show()
            dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
