/*
 * Shows a dialog that cannot be cancelled and asks the user to log in with an account carried over
 * from another app, then reports the choice. Callers must assign ursAuthInfo, and may set a
 * listener, before the dialog is shown, because onCreate reads the source app name, account name
 * and avatar URL from it to fill the inflated layout. Each button handler records a click event
 * labelled with the source app and this app's name, tells the listener for confirm or cancel, and
 * dismisses. Every member first offers its call to the Thunder hook by a numeric id, and runs its
 * own body only when the hook declines.
 */
package com.netease.cbg.dialog

import android.content.Context
import android.os.Bundle
import android.view.View

import tracking.ClickEvents

import com.netease.cbg.R
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.databinding.DialogAuthorizeLoginBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.UrsAuthLoginHelper
import com.netease.cbgbase.common.BaseDialog
import com.netease.cbgbase.net.ImageLoader

import logging.LogUtil

class AuthorizeLoginDialog(context: Context) : BaseDialog(context) {
    /**
     * Backing store for ursAuthInfo; it stays null until the setter runs.
     */
    private var ursAuthInfoField: UrsAuthLoginHelper.AuthInfo? = null

    /**
     * Acts like a lateinit property: reading it before any assignment throws
     * UninitializedPropertyAccessException, so it must be set before show() leads to onCreate.
     */
    var ursAuthInfo: UrsAuthLoginHelper.AuthInfo
        get() {
            // When thunder is installed and canDrop accepts id 939, the value comes from
            // ThunderUtil.drop instead of the field; otherwise canTrace(939) runs and the stored
            // value is returned.
            thunder?.takeIf {
                ThunderUtil.canDrop(emptyArray<Any?>(), null, this, it, false, 939)
            }?.let {
                return ThunderUtil.drop(emptyArray<Any?>(), null, this, thunder, false, 939) as UrsAuthLoginHelper.AuthInfo
            }
            ThunderUtil.canTrace(939)
            return ursAuthInfoField
                ?: throw UninitializedPropertyAccessException("lateinit property ursAuthInfo has not been initialized")
        }
        set(value) {
            // Same routing with id 940: when the hook takes the call, the setter returns without
            // storing the value.
            thunder?.takeIf {
                ThunderUtil.canDrop(arrayOf<Any?>(value), arrayOf<Class<*>>(UrsAuthLoginHelper.AuthInfo::class.java), this, it, false, 940)
            }?.let {
                ThunderUtil.dropVoid(arrayOf<Any?>(value), arrayOf<Class<*>>(UrsAuthLoginHelper.AuthInfo::class.java), this, thunder, false, 940)
                return
            }
            ThunderUtil.canTrace(940)
            ursAuthInfoField = value
        }

    /**
     * May be null; the buttons then still track and dismiss but notify nobody.
     */
    private var listener: AuthorizeLoginListener? = null

    // region binding
    private val bindingDelegate = lazy {
        bindingThunder?.takeIf {
            ThunderUtil.canDrop(emptyArray<Any?>(), null, this, it, false, 946)
        }?.let {
            ThunderUtil.drop(emptyArray<Any?>(), null, this, bindingThunder, false, 946) as DialogAuthorizeLoginBinding
        } ?: run {
            ThunderUtil.canTrace(946)
            DialogAuthorizeLoginBinding.inflate(layoutInflater)
        }
    }

    val binding: DialogAuthorizeLoginBinding
        get() {
            thunder?.takeIf {
                ThunderUtil.canDrop(emptyArray<Any?>(), null, this, it, false, 941)
            }?.let {
                return ThunderUtil.drop(emptyArray<Any?>(), null, this, thunder, false, 941) as DialogAuthorizeLoginBinding
            }
            ThunderUtil.canTrace(941)
            return bindingDelegate.value
        }
    // endregion

    init {
        // Back presses and touches outside do not close the dialog, so only the three buttons end
        // it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        thunder?.takeIf {
            ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, it, false, 942)
        }?.let {
            ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, thunder, false, 942)
            return
        }
        ThunderUtil.canTrace(942)
        LogUtil.info("CrossAppLoginActions", "AuthorizeLoginDialog onCreate")
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvTitle.setText(ursAuthInfo.sourceAppName)
        binding.tvTitle.setText(context.resources.getString(R.string.app_name))
        // With source app "A", account "bob" and this app named "C", the text reads 使用A账号"bob"登录C.
        binding.tvDescription.setText(
            String.format(
                "使用%s账号%s登录%s",
                ursAuthInfo.sourceAppName,
                "\"${ursAuthInfo.accountName}\"",
                context.resources.getString(R.string.app_name)
            )
        )
        ImageLoader.getInstance().loadImage(binding.ivAvatar, ursAuthInfo.avatarUrl)
        binding.ivAppIcon.setImageResource(R.drawable.app_icon)
        // Joins the source app and this app's name, for example "A_C", as the tracking label
        // shared by all three buttons.
        val clickText = "${ursAuthInfo.sourceAppName}_${context.resources.getString(R.string.app_name)}"
        binding.btnConfirm.setOnClickListener {
            onLoginClick(clickText, this, it)
        }
        binding.btnCancel.setOnClickListener {
            onCancelClick(clickText, this, it)
        }
        binding.btnClose.setOnClickListener {
            onCloseClick(clickText, this, it)
        }
    }

    fun setListener(listener: AuthorizeLoginListener?) {
        this.listener = listener
    }

    companion object {
        // Hotfix hook: when a patch is installed, the methods above are redirected to it.
        @JvmField
        var thunder: Thunder? = null

        private var bindingThunder: Thunder? = null

        /**
         * These helpers receive the dialog explicitly and report a null receiver with the static
         * flag set to true to the hook. Each one tracks the click, then notifies the listener,
         * then dismisses.
         */
        private fun onLoginClick(clickText: String, dialog: AuthorizeLoginDialog, v: View?) {
            thunder?.takeIf {
                ThunderUtil.canDrop(arrayOf<Any?>(clickText, dialog, v), arrayOf<Class<*>>(
                    String::class.java,
                    AuthorizeLoginDialog::class.java, View::class.java),
                    null, it, true, 943)
            }?.let {
                ThunderUtil.dropVoid(arrayOf<Any?>(clickText, dialog, v), arrayOf<Class<*>>(
                    String::class.java,
                    AuthorizeLoginDialog::class.java, View::class.java),
                    null, thunder, true, 943)
                return
            }
            ThunderUtil.canTrace(943)
            ClickTracker.getInstance().trackClick(v, ClickEvents.AUTHORIZE_LOGIN_CONFIRM.clone().withText(clickText))
            // The listener runs before dismiss, while the dialog is still showing.
            dialog.listener?.onConfirm()
            dialog.dismiss()
        }
        private fun onCancelClick(clickText: String, dialog: AuthorizeLoginDialog, v: View?) {
            thunder?.takeIf {
                ThunderUtil.canDrop(arrayOf<Any?>(clickText, dialog, v), arrayOf<Class<*>>(
                    String::class.java,
                    AuthorizeLoginDialog::class.java, View::class.java),
                    null, it, true, 944)
            }?.let {
                ThunderUtil.dropVoid(arrayOf<Any?>(clickText, dialog, v), arrayOf<Class<*>>(
                    String::class.java,
                    AuthorizeLoginDialog::class.java, View::class.java),
                    null, thunder, true, 944)
                return
            }
            ThunderUtil.canTrace(944)
            ClickTracker.getInstance().trackClick(v, ClickEvents.AUTHORIZE_LOGIN_CANCEL.clone().withText(clickText))
            dialog.listener?.onCancel()
            dialog.dismiss()
        }
        private fun onCloseClick(clickText: String, dialog: AuthorizeLoginDialog, v: View?) {
            thunder?.takeIf {
                ThunderUtil.canDrop(arrayOf<Any?>(clickText, dialog, v), arrayOf<Class<*>>(
                    String::class.java,
                    AuthorizeLoginDialog::class.java, View::class.java),
                    null, it, true, 945)
            }?.let {
                ThunderUtil.dropVoid(arrayOf<Any?>(clickText, dialog, v), arrayOf<Class<*>>(
                    String::class.java,
                    AuthorizeLoginDialog::class.java, View::class.java),
                    null, thunder, true, 945)
                return
            }
            ThunderUtil.canTrace(945)
            // Unlike cancel, closing tells the listener nothing; it only tracks, logs and
            // dismisses.
            ClickTracker.getInstance().trackClick(v, ClickEvents.AUTHORIZE_LOGIN_CLOSE.clone().withText(clickText))
            LogUtil.info("CrossAppLoginActions", "close AuthorizeLoginDialog, stop authorize login")
            dialog.dismiss()
        }
    }
    /**
     * Callers implement this to learn whether confirm or cancel ended the dialog; the close button
     * calls neither method.
     */
    interface AuthorizeLoginListener {
        fun onCancel()
        fun onConfirm()
    }
}
