/*
 * Predefined category that fixes its id to INDEX_HD_CATEGORY, -5, and sets its own drawable icon.
 */
package com.lorranix.ngtv.data.models.categories

import ua.`in`.wifihouse.tv.R

class HDCategory(name: String) : PredefinedCategory(name) {

    init {
        drawableResId = R.drawable.ic_hd
        id = INDEX_HD_CATEGORY
    }
}
