/*
 * Opens the list of counter-offer messages. Xyq-style products start the xyq MessageListActivity
 * with a request description in its extras. All other products start the cbg MessageListActivity
 * filtered by a group id.
 */
package com.netease.cbg.compat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.xyqcbg.activities.MessageListActivity

object MessageListNavigator {
    /**
     * 还价消息。
     */
    fun openMessageList(activity: Activity?, productFactory: ProductFactory) {
        // With thunder set and canDrop accepting id 5458, dropVoid takes the call. The Class array
        // lists the declared types because a null activity has no runtime class to read.
        thunder?.let { thunder ->
            val paramArrayOfObject = arrayOf<Any?>(activity, productFactory)
            val paramArrayOfClass = arrayOf<Class<*>>(
                Activity::class.java,
                ProductFactory::class.java
            )
            if (ThunderUtil.canDrop(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 5458)) {
                ThunderUtil.dropVoid(paramArrayOfObject, paramArrayOfClass, this, thunder, false, 5458)
                return
            }
        }
        ThunderUtil.canTrace(5458)

        if (productFactory.isXyqStyle()) {
            val intent = Intent(activity, MessageListActivity::class.java)
            val bundle = Bundle()
            // The xyq screen receives its request as data: key_cgi_act names the action, and the
            // nested Bundle under key_cgi_param carries msg_types "1". extra_is_specific is set
            // alongside them.
            bundle.putString("msg_types", "1")
            intent.putExtra("key_cgi_param", bundle)
            intent.putExtra("key_title", "收到还价")
            intent.putExtra("key_cgi_act", "message.py?act=msg_list")
            intent.putExtra("extra_is_specific", true)
            activity?.startActivity(intent)
        } else {
            val intent = Intent(activity, com.netease.cbg.activities.MessageListActivity::class.java)
            // This screen gets a numeric group id (2) instead of a request description, plus its
            // own title text.
            intent.putExtra("key_param_groupid", 2)
            intent.putExtra("key_title", "还价消息")
            activity?.startActivity(intent)
        }
    }

    @JvmField
    var thunder: Thunder? = null
}
