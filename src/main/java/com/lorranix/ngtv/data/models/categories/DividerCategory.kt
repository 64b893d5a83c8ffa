package com.lorranix.ngtv.data.models.categories

/**
 * A separator row in a category list; it carries no name or id.
 */
class DividerCategory : Category("") {
    init {
        isDivider = true
    }
}
