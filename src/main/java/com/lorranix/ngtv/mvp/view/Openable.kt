package com.lorranix.ngtv.mvp.view

/**
 * A panel that can be opened and closed, telling a listener when it does. open/close and
 * show/hide are two names for the same two actions: an implementer overrides one pair and the
 * other pair calls it.
 */
interface Openable {

    val isOpened: Boolean

    fun open(): Unit = show()

    fun close(): Unit = hide()

    fun show(): Unit = open()

    fun hide(): Unit = close()

    fun setOnStageChangedListener(listener: OnStateChangedListener?)

    interface OnStateChangedListener {
        fun onStateChanged(opened: Boolean)
    }
}
