/*
 * Inflates the shared list layout, then in onViewCreated builds binder over its list and empty
 * view, sets the host activity's title from pageTitle and calls load, where a subclass fills
 * binder.
 */
package com.netease.cbg.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import com.netease.cbg.R
import com.netease.cbg.fragments.CbgBaseFragment
import org.json.JSONObject

/**
 * Base of the list fragments opened from the "me" tab: one list filled by a RemoteListBinder,
 * loaded when the view is created.
 */
abstract class MeListFragment : CbgBaseFragment() {

    protected lateinit var binder: RemoteListBinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_me_list_content, container, false)
    }

    /**
     * binder is created here, before load, because the views exist only once the layout is
     * inflated; reading binder earlier throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binder = RemoteListBinder(
            requireContext(),
            view.findViewById<ListView>(R.id.lv_me_list)!!,
            view.findViewById<TextView>(R.id.tv_me_list_empty)!!,
            ::rowText
        )
        // The title goes to the host activity and is skipped when the fragment has none.
        activity?.title = pageTitle()
        load()
    }

    abstract fun pageTitle(): String

    abstract fun load()

    abstract fun rowText(row: JSONObject): Pair<String, String>
}
