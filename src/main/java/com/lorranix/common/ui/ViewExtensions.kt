/*
 * Kotlin view extensions: a lazily resolved typed child lookup, and an EditText hook that runs a
 * callback on submit-type IME actions or on a hardware Enter key-down.
 */
package com.lorranix.common.ui

import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

fun <T : View> View.bindView(res: Int): Lazy<T> {
    return lazy {
        // The lookup runs on first access and throws if the id is missing, so read it only once
        // the hierarchy is inflated.
        findViewById<T>(res)!!
    }
}

fun EditText.setOnEnterAction(function: () -> Unit) {
    this.setOnEditorActionListener { textView, actionId, keyEvent ->
        // Triggered by an IME go/send/done action or a hardware Enter key press
        val res=(actionId == EditorInfo.IME_ACTION_GO ||
                actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_DONE) or
                (keyEvent != null && keyEvent.keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.action==KeyEvent.ACTION_DOWN);

        if (res) {
            function()
        }
        // Returning true consumes the event. Other actions pass through.
        res
    }
}
