/*
 * Shows a gallery made of a large main image above a horizontal strip of thumbnails, with left and
 * right arrows that scroll the strip. After inflating its layout, the view binds its children with
 * ButterKnife and gives the strip a GalleryAdapter. The adapter reports thumbnail clicks and
 * selections back through OnSelectListener, and both callbacks load the chosen image into the main
 * view with Picasso while a progress bar shows. Focusing the first thumbnail is deferred:
 * requestFocusOnFirstItem sets a flag and scrolls to the start, and a later onLayout does the
 * focusing once the strip is shown.
 */
package com.lorranix.ngtv.widgets.gallery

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
import butterknife.OnClick

import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import java.util.ArrayList

import ua.`in`.wifihouse.tv.R

class GalleryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RelativeLayout(context, attrs, defStyle), GalleryAdapter.OnSelectListener {

    @field: BindView(R.id.gallery_view_recycler_holder) lateinit var recyclerViewHolder: ViewGroup
    @field: BindView(R.id.gallery_view_arrow_left) lateinit var arrowLeft: ImageView
    @field: BindView(R.id.gallery_view_arrow_right) lateinit var arrowRight: ImageView
    @field: BindView(R.id.gallery_view_recycler_view) lateinit var recyclerView: GalleryRecyclerView
    @field: BindView(R.id.gallery_view_main_image) lateinit var mainImageView: ImageView
    @field: BindView(R.id.gallery_view_main_download_progress) lateinit var mainDownloadProgressBar: ProgressBar

    internal var adapter = GalleryAdapter(this)
    /**
     * Set by requestFocusOnFirstItem and cleared in onLayout only after the strip is shown, so a
     * request made while the strip is hidden waits for a later layout pass.
     */
    private var needRequestFocus = false

    init {
        View.inflate(context, R.layout.gallery_view, this)
        isFocusable = true
        // Must come after inflate, because the bound fields are lateinit and recyclerView is used
        // right below.
        ButterKnife.bind(this)
        recyclerView.config = RecyclerConfig()
                .setSnapEnabled(false)
                .setSpanCount(0)
                .setSnapFraction(0.5f)

        recyclerView.adapter = adapter
        recyclerView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        recyclerView.rememberLastFocus = false

    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        // Passes focus on to the thumbnail the adapter last recorded. If that item has no laid-out
        // view holder, for example because it was scrolled off, the lookup gives null and the
        // focus stays here.
        if (gainFocus && adapter.lastFocusedPosition != RecyclerView.NO_POSITION) {
            val vh = recyclerView.findViewHolderForAdapterPosition(adapter.lastFocusedPosition)
            vh?.let {
                it.itemView?.let {
                    it.requestFocus()
                }
            }

        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (needRequestFocus) {
            // While the strip is hidden the flag stays set, so each following layout tries again.
            if (recyclerViewHolder.isShown) {
                val vh = recyclerView.findViewHolderForAdapterPosition(0)
                vh?.let {
                    it.itemView?.let {
                        it.requestFocus()
                    }
                }
                needRequestFocus = false
            }
        }
    }



    @OnClick(R.id.gallery_view_arrow_left) fun scrollLeft() {
        recyclerView.smoothScrollToPosition(adapter.previousPosition)
    }

    @OnClick(R.id.gallery_view_arrow_right) fun scrollRight() {
        recyclerView.smoothScrollToPosition(adapter.nextPosition)
    }

    override fun onImageClick(position: Int, image: GalleryImage) {
        // The progress bar is hidden again in both Picasso callbacks of loadMainImage.
        mainDownloadProgressBar.visibility = View.VISIBLE
        loadMainImage(image)
    }

    override fun onImageSelect(position: Int, image: GalleryImage) {
        mainDownloadProgressBar.visibility = View.VISIBLE
        loadMainImage(image)
    }


    fun showErrorImage() {
        recyclerViewHolder.visibility = View.GONE
        Picasso.get().load(R.drawable.error517).fit().centerInside().into(mainImageView)
    }

    fun setData(newData: ArrayList<GalleryImage?>
    ) {
        // Null entries are dropped first. For example, [a, null] leaves one image, so the strip is
        // hidden, while an empty list leaves it visible.
        adapter.setData(ArrayList(newData.filterNotNull()))
        if (adapter.getItemCount() == 1) recyclerViewHolder.visibility = View.GONE else recyclerViewHolder.visibility = View.VISIBLE
    }

    fun requestFocusOnFirstItem() {
        // With no items the flag is never set, so no focus request is left pending.
        if (adapter.itemCount > 0) {
            needRequestFocus = true
            recyclerView.scrollToPosition(0)
        }
    }

    fun releaseContent() {
        adapter.setData(null)
    }

    private fun loadMainImage(image: GalleryImage) {
        // On failure Picasso shows error517 in the main view, and onError still hides the progress
        // bar.
        Picasso.get().load(image.getUrl()).fit().centerInside().error(R.drawable.error517).into(mainImageView, object : Callback {
            override fun onSuccess() {
                mainDownloadProgressBar.visibility = View.GONE
            }

            override fun onError(e: Exception) {
                mainDownloadProgressBar.visibility = View.GONE
            }

        })
    }
}
