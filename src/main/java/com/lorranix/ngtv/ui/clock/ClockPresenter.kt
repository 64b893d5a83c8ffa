/*
 * Forwards open and close to the bound clock view and relays the view's state changes to a
 * listener set on the presenter.
 */
package com.lorranix.ngtv.ui.clock

import com.lorranix.ngtv.mvp.view.Openable

class ClockPresenter : ClockContract.Presenter() {

    private var onStateChangedListener: Openable.OnStateChangedListener? = null

    override val isOpened: Boolean
        get() = view?.isOpened ?: false

    override fun onBindView(view: ClockContract.View) {
        // The relay reads the presenter's listener field at call time, so a listener set after
        // binding still receives changes.
        view.setOnStageChangedListener(object : Openable.OnStateChangedListener {
            override fun onStateChanged(opened: Boolean) {
                this@ClockPresenter.onStateChangedListener?.onStateChanged(opened)
            }
        })
    }

    override fun unbindView() {
        // The view's listener is cleared before the reference is dropped, so the view stops
        // calling into this presenter.
        view?.setOnStageChangedListener(null)
        view = null
    }

    override fun open() {
        view?.open()
    }

    override fun close() {
        view?.close()
    }

    override fun setOnStageChangedListener(listener: Openable.OnStateChangedListener?) {
        onStateChangedListener = listener
    }
}
