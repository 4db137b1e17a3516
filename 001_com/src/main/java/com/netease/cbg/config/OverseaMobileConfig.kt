/*
 * Singleton that loads global_oversea_mobile_list.json through FileJsonConfig as an array and
 * turns it into a display list of CountryItem. The list opens with a ☆ 热门地区 header and the hot
 * entries, followed by the other entries sorted by pinyin, with one letter header per first
 * letter. Loading runs once from init. onLoad lets the superclass fill jsonArray and then calls
 * parseCountries, which also sets letters. The helpers run inside parseCountries: filterHot,
 * collectFirstLetters, and compareByPinyin as the sort comparator.
 */
package com.netease.cbg.config

import com.netease.cbg.kylin.ThunderUtil
import com.netease.cbg.kylin.model.Thunder
import com.netease.cbg.models.CountryItem
import com.netease.cbgbase.common.LogHelper
import org.json.JSONException
import java.io.IOException

object OverseaMobileConfig : FileJsonConfig("global_oversea_mobile_list.json", true) {
    @JvmField
    var thunder: Thunder? = null

    /**
     * This stays null until onLoad succeeds, and is set to null when the array is empty.
     */
    var countryItems: List<CountryItem>? = null
        private set
    /**
     * Holds the first letters of the non-hot entries, in the order they first appear in the file.
     */
    var letters: Set<String>? = null
        private set

    init {
        load()
    }

    @Throws(IOException::class, JSONException::class)
    override fun onLoad() {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 534)) {
            ThunderUtil.dropVoid(arrayOf<Any?>(), null, this, OverseaMobileConfig.thunder, false, 534)
            return
        }
        ThunderUtil.canTrace(534)
        super.onLoad()
        countryItems = parseCountries()
    }

    @Suppress("UNCHECKED_CAST")
    private fun parseCountries(): List<CountryItem>? {
        val thunder = thunder
        if (thunder != null && ThunderUtil.canDrop(arrayOf<Any?>(), null, this, thunder, false, 535)) {
            return ThunderUtil.drop(arrayOf<Any?>(), null, this, OverseaMobileConfig.thunder, false, 535) as List<CountryItem>?
        }
        ThunderUtil.canTrace(535)
        val jsonArray = jsonArray
        if (jsonArray == null || jsonArray.length() == 0) {
            return null
        }
        val items = ArrayList<CountryItem>()
        for (i in 0 until jsonArray.length()) {
            // optJSONObject gives null for an element that is not an object, so every element must
            // be an object for the next call to work.
            val json = jsonArray.optJSONObject(i)
            val area = json.optString("area")
            val areaId = json.optString("areaId")
            val pinyin = json.optString("pinyin")
            val isHot = json.optBoolean("isHot")
            val letter = json.optString("letter")
            // "name" marks a real entry; the headers built below use "letter".
            items.add(CountryItem(area, areaId, pinyin, isHot, letter, "name"))
        }
        // hot
        val hotItems = filterHot(items)
        // Hot entries are taken out before letters are collected and sorting happens, and they are
        // put back only in the top group.
        items.removeAll(hotItems)
        // letter
        letters = collectFirstLetters(items)
        // Each header uses its letter as area, id, pinyin and letter. Because a one-character
        // string sorts before longer strings with the same prefix, the sort places "b" just before
        // entries such as "baxi".
        letters?.forEach { letter ->
            items.add(CountryItem(letter, letter, letter, false, letter, "letter"))
        }
        // 排序
        items.sortWith { o1, o2 ->
            compareByPinyin(o1, o2)
        }
        // The hot entries go to the front in their file order, unsorted, and the ☆ header is then
        // put ahead of them at index 0.
        items.addAll(0, hotItems)
        items.add(0, CountryItem("热门地区", "☆", "☆", true, "☆", "letter"))
        return items
    }

    private fun compareByPinyin(item1: CountryItem, item2: CountryItem): Int {
        val thunder = thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(CountryItem::class.java, CountryItem::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(item1, item2), classes, null, thunder, true, 538)) {
                return ThunderUtil.drop(arrayOf<Any?>(item1, item2), classes, null, OverseaMobileConfig.thunder, true, 538) as Int
            }
        }
        ThunderUtil.canTrace(538)
        // Plain String.compareTo, so ordering is case-sensitive and follows UTF-16 code units.
        return item1.pinyin.compareTo(item2.pinyin)
    }

    @Suppress("UNCHECKED_CAST")
    private fun collectFirstLetters(items: List<CountryItem>): Set<String> {
        val thunder = thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(items), classes, this, thunder, false, 537)) {
                return ThunderUtil.drop(arrayOf<Any?>(items), classes, this, OverseaMobileConfig.thunder, false, 537) as Set<String>
            }
        }
        ThunderUtil.canTrace(537)
        // A LinkedHashSet drops repeated letters but keeps the order of first appearance.
        val letters = LinkedHashSet<String>()
        items.forEach { item ->
            val pinyin = item.pinyin
            // Every non-hot entry needs a non-empty pinyin, since substring(0, 1) throws on an
            // empty string; each pinyin is also logged at warning level.
            val letter = pinyin.substring(0, 1)
            letters.add(letter)
            LogHelper.w(pinyin)
        }
        return letters
    }

    @Suppress("UNCHECKED_CAST")
    private fun filterHot(list: List<CountryItem>): List<CountryItem> {
        val thunder = thunder
        if (thunder != null) {
            val classes = arrayOf<Class<*>>(List::class.java)
            if (ThunderUtil.canDrop(arrayOf<Any?>(list), classes, this, thunder, false, 536)) {
                return ThunderUtil.drop(arrayOf<Any?>(list), classes, this, OverseaMobileConfig.thunder, false, 536) as List<CountryItem>
            }
        }
        ThunderUtil.canTrace(536)
        val result = ArrayList<CountryItem>()
        for (item in list) {
            if (item.isHot) {
                result.add(item)
            }
        }
        return result
    }
}
