package com.lorranix.ngtv.mediateka.ui.views

import android.view.ViewGroup
import com.lorranix.ngtv.widgets.gallery.GalleryAdapter
import com.lorranix.ngtv.widgets.gallery.GalleryImage

/**
 * The poster gallery of a program detail, whatever its layout (flippable pager or main image with
 * a thumbnail strip).
 */
interface GalleryMediateka : GalleryAdapter.OnSelectListener {
    /**
     * Visibility of all the gallery's views together.
     */
    var visibilityViews: Int

    /**
     * Told when the gallery gains (true) or loses (false) focus.
     */
    var onHasFocusListener: (Boolean) -> Unit

    /**
     * Told when an image is clicked, to show the gallery full screen.
     */
    var onClickImageListener: () -> Unit

    /**
     * The view that holds the list of posters.
     */
    val galleryPosterList: ViewGroup

    fun setData(newData: ArrayList<GalleryImage>)

    fun showErrorImage()

    fun requestFocusOnFirstItem()

    fun releaseContent()
}
