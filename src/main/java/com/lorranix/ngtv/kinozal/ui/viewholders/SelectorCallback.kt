/*
 * Lets list code ask which item is expanded and which are selected.
 */
package com.lorranix.ngtv.kinozal.ui.viewholders

interface SelectorCallback<T> {
    fun getExpanded(): T?
    val selectedItems: Set<T>?
}
