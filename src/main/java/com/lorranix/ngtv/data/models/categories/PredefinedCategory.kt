/*
 * Base for built-in categories, with the fixed ids they assign: zero for the all category and
 * negative values for the others.
 */
package com.lorranix.ngtv.data.models.categories

abstract class PredefinedCategory(name: String) : Category(name) {
    companion object {
        const val INDEX_CATEGORY_ALL = 0
        const val INDEX_FAVORITE_CATEGORY = -2
        const val INDEX_BLOCKED_CATEGORY = -3
        const val INDEX_PROMO_CATEGORY = -4
        const val INDEX_HD_CATEGORY = -5
    }
}
