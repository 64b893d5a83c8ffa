package com.lorranix.ngtv.mediateka.share

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

fun ViewGroup.isContainerFor(view: View?): Boolean {
    if (view == null) return false

    // Lazily walks nested view groups, yielding each group's descendants followed by the group itself
    fun ViewGroup.toSequence(): Sequence<View> = this.children.flatMap {
        if (it is ViewGroup) it.toSequence() + it else sequenceOf(it)
    }

    return toSequence().find { it === view } != null
}
