/*
 * A dialog whose content is inflated once, in the constructor, from a fixed layout. Chained
 * setters fill the title, message, icon and two buttons, and each setter hides its view when it
 * gets no text. The constructor installs the dialog's own show, dismiss and cancel listeners,
 * which run the lists filled by the callback extensions. Callbacks therefore go into those lists,
 * because a later setOnShowListener call would replace the internal listener. On show, the dialog
 * applies wrap-content sizing and the chosen button focus before calling the show listeners.
 */
package com.lorranix.ngdialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ua.`in`.wifihouse.tv.R

/**
 * The app dialog: optional icon and title, message, custom view and a positive and a negative
 * button, built by chained calls. A button without an action dismisses the dialog; a button with
 * one leaves closing to the action. The focused button is chosen with setFocus/focusButton.
 */
open class NGDialog(context: Context) : AppDialog(context) {

    private val root: View = LayoutInflater.from(context).inflate(R.layout.ngdialog_layout, null)
    internal val iconView: ImageView = root.findViewById<ImageView>(R.id.ngdialog_icon)!!
    internal val titleView: TextView = root.findViewById<TextView>(R.id.ngdialog_title)!!
    internal val messageView: TextView = root.findViewById<TextView>(R.id.ngdialog_message)!!
    internal val customViewContainer: FrameLayout = root.findViewById<FrameLayout>(R.id.ngdialog_custom_view)!!
    private val positiveButtonView: Button = root.findViewById<Button>(R.id.ngdialog_button_positive)!!
    private val negativeButtonView: Button = root.findViewById<Button>(R.id.ngdialog_button_negative)!!

    internal var customContentView: View? = null
    internal var wrapContent = false
    private var positiveAction: ((NGDialog) -> Unit)? = null
    private var negativeAction: ((NGDialog) -> Unit)? = null
    private var focusedButton: WhichButton? = null

    internal val showListeners = ArrayList<(NGDialog) -> Unit>()
    internal val dismissListeners = ArrayList<(NGDialog) -> Unit>()
    internal val cancelListeners = ArrayList<(NGDialog) -> Unit>()

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(root)
        // invoke returns Unit, never null, so the elvis reaches dismiss() only when no action is
        // set.
        positiveButtonView.setOnClickListener { positiveAction?.invoke(this) ?: dismiss() }
        negativeButtonView.setOnClickListener { negativeAction?.invoke(this) ?: dismiss() }
        super.setOnShowListener {
            // wrapContent is set by the customView extension, and the sizing is applied again each
            // time the dialog is shown.
            if (wrapContent) {
                window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            applyFocus()
            // The loop runs over a copy, so a listener that adds or removes listeners while
            // running does not break the iteration.
            showListeners.toList().forEach { it(this) }
        }
        super.setOnDismissListener { dismissListeners.toList().forEach { it(this) } }
        super.setOnCancelListener { cancelListeners.toList().forEach { it(this) } }
    }

    fun title(@StringRes res: Int? = null, text: String? = null): NGDialog {
        setText(titleView, res, text)
        return this
    }

    fun message(@StringRes messageRes: Int? = null, message: String? = null): NGDialog {
        setText(messageView, messageRes, message)
        return this
    }

    fun message(text: String?): NGDialog = message(null, text)

    fun icon(@DrawableRes res: Int): NGDialog {
        iconView.setImageResource(res)
        iconView.visibility = View.VISIBLE
        return this
    }

    fun positiveButton(
        @StringRes res: Int? = null,
        text: CharSequence? = null,
        click: ((NGDialog) -> Unit)? = null
    ): NGDialog {
        setText(positiveButtonView, res, text)
        positiveAction = click
        return this
    }

    fun negativeButton(
        @StringRes res: Int? = null,
        text: CharSequence? = null,
        click: ((NGDialog) -> Unit)? = null
    ): NGDialog {
        setText(negativeButtonView, res, text)
        negativeAction = click
        return this
    }

    /** Changes the dialog's (positive) button: its text, its action, or both. */
    fun setButton(@StringRes res: Int? = null, onCancel: ((NGDialog) -> Unit)? = null): NGDialog {
        // Only non-null arguments change anything; a resource whose text is empty hides the button
        // through setText.
        if (res != null) setText(positiveButtonView, res, null)
        if (onCancel != null) positiveAction = onCancel
        return this
    }

    /** Gives the button the focus now, or when the dialog is shown. */
    fun setFocus(which: WhichButton): NGDialog {
        focusedButton = which
        // Before the dialog is shown, the choice is only stored, and the show listener applies it
        // later.
        if (isShowing) applyFocus()
        return this
    }

    fun focusButton(which: WhichButton): NGDialog = setFocus(which)

    fun cancelOnTouchOutside(cancel: Boolean): NGDialog {
        setCanceledOnTouchOutside(cancel)
        return this
    }

    private fun applyFocus() {
        // NEUTRAL and an unset choice map to no button, so nothing gets focus.
        val button = when (focusedButton) {
            WhichButton.POSITIVE -> positiveButtonView
            WhichButton.NEGATIVE -> negativeButtonView
            else -> null
        }
        // A hidden button (one with no text) is skipped, and the focus is left unchanged.
        if (button != null && button.visibility == View.VISIBLE) button.requestFocus()
    }

    private fun setText(view: TextView, @StringRes res: Int?, text: CharSequence?) {
        // A text argument wins over a resource id. With neither, value is null, so for example
        // title() with no arguments clears and hides the title.
        val value = text ?: res?.let { context.getText(it) }
        view.text = value
        view.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
