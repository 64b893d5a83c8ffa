/*
 * A Category whose drawable resource is set to ic_kinozal on construction.
 */
package com.lorranix.ngtv.kinozal

import com.lorranix.ngtv.data.models.categories.Category
import ua.`in`.wifihouse.tv.R

class KinozalCategory(name: String) : Category(name) {
    init {
        drawableResId = R.drawable.ic_kinozal
    }
}
