/*
 * Expandable adapter that also gets release, expanded and collapsed callbacks, and reports a title
 * and whether it can collapse.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.adapter;

public interface StatefulExpandableAdapter<T> extends ExpandableAdapter<T> {
    void onRelease();

    void onExpanded();

    void onCollapsed();

    String getTitle();

    boolean isCollapsible();
}
