package com.netease.cbgbase.filesynchronizer.ktExt

import java.io.File

/** Lowercase hex md5 of this file, or null when it can't be read. */
fun File.getMd5(): String? = getMd5(this)

/** Runs block when this is false; returns this. */
inline fun Boolean.no(block: () -> Unit): Boolean {
    if (!this) {
        block()
    }
    return this
}

/** Runs block when this is true; returns this. */
inline fun Boolean.yes(block: () -> Unit): Boolean {
    if (this) {
        block()
    }
    return this
}
