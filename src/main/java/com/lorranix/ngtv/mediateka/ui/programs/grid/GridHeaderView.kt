/*
 * A grid header that inflates its layout, binds a title, an HD-only checkbox and a sort button,
 * and shows each control only when a flag or listener asks for it. A non-null listener makes its
 * control visible, focusable and clickable; null hides it again.
 */
package com.lorranix.ngtv.mediateka.ui.programs.grid

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import ua.`in`.wifihouse.tv.R

class GridHeaderView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        inflate(context, R.layout.mediateka_conteiner_header, this)
        // Binding has to follow inflation, because the lateinit views are read on the next line
        // and in every setter.
        ButterKnife.bind(this)

        headerSortButton.visibility = View.GONE
    }

    var sortEnable: Boolean = false
        set(value) {
            // Both this flag and onSortClickListener set the sort button's visibility, so the last
            // one set wins; setting a listener and then sortEnable = false hides the button.
            headerSortButton.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    var onHDFilterCheckedListener: ((View) -> Unit)? = null
        set(value) {
            if (value != null) {
                headerHdOnly.visibility = View.VISIBLE
                headerHdOnly.isFocusable = true
                headerHdOnly.setOnClickListener { value(it) }
            } else {
                headerHdOnly.visibility = View.GONE
                headerHdOnly.isFocusable = false
            }
            field = value
        }

    var onSortClickListener: ((View) -> Unit)? = null
        set(value) {
            if (value != null) {
                headerSortButton.visibility = View.VISIBLE
                headerSortButton.isFocusable = true
                headerSortButton.setOnClickListener { value(it) }
            } else {
                headerSortButton.visibility = View.GONE
                headerSortButton.isFocusable = false
            }
            field = value
        }

    @BindView(R.id.hd_only)
    lateinit var headerHdOnly: CheckBox
    @BindView(R.id.bt_sort)
    lateinit var headerSortButton: ImageView
    @BindView(R.id.header_title)
    lateinit var headerTitle: TextView

    fun setTitle(resId: Int) {
        headerTitle.setText(resId)
    }

    fun setTitle(str: String) {
        headerTitle.text = str
    }

    /**
     * Setting isChecked in code does not fire the click listener.
     */
    fun setHDFilterChecked() {
        headerHdOnly.isChecked = true
    }
}
