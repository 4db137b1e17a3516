/*
 * Shows a name field for a new subscription, titled and hinted with the type name from the intent,
 * and on the button posts type key, search type and name to user_trade/create_subscribe; success
 * sets RESULT_OK and closes.
 */
package com.netease.xyqcbg.activities

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.network.CbgAsyncHttpResponseHandler
import org.json.JSONObject

/**
 * Creates a subscription of the type picked in SubscribeTypeSelectActivity (user_trade/create_subscribe);
 * a created one closes the screen with RESULT_OK.
 */
class SubscribeCreateActivity : CbgBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscribe_create)
        setupToolbar()
        val typeName = intent.getStringExtra("key_subscribe_type_name")
        title = typeName
        val nameInput = findViewById<EditText>(R.id.et_subscribe_name)!!
        nameInput.hint = typeName
        findViewById<View>(R.id.btn_create_subscribe)!!.setOnClickListener {
            // Whitespace is trimmed first, so a blank entry counts as empty and falls back to the
            // type name, or to an empty string when that extra is missing.
            val name = nameInput.text.toString().trim()
            val params = mapOf(
                "type_key" to intent.getStringExtra("key_subscribe_type_key").orEmpty(),
                "search_type" to intent.getStringExtra("key_subscribe_search_type_key").orEmpty(),
                "name" to if (TextUtils.isEmpty(name)) typeName.orEmpty() else name
            )
            // The screen stays open unless onSuccess runs.
            mProductFactory.Http.post("user_trade/create_subscribe", params, object : CbgAsyncHttpResponseHandler(this) {
                override fun onSuccess(result: JSONObject) {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        }
    }
}
