/*
 * Collects digit key presses into a number of at most maxDigit characters and keeps it free of
 * leading zeros. Each digit or delete reports to the one listener, either with the new value or
 * with a clear. clear() and setCurrentNumberString change the value without notifying anyone.
 */
package com.lorranix.ngtv.ui.selector

import android.view.KeyEvent

class EditorOfNumber {
    private var listener: OnChangeNumberListener? = null
    var maxDigit = 4
    private var currentNumberString: String = ""

    /**
     * Replaces any earlier listener, because only one is kept.
     */
    internal fun addListener(onChangeNumberListener: OnChangeNumberListener) {
        listener = onChangeNumberListener
    }

    fun handleKeyCode(keyCode: Int): Boolean {
        return if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // KEYCODE_0 to KEYCODE_9 are consecutive, so the offset from KEYCODE_0 is the digit.
            addDigitToCurrentNumber(toNormalNumber(keyCode))
            true
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteOneDigit()
            true
        }
        else false
    }

    private fun notifyNumberChanged() {
        listener?.let {
            if (currentNumberString.isEmpty()) listener!!.onClear()
            else listener!!.onNumberChanged(currentNumberString.toInt())
        }
    }

    /**
     * Returns EMPTY (-1) when nothing has been typed, otherwise the typed number as an Int.
     */
    fun getCurrentNumberString() = if (currentNumberString.isEmpty()) EMPTY else (currentNumberString.toInt())
    fun setCurrentNumberString(newNumber: Int) {
        currentNumberString = newNumber.toString()
    }

    private fun addDigitToCurrentNumber(digit: Int) {
        if (currentNumberString.length < maxDigit) {
            // Going through Int drops leading zeros, so "0" followed by 7 gives "07" and then "7".
            // A fifth digit is ignored when maxDigit is 4 and the string already holds "1234".
            currentNumberString = (currentNumberString + digit).toInt().toString()
            notifyNumberChanged()
        }
    }

    private fun deleteOneDigit() {
        // Deleting from an empty or one-digit string leaves "", which makes the listener get
        // onClear.
        currentNumberString =
            if (currentNumberString.length <= 1) ""
            else StringBuilder(currentNumberString).deleteCharAt(currentNumberString.length - 1).toString()
        notifyNumberChanged()
    }

    fun clear() {
        currentNumberString = ""
    }

    // Converts a digit key code to the digit it stands for.
    private fun toNormalNumber(keyCode: Int) = keyCode - KeyEvent.KEYCODE_0

    interface OnChangeNumberListener {
        fun onNumberChanged(number: Int)
        fun onClear()
    }

    companion object {
        val EMPTY = -1;
    }
}
