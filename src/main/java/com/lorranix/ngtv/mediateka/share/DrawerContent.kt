package com.lorranix.ngtv.mediateka.share

import android.view.View
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer

/**
 * True while the drawer shows its list rather than its loading state.
 */
val ExpandableListDrawer<*>.isContentShown: Boolean
    get() = recyclerView.visibility == View.VISIBLE

/**
 * Shows the list, leaving the loading state.
 */
fun ExpandableListDrawer<*>.showContent() = hideLoading()

/**
 * Empties the drawer's list.
 */
fun ExpandableListDrawer<*>.clear() = clearItems()
