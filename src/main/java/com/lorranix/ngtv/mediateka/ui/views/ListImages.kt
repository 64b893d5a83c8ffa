/*
 * Places a GalleryRecyclerView inside a FrameLayout and turns the window's focus changes into one
 * callback that reports whether focus is inside the strip. The listener is registered only while
 * the view is attached. It fires only when that state changes, judged against hadFocus.
 */
package com.lorranix.ngtv.mediateka.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.widgets.gallery.GalleryRecyclerView
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig

/**
 * The thumbnail strip of a split gallery. Reports when focus enters or leaves it.
 */
class ListImages @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val recyclerView = GalleryRecyclerView(context)

    var onHasFocusChanged: (Boolean) -> Unit = {}

    private var hadFocus = false

    /**
     * This runs on every focus change in the whole window. The comparison with hadFocus keeps only
     * entering and leaving, so moving from one thumbnail to another reports nothing.
     */
    private val focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
        val has = hasFocus()
        if (has != hadFocus) {
            hadFocus = has
            onHasFocusChanged(has)
        }
    }

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        recyclerView.config = RecyclerConfig()
            .setSnapEnabled(false)
            .setSpanCount(0)
            .setSnapFraction(0.5f)
        recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        recyclerView.rememberLastFocus = false
    }

    var adapter: RecyclerView.Adapter<*>?
        get() = recyclerView.adapter
        set(value) {
            recyclerView.adapter = value
        }

    fun requestFocusOnFirstItem() {
        recyclerView.scrollToPosition(0)
        // post waits for the layout after the scroll, because the holder for position 0 may not
        // exist right after scrollToPosition. If the list is empty, nothing gets focus.
        recyclerView.post { recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The listener is added on attach and removed on detach, so a detached strip does not
        // report focus.
        viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
        super.onDetachedFromWindow()
    }
}
