/*
 * Lists the countries and areas from OverseaMobileConfig with an alphabet index and returns the
 * chosen area and areaId to the caller as the activity result. onCreate inflates the binding and
 * calls initData. initData stops with a toast when countryItems is null or empty; otherwise it
 * fills the list and alphabet in initViews and then attaches listeners in initEvents. The touch
 * and click handlers are companion functions that take the activity as their first argument and
 * read countryItems again on each call. Their indices therefore match the list rows only while the
 * adapter shows that same list in the same order. Each entry point defers to the companion Thunder
 * when ThunderUtil.canDrop accepts the call.
 */
package com.netease.cbg.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import com.netease.cbg.adapter.AreaListAdapter
import com.netease.cbg.config.OverseaMobileConfig
import com.netease.cbg.databinding.ActivityFindCountryAndAreBinding
import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.CountryItem
import com.netease.cbgbase.utils.ToastUtil

/**
 * 选择国家和地区界面
 */
class FindCountryAndAreaActivity : CbgBaseActivity() {
    /**
     * Assigned in onCreate; the companion handlers reach it through the activity passed to them.
     */
    private lateinit var viewBinding: ActivityFindCountryAndAreBinding

    /**
     * initData runs last because it uses the list and alphabet views of the inflated binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (thunder != null &&
            ThunderUtil.canDrop(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>>(Bundle::class.java),
                this,
                thunder,
                false,
                1
            )
        ) {
            ThunderUtil.dropVoid(
                arrayOf<Any?>(savedInstanceState),
                arrayOf<Class<*>>(Bundle::class.java),
                this,
                thunder,
                false,
                1
            )
            return
        }
        ThunderUtil.canTrace(1)
        super.onCreate(savedInstanceState)
        viewBinding = ActivityFindCountryAndAreBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        setupToolbar()
        title = "选择国家和地区"
        initData()
    }

    /**
     * With no country data, neither the adapter nor any listener is set, so the screen stays open
     * but empty after the toast.
     */
    private fun initData() {
        if (thunder != null &&
            ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 2)
        ) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 2)
            return
        }
        ThunderUtil.canTrace(2)
        if (OverseaMobileConfig.countryItems.isNullOrEmpty()) {
            ToastUtil.show(this, "数据错误！")
            return
        }
        initViews()
        initEvents()
    }

    /**
     * Both listeners forward to companion functions, passing this activity so they can reach its
     * binding and set its result.
     */
    private fun initEvents() {
        if (thunder != null &&
            ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 3)
        ) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 3)
            return
        }
        ThunderUtil.canTrace(3)
        viewBinding.alphabetView.setOnAlphabetTouchedListener { letter: String ->
            scrollToLetter(this, letter)
        }
        viewBinding.listView.setOnItemClickListener { parent, view, position, id ->
            onAreaSelected(this, parent, view, position, id)
        }
    }

    /**
     * Gives the adapter the same countryItems list that the handlers later index by position. The
     * alphabet index is shown only when letters is non-null.
     */
    private fun initViews() {
        if (thunder != null &&
            ThunderUtil.canDrop(arrayOf(), null, this, thunder, false, 4)
        ) {
            ThunderUtil.dropVoid(arrayOf(), null, this, thunder, false, 4)
            return
        }
        ThunderUtil.canTrace(4)
        val adapter: AreaListAdapter = AreaListAdapter(this)
        adapter.setDatas(OverseaMobileConfig.countryItems)
        viewBinding.listView.setAdapter(adapter)

        val letters: Set<String>? = OverseaMobileConfig.letters
        if (letters != null) {
            // Copied into a list because a Set has no order that can be sorted in place.
            val letterList: MutableList<String> = ArrayList(listOf(*letters.toTypedArray()))
            // In this sort "☆" comes after ASCII letters, so {"B","☆","A"} becomes [A, B, ☆] and
            // then [☆, A, B] after the next two lines. If the set has no "☆", remove does nothing
            // and "☆" is still added at the front.
            letterList.sort()
            // 处理置顶
            letterList.remove("☆")
            letterList.add(0, "☆")
            viewBinding.alphabetView.setAlphabet(letterList.toTypedArray<String>())
            viewBinding.alphabetView.setVisibility(View.VISIBLE)
        }
    }

    companion object {
        @JvmField
        var thunder: Thunder? = null

        /**
         * Scans countryItems from the start and selects the first row whose letter equals the
         * touched one. If no row matches, the list does not move. The condition is inverted
         * compared with the other methods: the body runs when there is no Thunder or canDrop
         * refuses.
         */
        private fun scrollToLetter(`this$0`: FindCountryAndAreaActivity, letter: String) {
            if (thunder == null ||
                !ThunderUtil.canDrop(
                    arrayOf<Any?>(`this$0`, letter),
                    arrayOf<Class<*>>(
                        FindCountryAndAreaActivity::class.java,
                        String::class.java
                    ),
                    null,
                    thunder,
                    true,
                    5
                )
            ) {
                ThunderUtil.canTrace(5)
                val countryItems: List<CountryItem>? = OverseaMobileConfig.countryItems
                if (countryItems != null) {
                    for (i in countryItems.indices) {
                        val countryItem = countryItems[i]
                        if (countryItem.getLetter() == letter) {
                            `this$0`.viewBinding.listView.setSelection(i)
                            break
                        }
                    }
                }
            } else {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(`this$0`, letter),
                    arrayOf<Class<*>>(
                        FindCountryAndAreaActivity::class.java,
                        String::class.java
                    ),
                    null,
                    thunder,
                    true,
                    5
                )
            }
        }

        /**
         * Reads the clicked row from countryItems by position, which must lie within that list.
         * The row's area and areaId are returned with RESULT_OK and the screen finishes. If the
         * list or the item is null, nothing happens and the screen stays open.
         */
        private fun onAreaSelected(
            `this$0`: FindCountryAndAreaActivity, parent: AdapterView<*>?,
            view: android.view.View?, position: Int, id: Long
        ) {
            if (thunder != null &&
                ThunderUtil.canDrop(
                    arrayOf<Any?>(
                        `this$0`,
                        parent,
                        view,
                        position,
                        id
                    ),
                    arrayOf<Class<*>>(
                        FindCountryAndAreaActivity::class.java,
                        AdapterView::class.java,
                        android.view.View::class.java,
                        Int::class.javaPrimitiveType!!,
                        Long::class.javaPrimitiveType!!
                    ),
                    null,
                    thunder,
                    true,
                    6
                )
            ) {
                ThunderUtil.dropVoid(
                    arrayOf<Any?>(
                        `this$0`,
                        parent,
                        view,
                        position,
                        id
                    ),
                    arrayOf<Class<*>>(
                        FindCountryAndAreaActivity::class.java,
                        AdapterView::class.java,
                        android.view.View::class.java,
                        Int::class.javaPrimitiveType!!,
                        Long::class.javaPrimitiveType!!
                    ),
                    null,
                    thunder,
                    true,
                    6
                )
            } else {
                // The list is read again here rather than taken from the adapter, so a change to
                // OverseaMobileConfig.countryItems after initViews would give a different item for
                // the same row.
                ThunderUtil.canTrace(6)
                val countryItems: List<CountryItem>? = OverseaMobileConfig.countryItems
                val countryItem = countryItems?.get(position)
                if (countryItem != null) {
                    val intent = Intent()
                    intent.putExtra("area", countryItem.getArea())
                    intent.putExtra("areaId", countryItem.getAreaId())
                    `this$0`.setResult(RESULT_OK, intent)
                    `this$0`.finish()
                }
            }
        }
    }
}
