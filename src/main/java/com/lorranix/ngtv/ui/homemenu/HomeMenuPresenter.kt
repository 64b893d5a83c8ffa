/*
 * Passes open, close and tariffs requests on to the bound home menu view, and relays the view's
 * open state to a listener of its own. While no view is bound, requests are dropped and the menu
 * reports itself closed. The state listener is read each time a change arrives, so it may be set
 * before or after bindView.
 */
package com.lorranix.ngtv.ui.homemenu

import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.ui.channelmenu.paidcontent.PaidContentMenu

/**
 * Opens and closes the home menu view it is bound to, and reports the menu's state. The paid
 * channel offer opens the tariffs screen through it.
 */
class HomeMenuPresenter : HomeMenuContract.Presenter(), PaidContentMenu {

    private var stateListener: Openable.OnStateChangedListener? = null
    private var view: HomeMenuContract.View? = null

    override val isOpened: Boolean
        get() = view?.isOpened ?: false

    override fun bindView(view: HomeMenuContract.View) {
        this.view = view
        // The view reports to this forwarding listener, so replacing stateListener needs no new
        // binding.
        view.setOnStageChangedListener(object : Openable.OnStateChangedListener {
            override fun onStateChanged(opened: Boolean) {
                stateListener?.onStateChanged(opened)
            }
        })
    }

    override fun unbindView() {
        // Detaches from the view so its later state changes no longer reach stateListener.
        view?.setOnStageChangedListener(null)
        view = null
    }

    override fun open() {
        view?.open()
    }

    override fun close() {
        view?.close()
    }

    override fun openTariffs(tariffIds: IntArray, paidChannelId: Int) {
        view?.openTariffs(tariffIds, paidChannelId)
    }

    override fun openTariffsSimple() {
        view?.openTariffsSimple()
    }

    override fun setOnStageChangedListener(listener: Openable.OnStateChangedListener?) {
        stateListener = listener
    }
}
