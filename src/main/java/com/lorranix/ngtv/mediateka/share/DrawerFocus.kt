package com.lorranix.ngtv.mediateka.share

import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer

/**
 * Focuses [selected] if the adapter holds it, otherwise the first item.
 */
fun <T> ExpandableListDrawer<T>.requestFocusOnSelectedOrFirst(
    selected: T?,
    delay: Long = 0
) {
    // The adapter is checked when the post runs after delay, not at call time.
    postDelayed({
        if (selected != null && adapter.items.contains(selected)) {
            selectorManager.selectItem(selected)
            selectorManager.expandedItem = selected
            focusLast()
        } else {
            focusFirstItem()
        }
    }, delay)
}

/**
 * The same focus request with the drawer passed first.
 */
@JvmName("requestFocusOnSelectedOrFirstOf")
fun <T> requestFocusOnSelectedOrFirst(drawer: ExpandableListDrawer<T>, selected: T?, fowardDelay: Long = 0) =
    drawer.requestFocusOnSelectedOrFirst(selected, fowardDelay)
