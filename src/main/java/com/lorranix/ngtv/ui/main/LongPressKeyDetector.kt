/*
 * Sorts incoming key events into normal presses and long presses and reports them to a Callback.
 * onKeyEvent stores the last down event and keeps a long-press flag: once any event reports
 * isLongPress, the flag is set and renewed on each later event, and a delayed handler message
 * clears it 1500 ms after the last renewal. While the flag is set, every event goes to
 * repeatKeyEvent. Otherwise, an up event that matches the stored down event sends that down event
 * to onLongKeyDown. Every call returns true.
 */
package com.lorranix.ngtv.ui.main

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent

class LongPressKeyDetector(val callback: Callback) {

    interface Callback {
        fun onLongKeyDown(keyEvent: KeyEvent)
        fun repeatKeyEvent(event: KeyEvent)
    }

    private var lastDownKeyEvent: KeyEvent? = null
    private var lastUpKeyEvent: KeyEvent? = null

    private var isLongPress: Boolean = false

    private val RESET_LONG_PRESS_FLAG = 423;

    private val handlerKeyEvent = Handler((Looper.myLooper() ?: Looper.getMainLooper()), Handler.Callback { msg ->
        if (msg.what == RESET_LONG_PRESS_FLAG) {
            setLongPress(false)
            return@Callback true
        }
        false
    })

    // Sets the flag; a set flag is cleared again after 1500 ms unless renewed
    private fun setLongPress(value: Boolean) {
        if (handlerKeyEvent.hasMessages(RESET_LONG_PRESS_FLAG)) {
            handlerKeyEvent.removeMessages(RESET_LONG_PRESS_FLAG)
        }
        if (value) handlerKeyEvent.sendEmptyMessageDelayed(RESET_LONG_PRESS_FLAG, 1500)
        isLongPress = value
    }


    fun onKeyEvent(event: KeyEvent): Boolean {
        setLongPress(isLongPress || event.isLongPress)
        if (event.action == KeyEvent.ACTION_DOWN) {
            lastDownKeyEvent = event
        }
        if (event.action == KeyEvent.ACTION_UP) {
            lastUpKeyEvent = event

            // A down and up from the same press share downTime, so the difference is 0 and diff is
            // true. With no stored down event, downTime is compared with 0 and is normally far
            // more than 100 ms away.
            val diff = Math.abs(event.downTime - (lastDownKeyEvent?.downTime ?: 0L)) < 100

            Log.d("test_long_press", "difff= $diff   isLongPress=$isLongPress")
            if (!isLongPress && diff) {
                Log.d("test_long_press", "repeat( $isLongPress $diff)")
                lastDownKeyEvent?.also {
                    callback.onLongKeyDown(it)
                }
                lastDownKeyEvent = null
                return true
            }
        }

        return if (isLongPress) {
            lastDownKeyEvent = null
            callback.repeatKeyEvent(event)
            true
        } else {
            true
        }
    }
}
