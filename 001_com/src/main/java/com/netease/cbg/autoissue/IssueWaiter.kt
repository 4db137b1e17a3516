/*
 * Holds an activity and a list of submitters and offers entry points for creating issues from the
 * album, a screen capture, text with file attachments or a submitter dialog; each entry point
 * writes its own name to the debug log through the companion's log helper.
 */
package com.netease.cbg.autoissue

import android.app.Activity
import android.util.Log
import java.io.File

class IssueWaiter(
    var activity: Activity,
    var submitters: List<Submitter>
){

    fun submitIssueFromAlbum() {
        log("submitIssueFromAlbum")
    }

    fun autoCreateScreenIssue() {
        log("autoCreateScreenIssue")
    }

    fun showSubmitterDialog(callback: Callback? = null) {
        log("showSubmitterDialog")
    }

    fun autoCreateTextIssue(message: String, vararg attachment: File) {
        log("autoCreateTextIssue")
    }

    companion object {
        const val TAG = "issue_waiter"
        fun log(log: String) {
            Log.d(TAG, log)
        }

        const val REQUEST_CODE_OPEN_ABLUM = 30600
        const val REQUEST_CODE_SCREEN_SHOT = 30601

        var globalCallBack:OnActivityResultCallback?= null
    }

    interface Callback {
        fun onSuccess()
    }

}
