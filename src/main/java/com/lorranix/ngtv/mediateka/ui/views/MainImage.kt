/*
 * Shows one gallery image at a time through Picasso, fitted inside the view, with a centered
 * progress bar. The bar appears when a load starts and hides when the load ends, whether it
 * succeeds or fails. showError puts the error drawable in place and clear leaves the view empty;
 * both also hide the bar.
 */
package com.lorranix.ngtv.mediateka.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.lorranix.ngtv.widgets.gallery.GalleryImage
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ua.`in`.wifihouse.tv.R

/**
 * The large poster of a split gallery, with a progress bar while it loads.
 */
class MainImage @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val imageView = ImageView(context)
    private val progressBar = ProgressBar(context)

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        progressBar.visibility = GONE
    }

    fun load(image: GalleryImage) {
        // The bar is shown before the request starts. Both Callback branches hide it, so a failed
        // load ends with the error drawable and no spinner.
        progressBar.visibility = VISIBLE
        Picasso.get()
            .load(image.url)
            .fit()
            .centerInside()
            .error(R.drawable.error517)
            .into(imageView, object : Callback {
                override fun onSuccess() {
                    progressBar.visibility = GONE
                }

                override fun onError(e: Exception) {
                    progressBar.visibility = GONE
                }
            })
    }

    fun showError() {
        progressBar.visibility = GONE
        // The error drawable uses the same fit and centerInside as a normal image, so it is scaled
        // the same way.
        Picasso.get()
            .load(R.drawable.error517)
            .fit()
            .centerInside()
            .into(imageView)
    }

    fun clear() {
        progressBar.visibility = GONE
        // After clear the bar is hidden and the view stays empty until the next load.
        imageView.setImageDrawable(null)
    }
}
