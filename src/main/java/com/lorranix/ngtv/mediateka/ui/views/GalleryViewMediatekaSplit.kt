/*
 * Makes a MainImage and a ListImages behave as one gallery. setData fills the thumbnail adapter,
 * loads the first image into the main view and decides whether the strip is shown; selecting a
 * thumbnail loads it into the main image. setData, showErrorImage, releaseContent,
 * requestFocusOnFirstItem and the visibilityViews setter all read or write hasThumbs, so the strip
 * appears or takes focus only when more than one image is loaded. Focus changes in the strip are
 * passed on to onHasFocusListener.
 */
package com.lorranix.ngtv.mediateka.ui.views

import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.lorranix.ngtv.widgets.gallery.GalleryAdapter
import com.lorranix.ngtv.widgets.gallery.GalleryImage

/**
 * Drives a gallery laid out in two parts: the main image and, apart from it, the thumbnail strip.
 * Selecting a thumbnail shows it in the main image; clicking one asks for the full-screen gallery.
 */
open class GalleryViewMediatekaSplit(
    private val mainImage: MainImage,
    private val listImages: ListImages,
    @Suppress("UNUSED_PARAMETER") attrs: AttributeSet? = null
) : GalleryMediateka, GalleryAdapter.OnSelectListener {

    override var onHasFocusListener: (Boolean) -> Unit = {}
    override var onClickImageListener: () -> Unit = {}

    /**
     * The adapter is created on first use, so an overriding getAdapterThumbsList runs after
     * construction has finished rather than inside the base constructor.
     */
    private val thumbsAdapter: GalleryAdapter by lazy { getAdapterThumbsList() }

    /**
     * The thumbnail strip shows only with more than one image.
     */
    private var hasThumbs = false

    init {
        listImages.onHasFocusChanged = { onHasFocusChange(it) }
        mainImage.setOnClickListener { onClickImageListener() }
    }

    open fun getAdapterThumbsList(): GalleryAdapter = GalleryAdapter(this)

    open fun onHasFocusChange(hasFocus: Boolean) {
        onHasFocusListener(hasFocus)
    }

    override fun onImageSelect(position: Int, image: GalleryImage) {
        mainImage.load(image)
    }

    override fun onImageClick(position: Int, image: GalleryImage) {
        mainImage.load(image)
        onClickImageListener()
    }

    override fun setData(newData: ArrayList<GalleryImage>) {
        // The identity check sets the adapter only once; later calls refill the same adapter
        // without attaching it again.
        if (listImages.adapter !== thumbsAdapter) listImages.adapter = thumbsAdapter
        thumbsAdapter.setData(newData)
        // With an empty list the main image keeps whatever it already showed. With a single image
        // that image is shown but the strip stays hidden.
        newData.firstOrNull()?.let { mainImage.load(it) }
        hasThumbs = newData.size > 1
        // With three images while the main image is hidden, the strip stays GONE until
        // visibilityViews is set to VISIBLE.
        listImages.visibility = if (hasThumbs && mainImage.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    override fun showErrorImage() {
        hasThumbs = false
        listImages.visibility = View.GONE
        mainImage.showError()
    }

    override fun requestFocusOnFirstItem() {
        if (hasThumbs) listImages.requestFocusOnFirstItem()
    }

    override fun releaseContent() {
        thumbsAdapter.setData(null)
        hasThumbs = false
        mainImage.clear()
    }

    override val galleryPosterList: ViewGroup
        get() = listImages

    override var visibilityViews: Int
        get() = mainImage.visibility
        set(value) {
            mainImage.visibility = value
            // Hiding the gallery applies GONE or INVISIBLE to both views. Showing it keeps the
            // strip GONE when hasThumbs is false.
            listImages.visibility = if (value == View.VISIBLE && !hasThumbs) View.GONE else value
        }
}
