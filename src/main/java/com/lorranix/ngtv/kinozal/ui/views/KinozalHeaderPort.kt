package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import ua.`in`.wifihouse.tv.R

/**
 * Header of the catalogue in portrait: title plus search, sort and filter buttons (KinozalView
 * wires the buttons).
 */
class KinozalHeaderPort constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val titleView: TextView

    init {
        View.inflate(context, R.layout.kinozal_header_port, this)
        titleView = findViewById(R.id.header_title)
    }

    fun updateLanguage() {
        titleView.setText(R.string.kinozal_catalog)
    }
}
