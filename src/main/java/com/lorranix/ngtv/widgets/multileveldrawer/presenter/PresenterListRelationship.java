package com.lorranix.ngtv.widgets.multileveldrawer.presenter;

import android.view.View;

import com.lorranix.ngtv.widgets.multileveldrawer.MultiLevelNavigationDrawer;
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter;
import com.lorranix.ngtv.widgets.multileveldrawer.content.ContentDrawer;
import com.lorranix.ngtv.widgets.multileveldrawer.content.DrawerLevelInteractor;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.DrawerView;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ExpandState;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.OnActionListItemListener;

/**
 * Drives a pair of drawer levels: a parent list (P) and the child level it opens (C), plus an
 * optional content panel (valueListener). Row events of the parent and the open, close and exit
 * events of both levels are routed into the hooks below.
 */
public abstract class PresenterListRelationship<P, C> {

    protected ExpandableListDrawer<P> parent;

    protected ExpandableListDrawer<C> child;

    protected ContentDrawer<?> valueListener;

    protected MultiLevelNavigationDrawer multiLevelNavigationDrawer;

    // region levels
    public void setParent(ExpandableListDrawer<P> parent) {
        this.parent = parent;
    }

    public void setChild(ExpandableListDrawer<C> child) {
        this.child = child;
    }

    public void setValueListener(ContentDrawer<?> valueListener) {
        this.valueListener = valueListener;
    }

    public void setMultiLevelNavigationDrawer(MultiLevelNavigationDrawer multiLevelNavigationDrawer) {
        this.multiLevelNavigationDrawer = multiLevelNavigationDrawer;
    }

    /**
     * Joins the presenter to the drawer. The parent level reports its row events to the listener
     * of getParentOnActionItem, given to it when the level is built.
     */
    public void attach(MultiLevelNavigationDrawer multiLevelNavigationDrawer) {
        setMultiLevelNavigationDrawer(multiLevelNavigationDrawer);
    }
    // endregion

    // region parent row hooks
    public void onExpandParent(P item, StatefulExpandableAdapter<P> viewHolder, ExpandState<P> selectorManager) {
    }

    public void onFocusParent(P item, StatefulExpandableAdapter<P> viewHolder, ExpandState<P> selectorManager) {
    }

    public void onLoseFocusItemParent(P item, StatefulExpandableAdapter<P> viewHolder, ExpandState<P> selectorManager) {
    }

    public void onDpadClickItemParent(P item, StatefulExpandableAdapter<P> viewHolder, ExpandState<P> selectorManager) {
    }

    public void onClickItemParent(P item, StatefulExpandableAdapter<P> viewHolder, ExpandState<P> selectorManager) {
    }

    protected void onExpand(P item, StatefulExpandableAdapter<P> viewHolder, ExpandState<P> selectorManager) {
        onExpandParent(item, viewHolder, selectorManager);
    }

    protected void onClick(P item, StatefulExpandableAdapter<P> viewHolder, ExpandState<P> selectorManager) {
        onClickItemParent(item, viewHolder, selectorManager);
    }

    protected void onKeyDown(P item, StatefulExpandableAdapter<P> viewHolder, ExpandState<P> selectorManager) {
        onDpadClickItemParent(item, viewHolder, selectorManager);
    }

    protected void onFocusGained(P item, StatefulExpandableAdapter<P> viewHolder, ExpandState<P> selectorManager) {
        onFocusParent(item, viewHolder, selectorManager);
    }

    protected void onFocusLost(P item, StatefulExpandableAdapter<P> viewHolder, ExpandState<P> selectorManager) {
        onLoseFocusItemParent(item, viewHolder, selectorManager);
    }
    // endregion

    // region level hooks
    /** Focus left the parent toward the child. */
    public void expandChild() {
    }

    /** Focus or the back button came back from the child to the parent. */
    public void returnBackFromChild() {
    }

    public void beforeOpenParent() {
    }

    public void beforeCloseParent() {
    }

    /** The parent level was cleared, so whatever it opened is closed too. */
    public void shouldCloseOwnChild() {
    }

    protected void onArrowClick() {
    }

    protected void onBackClick() {
    }

    protected void onHeaderAction() {
    }

    /** Focus is searched from the parent in a direction other than the expandable one. */
    protected void onItemClick(int direction, View focused) {
    }

    protected void onDetailOpened() {
    }

    protected void onDetailClosed() {
    }
    // endregion

    // region listeners
    /**
     * Row events of the parent level. The key of the expandable direction is the presenters' click
     * (it opens the child and moves focus into it); a touch click is their expand.
     */
    public OnActionListItemListener<P> getParentOnActionItem() {
        return new OnActionListItemListener<P>() {
            @Override
            public void onExpand(P item, StatefulExpandableAdapter<P> view, ExpandState<P> state) {
                PresenterListRelationship.this.onClick(item, view, state);
            }

            @Override
            public void onCollapse(P item, StatefulExpandableAdapter<P> view, ExpandState<P> state) {
                PresenterListRelationship.this.onExpand(item, view, state);
            }

            @Override
            public void onFocus(P item, StatefulExpandableAdapter<P> view, ExpandState<P> state) {
                PresenterListRelationship.this.onKeyDown(item, view, state);
            }

            @Override
            public void onSelect(P item, StatefulExpandableAdapter<P> view, ExpandState<P> state) {
                PresenterListRelationship.this.onFocusGained(item, view, state);
            }

            @Override
            public void onDeselect(P item, StatefulExpandableAdapter<P> view, ExpandState<P> state) {
                PresenterListRelationship.this.onFocusLost(item, view, state);
            }
        };
    }

    /** Header-like events of the parent level. */
    public DrawerLevelInteractor.DrawerLevelListener<P> getParentDrawerListener() {
        return new DrawerLevelInteractor.DrawerLevelListener<P>() {
            @Override
            public void onShow() {
                onArrowClick();
            }

            @Override
            public void onHide() {
                onBackClick();
            }

            @Override
            public void onFocusGained() {
            }

            @Override
            public void onFocusSearch(int direction, View focused) {
                onItemClick(direction, focused);
            }

            @Override
            public void onFocusLost() {
            }

            @Override
            public void onDataChanged(P item) {
            }

            @Override
            public void onExit() {
            }

            @Override
            public void clearItems() {
                onHeaderAction();
            }
        };
    }

    /** Open, close and exit of the child level. */
    public DrawerLevelInteractor.DrawerLevelListener<C> getChildDrawerListener() {
        return new DrawerLevelInteractor.DrawerLevelListener<C>() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onFocusGained() {
            }

            @Override
            public void onFocusSearch(int direction, View focused) {
                // Moving left out of the child, with the parent closed, goes back to the parent.
                if (direction == View.FOCUS_LEFT && parent != null && !parent.isOpened()) {
                    returnBackFromChild();
                }
            }

            @Override
            public void onFocusLost() {
            }

            @Override
            public void onDataChanged(C item) {
            }

            @Override
            public void onExit() {
            }

            @Override
            public void clearItems() {
            }
        };
    }

    /** Events of the content panel the child opens. */
    public DrawerLevelInteractor.DrawerLevelListener<C> getChildContentListener() {
        return new DrawerLevelInteractor.DrawerLevelListener<C>() {
            @Override
            public void onShow() {
            }

            @Override
            public void onHide() {
            }

            @Override
            public void onFocusGained() {
            }

            @Override
            public void onFocusLost() {
            }

            @Override
            public void onDataChanged(C item) {
                onDetailOpened();
            }

            @Override
            public void onExit() {
                onDetailClosed();
            }

            @Override
            public void clearItems() {
            }
        };
    }

    /** Selection events of the parent level. */
    public DrawerView.DrawerListener<P> getSelectionListener() {
        return getParentDrawerListener();
    }

    /** Opening, closing and leaving of the parent level. */
    public DrawerView.DrawerListener<P> getItemListener() {
        return new DrawerLevelInteractor.DrawerLevelListener<P>() {
            @Override
            public void onShow() {
                beforeOpenParent();
            }

            @Override
            public void onHide() {
                beforeCloseParent();
            }

            @Override
            public void onFocusGained() {
            }

            @Override
            public void onFocusLost() {
            }

            @Override
            public void onDataChanged(P item) {
            }

            @Override
            public void onExit() {
                // Leaving the parent toward an open child hands focus to the child.
                if (child != null && child.isOpened()) {
                    expandChild();
                    child.expandAll();
                }
            }

            @Override
            public void clearItems() {
                shouldCloseOwnChild();
            }
        };
    }

    /** Listener of the child level. */
    public DrawerView.DrawerListener<C> getDetailListener() {
        return getChildDrawerListener();
    }
    // endregion
}
