package com.lorranix.ngdialogs.customview

import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import com.lorranix.ngdialogs.NGDialog

/**
 * Puts a view, given or inflated from a layout, below the message. With dialogWrapContent the
 * dialog window wraps its content instead of taking the default width.
 */
fun NGDialog.customView(
    @LayoutRes viewRes: Int? = null,
    view: View? = null,
    dialogWrapContent: Boolean = false
): NGDialog {
    val content = view ?: viewRes?.let { LayoutInflater.from(context).inflate(it, customViewContainer, false) }
    customViewContainer.removeAllViews()
    if (content != null) customViewContainer.addView(content)
    customViewContainer.visibility = if (content != null) View.VISIBLE else View.GONE
    customContentView = content
    wrapContent = dialogWrapContent
    return this
}

fun NGDialog.customView(customView: View, dialogWrapContent: Boolean = false): NGDialog =
    this.customView(view = customView, dialogWrapContent = dialogWrapContent)

/** The custom view, or null when none was set. */
fun NGDialog.getCustomView(): View? = customContentView
