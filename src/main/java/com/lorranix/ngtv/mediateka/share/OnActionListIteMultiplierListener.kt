/*
 * Fans one list-item event source out to several listeners. Each callback it receives is passed
 * on, with the same arguments, to every listener registered through add, in the order they were
 * added.
 */
package com.lorranix.ngtv.mediateka.share

import com.lorranix.ngtv.widgets.multileveldrawer.adapter.viewholder.ExpandableViewHolder
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.OnActionListItemListener
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.SelectorManager

class OnActionListIteMultiplierListener<T> : OnActionListItemListener<T> {
    /**
     * Registration order is call order. The same listener added twice is called twice, and nothing
     * here removes entries.
     */
    private val listeners: MutableList<OnActionListItemListener<T>> = mutableListOf()

    /**
     * A null listener is dropped silently, so callers can pass optional listeners without checking
     * them first.
     */
    fun add(listener: OnActionListItemListener<T>?) {
        if (listener != null) {
            listeners.add(listener)
        }
    }

    /**
     * With no listeners added, this and every other callback do nothing.
     */
    override fun onClick(item: T, viewHolder: ExpandableViewHolder<T>?, selectorManager: SelectorManager<T>?) {
        listeners.forEach { it.onClick(item, viewHolder, selectorManager) }
    }

    override fun onDpadClick(item: T, viewHolder: ExpandableViewHolder<T>?, selectorManager: SelectorManager<T>?) {
        listeners.forEach { it.onDpadClick(item, viewHolder, selectorManager) }
    }

    override fun onExpand(item: T, viewHolder: ExpandableViewHolder<T>?, selectorManager: SelectorManager<T>?) {
        listeners.forEach { it.onExpand(item, viewHolder, selectorManager)  }
    }

    override fun onFocus(item: T, viewHolder: ExpandableViewHolder<T>?, selectorManager: SelectorManager<T>?) {
        listeners.forEach { it.onFocus(item, viewHolder, selectorManager)  }
    }

    override fun onLostFocus(item: T, viewHolder: ExpandableViewHolder<T>?, selectorManager: SelectorManager<T>?) {
        listeners.forEach { it.onLostFocus(item, viewHolder, selectorManager)  }
    }
}
