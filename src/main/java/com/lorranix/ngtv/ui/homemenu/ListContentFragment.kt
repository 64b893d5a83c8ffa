/*
 * Builds a shared screen layout and gives subclasses helpers to fill it. Subclasses put in their
 * content from setupViews, which runs once all five views are found, and later through the row and
 * action helpers. Focus goes first to the action buttons, then to the rows.
 */
package com.lorranix.ngtv.ui.homemenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ua.`in`.wifihouse.tv.R

/**
 * A home-menu screen made of a title, a message, rows of label and value, and action buttons:
 * the form the account screens (profile, devices, payment, about, sources) share.
 */
abstract class ListContentFragment : BaseContentFragment() {

    protected lateinit var titleView: TextView
    protected lateinit var messageView: TextView
    protected lateinit var progressView: View
    protected lateinit var itemsView: LinearLayout
    protected lateinit var actionsView: LinearLayout

    /**
     * The lateinit views are set here, before setupViews runs, so a subclass must not touch them
     * before the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_content_list, container, false)
        titleView = view.findViewById(R.id.content_list_title)!!
        messageView = view.findViewById(R.id.content_list_message)!!
        progressView = view.findViewById(R.id.content_list_progress)!!
        itemsView = view.findViewById(R.id.content_list_items)!!
        actionsView = view.findViewById(R.id.content_list_actions)!!
        setupViews()
        return view
    }

    protected fun showLoading(loading: Boolean) {
        progressView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    protected fun showMessage(text: CharSequence?) {
        messageView.text = text
        // A null or empty message hides the text view instead of leaving a blank line.
        messageView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    protected fun clearRows() = itemsView.removeAllViews()

    protected fun addRow(title: CharSequence, value: CharSequence?, onClick: (() -> Unit)? = null): View {
        val row = layoutInflater.inflate(R.layout.item_content_row, itemsView, false)
        row.findViewById<TextView>(R.id.content_row_title)!!.text = title
        row.findViewById<TextView>(R.id.content_row_value)!!.text = value ?: ""
        // A row without a click handler is made unfocusable, so D-pad navigation passes over it.
        if (onClick != null) row.setOnClickListener { onClick() } else row.isFocusable = false
        itemsView.addView(row)
        return row
    }

    protected fun clearActions() = actionsView.removeAllViews()

    /**
     * Buttons are appended in call order, so the first one added is the one requestFocus picks.
     */
    protected fun addAction(text: CharSequence, onClick: () -> Unit): Button {
        val button = Button(requireContext())
        button.text = text
        button.setOnClickListener { onClick() }
        actionsView.addView(button)
        return button
    }

    override fun goBack(): Boolean = false

    override fun release() {
        view?.clearFocus()
    }

    /**
     * With no buttons the first row gets focus; with neither, nothing is asked to take focus.
     */
    override fun requestFocus() {
        (actionsView.getChildAt(0) ?: itemsView.getChildAt(0))?.requestFocus()
    }
}
