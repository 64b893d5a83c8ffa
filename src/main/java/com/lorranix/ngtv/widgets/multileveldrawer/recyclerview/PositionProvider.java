/*
 * Maps an item to its adapter position; ExpandState treats -1 as not found.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

public interface PositionProvider<T> {

    int positionOf(T item);
}
