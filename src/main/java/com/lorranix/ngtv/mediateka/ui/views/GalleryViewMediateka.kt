/*
 * A TV gallery view that pairs a horizontal strip of thumbnails with a large main image loaded
 * through Picasso. The adapter is given this view and reports thumbnail selections and clicks back
 * through onImageSelect and onImageClick, and each of these loads the chosen image into the main
 * view. A progress bar is shown during each load and hidden by Picasso's callback or by a 2-second
 * timer, whichever comes first. Focus handling remembers the adapter's last focused position, and
 * requestFocusOnFirstItem defers its focus request until the next layout.
 */
package com.lorranix.ngtv.mediateka.ui.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.lorranix.ngtv.widgets.gallery.GalleryAdapter
import com.lorranix.ngtv.widgets.gallery.GalleryImage
import com.lorranix.ngtv.widgets.gallery.GalleryRecyclerView
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import ua.`in`.wifihouse.tv.R

class GalleryViewMediateka @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs), GalleryMediateka {
    override lateinit var onHasFocusListener: (Boolean) -> Unit
    /**
     * The owner must assign this before any thumbnail click, since onImageClick invokes it and an
     * unset lateinit throws.
     */
    override lateinit var onClickImageListener: () -> Unit

    // Set when the first item should take focus once the list is laid out and shown
    private var needRequestFocus = false

    @BindView(R.id.gallery_view_recycler_view)
    lateinit var recyclerView: GalleryRecyclerView

    @BindView(R.id.gallery_view_recycler_holder)
    lateinit var recyclerViewHolder: ViewGroup

    @BindView(R.id.gallery_view_main_image)
    lateinit var mainImageView: ImageView

    @BindView(R.id.gallery_view_main_download_progress)
    lateinit var mainDownloadProgressBar: ProgressBar

    @BindView(R.id.gallery_view_arrow_left)
    lateinit var arrowLeft:  ImageView

    @BindView(R.id.gallery_view_arrow_right)
    lateinit var arrowRight:  ImageView

    lateinit var adapter: GalleryAdapter

    init {
        // Inflation must come before ButterKnife.bind, and binding before any use of recyclerView
        // below.
        View.inflate(context, R.layout.gallery_view, this)
        ButterKnife.bind(this)
        adapter = GalleryAdapter(this)
        recyclerView.config = RecyclerConfig()
            .setSnapEnabled(false)
            .setSpanCount(0)
            .setSnapFraction(0.5f)
        recyclerView.adapter = adapter
        // Lets a thumbnail take focus before the list itself when focus moves into the strip.
        recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // If the remembered item is scrolled off and has no view holder, the lookup returns null
        // and focus stays on this layout.
        if (gainFocus && adapter.lastFocusedPosition != RecyclerView.NO_POSITION) {
            recyclerView.findViewHolderForAdapterPosition(adapter.lastFocusedPosition)?.itemView?.requestFocus()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The first layout after scrollToPosition(0) is where the holder for position 0 exists.
        // The flag is cleared even when that holder is still null, so such a request is dropped.
        if (needRequestFocus && recyclerViewHolder.isShown) {
            recyclerView.findViewHolderForAdapterPosition(0)?.itemView?.requestFocus()
            needRequestFocus = false
        }
    }

    override fun onImageSelect(position: Int, image: GalleryImage) {
        mainDownloadProgressBar.visibility = VISIBLE
        // The 2000 ms timer hides the bar even if the image is still downloading.
        mainDownloadProgressBar.postDelayed({ mainDownloadProgressBar.visibility = GONE }, 2000)
        loadMainImage(image)
    }

    override fun onImageClick(position: Int, image: GalleryImage) {
        mainDownloadProgressBar.visibility = VISIBLE
        mainDownloadProgressBar.postDelayed({ mainDownloadProgressBar.visibility = GONE }, 2000)
        loadMainImage(image)
        onClickImageListener.invoke()
    }

    /**
     * fit() makes Picasso wait until mainImageView has been measured. On failure the error
     * drawable is shown, and both callbacks hide the progress bar.
     */
    private fun loadMainImage(image: GalleryImage) {
        Picasso.get()
            .load(image.url)
            .fit()
            .centerInside()
            .error(R.drawable.error517)
            .into(mainImageView, object : Callback {
                override fun onSuccess() {
                    mainDownloadProgressBar.visibility = GONE
                }

                override fun onError(e: Exception) {
                    mainDownloadProgressBar.visibility = GONE
                }
            })
    }

    override fun showErrorImage() {
        // Hides the thumbnail strip so only the error image remains.
        recyclerViewHolder.visibility = GONE
        Picasso.get()
            .load(R.drawable.error517)
            .fit()
            .centerInside()
            .into(mainImageView)
    }

    override fun setData(newData: ArrayList<GalleryImage>) {
        mainDownloadProgressBar.visibility = VISIBLE
        mainDownloadProgressBar.postDelayed({ mainDownloadProgressBar.visibility = GONE }, 2000)
        adapter.setData(newData)
        // An empty list loads nothing and leaves the previous main image in place.
        newData.firstOrNull()?.apply {
            loadMainImage(this)
        }
        // Arrows need at least 3 items. For example, 2 items hide both arrows but keep the strip
        // visible.
        if (adapter.itemCount < 3) {
            arrowLeft.visibility = GONE
            arrowRight.visibility = GONE
        } else {
            arrowLeft.visibility = VISIBLE
            arrowRight.visibility = VISIBLE
        }
       // Only exactly one item hides the strip, so an empty list leaves it visible.
       if(adapter.itemCount == 1){
           recyclerViewHolder.visibility = GONE
       }else{
           recyclerViewHolder.visibility = VISIBLE
       }
    }

    override val galleryPosterList: ViewGroup
        get() = recyclerViewHolder

    override var visibilityViews: Int
        get() = this.visibility
        set(value) {
            this.visibility = value
        }

    override fun requestFocusOnFirstItem() {
        // Does nothing on an empty gallery, so no focus request is left pending.
        if (adapter.itemCount > 0) {
            needRequestFocus = true
            recyclerView.scrollToPosition(0)
        }
    }

    override fun releaseContent() {
        // Only the adapter is cleared, while the main image, arrows and strip visibility keep
        // their last state.
        adapter.setData(null)
    }
}
