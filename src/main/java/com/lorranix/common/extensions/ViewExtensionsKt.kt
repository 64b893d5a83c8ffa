/*
 * Small Android view helpers: strip spaces from a text field, hide the soft keyboard, show or hide
 * a TextView by whether its text is null, span the first regex match in a string, and apply
 * padding to any view. Each one is a stateless extension function that acts only on the receiver
 * it is called on.
 */
@file:JvmName("ViewExtensionsKt")

package com.lorranix.common.extensions

import android.content.Context
import android.text.SpannableString
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.lorranix.common.extensions.nullSafeToString
import java.util.regex.Pattern

/**
 * Runs only when the receiver is non-null and its text contains a space. It then rewrites the text
 * without spaces and puts the cursor at the new end, because setText would otherwise leave the
 * cursor at an unrelated position.
 */
fun TextInputEditText?.removeSpaces() {
    if (this != null && this.text != null && this.text.nullSafeToString().contains(" ")) {
        setText(this.text.nullSafeToString().replace(" ".toRegex(), ""))
        setSelection(this.text!!.length)
    }
}

/**
 * The safe cast yields null if the service is not an InputMethodManager, so the call is skipped
 * instead of throwing.
 */
fun View.hideKeyboard() {
    (context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(this.windowToken, 0)
}

fun TextView.textOrGone(s: String?) {
    if (s != null) {
        text = s
        visibility = View.VISIBLE
    } else {
        visibility = View.GONE
    }
}

/**
 * Only the first match gets the span, because find is called once. For example, pattern "ab" on
 * "xabyab" spans only indices 1 to 3.
 */
fun TextView.highlightPattern(value: String, pattern: Pattern?, what: Any?, spanFlags: Int) {
    if (pattern != null) {
        val matcher = pattern.matcher(value)
        if (matcher.find()) {
            val spannable = SpannableString(value)
            spannable.setSpan(what, matcher.start(), matcher.end(), spanFlags)
            text = spannable
        } else {
            text = value
        }
    } else {
        text = value
    }
}

/**
 * Each default is the current padding, so any side left out keeps its value. The early return
 * skips setPadding when all four sides already match.
 */
fun <T : View> T.updateMargin(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    if (left == paddingLeft
        && top == paddingTop
        && right == paddingRight
        && bottom == paddingBottom) {
        return
    }
    setPadding(left, top, right, bottom)
}
