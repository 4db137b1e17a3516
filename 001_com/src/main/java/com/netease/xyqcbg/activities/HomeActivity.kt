package com.netease.xyqcbg.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.netease.cbg.R
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.fragments.CategoryFragment
import com.netease.cbg.fragments.NewMeFragment
import com.netease.cbg.fragments.NewOverallSearchFragment
import com.netease.cbg.fragments.OrderFragment
import com.netease.cbgbase.adapter.ListFragmentAdapter
import com.netease.cbgbase.common.BaseFragment

/**
 * The home screen of the xyq-style games: the current game's tabs in a pager with the tab bar of
 * activity_product_main, as ProductMainActivity lays them out (search where the game has a search
 * page or, for xy2, its category page; orders; me). The front page tab stays hidden while its
 * fragment (ProductHomeFragment) is not part of the app. getCurrentTab() names the tab shown.
 */
class HomeActivity : CbgBaseActivity(), ViewPager.OnPageChangeListener, View.OnClickListener {

    private lateinit var viewPager: ViewPager
    private val tabNames = ArrayList<String>()
    private val tabViews = ArrayList<View>()
    private var currentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_main)
        val product = ProductFactory.getProduct(intent.getStringExtra(KEY_PRODUCT)) ?: ProductFactory.getCurrent()
        if (product == null) {
            finish()
            return
        }
        val args = Bundle().apply { putString("product", product.identifier) }
        val adapter = ListFragmentAdapter(supportFragmentManager)
        view<View>(R.id.layout_main_tab).visibility = View.GONE
        val searchTab = view<View>(R.id.layout_search_tab)
        if (product.Config.overallSearchPage != null || product.Config.nativeOverallSearch) {
            val search: BaseFragment = if (product.isXy2) CategoryFragment.newInstance() else NewOverallSearchFragment()
            addTab(adapter, TAB_SEARCH, search, searchTab, args)
        } else {
            searchTab.visibility = View.GONE
        }
        addTab(adapter, TAB_ORDER, OrderFragment(), view(R.id.layout_order_tab), args)
        addTab(adapter, TAB_ME, NewMeFragment(), view(R.id.layout_me_tab), args)

        viewPager = view(R.id.vp_fragment)
        viewPager.offscreenPageLimit = tabNames.size
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        val wanted = savedInstanceState?.getString(KEY_CURRENT_TAB) ?: intent.getStringExtra(KEY_TAB)
        selectTab(tabNames.indexOf(wanted).coerceAtLeast(0))
    }

    /** start() with a tab reaches a home screen already open here (single top). */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.getStringExtra(KEY_TAB)?.let { selectTab(tabNames.indexOf(it).coerceAtLeast(0)) }
    }

    /** A view of activity_product_main, which has every id asked for here. */
    private fun <T : View> view(id: Int): T = findViewById<T>(id)!!

    private fun addTab(adapter: ListFragmentAdapter, name: String, fragment: BaseFragment, tab: View, args: Bundle) {
        fragment.arguments = Bundle(args)
        adapter.add(fragment)
        tabNames.add(name)
        tabViews.add(tab)
        tab.visibility = View.VISIBLE
        tab.setOnClickListener(this)
    }

    private fun selectTab(index: Int) {
        viewPager.setCurrentItem(index, false)
        highlight(index)
    }

    private fun highlight(index: Int) {
        currentIndex = index
        tabViews.forEachIndexed { i, view -> view.isSelected = i == index }
    }

    /** The name of the tab shown: [TAB_SEARCH], [TAB_ORDER] or [TAB_ME]. */
    fun getCurrentTab(): String? = tabNames.getOrNull(currentIndex)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        getCurrentTab()?.let { outState.putString(KEY_CURRENT_TAB, it) }
    }

    override fun onClick(view: View) {
        val index = tabViews.indexOf(view)
        if (index >= 0) {
            selectTab(index)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        highlight(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    companion object {
        const val TAB_SEARCH = "tab_search"
        const val TAB_ORDER = "tab_order"
        const val TAB_ME = "tab_me"
        private const val KEY_PRODUCT = "product"
        private const val KEY_TAB = "tab"
        private const val KEY_CURRENT_TAB = "key_current_tab"

        /** Brings the home screen of the current game to the front, closing the screens above it. */
        @JvmStatic
        fun start(context: Context) {
            start(context, null)
        }

        /** Opens the home screen of the current game on the tab with this name (or the first one). */
        @JvmStatic
        fun start(context: Context, tab: String?) {
            val intent = Intent(context, HomeActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(KEY_TAB, tab)
            if (context !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
