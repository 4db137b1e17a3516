/*
 * Builds a list page in onCreate: the toolbar, the title from pageTitle, a RemoteListBinder over
 * the list and empty view with rowText as its row maker, then one tab view per name when there are
 * two or more. selectTab records the index, colors the tabs and calls loadTab, which subclasses
 * use to fill binder. reload repeats the load of the current tab.
 */
package com.netease.cbg.me

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity

/**
 * Base of the list pages opened from the "me" tab: a toolbar, an optional row of tabs and a list
 * filled by a RemoteListBinder. Subclasses give the title, the tabs and what each tab loads.
 */
abstract class MeListActivity : CbgBaseActivity() {

    protected lateinit var binder: RemoteListBinder
    private lateinit var tabsLayout: LinearLayout
    private var currentTab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_me_list)
        setupToolbar()
        setTitle(pageTitle())
        tabsLayout = findViewById<LinearLayout>(R.id.layout_me_tabs)!!
        binder = RemoteListBinder(
            this,
            findViewById<ListView>(R.id.lv_me_list)!!,
            findViewById<TextView>(R.id.tv_me_list_empty)!!,
            ::rowText
        )
        val tabs = tabNames()
        // With zero or one name no tab views are added, and selectTab's color loop has nothing to
        // walk.
        if (tabs.size > 1) {
            tabsLayout.visibility = View.VISIBLE
            tabs.forEachIndexed { index, name ->
                val tab = TextView(this).apply {
                    text = name
                    gravity = Gravity.CENTER
                    setOnClickListener { selectTab(index) }
                }
                // Width 0 with weight 1 gives each tab an equal share of the row.
                tabsLayout.addView(tab, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        }
        // The start index is clamped to the tabs: initialTab 5 with three tabs gives 2, and with
        // no tabs maxOf keeps the range at 0..0, so loadTab(0) still runs.
        selectTab(initialTab().coerceIn(0, maxOf(0, tabs.size - 1)))
    }

    protected fun selectTab(index: Int) {
        currentTab = index
        for (i in 0 until tabsLayout.childCount) {
            (tabsLayout.getChildAt(i) as TextView).setTextColor(
                resources.getColor(if (i == index) R.color.colorPrimary else R.color.me_text_sub)
            )
        }
        loadTab(index)
    }

    protected fun reload() {
        loadTab(currentTab)
    }

    abstract fun pageTitle(): String

    open fun tabNames(): List<String> = emptyList()

    open fun initialTab(): Int = 0

    abstract fun loadTab(index: Int)

    abstract fun rowText(row: org.json.JSONObject): Pair<String, String>
}
