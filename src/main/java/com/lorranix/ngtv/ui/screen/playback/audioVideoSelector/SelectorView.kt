/*
 * Inflates a titled list layout, fills it with one text row per item and reports row clicks, back
 * presses and every key or touch through callbacks the caller sets.
 */
package com.lorranix.ngtv.ui.screen.playback.audioVideoSelector

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import android.widget.TextView
import ua.`in`.wifihouse.tv.R

/**
 * A list of track rows under an optional title. Choosing a row reports it; back dismisses; any key
 * or touch is reported too, so the controls stay up while the list is used.
 */
class SelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Each callback is optional; an event that arrives before its callback is set is simply not
     * reported.
     */
    private var dismissCallback: (() -> Unit)? = null
    private var selectedCallback: ((DialogSelectorItem<*>) -> Unit)? = null
    private var anyEventCallback: (() -> Unit)? = null
    private val itemsContainer: LinearLayout

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_selector_dialog, this, true)
        // The container exists only after inflation, so this lookup must follow it; a layout
        // without it fails here.
        itemsContainer = findViewById(R.id.selector_dialog_items)!!
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    fun setSelectedCallback(callback: (DialogSelectorItem<*>) -> Unit) {
        selectedCallback = callback
    }

    fun setAnyEventCallback(callback: () -> Unit) {
        anyEventCallback = callback
    }

    fun <T> setItems(items: MutableList<DialogSelectorItem<T>>) {
        // Earlier rows are removed, so setItems can be called again with a new track list.
        itemsContainer.removeAllViews()
        var selectedRow: TextView? = null
        items.forEach { item ->
            val row = LayoutInflater.from(context)
                .inflate(R.layout.item_selector_dialog, itemsContainer, false) as TextView
            row.text = item.title
            row.isSelected = item.isSelected
            row.setOnClickListener { selectedCallback?.invoke(item) }
            itemsContainer.addView(row)
            // Focus goes to the selected row, the last one if several are selected, or else to the
            // first row. An empty list focuses nothing.
            if (item.isSelected) selectedRow = row
        }
        (selectedRow ?: itemsContainer.getChildAt(0))?.requestFocus()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Every key event, down and up, is reported before any handling.
        anyEventCallback?.invoke()
        // Back is consumed only on release; its down event still reaches the children.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dismissCallback?.invoke()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        anyEventCallback?.invoke()
        return super.dispatchTouchEvent(ev)
    }
}
