/*
 * Drives a screen that downloads and installs one game APK for the current product, with a single
 * action button walking a five-value state through idle, downloading, paused, downloaded and
 * failed. Progress, error and success arrive as local broadcasts filtered by product identifier,
 * and each one updates the seek bar, texts and state. On creation a pool thread checks for an APK
 * already on disk whose size matches the configured size, shows it as ready, then marks it failed
 * if version plus MD5 does not match the stored record. Every method first asks ThunderUtil
 * whether to hand the call to a Thunder and return early; otherwise it calls canTrace and runs its
 * own body.
 */
package com.netease.cbg.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.netease.cbg.R
import com.netease.cbg.databinding.ActivityGameDownloadPageBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.receiver.AppInstallReceiver
import com.netease.cbgbase.net.ImageHelper
import com.netease.cbgbase.utils.Md5Util
import com.netease.loginapi.ApkInstaller
import com.netease.loginapi.DialogUtil
import com.netease.loginapi.GameDownloadHelper
import com.netease.loginapi.MainThreadHandler
import com.netease.loginapi.NetworkUtil
import com.netease.cbgbase.common.TaskThreaPool
import com.netease.loginapi.TraceEvents
import com.netease.loginapi.TraceManager

import java.io.File

/**
 * The activity is its own click listener, and onClick routes only the download action layout into
 * the state switch in onDownloadActionClick.
 */
class GameDownloadPageActivity : CbgBaseActivity(), View.OnClickListener {
    private var mTvDownloadAction: TextView? = null
    private var mTvProgress: TextView? = null
    /**
     * Set in onCreate before the receiver is built and before the pool-thread check reads it
     * through the activity reference.
     */
    private lateinit var mDownloadHelper: GameDownloadHelper
    private var mSeekBar: SeekBar? = null
    private var mIvDownloadIcon: ImageView? = null
    private var mTvDownloadError: TextView? = null
    private lateinit var mIvGameLogo: ImageView
    private lateinit var mTvGameName: TextView
    private lateinit var mTvGameSubDesc: TextView
    private lateinit var mViewDownloadGame: View
    /**
     * Built from this activity, the download helper and the product factory, then registered in
     * onCreate and unregistered in onDestroy.
     */
    private lateinit var mAppInstallReceiver: AppInstallReceiver
    // 1 idle, 2 downloading, 3 paused, 4 downloaded, 5 failed
    private var state = 1

    /**
     * Inflated at most once, on first access, unless bindingThunder is set and canDrop says to
     * take the binding returned by drop instead.
     */
    private val lazyBinding by lazy {
        if (bindingThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, bindingThunder!!, false, 13260)) {
            return@lazy ThunderUtil.drop(arrayOf<Any>(), null, this, bindingThunder!!, false, 13260) as ActivityGameDownloadPageBinding
        }
        ThunderUtil.canTrace(13260)
        ActivityGameDownloadPageBinding.inflate(layoutInflater)
    }

    /**
     * Consults the thunder field on every read, so a drop can return a different binding each
     * time; otherwise it returns the single lazy binding.
     */
    val mBinding: ActivityGameDownloadPageBinding
        get() {
            return if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13237)) {
                ThunderUtil.drop(arrayOf<Any>(), null, this, thunder, false, 13237) as ActivityGameDownloadPageBinding
            } else {
                ThunderUtil.canTrace(13237)
                lazyBinding
            }
        }

    /**
     * Runs on LocalBroadcastManager delivery and only acts when the intent's product extra equals
     * this factory's identifier.
     */
    private val mBroadcastReceiver = object : BroadcastReceiver() {
        public override fun onReceive(context: Context, intent: Intent) {
            if (receiverThunder != null && ThunderUtil.canDrop(arrayOf(context, intent), arrayOf<Class<*>>(Context::class.java, Intent::class.java), this, receiverThunder!!, false, 13261)) {
                ThunderUtil.dropVoid(arrayOf(context, intent), arrayOf<Class<*>>(Context::class.java, Intent::class.java), this, receiverThunder!!, false, 13261)
                return
            }
            ThunderUtil.canTrace(13261)
            // A missing extras bundle gives a null product, which TextUtils.equals treats as
            // unequal to any non-null identifier, so such intents are ignored.
            if (!TextUtils.equals(intent.extras?.getString("product"), this@GameDownloadPageActivity.mProductFactory.identifier)) {
                return
            }
            val action = intent.action
            val progress = intent.getStringExtra("download_progress")
            val totalBytes = intent.getLongExtra("download_total_size", 0L)
            val current = intent.getLongExtra("download_read_bytes", 0L)
            if (action != null) {
                // A start message without a progress string is dropped; other action strings are
                // ignored, and total and read bytes default to 0 when absent.
                when (action) {
                    "start_download_msg" -> if (progress != null) {
                        this@GameDownloadPageActivity.updateProgress(progress, totalBytes, current)
                    }
                    "error_download_msg" -> this@GameDownloadPageActivity.onDownloadFailed()
                    "success_download_msg" -> this@GameDownloadPageActivity.onDownloadFinished(true)
                }
            }
        }
    }

    /**
     * Order matters: the content view must be set before initViews reads the binding views, and
     * initViews must run before initEvents uses the lateinit action view.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, thunder, false, 13238)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, thunder, false, 13238)
            return
        }
        ThunderUtil.canTrace(13238)
        super.onCreate(savedInstanceState)
        setContentView(mBinding.root)
        // Title, button text, logo, name, description and size all come from the same
        // gameApkDownloadConfigGroup of the product config.
        title = mProductFactory.config.gameApkDownloadConfigGroup.mString_PageTitle.value()
        mDownloadHelper = mProductFactory.downloadHelper
        mAppInstallReceiver = AppInstallReceiver(this, mDownloadHelper, mProductFactory)
        initViews()
        initEvents()
        mAppInstallReceiver.register()
        val filter = IntentFilter()
        filter.addAction("start_download_msg")
        filter.addAction("error_download_msg")
        filter.addAction("success_download_msg")
        // Registers for the three actions the receiver's when handles, so no other broadcast
        // reaches it through this filter.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter)
        // Started last, so the helper, the views and the broadcast receiver all exist before the
        // pool thread reads the helper or posts UI updates.
        checkLocalApkAsync()
    }

    /**
     * Unregisters both receivers registered in onCreate and resets the state to idle.
     */
    public override fun onDestroy() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13242)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13242)
            return
        }
        ThunderUtil.canTrace(13242)
        super.onDestroy()
        state = 1
        mAppInstallReceiver.unregister()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver)
    }

    override fun onClick(view: View?) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, thunder, false, 13243)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(view), arrayOf<Class<*>>(View::class.java), this, thunder, false, 13243)
            return
        }
        ThunderUtil.canTrace(13243)
        if (view?.id == R.id.layout_download_game_action) {
            onDownloadActionClick()
        }
    }

    /**
     * Binds the action layout's clicks to onClick, whose id check matches this same layout.
     */
    private fun initEvents() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13240)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13240)
            return
        }
        ThunderUtil.canTrace(13240)
        mViewDownloadGame.setOnClickListener(this)
    }

    /**
     * Keeps file size and MD5 work off the calling thread by handing checkLocalApk to the shared
     * pool with this activity as its argument.
     */
    private fun checkLocalApkAsync() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13239)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13239)
            return
        }
        ThunderUtil.canTrace(13239)
        TaskThreaPool.getInstance().execute(Runnable { checkLocalApk(this@GameDownloadPageActivity) })
    }

    /**
     * Maps the current state to an action: idle starts a download, downloading pauses, paused and
     * failed both resume, and downloaded installs and records an INSTALL_GAME trace.
     */
    private fun onDownloadActionClick() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13244)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13244)
            return
        }
        ThunderUtil.canTrace(13244)
        when (state) {
            1 -> download(true)
            2 -> pauseDownload()
            3 -> resumeDownload()
            4 -> {
                installApk()
                TraceManager.getInstance().trace(TraceEvents.INSTALL_GAME)
            }
            5 -> resumeDownload()
        }
    }

    /**
     * Caches binding views in fields and fills logo, name and description from config.
     */
    private fun initViews() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13241)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13241)
            return
        }
        ThunderUtil.canTrace(13241)
        setupToolbar()

        mViewDownloadGame = mBinding.layoutDownloadGameAction
        mTvDownloadAction = mBinding.tvDownloadGameAction
        val centerTitle = mProductFactory.config.gameApkDownloadConfigGroup.mString_DownloadButtonText.value()
        // Keeps the layout's own button text when the configured text is null or empty.
        if (centerTitle != null && centerTitle.isNotEmpty()) {
            if (mTvDownloadAction != null) {
                mTvDownloadAction!!.text = centerTitle
            }
        }
        mTvProgress = mBinding.tvProgress
        mTvDownloadError = mBinding.tvDownloadError
        mSeekBar = mBinding.seekbarDownload
        if (mSeekBar != null) {
            // Disabled so the user cannot drag it; max starts at 100 but updateProgress replaces
            // it with the total byte count.
            mSeekBar!!.isEnabled = false
        }
        if (mSeekBar != null) {
            mSeekBar!!.max = 100
        }
        mIvDownloadIcon = mBinding.ivDownloadIcon
        mIvGameLogo = mBinding.ivGameLogo
        val loader = ImageHelper.getInstance()
        loader.loadImage(mIvGameLogo, mProductFactory.config.gameApkDownloadConfigGroup.mString_GameLogo.value())
        mTvGameName = mBinding.tvGameName
        mTvGameSubDesc = mBinding.tvGameSubDesc
        mTvGameName.text = mProductFactory.config.gameApkDownloadConfigGroup.mString_GameName.value()
        mTvGameSubDesc.text = mProductFactory.config.gameApkDownloadConfigGroup.mString_GameSubDesc.value()
    }

    /**
     * Hands the file returned by getInstallApk for this product to a new ApkInstaller.
     */
    private fun installApk() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13246)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13246)
            return
        }
        ThunderUtil.canTrace(13246)
        ApkInstaller(this).install(mDownloadHelper.getInstallApk(mProductFactory))
    }

    /**
     * Reads productFactory here, while the rest of the class uses mProductFactory, and passes the
     * created task to the helper.
     */
    private fun startDownload() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13249)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13249)
            return
        }
        ThunderUtil.canTrace(13249)
        val factory = productFactory
        mDownloadHelper.startDownload(this, mDownloadHelper.createDownloadTask(factory))
    }

    /**
     * Behaves like a fresh click from idle, including the non-WiFi prompt.
     */
    private fun resumeDownload() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13247)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13247)
            return
        }
        ThunderUtil.canTrace(13247)
        download(true)
    }

    /**
     * Shows the error view and retry texts and sets state 5, which makes the next click resume the
     * download.
     */
    private fun onDownloadFailed() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13254)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13254)
            return
        }
        ThunderUtil.canTrace(13254)
        // Skipped once the activity is finishing, as are the other UI updaters, since broadcasts
        // and posted work may still arrive late.
        if (isFinishing) return

        if (mTvDownloadError != null) {
            mTvDownloadError!!.visibility = View.VISIBLE
        }

        if (mTvProgress != null) {
            mTvProgress!!.text = "请少侠再重试一次"
        }

        if (mTvDownloadAction != null) {
            mTvDownloadAction!!.text = "重新下载"
        }

        state = 5
    }

    /**
     * Takes progress as a fraction string and byte counts, e.g. "0.425", 4000, 1700 sets the seek
     * bar to 1700 of 4000, shows 42.5 with a percent sign and labels the button as pause.
     */
    private fun updateProgress(progress: String, max: Long, current: Long) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(progress, max, current), arrayOf<Class<*>>(String::class.java, Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!), this, thunder, false, 13250)) {
            ThunderUtil.dropVoid(arrayOf(progress, max, current), arrayOf<Class<*>>(String::class.java, Long::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!), this, thunder, false, 13250)
            return
        }
        ThunderUtil.canTrace(13250)
        if (isFinishing) return
        // While paused, progress broadcasts still in flight leave the bar untouched and do not
        // push the state back to 2.
        if (state == 3) return
        // The seek bar range is bytes, not percent, so onDownloadFinished can compare max with
        // progress to see that every byte was read.
        if (mSeekBar != null) {
            mSeekBar!!.max = max.toInt()
        }
        if (mSeekBar != null) {
            mSeekBar!!.progress = current.toInt()
        }
        if (mSeekBar != null) {
            mSeekBar!!.visibility = View.VISIBLE
        }
        if (mIvDownloadIcon != null) {
            mIvDownloadIcon!!.visibility = View.GONE
        }
        if (mTvDownloadError != null) {
            mTvDownloadError!!.visibility = View.GONE
        }
        if (mTvProgress != null) {
            mTvProgress!!.visibility = View.VISIBLE
        }

        // The string is parsed twice, here and for the 1.0 check below; a non-numeric string
        // throws NumberFormatException out of the receiver.
        val progressper = String.format("%.1f", progress.toFloat() * 100)
        if (mTvProgress != null) {
            mTvProgress!!.text = "下载中  " + progressper + "%"
        }

        if (mTvDownloadAction != null) {
            mTvDownloadAction!!.text = "暂停"
        }

        // At a fraction of 1.0 or more the percentage text is replaced by the preparing text,
        // while the state still becomes 2.
        if (progress.toFloat() >= 1.0f) {
            if (mTvProgress != null) {
                mTvProgress!!.text = "准备中..."
            }
        }
        state = 2
    }

    /**
     * Confirming calls onNonWifiConfirmed, which downloads without asking again; the other button
     * only closes the dialog.
     */
    private fun showNonWifiDialog() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13248)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13248)
            return
        }
        ThunderUtil.canTrace(13248)
        DialogUtil.showConfirmDialog(this, "当前处于非WIFI环境,是否继续下载？", "继续下载", "暂不") { _dialog, _which -> onNonWifiConfirmed(this@GameDownloadPageActivity, _dialog, _which) }
    }

    /**
     * Only relabels the button and sets state 3; the helper pause call is made by pauseDownload
     * first.
     */
    private fun onDownloadPaused() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13253)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13253)
            return
        }
        ThunderUtil.canTrace(13253)
        if (mTvDownloadAction != null) {
            mTvDownloadAction!!.text = "继续下载"
        }
        state = 3
    }

    /**
     * With tryInstall true a non-WiFi network stops here for the dialog; with false, or on WiFi,
     * the download starts and a DOWNLOAD_GAME trace is recorded.
     */
    private fun download(tryInstall: Boolean) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(tryInstall), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, thunder, false, 13245)) {
            ThunderUtil.dropVoid(arrayOf(tryInstall), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, thunder, false, 13245)
            return
        }
        ThunderUtil.canTrace(13245)
        if (tryInstall && !NetworkUtil.isWifi(this)) {
            showNonWifiDialog()
        } else {
            // Leaving paused or failed sets downloading at once, so a second click pauses even
            // before the next progress broadcast; from idle the state waits for the first
            // broadcast.
            if (state == 3 || state == 5) state = 2
            startDownload()
            TraceManager.getInstance().trace(TraceEvents.DOWNLOAD_GAME)
        }
    }

    /**
     * Sets the shared installStarted flag before asking the helper to pause.
     */
    private fun pauseDownload() {
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, thunder, false, 13252)) {
            ThunderUtil.dropVoid(arrayOf<Any>(), null, this, thunder, false, 13252)
            return
        }
        ThunderUtil.canTrace(13252)
        installStarted = true
        // An exception from the helper is printed and the screen still switches to paused.
        try {
            mDownloadHelper.pauseDownload(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onDownloadPaused()
    }

    /**
     * Moves to state 4 only when the seek bar shows every byte read and at least one byte, and
     * installs immediately only when tryToRun is true, as on the success broadcast.
     */
    private fun onDownloadFinished(tryToRun: Boolean) {
        if (thunder != null && ThunderUtil.canDrop(arrayOf(tryToRun), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, thunder, false, 13251)) {
            ThunderUtil.dropVoid(arrayOf(tryToRun), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, thunder, false, 13251)
            return
        }
        ThunderUtil.canTrace(13251)
        if (isFinishing) return

        // If no progress was ever shown the bar is still 0 of 100, so a success message leaves the
        // state unchanged.
        if (mSeekBar != null && mSeekBar!!.max == mSeekBar!!.progress) {
            if (mSeekBar != null) {
                if (mSeekBar!!.progress > 0) {
                    state = 4
                    if (mTvDownloadAction != null) {
                        mTvDownloadAction!!.text = "安装游戏"
                    }
                    if (mTvProgress != null) {
                        mTvProgress!!.text = "下载完成"
                    }

                    if (tryToRun) {
                        installApk()
                    }
                }
            }

        }
    }

    /**
     * Holds the process-wide Thunder fields, the shared installStarted flag and the helpers called
     * from the pool thread or the dialog.
     */
    companion object {
        @JvmField
        var thunder: Thunder? = null
        /**
         * Shared by every instance of this activity; set by pauseDownload and exposed through
         * isInstallStarted.
         */
        private var installStarted = false
        @JvmField
        var accessorThunder: Thunder? = null
        @JvmField
        var receiverThunder: Thunder? = null
        @JvmField
        var bindingThunder: Thunder? = null

        /**
         * Reads and writes installStarted through accessorThunder, with the same early-return
         * check as the instance methods.
         */
        var isInstallStarted: Boolean
            get() {
                if (accessorThunder != null && ThunderUtil.canDrop(arrayOf<Any>(), null, this, accessorThunder!!, false, 13258)) {
                    return ThunderUtil.drop(arrayOf<Any>(), null, this, accessorThunder!!, false, 13258) as Boolean
                }
                ThunderUtil.canTrace(13258)
                return installStarted
            }
            set(installStarted) {
                if (accessorThunder != null && ThunderUtil.canDrop(arrayOf(java.lang.Boolean.valueOf(installStarted)), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, accessorThunder!!, false, 13259)) {
                    ThunderUtil.dropVoid(arrayOf(java.lang.Boolean.valueOf(installStarted)), arrayOf<Class<*>>(Boolean::class.javaPrimitiveType!!), this, accessorThunder!!, false, 13259)
                    return
                }
                ThunderUtil.canTrace(13259)
                GameDownloadPageActivity.installStarted = installStarted
            }

        private fun checkLocalApk(act: GameDownloadPageActivity) {
            // These helpers pass null instead of an instance and true to canDrop and dropVoid,
            // unlike the instance methods.
            if (thunder != null && ThunderUtil.canDrop(arrayOf(act), arrayOf<Class<*>>(GameDownloadPageActivity::class.java), null, thunder, true, 13256)) {
                ThunderUtil.dropVoid(arrayOf(act), arrayOf<Class<*>>(GameDownloadPageActivity::class.java), null, thunder, true, 13256)
                return
            }
            ThunderUtil.canTrace(13256)
            try {
                val localFile = act.mDownloadHelper.getLocalApkFile(act.mProductFactory)
                // All three must hold: the file exists, a download record is stored, and its
                // length equals the configured size, whose parse to Long throws into the catch if
                // it is not numeric.
                if (localFile.exists() && !act.mProductFactory.productSetting.gameApkDownloadRecord.isEmpty() && localFile.length() == act.mProductFactory.config.gameApkDownloadConfigGroup.mString_DownloadGameSize.value().toLong()) {
                    // The ready display is queued before the MD5 is computed, so the button can
                    // show install while the hash is still running.
                    MainThreadHandler.get().post { showLocalApkReady(act, localFile) }
                    val md5 = Md5Util.getFileMd5(localFile)
                    // The stored record is expected to equal the configured version text followed
                    // by the file's MD5; any other value queues a failure display after the ready
                    // one.
                    if (!TextUtils.equals(act.mProductFactory.config.gameApkDownloadConfigGroup.mString_DownloadGameVersion.value() + md5, act.mProductFactory.productSetting.gameApkDownloadRecord.value())) {
                        MainThreadHandler.get().post { act.onDownloadFailed() }
                        // Clearing the record makes the next check skip the file, since an empty
                        // record fails the condition above.
                        act.mProductFactory.productSetting.gameApkDownloadRecord.setValue("")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Feeds the whole file through the progress path and then the finish path without
         * installing, e.g. a 5000-byte file gives the bar 5000 of 5000, state 2 with the preparing
         * text, then state 4 with the downloaded texts.
         */
        private fun showLocalApkReady(act: GameDownloadPageActivity, localFile: File) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(act, localFile), arrayOf<Class<*>>(GameDownloadPageActivity::class.java, File::class.java), null, thunder, true, 13255)) {
                ThunderUtil.dropVoid(arrayOf(act, localFile), arrayOf<Class<*>>(GameDownloadPageActivity::class.java, File::class.java), null, thunder, true, 13255)
                return
            }
            ThunderUtil.canTrace(13255)
            // "100" is at least 1.0, so the percentage text is replaced by the preparing text
            // before onDownloadFinished overwrites it.
            act.updateProgress("100", localFile.length(), localFile.length())
            act.onDownloadFinished(false)
        }

        /**
         * Ignores the dialog and button index and always starts the download with the WiFi check
         * turned off.
         */
        private fun onNonWifiConfirmed(act: GameDownloadPageActivity, dialog: DialogInterface?, which: Int) {
            if (thunder != null && ThunderUtil.canDrop(arrayOf(act, dialog, Integer.valueOf(which)), arrayOf<Class<*>>(GameDownloadPageActivity::class.java, DialogInterface::class.java, Integer.TYPE), null, thunder, true, 13257)) {
                ThunderUtil.dropVoid(arrayOf(act, dialog, Integer.valueOf(which)), arrayOf<Class<*>>(GameDownloadPageActivity::class.java, DialogInterface::class.java, Integer.TYPE), null, thunder, true, 13257)
                return
            }
            ThunderUtil.canTrace(13257)
            act.download(false)
        }
    }

}
