package com.netease.cbg.config

/**
 * A kind of downloadable resource (static packs, H5 files, RN bundle) that
 * CbgAllResourceManager checks and applies.
 */
interface ResourceHandler {
    /** Looks for new versions and downloads them (force skips the interval check). */
    fun checkUpdate(force: Boolean)

    /** Puts downloaded resources in place, when it is safe to do so. */
    fun applyDownloadedResources()
}
