/*
 * Predefined category that fixes its id to INDEX_BLOCKED_CATEGORY, -3, and sets its own drawable
 * icon.
 */
package com.lorranix.ngtv.data.models.categories

import ua.`in`.wifihouse.tv.R

class BlockedCategory(name: String) : PredefinedCategory(name) {

    init {
        drawableResId = R.drawable.ic_category_closed
        id = INDEX_BLOCKED_CATEGORY
    }
}
