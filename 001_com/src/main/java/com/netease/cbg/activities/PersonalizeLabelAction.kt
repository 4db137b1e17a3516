/*
 * Puts the negation of isSelect under key, so a selected label gives false, and returns put's
 * result.
 */
package com.netease.cbg.activities

import json.JsonBuilder

class PersonalizeLabelAction(
    private val key: String,
    private val isSelect: Boolean,
) : (JsonBuilder) -> (JsonBuilder) {

    override fun invoke(builder: JsonBuilder): JsonBuilder {
        return builder.put(key, !isSelect)
    }
}
