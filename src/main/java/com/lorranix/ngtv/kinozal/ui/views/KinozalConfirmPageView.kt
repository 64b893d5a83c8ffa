/*
 * Shows a confirmation page with a text and two buttons that report the user's choice to the
 * injected KinozalPresenter. Each button first hides the page, then calls onConfirmClicked for
 * confirm or onConfirmClosed for close. show makes the page visible and puts focus on the confirm
 * button. A back press that no child handles goes to presenter.backAction.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.lorranix.common.extensions.isBackKey
import com.lorranix.ngtv.App
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter
import javax.inject.Inject
import ua.`in`.wifihouse.tv.R

class KinozalConfirmPageView constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @Inject
    lateinit var presenter: KinozalPresenter

    private val tvConfirmText: View
    private val buttonConfirm: View
    private val buttonClose: View

    init {
        inflate(context, R.layout.kinozal_confirm_page, this)
        val applicationComponent = (context.applicationContext as App).appComponent
        applicationComponent.injectKinozalConfirmPageView(this)

        tvConfirmText = findViewById(R.id.confirm_text)
        buttonConfirm = findViewById<View>(R.id.button_confirm).apply {
            setOnClickListener {
                // Hiding comes first, so the page is already gone when the presenter reacts.
                hide()
                presenter.onConfirmClicked()
            }
        }
        buttonClose = findViewById<View>(R.id.button_close).apply {
            setOnClickListener {
                hide()
                presenter.onConfirmClosed()
            }
        }

    }

    fun show() {
        visibility = View.VISIBLE
        // The view is made visible before the focus requests, because a GONE view cannot take
        // focus.
        requestFocus()
        buttonConfirm.requestFocus()
    }

    fun hide() {
        visibility = View.GONE
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val handled = try {
            super.dispatchKeyEvent(event)
        } catch (e: RuntimeException) {
            // If a child throws while dispatching, the error is logged, the event counts as
            // unhandled and the back check below still runs.
            Log.e("KinozalConfirmPageView", "Key dispatch failed", e)
            false
        }
        // Only ACTION_DOWN counts, so one back press calls backAction once and not again on key
        // up.
        if (!handled && event.action == KeyEvent.ACTION_DOWN && event.keyCode.isBackKey()) {
            presenter.backAction()
            return true
        }
        return handled
    }
}
