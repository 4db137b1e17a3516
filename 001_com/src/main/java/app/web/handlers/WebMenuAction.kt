/*
 * Lets a web page put one confirm item in the top menu for each page URL. The navButtonAction
 * inner action reads type, title and url from an ActionEvent. It registers a title and a click
 * listener under the event's webUrl, and that listener opens the given url. Registering
 * invalidates the options menu, so prepareMenu runs again, and inflateConfirmItem adds the item
 * only when the web view's current URL has both a text and a listener. Each method first offers
 * its call to ThunderUtil when the matching thunder state is set.
 */
package app.web.handlers

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import com.netease.cbg.R
import com.netease.cbg.common.ActionHelper
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.inneraction.InnerAction
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.util.GameClientLauncher
import com.netease.cbgbase.web.BaseWebView
import com.netease.cbgbase.web.CustomWebActivity
import com.netease.xyqcbg.model.ActionEvent
import tracking.ClickEvent
import java.util.HashMap

/**
 * web页面顶部的menu功能
 */
class WebMenuAction : ActionWebListener() {
	private var shareHelper: ActionHelper? = null

	/**
	 * 使用HashMap保存menu
	 */
	private val menuListeners: MutableMap<String, MenuItem.OnMenuItemClickListener> = HashMap()
	/**
	 * Keyed by page URL like menuListeners; inflateConfirmItem shows an item only for a URL
	 * present in both maps.
	 */
	private val menuTexts: MutableMap<String, String> = HashMap()

	/**
	 * 增加顶部menu action
	 *
	 * @param text     显示的文字
	 * @param url      url
	 * @param listener 点击事件
	 */
	fun addMenuItem(text: String, url: String, listener: MenuItem.OnMenuItemClickListener) {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(String::class.java, String::class.java, MenuItem.OnMenuItemClickListener::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(text, url, listener), types, this, thunder, false, 4629)) {
				ThunderUtil.dropVoid(arrayOf<Any?>(text, url, listener), types, this, thunderState, false, 4629)
				return
			}
		}
		ThunderUtil.canTrace(4629)

		// The text is stored even for an empty url, which putMenuListener then ignores without
		// touching menuListeners.
		menuTexts[url] = text
		putMenuListener(url, menuListeners, listener)
	}

	/**
	 * 设置或删除顶部menu, listener为空时删除
	 */
	private fun putMenuListener(url: String, map: MutableMap<String, MenuItem.OnMenuItemClickListener>,
								listener: MenuItem.OnMenuItemClickListener?) {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(String::class.java, Map::class.java, MenuItem.OnMenuItemClickListener::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(url, map, listener), types, this, thunder, false, 4630)) {
				ThunderUtil.dropVoid(arrayOf<Any?>(url, map, listener), types, this, thunderState, false, 4630)
				return
			}
		}
		ThunderUtil.canTrace(4630)

		// An empty url leaves both the map and the menu unchanged.
		if (TextUtils.isEmpty(url)) {
			return
		}

		// A null listener removes the entry while menuTexts keeps its text, so the URL is no
		// longer in both maps and the item is left out on the next menu rebuild.
		if (listener == null) {
			map.remove(url)
		} else {
			map[url] = listener
		}

		// invalidateOptionsMenu makes the activity rebuild its menu, which is what reaches
		// prepareMenu and shows the change; with no activity the map still changes but nothing is
		// redrawn now.
		val act: Activity? = activity
		if (act != null) {
			act.invalidateOptionsMenu()
		}
	}

	override fun attachWebView(webView: BaseWebView?) {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(BaseWebView::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(webView), types, this, thunder, false, 4626)) {
				ThunderUtil.dropVoid(arrayOf<Any?>(webView), types, this, thunderState, false, 4626)
				return
			}
		}
		ThunderUtil.canTrace(4626)

		super.attachWebView(webView)
		val contextObj = getActivityContext()
		if (contextObj is CustomWebActivity) {
			shareHelper = ActionHelper.create(contextObj as FragmentActivity, null)
		}
	}

	override fun prepareMenu(menu: Menu) {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(Menu::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(menu), types, this, thunder, false, 4628)) {
				ThunderUtil.dropVoid(arrayOf<Any?>(menu), types, this, thunderState, false, 4628)
				return
			}
		}
		ThunderUtil.canTrace(4628)

		// Base items are prepared first, and the confirm item is appended after them.
		super.prepareMenu(menu)
		inflateConfirmItem(menu)
	}

	private fun inflateConfirmItem(menu: Menu) {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(Menu::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(menu), types, this, thunder, false, 4631)) {
				ThunderUtil.dropVoid(arrayOf<Any?>(menu), types, this, thunderState, false, 4631)
				return
			}
		}
		ThunderUtil.canTrace(4631)

		if (menuListeners.isEmpty()) return
		// The lookup key is the current URL, or originalUrl when that is empty; it must equal the
		// webUrl that addMenuItem registered, or no item appears.
		var url = webView.url
		if (TextUtils.isEmpty(url)) {
			url = webView.originalUrl
		}
		if (menuListeners.containsKey(url) && menuTexts.containsKey(url)) {
			val menuText = menuTexts[url]
			// The title shown comes from menuTexts and replaces whatever title the menu resource
			// gives the item.
			activity?.menuInflater?.inflate(R.menu.action_confirm, menu)
			val confirmItem = menu.findItem(R.id.action_confirm)
			confirmItem.title = menuText

			// The listener is looked up again by url in dispatchMenuClick at click time, so a
			// listener replaced after inflation is the one that runs.
			confirmItem.setOnMenuItemClickListener { item -> dispatchMenuClick(this, url, confirmItem, item) }
		}
	}

	private fun dispatchMenuClick(menuAction: WebMenuAction, url: String?, confirmItem: MenuItem, item: MenuItem): Boolean {
		val thunder = thunderState
		if (thunder != null) {
			val types = arrayOf<Class<*>?>(WebMenuAction::class.java, String::class.java, MenuItem::class.java, MenuItem::class.java)
			if (ThunderUtil.canDrop(arrayOf<Any?>(menuAction, url, confirmItem, item), types, null, thunder, true, 4632)) {
				return ThunderUtil.drop(arrayOf<Any?>(menuAction, url, confirmItem, item), types, null, thunderState, true, 4632) as Boolean
			}
		}
		ThunderUtil.canTrace(4632)

		// The stored listener receives confirmItem rather than the clicked item passed in.
		return menuAction.menuListeners[url]!!.onMenuItemClick(confirmItem)
	}

	private var navButtonAction = object : InnerAction("show_nav_btn", 10) {
		override fun onAction(context: Context, event: ActionEvent) {
			val thunder = navActionThunderState
			if (thunder != null) {
				val types = arrayOf<Class<*>?>(Context::class.java, ActionEvent::class.java)
				if (ThunderUtil.canDrop(arrayOf<Any?>(context, event), types, this, thunder, false, 4633)) {
					ThunderUtil.dropVoid(arrayOf<Any?>(context, event), types, this, navActionThunderState, false, 4633)
					return
				}
			}
			ThunderUtil.canTrace(4633)

			val params = event.params["type"]
			val title = event.params["title"]
			val url = event.params["url"]
			val tid = event.params["tid"]
			val text = event.params["text"]

			// The event is ignored unless type is exactly "webview", title and url are present,
			// and the context is a CustomWebActivity; tid and text are optional.
			if (params == null || title == null || url == null || params != "webview" || context !is CustomWebActivity) {
				return
			}

			// The item is keyed by the page that sent the event, while url is the page to open on
			// click; a page at A asking for url B shows the item only while A is displayed, and a
			// click opens B.
			val webUrl = event.webUrl
			addMenuItem(title, webUrl, object : MenuItem.OnMenuItemClickListener {
				override fun onMenuItemClick(item: MenuItem): Boolean {
					val clickThunder = menuClickThunderState
					if (clickThunder != null) {
						val types = arrayOf<Class<*>?>(MenuItem::class.java)
						if (ThunderUtil.canDrop(arrayOf<Any?>(item), types, this, clickThunder, false, 4634)) {
							return ThunderUtil.drop(arrayOf<Any?>(item), types, this, menuClickThunderState, false, 4634) as Boolean
						}
					}
					ThunderUtil.canTrace(4634)

					// A click is tracked only when tid is non-empty, with text attached to the
					// tracked event.
					if (!TextUtils.isEmpty(tid)) {
						val clickEvent = ClickEvent(tid!!, "点击右上角menu").clone()
						clickEvent.withText(text)
						ClickTracker.getInstance().trackClick(item.actionView, clickEvent)
					}

					// Returning true marks the click as handled once the page has been opened.
					GameClientLauncher.openWebPage(context, url, title)
					return true
				}
			})
		}
	}

	override fun getActions(): List<InnerAction> {
		val thunder = thunderState
		if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 4627)) {
			return ThunderUtil.drop(arrayOf<Any?>(), null, this, thunderState, false, 4627) as List<InnerAction>
		}
		ThunderUtil.canTrace(4627)

		// navButtonAction is the only inner action this listener exposes.
		return listOf(navButtonAction)
	}

	companion object {
		/** 由 ThunderUtil 使用的拦截状态 */
		@JvmField
		var thunderState: Thunder? = null

		/**
		 * The inner action and its click listener check these two states instead of the
		 * companion's thunderState.
		 */
		@JvmField
		var navActionThunderState: Thunder? = null

		@JvmField
		var menuClickThunderState: Thunder? = null
	}
}
