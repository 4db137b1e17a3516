/*
 * Shows the game friends of a chosen role in a list and, on a tap, either returns the friend's uid
 * to the caller or hands the friend to GameFriendShareHelper to share content with them. onCreate
 * reads the role and mode from intent extras, builds the view, and in share mode takes the share
 * callback and content that callers put into the companion's weak references before launching.
 * loadFriends fills the list through a JsonListLoader whose RequestConfig carries the role ids.
 * Picking another role in ChoseRoleActivity rewrites those ids and refreshes the list. onDestroy
 * reports 1 to the callback unless setCancelOnDestroy(false) was called first.
 */
package com.netease.cbg.activities

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import com.netease.cbg.R
import com.netease.cbg.adapter.ShareGameFriendAdapter
import com.netease.cbg.common.GsonHolder
import com.netease.cbg.common.LoginInformation
import com.netease.cbg.databinding.ActivityShareToGameFriendBinding
import com.netease.cbg.helper.GameFriendShareHelper
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.Equip
import com.netease.cbg.models.Role
import com.netease.cbg.util.ClickUtils
import com.netease.cbg.util.IconProvider
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.ToastUtil
import com.netease.ps.unisharer.ShareContent
import com.netease.ps.unisharer.UniSharer
import com.netease.xyqcbg.net.RequestConfig
import org.json.JSONObject
import loader.JsonListLoader
import java.lang.ref.WeakReference

/**
 * Listens for taps on the friend list itself, so onItemClick below gets its row positions.
 */
class ShareToGameFriendActivity : CbgBaseActivity(), AdapterView.OnItemClickListener {
    /**
     * Taken from the companion's reference in onCreate; it receives 2 when there is nothing to
     * share and 1 on destroy.
     */
    private var shareCallback: UniSharer.ShareCallback? = null

    // Adapter
    lateinit var shareGameFriendAdapter: ShareGameFriendAdapter

    private var equip: Equip? = null
    private var shareContent: ShareContent? = null

    // 助手
    private var gameFriendShareHelper: GameFriendShareHelper? = null
    /**
     * Assigned only in loadFriends; updateRoleParams and onActivityResult write into it
     * afterwards, so they rely on loadFriends having run first.
     */
    private lateinit var requestConfig: RequestConfig
    private var role: Role? = null
    /**
     * Read from the extra "share_to_game_type"; a value of 1 sends shareToGameInfo as JSON on a
     * tap, and any other value shares shareContent or the equip.
     */
    private var shareToGameType = 0

    private lateinit var viewBinding: ActivityShareToGameFriendBinding
    /**
     * When true the activity only picks a friend: no role switching, no share callback and no
     * destroy report.
     */
    private var justChooseGameFriend = false
    /**
     * Cleared when the activity finishes because the content is empty, so onDestroy does not also
     * report 1.
     */
    private var cancelOnDestroy = true
    /**
     * Raw JSON text for share type 1; it is never null, because readIntentExtras falls back to an
     * empty string.
     */
    private var shareToGameInfo = ""

    /**
     * Puts roleid and serverid into the request parameters, creating the map if it is absent, and
     * passes the role to the helper. Later calls overwrite the same two keys, so switching roles
     * leaves no stale ids.
     */
    private fun updateRoleParams(role: Role) {
        // When the companion's thunder is set and ThunderUtil.canDrop accepts these arguments,
        // their types, the receiver and this id, ThunderUtil.dropVoid takes the call and the body
        // is skipped. Otherwise canTrace is called with the same id and the body runs. Most
        // methods below open with this gate, each with its own id.
        thunder?.takeIf {
            ThunderUtil.canDrop(arrayOf<Any?>(role), arrayOf<Class<*>>(Role::class.java), this, it, false, 351)
        }?.let {
            ThunderUtil.dropVoid(arrayOf<Any?>(role), arrayOf<Class<*>>(Role::class.java), this, it, false, 351)
            return
        }
        ThunderUtil.canTrace(351)
        with(requestConfig) {
            var params = this.params
            if (params == null) {
                params = HashMap()
                this.params = params
            }
            params["roleid"] = role.roleid
            params["serverid"] = role.serverid.toString()
        }
        gameFriendShareHelper?.setRole(role)
    }

    /**
     * True only when there is no equip and shareToGameInfo is empty or null. For example, a null
     * equip with info "" gives true, and onCreate then finishes.
     */
    private val isShareContentEmpty: Boolean
        get() {
            thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 346) }
                ?.let { return ThunderUtil.drop(arrayOf<Any?>(), null, this, it, false, 346) as Boolean }
            ThunderUtil.canTrace(346)
            return (equip == null
                    && TextUtils.isEmpty(shareToGameInfo))
        }

    private fun loadFriends() {
        thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 349) }
            ?.let { ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, it, false, 349); return }
        ThunderUtil.canTrace(349)

        // The loader feeds parsed rows into shareGameFriendAdapter; parseList turns one response
        // into those rows.
        val friendLister = object : JsonListLoader<JSONObject>(context, shareGameFriendAdapter) {
            override fun parseList(result: JSONObject): List<JSONObject> {
                thunder?.takeIf {
                    ThunderUtil.canDrop(arrayOf<Any?>(result), arrayOf<Class<*>>(JSONObject::class.java), this, it, false, 355)
                }?.let {
                    @Suppress("UNCHECKED_CAST")
                    return ThunderUtil.drop(arrayOf<Any?>(result), arrayOf<Class<*>>(JSONObject::class.java), this, it, false, 355) as List<JSONObject>
                }
                ThunderUtil.canTrace(355)
                // A missing "friends_list" array yields an empty list rather than an error.
                val list = result.optJSONArray("friends_list")
                val friends: MutableList<JSONObject> = ArrayList()
                if (list != null) {
                    for (i in 0 until list.length()) {
                        // Rows from the root API are kept as they are; other rows are rewritten
                        // below into the same uid, name and login keys.
                        if (mProductFactory.useRootApi()) {
                            friends.add(list.getJSONObject(i))
                        } else {
                            val friend = list.getJSONObject(i)
                            // Copies roleid to uid and nickname to name, so the adapter and
                            // XyqGameFriendInfo see one shape whichever API answered.
                            friend.put("uid", friend.optString("roleid"))
                            friend.put("name", friend.optString("nickname"))
                            // login is set only when is_login exists: true maps to 1 and false to
                            // 0, and a row without is_login gets no login key.
                            if (friend.has("is_login")) {
                                friend.put("login", if (friend.optBoolean("is_login")) 1 else 0)
                            }
                            friends.add(friend)
                        }
                    }
                }
                return friends
            }
        }
        // The config must be built before updateRoleParams, which adds parameters to it; the path
        // prefix follows useRootApi, as parseList does.
        requestConfig = RequestConfig.httpGet(
            mProductFactory.Http,
            if (mProductFactory.useRootApi()) "game_op.py?act=get_friends" else "app-api/game_op.py?act=get_friends"
        )
        // With no role, the request goes out without roleid or serverid.
        role?.run { updateRoleParams(this)}
        friendLister.setRequestConfig(requestConfig)
        viewBinding.friendListView.setConfig(friendLister)
        viewBinding.friendListView.refresh()
        // Sets the list's empty state to a placeholder icon and text.
        IconProvider.setEmptyView(viewBinding.friendListView, "暂无可分享的好友", R.drawable.icon_placeholder_empty)
        viewBinding.friendListView.setOnItemClickListener(this)
    }

    /**
     * Fills role, share type, share info and mode from the launching intent; it must run before
     * initView, which reads them.
     */
    private fun readIntentExtras() {
        thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 347) }
            ?.let { ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, it, false, 347); return }
        ThunderUtil.canTrace(347)

        // A missing or malformed "role" extra leaves role null instead of failing onCreate.
        try {
            role = JsonUtils.fromJson(intent.getStringExtra("role"), Role::class.java)
        } catch (ignore: Exception) {
        }
        shareToGameType = intent.getIntExtra("share_to_game_type",0)
        shareToGameInfo = intent.getStringExtra("share_to_game_info")?:""
        justChooseGameFriend = intent.getBooleanExtra("just_choose_game_friend", false)
    }
    /**
     * Tapping the role name acts like tapping the change-role button.
     */
    private fun View.onRoleNameClick(activity: ShareToGameFriendActivity){
        thunder?.takeIf {
            ThunderUtil.canDrop(
                arrayOf<Any?>(activity, this),
                arrayOf<Class<*>>(ShareToGameFriendActivity::class.java, View::class.java),
                null, it, true, 352
            )
        }?.let {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(activity, this),
                arrayOf<Class<*>>(ShareToGameFriendActivity::class.java, View::class.java),
                null, it, true, 352
            )
            return
        }
        ThunderUtil.canTrace(352)
        viewBinding.changeRoleButton.performClick()
    }

    /**
     * Launches ChoseRoleActivity with the current server; when the stored server has no positive
     * serverid, the role's server id, area and name are copied into it first.
     */
    private fun View.openChoseRoleActivity(activity: ShareToGameFriendActivity, role: Role) {
        thunder?.takeIf {
            ThunderUtil.canDrop(
                arrayOf<Any?>(activity, role, this),
                arrayOf<Class<*>>(ShareToGameFriendActivity::class.java, Role::class.java, View::class.java),
                null, it, true, 353
            )
        }?.let {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(activity, role, this),
                arrayOf<Class<*>>(ShareToGameFriendActivity::class.java, Role::class.java, View::class.java),
                null, it, true, 353
            )
            return
        }
        ThunderUtil.canTrace(353)

        val intent = Intent(activity, ChoseRoleActivity::class.java).apply {
            activity.mProductFactory.getLocalStore().getCurrentServer().let { server ->
                if (server.serverid <= 0) {
                    server.serverid = role.serverid
                    server.area_name = role.area_name
                    server.server_name = role.server_name
                }
                putExtra("server_info", GsonHolder.get().toJson(server))
            }
            putExtra("allow_cross_buy", activity.equip?.allow_cross_buy ?: false)
            putExtra("product", activity.mProductFactory.getIdentifier())
        }
        // The request code 34 must match the check in onActivityResult, or the chosen role is
        // ignored.
        activity.startActivityForResult(intent, 34)
    }

    /**
     * The role row appears only in share mode and only for a role with a nickname; the friend list
     * loads in every case.
     */
    private fun initView() {
        thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 348) }
            ?.let { ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, it, false, 348); return }
        ThunderUtil.canTrace(348)
        val currentRole = role
        if (currentRole != null) {
            if (!justChooseGameFriend) {
                if (!currentRole.nickname.isNullOrEmpty()) {
                    viewBinding.roleNameView.text = currentRole.nickname
                    viewBinding.roleNameView.visibility = View.VISIBLE

                    viewBinding.changeRoleButton.visibility = View.VISIBLE
                    viewBinding.roleNameView.setOnClickListener { it.onRoleNameClick(this) }
                    viewBinding.changeRoleButton.setOnClickListener { it.openChoseRoleActivity(this, currentRole) }
                }
            }
        }
        // Runs even without a role, so the list still loads.
        loadFriends()
    }

    /**
     * Handles the role picked in ChoseRoleActivity: it shows the new nickname, saves the role
     * under the account key, rewrites the request ids and reloads the friends.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        thunder?.takeIf {
            ThunderUtil.canDrop(
                arrayOf<Any?>(requestCode, resultCode, data),
                arrayOf<Class<*>>(Int::class.java, Int::class.java, Intent::class.java),
                this, it, false, 350
            )
        }?.let {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(requestCode, resultCode, data),
                arrayOf<Class<*>>(Int::class.java, Int::class.java, Intent::class.java),
                this, it, false, 350
            )
            return
        }
        ThunderUtil.canTrace(350)

        super.onActivityResult(requestCode, resultCode, data)
        // Any failure while parsing or applying the returned role is swallowed, so the list keeps
        // its previous role.
        if (requestCode == 34 && resultCode == RESULT_OK && data != null) {
            try {
                val roleInfoStr = data.getStringExtra("role")
                role = GsonHolder.get().fromJson(roleInfoStr, Role::class.java)
                viewBinding.roleNameView.text = role!!.nickname
                mProductFactory.getLocalStore().saveRole(LoginInformation.getAccountKey(), roleInfoStr)
                updateRoleParams(role!!)
                viewBinding.friendListView.refresh()
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Order matters: the adapter must exist before initView starts loading, and the extras must be
     * read before initView checks the mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        thunder?.takeIf {
            ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, it, false, 345)
        }?.let {
            ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), arrayOf<Class<*>>(Bundle::class.java), this, it, false, 345)
            return
        }
        ThunderUtil.canTrace(345)

        super.onCreate(savedInstanceState)
        viewBinding = ActivityShareToGameFriendBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        shareGameFriendAdapter = ShareGameFriendAdapter(context)
        setupToolbar()
        readIntentExtras()
        initView()
        if (!justChooseGameFriend) {
            equip = intent.getParcelableExtra("key_equip")
            // The callback and content come from static weak references; a null here means the
            // caller dropped them or never set them.
            shareCallback = reference.get()
            shareContent = referenceShareContent.get()
            // Clears only the callback reference, so a later launch cannot pick up this callback.
            reference.clear()
            if (shareCallback != null && shareContent != null) {
                // With both the callback and the content present but nothing to share, the
                // callback gets 2 and the activity closes without the destroy report.
                if (isShareContentEmpty) {
                    shareCallback?.onShareResult(null, 2)
                    setCancelOnDestroy(false)
                    finish()
                }
            } else {
                // Closes the activity when either the callback or the content is missing.
                finish()
            }
            gameFriendShareHelper = GameFriendShareHelper(this, mProductFactory)
            gameFriendShareHelper?.setShareCallback(shareCallback)
            gameFriendShareHelper?.setEquip(equip)
            gameFriendShareHelper?.setRole(role)
        }
    }

    override fun onDestroy() {
        thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 344) }
            ?.let { ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, it, false, 344); return }
        ThunderUtil.canTrace(344)

        super.onDestroy()
        // Reports 1 for every share-mode destroy unless it was turned off, including after a
        // normal share.
        if (!justChooseGameFriend && cancelOnDestroy) {
            shareCallback?.onShareResult(null, 1)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        thunder?.takeIf {
            ThunderUtil.canDrop(
                arrayOf<Any?>(parent, view, position, id),
                arrayOf<Class<*>>(AdapterView::class.java, View::class.java, Int::class.java, Long::class.java),
                this, it, false, 343
            )
        }?.let {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(parent, view, position, id),
                arrayOf<Class<*>>(AdapterView::class.java, View::class.java, Int::class.java, Long::class.java),
                this, it, false, 343
            )
            return
        }
        ThunderUtil.canTrace(343)

        // Rebuilds the tapped row as XyqGameFriendInfo from its JSON text; on failure it shows a
        // toast and returns null, and the tap is then ignored.
        fun getGameFriendInfo(i: Int): XyqGameFriendInfo? {
            thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 354) }
                ?.let { return ThunderUtil.drop(arrayOf<Any?>(), null, this, it, false, 354) as XyqGameFriendInfo? }
            ThunderUtil.canTrace(354)
            return try {
                JsonUtils.fromJson(shareGameFriendAdapter.getItem(i).toString(), XyqGameFriendInfo::class.java)
            } catch (e: Exception) {
                ToastUtil.show(this, "好友信息异常")
                null
            }
        }
        val friendInfo = getGameFriendInfo(position) ?: return
        // In pick mode the result carries the friend's uid under "role_id" and the activity
        // closes.
        if (justChooseGameFriend) {
            val intent = Intent()
            intent.putExtra("role_id", friendInfo.uid)
            setResult(RESULT_OK, intent)
            finish()
        } else {
            if (shareToGameType == 1){
                // Parses shareToGameInfo here; type 1 expects it to hold a JSON object.
                val shareToGameJsonObj = JSONObject(shareToGameInfo)
                gameFriendShareHelper?.shareGameInfo(friendInfo,shareToGameJsonObj)
            }else{
                // The tapped view goes to ClickUtils.handleClick before sharing.
                view?.run {
                    ClickUtils.handleClick(this)
                }
                // The root API shares the ShareContent from the caller; otherwise the helper
                // shares to the friend with what it was given in onCreate.
                if (mProductFactory.useRootApi()){
                    gameFriendShareHelper?.shareContent(friendInfo, shareContent)
                }else{
                    gameFriendShareHelper?.shareToFriend(friendInfo = friendInfo)
                }
            }

        }
    }

    /**
     * Passing false stops onDestroy from sending 1 to the share callback.
     */
    fun setCancelOnDestroy(cancelOnDestroy: Boolean) {
        this.cancelOnDestroy = cancelOnDestroy
    }

    companion object {
        /**
         * Weak, so the static fields do not keep the caller's callback or content alive.
         */
        private var reference = WeakReference<UniSharer.ShareCallback>(null)
        private var referenceShareContent = WeakReference<ShareContent>(null)
        /**
         * Returns the ids of the three option radio buttons, in order.
         */
        fun getOptionIds(): List<Int> {
            thunder?.takeIf { ThunderUtil.canDrop(arrayOf<Any?>(), null, this, it, false, 360) }
                ?.let {
                    @Suppress("UNCHECKED_CAST")
                    return ThunderUtil.drop(arrayOf<Any?>(), null, this, it, false, 360) as List<Int>
                }
            ThunderUtil.canTrace(360)
            return optionIds
        }

        /**
         * Must be called before the activity starts; onCreate reads the reference once.
         */
        fun setReference(reference: WeakReference<UniSharer.ShareCallback>) {
            thunder?.takeIf {
                ThunderUtil.canDrop(arrayOf<Any?>(reference), arrayOf<Class<*>>(WeakReference::class.java), this, it, false, 357)
            }?.let {
                ThunderUtil.dropVoid(arrayOf<Any?>(reference), arrayOf<Class<*>>(WeakReference::class.java), this, it, false, 357)
                return
            }
            ThunderUtil.canTrace(357)
            this.reference = reference
        }

        /**
         * Must be called before the activity starts; onCreate reads this reference but does not
         * clear it.
         */
        fun setReferenceShareContent(reference: WeakReference<ShareContent>) {
            thunder?.takeIf {
                ThunderUtil.canDrop(arrayOf<Any?>(reference), arrayOf<Class<*>>(WeakReference::class.java), this, it, false, 359)
            }?.let {
                ThunderUtil.dropVoid(arrayOf<Any?>(reference), arrayOf<Class<*>>(WeakReference::class.java), this, it, false, 359)
                return
            }
            ThunderUtil.canTrace(359)
            referenceShareContent = reference
        }

        /**
         * While null, every gate above skips ThunderUtil.canDrop and the method bodies always run.
         */
        var thunder: Thunder? = null

        private val optionIds = listOf(R.id.rb_option1, R.id.rb_option2, R.id.rb_option3)
    }
}
