package com.netease.cbg.autoissue

import android.content.Intent

/**
 * Receives an activity result (album pick or screenshot request) forwarded by the hosting activity.
 */
interface OnActivityResultCallback {
    fun onActivityResult(data: Intent?, resultCode: Int, requestCode: Int)
}
