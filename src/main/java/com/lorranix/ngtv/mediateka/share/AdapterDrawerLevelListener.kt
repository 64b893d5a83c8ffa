package com.lorranix.ngtv.mediateka.share

import com.lorranix.ngtv.widgets.multileveldrawer.content.DrawerLevelInteractor

/**
 * Drawer level listener that runs an action when the level is shown, hidden or left back to its
 * list; the other events are ignored.
 */
class AdapterDrawerLevelListener<T>(
    private val onOpenedAction: () -> Unit,
    private val onClosedAction: () -> Unit,
    private val onBackToListAction: () -> Unit
) : DrawerLevelInteractor.DrawerLevelListener<T> {

    override fun onShow() = onOpenedAction()

    override fun onHide() = onClosedAction()

    override fun onExit() = onBackToListAction()

    override fun onFocusGained() = Unit

    override fun onFocusLost() = Unit

    override fun onDataChanged(item: T) = Unit

    override fun clearItems() = Unit
}
