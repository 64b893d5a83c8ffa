/*
 * Routes multi-level drawer events to overridable hooks for a mediateka presenter. It builds four
 * anonymous listeners: one each for the child level, the child content level and the parent level,
 * plus one for parent item actions. Each listener forwards its events to hooks that are no-ops by
 * default, or to inherited methods, and leaves some events empty. Subclasses add behaviour by
 * overriding those hooks. Before use, a view is attached through bindView and a grid header
 * callback through setGridContentHeaderCallback.
 */
package com.lorranix.ngtv.mediateka.share

import com.lorranix.ngtv.mediateka.ui.views.MediatekaView
import com.lorranix.ngtv.widgets.multileveldrawer.MultiLevelNavigationDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.adapter.StatefulExpandableAdapter
import com.lorranix.ngtv.widgets.multileveldrawer.content.DrawerLevelInteractor
import com.lorranix.ngtv.widgets.multileveldrawer.presenter.PresenterListRelationship
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ExpandState
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.OnActionListItemListener

/**
 * T types the parent listener and parent item actions, while V types the child and child content
 * listeners.
 */
abstract class PresenterListRelationshipMediateka<T, V> : PresenterListRelationship<T, V>() {
    private val tag = javaClass.simpleName
    /**
     * Stays null until setGridContentHeaderCallback is called, so subclasses must invoke it
     * null-safely; they can read it but only the public setter assigns it.
     */
    protected var gridHeaderCallback: ((title: String?, visible: Boolean?, alpha: Float?, sortEnable: Boolean?) -> Unit)? = null
        private set

    fun setGridContentHeaderCallback(gridHeaderCallback: (title: String?, visible: Boolean?, alpha: Float?, sortEnable: Boolean?) -> Unit) {
        this.gridHeaderCallback = gridHeaderCallback
    }

    protected open fun onChildOpen() = Unit
    protected open fun onChildClose() = Unit
    protected open fun onChildContentOpen() = Unit
    protected open fun onChildContentClose() = Unit
    open fun onShowEmptyViewChild() = Unit
    open fun goRight() = Unit
    /**
     * Null until bindView runs, and the property is also publicly writable.
     */
    var mediatekaView: MediatekaView? = null

    fun bindView(view: MediatekaView) {
        mediatekaView = view
    }

    /**
     * Only delegates to the superclass.
     */
    override fun setMultiLevelNavigationDrawer(drawer: MultiLevelNavigationDrawer?) {
        super.setMultiLevelNavigationDrawer(drawer)
    }

    /**
     * On the child level, showing calls onChildOpen, hiding calls returnToback and exit calls
     * onDetailClosed, while data, focus and clear events are ignored.
     */
    override fun getChildDrawerListener() = object : DrawerLevelInteractor.DrawerLevelListener<V> {
        override fun onShow() {
            onChildOpen()
        }

        override fun onHide() {
            returnToback()
        }

        override fun onDataChanged(model: V) {

        }

        override fun onExit() {
            onDetailClosed()
        }

        override fun onFocusGained() {

        }

        override fun onFocusLost() {

        }

        override fun clearItems() {

        }
    }

    /**
     * The hook names here do not match the events: onShow calls onChildClose, onHide calls
     * onChildContentOpen, onVisibilityChanged calls onChildContentClose and onDataChanged calls
     * onDetailOpened, so overrides must follow the event, not the hook name.
     */
    override fun getChildContentListener(): DrawerLevelInteractor.DrawerLevelListener<V> {
        return object : DrawerLevelInteractor.DrawerLevelListener<V> {
            override fun onShow() {
                onChildClose()
            }

            override fun onHide() {
                onChildContentOpen()
            }

            override fun onDataChanged(model: V) {
                onDetailOpened()
            }

            override fun onExit() {
                onDetailClosed()
            }

            override fun onFocusGained() {

            }

            override fun clearItems() {

            }

            override fun onVisibilityChanged() {
                onChildContentClose()
            }

            override fun onFocusLost() {

            }
        }
    }

    /**
     * Parent show and hide reach beforeOpenParent and beforeCloseParent through onArrowClick and
     * onBackClick, exit calls goRight, clearItems calls onHeaderAction and onReset calls
     * onShowEmptyViewChild.
     */
    override fun getParentDrawerListener(): DrawerLevelInteractor.DrawerLevelListener<T> {
        return object : DrawerLevelInteractor.DrawerLevelListener<T> {
            override fun onShow() {
                onArrowClick()
            }

            override fun onHide() {
                onBackClick()
            }

            override fun onDataChanged(model: T) {

            }

            override fun onExit() {
                this@PresenterListRelationshipMediateka.goRight()
            }

            override fun clearItems() {
                onHeaderAction()
            }

            override fun onFocusGained() {

            }

            override fun onFocusLost() {

            }

            override fun onReset() {
                this@PresenterListRelationshipMediateka.onShowEmptyViewChild()
            }

        }
    }

    /**
     * The qualified this is needed because onExpand would otherwise call the listener's own method
     * recursively; collapse maps to onClick, focus to onKeyDown, select to onFocusGained and
     * deselect to onFocusLost.
     */
    override fun getParentOnActionItem(): OnActionListItemListener<T> {
        return object : OnActionListItemListener<T> {
            override fun onExpand(model: T, viewHolder: StatefulExpandableAdapter<T>, selectorManager: ExpandState<T>) {
                this@PresenterListRelationshipMediateka.onExpand(model, viewHolder, selectorManager)
            }

            override fun onCollapse(model: T, viewHolder: StatefulExpandableAdapter<T>, selectorManager: ExpandState<T>) {
                this@PresenterListRelationshipMediateka.onClick(model, viewHolder, selectorManager)
            }

            override fun onFocus(model: T, viewHolder: StatefulExpandableAdapter<T>, selectorManager: ExpandState<T>) {
                this@PresenterListRelationshipMediateka.onKeyDown(model, viewHolder, selectorManager)
            }

            override fun onSelect(model: T, viewHolder: StatefulExpandableAdapter<T>, selectorManager: ExpandState<T>) {
                this@PresenterListRelationshipMediateka.onFocusGained(model, viewHolder, selectorManager)
            }

            override fun onDeselect(model: T, viewHolder: StatefulExpandableAdapter<T>, selectorManager: ExpandState<T>) {
                this@PresenterListRelationshipMediateka.onFocusLost(model, viewHolder, selectorManager)
            }
        }
    }

    /**
     * Called when the child level hides and does nothing unless overridden.
     */
    protected open fun returnToback() = Unit

    /**
     * Drops whatever the presenter is still loading.
     */
    open fun release() = Unit

    /**
     * The parent level opening (its listener's onShow) is when the parent's content is prepared.
     */
    override fun onArrowClick() = beforeOpenParent()

    /**
     * The parent level hiding (its listener's onHide) routes here.
     */
    override fun onBackClick() = beforeCloseParent()
}
