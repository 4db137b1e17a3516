/*
 * Waits 500 milliseconds, then dismisses the dialog; cancelling the coroutine first skips
 * dismissal.
 */
package com.netease.cbg.activities

import com.netease.cbg.widget.ProgressDialog2
import kotlinx.coroutines.delay

suspend fun dismissProgressAfterDelay(progressDialog: ProgressDialog2) {
    delay(500)
    progressDialog.dismiss()
}
