/*
 * Shows a full-screen, swipeable gallery of pictures passed in as JSON and grouped into optional
 * named tabs. Starter puts the JSON and a start position into the intent. onCreate then calls
 * loadPictures, which turns every entry that has pictures into one tab, one pageContents slot and
 * one PictureDisplayFragment per picture, and afterwards builds the ViewPager and the tab strip.
 * The pager holds all pictures in one flat sequence, so tabIndexOf and firstPictureOfTab convert
 * between a flat page position and a tab index using the per-tab counts. PageChangeListener and
 * TabSelectedListener keep currentPosition, tabIndex, the "n/total" indicators and the selected
 * tab in step, each stopping when the other side already matches.
 */
package com.netease.cbg.activities

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import tracking.ClickEvents
import com.google.android.material.tabs.TabLayout
import com.netease.cbg.R
import com.netease.cbg.common.ClickTracker
import com.netease.cbg.databinding.ActivityImageBrowseLayoutBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.httpmodels.EquipDetailPicInfo
import com.netease.cbg.util.IconProvider
import com.netease.cbgbase.adapter.ListFragmentAdapter
import com.netease.cbgbase.utils.CollectionUtil
import com.netease.cbgbase.utils.JsonUtils
import com.netease.cbgbase.utils.DensityUtil

class ImageBrowseActivity : CbgBaseActivity() {
    /**
     * Keyed by the position among the entries that have pictures (their tab's position); each
     * value holds that entry's pictures in page order.
     */
    private var pageContents: SparseArray<List<EquipDetailPicInfo.ContentsBean>>? = null
    /**
     * Position of the tab last selected in the tab strip. It is set only by TabSelectedListener
     * and compared with the tab of the current page, so a tab change and a page change stop
     * instead of triggering each other again.
     */
    private var tabIndex = 0
    /**
     * Flat index of the page shown, counted across all tabs. It starts from the intent's start
     * position and is updated on every page selection.
     */
    private var currentPosition = 0
    /**
     * Number of pictures over all tabs; the denominator of both indicators.
     */
    private var totalCount = 0
    /**
     * One label per entry with pictures, in tab order. It is emptied after loading when no entry
     * had a name, and an empty list hides the tab strip.
     */
    private val tabNames: ArrayList<String> = ArrayList()
    /**
     * One fragment per picture in flat page order, handed to the pager adapter as is.
     */
    private val pictureFragments: ArrayList<PictureDisplayFragment> = ArrayList()
    private var bindingField: ActivityImageBrowseLayoutBinding? = null
    /**
     * Getter and setter both go through the Thunder guard. Without a takeover the getter throws
     * until onCreate has stored the inflated binding, so nothing may read mBinding before that.
     */
    var mBinding: ActivityImageBrowseLayoutBinding
        get() {
            if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 294)) {
                return ThunderUtil.drop(arrayOfNulls<Any>(0), null, this, thunder, false, 294) as ActivityImageBrowseLayoutBinding
            }
            ThunderUtil.canTrace(294)
            return bindingField
                ?: throw UninitializedPropertyAccessException("lateinit property mBinding has not been initialized")
        }
        set(value) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>?>(ActivityImageBrowseLayoutBinding::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(value), cs, this, thunder, false, 295)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(value), cs, this, thunder, false, 295)
                    return
                }
            }
            ThunderUtil.canTrace(295)
            bindingField = value
        }
    /**
     * Maps a flat page index to the tab holding it by subtracting each tab's count from the index
     * plus one until nothing is left. With counts [3, 2], page 2 gives 3 - 3 = 0, which is tab 0.
     * Page 3 gives 4 - 3 = 1, then 1 - 2 = -1, which is tab 1. An index past the last picture, or
     * no loaded data, yields 0.
     */
    private fun tabIndexOf(pictureIndex: Int): Int {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(pictureIndex), cs, this, thunder, false, 299)) {
                return ThunderUtil.drop(arrayOf<Any?>(pictureIndex), cs, this, thunder, false, 299) as Int
            }
        }
        ThunderUtil.canTrace(299)
        var idx = pictureIndex + 1
        if (pageContents == null) return 0
        for (i in 0 until pageContents!!.size()) {
            idx -= pageContents!![i].size
            if (idx <= 0) {
                return i
            }
        }
        return 0
    }

    /**
     * Flat index of a tab's first page: the sum of the counts of all earlier tabs. With counts [3,
     * 2], tab 1 starts at page 3. It relies on pageContents keys running from 0 without gaps.
     */
    private fun firstPictureOfTab(tabIdx: Int): Int {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
            if (ThunderUtil.canDrop(arrayOf<Any?>(tabIdx), cs, this, thunder, false, 300)) {
                return ThunderUtil.drop(arrayOf<Any?>(tabIdx), cs, this, thunder, false, 300) as Int
            }
        }
        ThunderUtil.canTrace(300)
        var ret = 0
        if (pageContents == null) return 0
        for (i in 0 until tabIdx) {
            ret += pageContents!![i].size
        }
        return ret
    }

    /**
     * Reads the extras written by Starter and fills tabNames, pageContents, pictureFragments and
     * totalCount in one pass. These lists are only appended to, so this runs once, before the
     * pager and the tabs are built.
     */
    private fun loadPictures() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 298)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 298)
            return
        }
        ThunderUtil.canTrace(298)
        if (intent == null || intent.extras == null) return
        val jsonStr = intent.getStringExtra("pic_info_json_str")
        // The start position is a flat page index over all pictures, not a tab index.
        currentPosition = intent.getIntExtra("current_pos", 0)
        val picInfoes = JsonUtils.parseList(jsonStr, Array<EquipDetailPicInfo>::class.java)
        pageContents = SparseArray(picInfoes.size)
        var index = 0
        var hasTabName = false
        for (picInfo in picInfoes) {
            // Entries without pictures get no tab and no pages, and no key: keys follow the tabs.
            if (CollectionUtil.isEmpty(picInfo.contents)) {
                continue
            }
            val tabName = picInfo.tab_name
            if (tabName != null) {
                hasTabName = true
            }
            // A missing name becomes an empty label, so tabNames stays aligned with the keys of
            // pageContents.
            tabNames.add(tabName ?: "")
            val contentsBeans = picInfo.contents
            if (contentsBeans != null) {
                totalCount += contentsBeans.size
                if (pageContents != null) {
                    pageContents!!.put(index, contentsBeans)
                }
                for (bean in contentsBeans) {
                    // Fragments are appended tab by tab, so the flat page order is the tab order
                    // followed by each tab's own picture order.
                    pictureFragments.add(PictureDisplayFragment.factory.newInstance(bean.image ?: ""))
                }
            }
            // Advances only for entries that got a tab, which keeps the keys contiguous from 0.
            index++
        }
        // If not one entry carried a name, no tabs are shown at all; the pictures still appear as
        // pages.
        if (!hasTabName) {
            tabNames.clear()
        }
    }

    private fun updateIndicators() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 301)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 301)
            return
        }
        ThunderUtil.canTrace(301)
        // Shows a 1-based position; for example, page index 2 of 5 pictures reads "3/5". Both
        // views get the same text because only one of them is visible per orientation.
        mBinding.tvLandscapeIndicator.text = String.format("%d/%d", currentPosition + 1, totalCount)
        mBinding.tvPortraitIndicator.text = String.format("%d/%d", currentPosition + 1, totalCount)
    }

    /**
     * In portrait this shows the portrait container, the portrait indicator and the toolbar, and
     * leaves full screen. In landscape it hides the container, goes full screen, and shows the
     * back button instead of the toolbar only when there are tabs. It reads tabNames, so it has to
     * run after loadPictures; other orientation values change nothing.
     */
    private fun updateLayoutForOrientation() {
        if (thunder != null && ThunderUtil.canDrop(arrayOfNulls<Any>(0), null, this, thunder, false, 297)) {
            ThunderUtil.dropVoid(arrayOfNulls<Any>(0), null, this, thunder, false, 297)
            return
        }
        ThunderUtil.canTrace(297)
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mBinding.portraitContainer.visibility = View.VISIBLE
            mBinding.tvLandscapeIndicator.visibility = View.GONE
            mBinding.tvPortraitIndicator.visibility = View.VISIBLE
            mBinding.toolbar.visibility = View.VISIBLE
            mBinding.btnBack.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mBinding.portraitContainer.visibility = View.GONE
            if (tabNames.isEmpty()) {
                mBinding.toolbar.visibility = View.VISIBLE
                mBinding.btnBack.visibility = View.GONE
            } else {
                mBinding.toolbar.visibility = View.GONE
                mBinding.btnBack.visibility = View.VISIBLE
            }
            mBinding.tvLandscapeIndicator.visibility = View.VISIBLE
            mBinding.tvPortraitIndicator.visibility = View.GONE
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Configuration::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(newConfig), cs, this, thunder, false, 302)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(newConfig), cs, this, thunder, false, 302)
                return
            }
        }
        ThunderUtil.canTrace(302)
        super.onConfigurationChanged(newConfig)
        // Re-applies visibility and the full-screen flag for the new orientation on the existing
        // views; pages and tabs are not rebuilt.
        updateLayoutForOrientation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(Bundle::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(savedInstanceState), cs, this, thunder, false, 296)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(savedInstanceState), cs, this, thunder, false, 296)
                return
            }
        }
        ThunderUtil.canTrace(296)
        super.onCreate(savedInstanceState)
        // The binding is stored before anything reads mBinding, since the getter throws until
        // then.
        mBinding = ActivityImageBrowseLayoutBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        setupToolbar()
        mBinding.toolbar.setNavigationIcon(IconProvider.getBackIcon())
        setTitle("")
        // Loading comes before the layout update and the adapter setup, because both read the
        // lists it fills.
        loadPictures()
        updateLayoutForOrientation()
        mBinding.btnBack.setOnClickListener { v -> onCloseClick(v) }
        // 初始化ViewPager
        val accessoriesFragmentAdapter = ListFragmentAdapter(supportFragmentManager)
        accessoriesFragmentAdapter.setFragments(pictureFragments)
        mBinding.viewPager.adapter = accessoriesFragmentAdapter
        // Pager events reach the tab strip only through PageChangeListener, which first translates
        // page positions into tab positions.
        val onPageChangeListener = TabLayout.TabLayoutOnPageChangeListener(mBinding.tabLayout)
        mBinding.viewPager.addOnPageChangeListener(PageChangeListener(this, onPageChangeListener))
        if (tabNames.isEmpty()) {
            mBinding.tabLayout.visibility = View.GONE
        } else {
            mBinding.tabLayout.visibility = View.VISIBLE
            // The listener is attached before any tab is added. Adding the first tab selects it,
            // which already runs TabSelectedListener with tab 0. The start page is set after this
            // block and overrides any jump that selection makes.
            mBinding.tabLayout.addOnTabSelectedListener(TabSelectedListener(this))
            mBinding.tabLayout.removeAllTabs()
            for (s in tabNames) {
                val view = LayoutInflater.from(this).inflate(R.layout.layout_normal_tab_item2, mBinding.tabLayout, false)
                val tv = view.findViewById<TextView>(R.id.tv_tab_item)!!
                tv.text = s
                val layoutParams = view.layoutParams
                // Each tab's custom view is given a fixed height of 40dp, converted to pixels for
                // this device.
                layoutParams.height = DensityUtil.dip2px(this, 40f)
                view.layoutParams = layoutParams
                val tableLayout = mBinding.tabLayout
                val newTab = mBinding.tabLayout.newTab()
                newTab.customView = view
                tableLayout.addTab(newTab)
            }
        }
        // This is set after the adapter and the page listener are attached. A non-zero start page
        // is therefore reported to PageChangeListener, and the matching tab gets selected.
        mBinding.viewPager.currentItem = currentPosition
        updateIndicators()
    }

    /**
     * Records the close click with ClickTracker and then finishes the activity; it is bound to
     * btnBack.
     */
    private fun onCloseClick(v: View?) {
        if (thunder != null) {
            val cs = arrayOf<Class<*>?>(ImageBrowseActivity::class.java, View::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(this, v), cs, null, thunder, true, 303)) {
                ThunderUtil.dropVoid(arrayOf<Any?>(this, v), cs, null, thunder, true, 303)
                return
            }
        }
        ThunderUtil.canTrace(303)
        ClickTracker.getInstance().traceClick(v, ClickEvents.IMAGE_BROWSE_CLOSE)
        finish()
    }

    /**
     * Forwards pager events to the tab strip's own listener, but in tab positions instead of page
     * positions, since one tab spans several pages.
     */
    private class PageChangeListener(
        private val activity: ImageBrowseActivity,
        private val onPageChangeListener: TabLayout.TabLayoutOnPageChangeListener
    ) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>?>(
                    Int::class.javaPrimitiveType,
                    Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                if (ThunderUtil.canDrop(arrayOf<Any?>(position, positionOffset, positionOffsetPixels), cs, this, thunder, false, 304)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(position, positionOffset, positionOffsetPixels), cs, this, thunder, false, 304)
                    return
                }
            }
            ThunderUtil.canTrace(304)
            // Looks at the tab of the page to the right. When that tab lies beyond the selected
            // one and the pager is moving, the indicator slides from the selected tab by the same
            // offset. With counts [3, 2], dragging from page 2 toward page 3 moves the indicator
            // from tab 0 toward tab 1; drags within one tab leave it still.
            val index = activity.tabIndexOf(position + 1)
            if (index > activity.tabIndex && positionOffset > 0) {
                onPageChangeListener.onPageScrolled(activity.tabIndex, positionOffset, positionOffsetPixels)
            }
        }

        override fun onPageSelected(position: Int) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>?>(Int::class.javaPrimitiveType)
                if (ThunderUtil.canDrop(arrayOf<Any?>(position), cs, this, thunder, false, 305)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(position), cs, this, thunder, false, 305)
                    return
                }
            }
            ThunderUtil.canTrace(305)
            // Indicators are refreshed for every page, even when the tab stays the same.
            activity.currentPosition = position
            activity.updateIndicators()
            val index = activity.tabIndexOf(position)
            // For the same tab there is nothing to forward. Otherwise the forwarded selection
            // selects the tab, and its listener finds the current page already in that tab, so it
            // leaves the pager alone.
            if (activity.tabIndex == index) return
            // 左右翻页时切换到对应的tab
            onPageChangeListener.onPageSelected(index)
        }

        override fun onPageScrollStateChanged(state: Int) {}

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Handles tab selection by recording the new tabIndex. If the current page lies in another
     * tab, it jumps without animation to that tab's first picture.
     */
    private class TabSelectedListener(private val activity: ImageBrowseActivity) : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>?>(TabLayout.Tab::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(tab), cs, this, thunder, false, 306)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(tab), cs, this, thunder, false, 306)
                    return
                }
            }
            ThunderUtil.canTrace(306)
            if (tab == null) return
            activity.tabIndex = tab.position
            activity.updateIndicators()
            val lastIndex = activity.tabIndexOf(activity.currentPosition)
            // When the selection came from a swipe, the current page already lies in this tab, so
            // the pager is not sent back to the tab's first picture.
            if (lastIndex == activity.tabIndex) return
            activity.mBinding.viewPager.setCurrentItem(activity.firstPictureOfTab(tab.position), false)
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}

        override fun onTabReselected(tab: TabLayout.Tab?) {}

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    /**
     * Builds the intent whose two extras loadPictures reads, so the key strings here and there
     * must match. pos is a flat page index over all pictures.
     */
    class Starter {
        fun start(context: Context, pos: Int, picInfoJsonStr: String) {
            if (thunder != null) {
                val cs = arrayOf<Class<*>?>(Context::class.java, Int::class.javaPrimitiveType, String::class.java)
                if (ThunderUtil.canDrop(arrayOf<Any?>(context, pos, picInfoJsonStr), cs, this, thunder, false, 307)) {
                    ThunderUtil.dropVoid(arrayOf<Any?>(context, pos, picInfoJsonStr), cs, this, thunder, false, 307)
                    return
                }
            }
            ThunderUtil.canTrace(307)
            val intent = Intent(context, ImageBrowseActivity::class.java)
            intent.putExtra("current_pos", pos)
            intent.putExtra("pic_info_json_str", picInfoJsonStr)
            context.startActivity(intent)
        }

        companion object {
            @JvmField
            var thunder: Thunder? = null
        }
    }

    companion object {
        // When set, ThunderUtil may take over the guarded methods of this class.
        @JvmField
        var thunder: Thunder? = null

        /**
         * Shared entry point for opening this screen.
         */
        @JvmField
        val starter = Starter()
    }
}
