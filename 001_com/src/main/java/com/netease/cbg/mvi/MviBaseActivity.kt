package com.netease.cbg.mvi

import android.view.Menu
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory
import route.ToolbarHelper

/**
 * Base of a page in the MVI style: it sends its intents (sendIntent) to its view model and draws
 * each state S the view model gives back (render).
 */
abstract class MviBaseActivity<S> : CbgBaseActivity() {
    protected lateinit var mToolbarHelper: ToolbarHelper

    /** The page's game; MVI pages are opened for a chosen game. */
    fun getProduct(): ProductFactory = getNonNullProductFactory()

    /** Creates the toolbar's helper once the toolbar is set up. */
    protected open fun initToolbarHelper() {
        mToolbarHelper = ToolbarHelper(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (::mToolbarHelper.isInitialized) {
            mToolbarHelper.onCreateOptionsMenu(menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /** Draws state. */
    open fun render(state: S) {
    }

    /** Hands intent to the page's view model. */
    abstract fun sendIntent(intent: MviBaseViewModel)
}
