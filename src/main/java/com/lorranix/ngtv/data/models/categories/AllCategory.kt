/*
 * Predefined category that fixes its id to INDEX_CATEGORY_ALL, zero, and sets its own drawable
 * icon.
 */
package com.lorranix.ngtv.data.models.categories

import ua.`in`.wifihouse.tv.R

class AllCategory(name: String) : PredefinedCategory(name) {

    init {
        drawableResId = R.drawable.ic_category_all
        id = INDEX_CATEGORY_ALL
    }
}
