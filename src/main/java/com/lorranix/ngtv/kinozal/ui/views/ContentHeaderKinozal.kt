/*
 * Inflates a header with a title and three image buttons, and passes each button's click to one
 * optional Callback set from outside. The callback is read only when a click happens, so it can be
 * assigned or swapped after construction. While it is null, clicks do nothing. The title can be
 * set from a plain string or a string resource and read back as plain text.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import ua.`in`.wifihouse.tv.R

class ContentHeaderKinozal(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs){

    var headerCallback: Callback? = null

    val title: TextView
    val searchButton: ImageButton
    val sortButton: ImageButton
    val filterButton: ImageButton

    init {
        // The layout must be inflated before the findViewById calls below, because those lookups
        // search only this view's inflated children.
        inflate(context, R.layout.kinozal_header_content, this)

        title = findViewById(R.id.header_title)
        searchButton = findViewById(R.id.header_searchView)
        sortButton = findViewById(R.id.header_sort)
        filterButton = findViewById(R.id.header_filter)

        searchButton.setOnClickListener({headerCallback?.onSearchClick(it)} )
        sortButton.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
              headerCallback?.onSortClick(v)
            }
        })

        filterButton.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                headerCallback?.onFilterClick(v)
            }
        })
    }

    fun changeTextHeader(s: String) {
        title.text = s
    }

    fun changeTextHeader(strId: Int) {
        title.setText(strId)
    }

    fun getHeaderText() = title.text.toString()

    interface Callback {
        fun onSearchClick(viewAnchor: View? = null)
        fun onSortClick(viewAnchor: View? = null)
        fun onFilterClick(viewAnchor: View? = null)
    }

}
