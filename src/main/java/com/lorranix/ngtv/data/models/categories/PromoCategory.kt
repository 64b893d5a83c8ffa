/*
 * Predefined category that fixes its id to INDEX_PROMO_CATEGORY, -4, and sets its own drawable
 * icon.
 */
package com.lorranix.ngtv.data.models.categories

import ua.`in`.wifihouse.tv.R

class PromoCategory(name: String) : PredefinedCategory(name) {

    init {
        drawableResId = R.drawable.ic_promo
        id = INDEX_PROMO_CATEGORY
    }
}
