package com.netease.cbg.react.config

import com.netease.cbg.config.ResourceHandler

/**
 * The React Native bundle among the downloadable resources. The bundle itself comes with the
 * global "appstatic" pack, so there is nothing more to fetch; applying runs a bundle reload that
 * had to wait.
 */
object BundleResourceHandler : ResourceHandler {

    override fun checkUpdate(force: Boolean) {
        // The bundle is checked and downloaded with the global resource pack.
    }

    override fun applyDownloadedResources() {
        ReactConfigManager.applyPendingReload()
    }
}
