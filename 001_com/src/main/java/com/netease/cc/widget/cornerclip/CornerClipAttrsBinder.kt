package com.netease.cc.widget.cornerclip

import android.view.View

/**
 * Binds the colour attributes of the corner-clip views to the room skin. This build has no CC
 * room skin, so the views keep the colours of their layout and nothing is bound.
 */
object CornerClipAttrsBinder {
    @JvmStatic
    fun bindColorAttrsRes(view: View) {
    }
}
