/*
 * Gives every list-item callback an empty body, so a subclass overrides only the events it cares
 * about and all others are ignored.
 */
package com.lorranix.ngtv.mediateka.share

import com.lorranix.ngtv.widgets.multileveldrawer.adapter.viewholder.ExpandableViewHolder
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.OnActionListItemListener
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.SelectorManager

open class OnActionListItemAdapterListener<T> : OnActionListItemListener<T> {
    /**
     * The item is declared nullable here, so any override has the same parameter type and must
     * handle a null item itself.
     */
    override fun onClick(
        item: T?,
        viewHolder: ExpandableViewHolder<T>?,
        selectorManager: SelectorManager<T>?
    ) {
    }

    override fun onDpadClick(
        item: T?,
        viewHolder: ExpandableViewHolder<T>?,
        selectorManager: SelectorManager<T>?
    ) {
    }

    override fun onExpand(
        item: T?,
        viewHolder: ExpandableViewHolder<T>?,
        selectorManager: SelectorManager<T>?
    ) {
    }

    override fun onFocus(
        item: T?,
        viewHolder: ExpandableViewHolder<T>?,
        selectorManager: SelectorManager<T>?
    ) {
    }

    /**
     * A subclass that overrides only this method reacts just to focus leaving an item, and the
     * other four events stay no-ops.
     */
    override fun onLostFocus(
        item: T?,
        viewHolder: ExpandableViewHolder<T>?,
        selectorManager: SelectorManager<T>?
    ) {
    }
}
