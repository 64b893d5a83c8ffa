/*
 * Wraps a plain Android view as the clock's view. Open fades it in, brings it to the front and
 * makes it visible. Close fades it out and sets it to GONE. Each reports the new state to the
 * listener.
 */
package com.lorranix.ngtv.ui.clock

import android.content.Context
import android.view.View
import android.view.animation.AnimationUtils
import androidx.lifecycle.LifecycleOwner
import com.lorranix.ngtv.mvp.toLifecycleOwner
import com.lorranix.ngtv.mvp.view.Openable
import ua.`in`.wifihouse.tv.R

class ClockView(val view: View) : ClockContract.View {

    private var onStateChangedListener: Openable.OnStateChangedListener? = null

    override fun getViewContext(): Context = view.context

    override fun getLifecycleOwner(): LifecycleOwner = view.context.toLifecycleOwner()

    override val isOpened: Boolean
        get() = view.visibility == View.VISIBLE

    override fun open() {
        view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.fade_in))

        view.bringToFront()
        view.visibility = View.VISIBLE

        // The listener is told right after visibility changes, while the fade is still running, so
        // isOpened already matches the value passed.
        onStateChangedListener?.onStateChanged(true)
    }

    override fun close() {
        view.startAnimation(AnimationUtils.loadAnimation(view.context, R.anim.fade_out))

        view.visibility = View.GONE

        onStateChangedListener?.onStateChanged(false)
    }

    override fun setOnStageChangedListener(listener: Openable.OnStateChangedListener?) {
        onStateChangedListener = listener
    }

}
