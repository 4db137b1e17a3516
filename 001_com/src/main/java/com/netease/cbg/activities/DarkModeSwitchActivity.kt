/*
 * Lets the user pick a light or dark theme, or follow the system setting, and hides each switch
 * behind a wipe transition. When a new mode differs from the current one, the screen is copied
 * into a cover image, the content view is disabled so dispatchTouchEvent drops touches, and
 * ClientFlags.switchMode runs with a ThemeSwitchCallback. On success the callback stores the mode
 * and shrinks the cover's width from full to zero over two seconds, uncovering the content
 * underneath. When that animation ends, RevealAnimatorListener re-enables the content, updates the
 * status bar icons and calls initView to refresh the controls.
 */
package com.netease.cbg.activities

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatDelegate
import anim.SimpleAnimatorListener
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.databinding.ActivityDarkModeSwitchBinding
import com.netease.cbg.setting.SettingHolder
import com.netease.cbg.util.IconProvider
import theme.ClientFlags
import theme.ThemeLoader
import tracking.ClickEvents

class DarkModeSwitchActivity : CbgBaseActivity() {
    /**
     * Public because ThemeSwitchCallback and its listener reach the views through
     * activity.mBinding.
     */
    lateinit var mBinding: ActivityDarkModeSwitchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityDarkModeSwitchBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupToolbar()
        initView()
        traceView(mBinding.switchFollowSystem, ClickEvents.followSystemSwitch)

        // Turning the switch on hands night mode to the system; turning it off pins night mode to
        // whatever ClientFlags.isDarkMode reports right now, so the look does not change at that
        // moment.
        mBinding.switchFollowSystem.setOnCheckedChangeListener { _, checked ->
            if (checked) {
                SettingHolder.getInstance().followSystemDarkMode.setValue(true)
                AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                )
                // 设置主题模式为跟随系统
                delegate.applyDayNight()
                // Animates only if the system's dark state differs from the app's current one.
                animateThemeSwitch(ClientFlags.isSystemDarkMode())
            } else {
                SettingHolder.getInstance().followSystemDarkMode.setValue(false)
                AppCompatDelegate.setDefaultNightMode(
                    if (ClientFlags.isDarkMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                )
            }
            // Shows or hides the light and dark options to match the new follow-system state.
            initView()
        }

        mBinding.layoutLight.setOnClickListener {
            ClickTracker.getInstance().traceClick(it, ClickEvents.lightModeClick)
            animateThemeSwitch(false)
        }

        mBinding.layoutDark.setOnClickListener {
            ClickTracker.getInstance().traceClick(it, ClickEvents.darkModeClick)
            animateThemeSwitch(true)
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        IconProvider.initStatusBar(this)
        IconProvider.setLightStatusBar(this, !ClientFlags.isNightMode(this))
    }

    private fun animateThemeSwitch(nightMode: Boolean) {
        // Example: the app is dark and nightMode is false gives true xor false = true, so the
        // switch runs; asking for the mode already in use does nothing.
        val isDarkModeSwitched = ClientFlags.isDarkMode() xor nightMode
        if (isDarkModeSwitched) {
            mBinding.layoutCover.visibility = View.VISIBLE
            val contentView = findViewById<FrameLayout>(android.R.id.content)!!
            // The cover starts as wide as the content, so it fully hides the theme change until
            // the animation narrows it.
            mBinding.layoutCover.layoutParams.width = contentView.width
            mBinding.layoutCover.requestLayout()
            // While the content is disabled, dispatchTouchEvent returns false, blocking input for
            // the whole transition.
            contentView.isEnabled = false
            contentView.isDrawingCacheEnabled = true
            contentView.buildDrawingCache()
            // Copying the drawing cache keeps the old look in the cover while the real views
            // redraw in the new theme.
            val bitmap = Bitmap.createBitmap(contentView.drawingCache)
            mBinding.ivCover.layoutParams = FrameLayout.LayoutParams(contentView.width, contentView.height)
            mBinding.ivCover.setImageBitmap(bitmap)

            ClientFlags.switchMode(
                nightMode,
                ThemeSwitchCallback(nightMode, contentView, this)
            )
        }
    }

    class ThemeSwitchCallback(private val nightMode: Boolean, private val layout: FrameLayout, private val activity: DarkModeSwitchActivity) :
        ThemeLoader.LoadListener {
        override fun onSuccess() {
            // Stores the resulting ClientFlags state as MODE_NIGHT_YES or MODE_NIGHT_NO.
            SettingHolder.getInstance().darkModeType.setValue(if (ClientFlags.isDarkMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
            // When following the system, the MODE_NIGHT_FOLLOW_SYSTEM set by the switch listener
            // stays in place.
            if (!ClientFlags.isFollowSystem()) {
                AppCompatDelegate.setDefaultNightMode(
                    if (nightMode) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
                )
            }
            // Animates from 0 to the content width; updateRevealWidth turns each value into the
            // remaining cover width.
            val valueAnimator = ValueAnimator.ofFloat(0f, layout.width.toFloat())
            valueAnimator.duration = 2000
            valueAnimator.addUpdateListener { dynamicAnimation ->
                updateRevealWidth(layout, activity, dynamicAnimation)
            }
            valueAnimator.addListener(
                RevealAnimatorListener(
                    layout,
                    activity
                )
            )
            valueAnimator.start()
        }

        override fun onStart() {
        }

        override fun onFailed(message: String?) {
        }

        private fun updateRevealWidth(
            layout: FrameLayout,
            activity: DarkModeSwitchActivity,
            animation: ValueAnimator
        ) {
            // Example: with a 1080-pixel layout and an animated value of 270, the cover is 810
            // wide; at 1080 the width reaches 0 and the cover is hidden and its bitmap released.
            val width = layout.width - (animation.animatedValue as Float).toInt()
            if (width <= 0) {
                activity.mBinding.layoutCover.visibility = View.GONE
                activity.mBinding.ivCover.setImageBitmap(null)
            } else {
                activity.mBinding.layoutCover.layoutParams.width = width
                activity.mBinding.layoutCover.requestLayout()
            }
        }

        class RevealAnimatorListener(private val layout: FrameLayout, private val activity: DarkModeSwitchActivity) : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                // The post delays this work to a later pass of the UI message queue instead of
                // running it inside the animator callback.
                layout.post {
                    layout.isEnabled = true
                    IconProvider.setLightStatusBar(activity, !ClientFlags.isNightMode(activity))

                    activity.initView()
                }
            }
        }
    }

    /**
     * Syncs the switch, the visibility of the mode options and the checkmarks with ClientFlags;
     * called at creation, after the switch changes and after each reveal ends.
     */
    fun initView() {
        if (ClientFlags.isFollowSystem()) {
            mBinding.switchFollowSystem.isChecked = true
            mBinding.layoutModeOptions.visibility = View.GONE
        } else {
            mBinding.switchFollowSystem.isChecked = false
            mBinding.layoutModeOptions.visibility = View.VISIBLE
            if (ClientFlags.isDarkMode()) {
                mBinding.ivDarkChecked.visibility = View.VISIBLE
                mBinding.ivLightChecked.visibility = View.GONE
            } else {
                mBinding.ivLightChecked.visibility = View.VISIBLE
                mBinding.ivDarkChecked.visibility = View.GONE
            }
        }
    }

    /**
     * The content view is disabled only while a theme switch is running, so any touch in that
     * window is dropped.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val contentView = findViewById<View>(android.R.id.content)!!
        return if (contentView.isEnabled) super.dispatchTouchEvent(ev) else false
    }
}
