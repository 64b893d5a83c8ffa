/*
 * Shows a themed, full-screen popup that wraps any given view in an inflated frame with a close
 * button and an optional subtitle. The constructor inflates the frame, makes the close button
 * dismiss the popup and sets it as the content view. show() then swaps the inner container's
 * children for the new view and sets the subtitle. It updates the popup if it is already open, or
 * opens it centred.
 */
package com.lorranix.ngtv.ui.portraitmenu.views

import android.content.Context
import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import ua.`in`.wifihouse.tv.R

class PopupContainerWindow(context: Context?) : PopupWindow(
    ContextThemeWrapper(context, R.style.PopupWindowPortrait),
    null,
    0
) {

    private val containerLazy: Lazy<ViewGroup> = lazy(ContainerProvider())
    lateinit var subtitleView: TextView

    init {
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        val inflatedView = LayoutInflater.from(context)
            .inflate(R.layout.popup_window_container, null, false).apply {
                findViewById<View>(R.id.bt_close_popup).setOnClickListener { dismiss() }
            }

        contentView = inflatedView
        subtitleView = inflatedView.findViewById(R.id.popup_content_subtitle)
    }

    /**
     * The content must have no parent, because addView throws if it is already attached elsewhere.
     * The parentView must be a ViewGroup for the cast to succeed.
     */
    fun show(parentView: ViewParent, content: View, @StringRes subTitle: Int? = null) {
        popupContainer.removeAllViews()

        // A null subtitle hides the view, and a non-null one is shown and loaded as a string
        // resource.
        subtitleView.isVisible = subTitle != null
        subTitle?.let { subtitleView.setText(it) }

        popupContainer.removeAllViews()
        content.visibility = View.VISIBLE
        popupContainer.addView(content)
        content.setBackgroundColor(Color.TRANSPARENT)

        // If the popup is already open, update() refreshes it in place instead of showing it a
        // second time.
        if (isShowing) {
            update()
        } else {
            showAtLocation(parentView as ViewGroup, Gravity.CENTER, 0, 0)
        }
    }

    /**
     * The container is resolved on first access, which comes after init has assigned contentView.
     */
    private val popupContainer: ViewGroup by containerLazy

    /**
     * The provider is passed to lazy as a function object and searches the current contentView
     * when it is first invoked.
     */
    private inner class ContainerProvider : () -> ViewGroup {
        override operator fun invoke(): ViewGroup {
            return contentView.findViewById(R.id.popup_content_container)
        }
    }
}
