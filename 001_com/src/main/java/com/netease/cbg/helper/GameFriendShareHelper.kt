/*
 * The three share methods each turn their payload into a string map and pass it to send. send adds
 * the friend's uid and, when setRole ran first, the role's id and server id. It then posts the map
 * once. setEquip, setRole and setShareCallback must be called before a share for their values to
 * take part in it. The success path closes the host activity after reporting to the callback.
 */
package com.netease.cbg.helper

import android.app.Activity
import com.netease.cbg.activities.ShareToGameFriendActivity
import com.netease.cbg.activities.XyqGameFriendInfo
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Role
import com.netease.cbgbase.net.HttpClient
import com.netease.cbgbase.utils.ToastUtil
import com.netease.ps.unisharer.ShareContent
import com.netease.ps.unisharer.UniSharer
import com.netease.xyqcbg.net.HttpCallback
import org.json.JSONObject

/**
 * Sends what the share screen shares (the item, a share content or the game's own share info) from
 * the chosen role to one game friend through the game's game_op.py (share_to_friend). Once sent,
 * the share callback hears result 0 and the screen closes.
 */
class GameFriendShareHelper(private val activity: Activity, private val productFactory: ProductFactory) {
    private var shareCallback: UniSharer.ShareCallback? = null
    private var equip: Equip? = null
    private var role: Role? = null

    fun setShareCallback(callback: UniSharer.ShareCallback?) {
        shareCallback = callback
    }

    fun setEquip(equip: Equip?) {
        this.equip = equip
    }

    fun setRole(role: Role?) {
        this.role = role
    }

    fun shareGameInfo(friendInfo: XyqGameFriendInfo, info: JSONObject) {
        send(friendInfo, mapOf("share_info" to info.toString()))
    }

    fun shareContent(friendInfo: XyqGameFriendInfo, content: ShareContent?) {
        send(friendInfo, mapOf("title" to content?.title.orEmpty(), "text" to content?.text.orEmpty(),
            "url" to content?.shareUrl.orEmpty()))
    }

    /**
     * With no equip set, game_ordersn goes out as an empty string and equip_serverid as "0".
     */
    fun shareToFriend(friendInfo: XyqGameFriendInfo) {
        send(friendInfo, mapOf("game_ordersn" to equip?.game_ordersn.orEmpty(),
            "equip_serverid" to (equip?.serverid ?: 0).toString()))
    }

    private fun send(friendInfo: XyqGameFriendInfo, content: Map<String, String>) {
        // A mutable copy of the payload, so the caller's map is left untouched; friend_uid, roleid
        // and serverid replace any payload key of the same name.
        val params = HashMap(content)
        params["friend_uid"] = friendInfo.uid
        role?.let {
            params["roleid"] = it.roleid
            params["serverid"] = it.serverid.toString()
        }
        // The same action, either at the root or under app-api/, depending on the product's
        // useRootApi.
        val path = if (productFactory.useRootApi()) "game_op.py?act=share_to_friend" else "app-api/game_op.py?act=share_to_friend"
        productFactory.Http.request(HttpClient.Method.POST, path, params, object : HttpCallback(activity, true) {
            override fun onSuccess(result: JSONObject) {
                ToastUtil.show(activity, "已分享给${friendInfo.name}")
                (activity as? ShareToGameFriendActivity)?.setCancelOnDestroy(false)
                // Result 0 on channel game_friend tells the caller the share went through.
                shareCallback?.onShareResult(CHANNEL, 0)
                activity.finish()
            }
        })
    }

    companion object {
        const val CHANNEL = "game_friend"
    }
}
