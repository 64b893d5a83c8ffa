/*
 * Inflates the media-list header layout into this FrameLayout and forwards sort and HD-filter
 * clicks to an optional HeaderCallback, ignoring clicks when none is set. setHeaderCallback hands
 * the current callback a sortEnabled function so it can toggle the sort button's visibility.
 * updateLanguage reloads the title and checkbox labels from string resources.
 */
package com.lorranix.ngtv.mediateka.ui.port

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import ua.`in`.wifihouse.tv.R

class MediatekaHeaderPort constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var callback: HeaderCallback? = null
    private val sortButton: View
    private val hdOnlyCheckBox: CheckBox
    private val titleView: TextView

    val btSort: View
        get() = sortButton

    val btHDOnly: CheckBox
        get() = hdOnlyCheckBox

    init {
        View.inflate(context, R.layout.mediateka_header_port, this)
        sortButton = findViewById(R.id.bt_sort)
        hdOnlyCheckBox = findViewById(R.id.hd_only)
        sortButton.setOnClickListener { v -> callback?.onSortClick(v) }
        // isChecked is read inside the click listener, after the checkbox has already toggled, so
        // the callback receives the new state.
        hdOnlyCheckBox.setOnClickListener {  callback?.onHDFilterClick(btHDOnly.isChecked)}
        titleView = findViewById(R.id.header_title)
    }

    fun updateLanguage(){
        titleView.setText(R.string.mediateka_name)
        hdOnlyCheckBox.setText(R.string.filter_title_hd)
    }

    fun setHeaderCallback(headerCallback: HeaderCallback?) {
        // Detach the previous callback from the sort button before attaching the new one
        callback?.sortEnabled = {}
        callback = headerCallback
        // Calling sortEnabled(false) sets the sort button to GONE, which removes it from the
        // layout rather than only making it invisible.
        callback?.sortEnabled = { visible -> btSort.visibility = if (visible) View.VISIBLE else View.GONE }
    }

    interface HeaderCallback {
        fun onSortClick(view: View): Unit
        fun onHDFilterClick(checked: Boolean): Unit
        var sortEnabled: (enable: Boolean) -> Unit
    }
}
