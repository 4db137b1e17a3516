package com.netease.cbg.base

import android.os.Bundle
import com.netease.cbg.activities.CbgBaseActivity
import com.netease.cbg.common.ProductFactory

/**
 * Base of the pages of a game that build themselves in onSafeCreate, called from onCreate once
 * the page's game is looked up. productFactoryOrNull is null when no game is chosen;
 * currentProductFactory is the page's game and throws without one.
 */
abstract class SafePageActivity : CbgBaseActivity() {

    val productFactoryOrNull: ProductFactory?
        get() = productFactory

    val currentProductFactory: ProductFactory
        get() = nonNullProductFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onSafeCreate(savedInstanceState)
    }

    protected open fun onSafeCreate(bundle: Bundle?) {
    }
}
