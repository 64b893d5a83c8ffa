/*
 * Predefined category that fixes its id to INDEX_FAVORITE_CATEGORY, -2, and sets its own drawable
 * icon.
 */
package com.lorranix.ngtv.data.models.categories

import ua.`in`.wifihouse.tv.R

class FavoritesCategory(name: String) : PredefinedCategory(name) {

    init {
        drawableResId = R.drawable.ic_category_favorites
        id = INDEX_FAVORITE_CATEGORY
    }
}
