/*
 * A centred vertical layout that switches between loading, image-with-message and error states by
 * toggling the visibility of three inflated views. showLoading hides the image and message, and
 * onError hides the progress first.
 */
package com.lorranix.common.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import ua.`in`.wifihouse.tv.R

/**
 * Content of a state dialog: a loading indicator, or an image with a message, or an error text.
 */
class StateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val progress: ProgressBar
    private val image: ImageView
    private val message: TextView

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        View.inflate(context, R.layout.common_state_view, this)
        // All three ids must exist in the inflated layout, or construction throws.
        progress = findViewById<ProgressBar>(R.id.state_view_progress)!!
        image = findViewById<ImageView>(R.id.state_view_image)!!
        message = findViewById<TextView>(R.id.state_view_message)!!
    }

    fun showLoading() {
        image.visibility = View.GONE
        message.visibility = View.GONE
        progress.visibility = View.VISIBLE
    }

    fun hideLoading() {
        progress.visibility = View.GONE
    }

    /**
     * This leaves the progress bar as it is, so call hideLoading when leaving the loading state.
     */
    fun showImage(text: String, @DrawableRes imageRes: Int) {
        image.setImageResource(imageRes)
        image.visibility = View.VISIBLE
        message.text = text
        message.visibility = View.VISIBLE
    }

    fun onError(error: Throwable) {
        hideLoading()
        image.visibility = View.GONE
        // When the throwable has no message, the generic error string is shown instead.
        message.text = error.localizedMessage ?: context.getString(R.string.state_view_error)
        message.visibility = View.VISIBLE
    }
}
