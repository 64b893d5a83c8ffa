/*
 * Specialises the split gallery: thumbnails come from an anonymous adapter with its own item
 * layout, and focus is reported to onHasFocusListener as false on focus loss and as true only
 * after a thumbnail click.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.util.AttributeSet
import com.lorranix.ngtv.mediateka.ui.views.GalleryMediateka
import com.lorranix.ngtv.mediateka.ui.views.GalleryViewMediatekaSplit
import com.lorranix.ngtv.mediateka.ui.views.ListImages
import com.lorranix.ngtv.mediateka.ui.views.MainImage
import com.lorranix.ngtv.widgets.gallery.GalleryAdapter
import com.lorranix.ngtv.widgets.gallery.GalleryImage
import ua.`in`.wifihouse.tv.R

class GalleryViewKinozalSplit(mainImage: MainImage, listImages: ListImages, attrs: AttributeSet? = null) : GalleryViewMediatekaSplit(mainImage, listImages, attrs), GalleryMediateka {
    /**
     * Thumbnails use alpha 1.0 for brightAlpha and 0.9 for darkAlpha, taken from the two scale
     * fields.
     */
    override fun getAdapterThumbsList(): GalleryAdapter = object : GalleryAdapter(this) {
        private val focusedScale = 1.0f
        private val unfocusedScale = 0.9f

        override fun getLayoutId(): Int = R.layout.kinozal_gallery_view_item
        override val brightAlpha: Float = focusedScale
        override val darkAlpha: Float = unfocusedScale
    }

    /**
     * Gaining focus is not forwarded; only a click reports true.
     */
    override fun onHasFocusChange(hasFocus: Boolean) {
        if (!hasFocus) {
            onHasFocusListener.invoke(false)
        }
    }

    override fun onImageClick(position: Int, image: GalleryImage) {
        super.onImageClick(position, image)
        onHasFocusListener.invoke(true)
    }
}
