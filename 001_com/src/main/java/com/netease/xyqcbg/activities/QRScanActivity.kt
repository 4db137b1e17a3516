package com.netease.xyqcbg.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import com.netease.cbg.activities.CbgBaseActivity

/**
 * The scan entry of the "me" tab: hands over to the app's QR code scanner with the same extras and
 * closes itself.
 */
class QRScanActivity : CbgBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = Intent().setClassName(this, SCANNER)
        getIntent().extras?.let { intent.putExtras(it) }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showToast("暂不支持扫码")
        }
        finish()
    }

    companion object {
        private const val SCANNER = "com.netease.cbg.activities.QRCodeScanActivity"
    }
}
