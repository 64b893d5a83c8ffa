/*
 * A horizontal RecyclerView that pages through GalleryImage items one at a time and serves as a
 * GalleryMediateka. PagerSnapHelper makes scrolling stop on whole items, and the layout manager
 * comes from CirclePagerIndicator. The same indicator can be drawn as an item decoration, and it
 * takes over touches that land on it. setData, showErrorImage and releaseContent replace or clear
 * the shared data list and then notify the adapter, which loads each image through Picasso.
 */
package com.lorranix.ngtv.mediateka.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.widgets.gallery.GalleryImage
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ua.`in`.wifihouse.tv.R

class FlippableGalleryView constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), GalleryMediateka {

    /**
     * The adapter reads this list for its count and for each bind. setData stores the caller's
     * list by reference, so releaseContent's clear() also empties the caller's list.
     */
    private var data = ArrayList<GalleryImage>()

    override var visibilityViews: Int
        get() = visibility
        set(value) {
            visibility = value
        }
    /**
     * The default listeners do nothing, so invoking them before anyone assigns one has no effect.
     */
    override var onHasFocusListener: (Boolean) -> Unit = { b -> run { } }
    override var onClickImageListener: () -> Unit = { -> run { } }
    private val circlePagerIndicator: CirclePagerIndicator = CirclePagerIndicator(context, attrs)
    var onChangeVisiblePosition: ((Int) -> Unit)? = null
    private val pagerSnapHelper = PagerSnapHelper()

    // Lets the pager indicator consume touches that land on it
    private val onItemTouchListener = object : SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, motionEvent: MotionEvent): Boolean {
            // Returning true intercepts the gesture, so touches on the indicator do not scroll the
            // list; false leaves normal paging in place.
            if (circlePagerIndicator.isIndicatorPressing(motionEvent, rv)) {
                return true
            }
            return false
        }
    }

    init {
        layoutManager = CirclePagerIndicator.GalleryLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        adapter = GalleryAdapter()
        pagerSnapHelper.attachToRecyclerView(this)
        addOnItemTouchListener(onItemTouchListener)
    }

    /**
     * The indicator is drawn only while it is registered as a decoration.
     */
    fun showCirclePagerIndicator(show: Boolean) {
        if (show) addItemDecoration(circlePagerIndicator)
        else removeItemDecoration(circlePagerIndicator)
    }


    /**
     * findFirstVisibleItemPosition gives -1 when nothing is laid out, such as with empty data, and
     * the callback is skipped then. It runs on every scroll step, so the same index can be
     * reported many times.
     */
    override fun onScrolled(dx: Int, dy: Int) {
        ((layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()?.takeIf { it != -1 })?.also {
            onChangeVisiblePosition?.invoke(it)
        }
        super.onScrolled(dx, dy)
    }

    /**
     * The view jumps back to position 0 before notifying, so a new list always starts at its first
     * image.
     */
    override fun setData(newData: ArrayList<GalleryImage>) {
        data = newData
        scrollToPosition(0)
        adapter?.notifyDataSetChanged()
    }

    /**
     * The contents become a single local error drawable.
     */
    override fun showErrorImage() =
        setData(arrayListOf(GalleryImage.fromResource(context, R.drawable.ic_error_404)))

    override fun requestFocusOnFirstItem() {}

    override fun releaseContent() {
        data.clear()
        adapter?.notifyDataSetChanged()
    }

    override fun onImageSelect(position: Int, image: GalleryImage) {}

    override fun onImageClick(position: Int, image: GalleryImage) = onClickImageListener()

    override val galleryPosterList: ViewGroup
        get() = this

    /**
     * If the layout manager is not linear, first is null and the elvis falls back to index, so no
     * scroll happens. For example, with page 1 showing and the image at index 3, the view jumps to
     * 3.
     */
    fun setCurrent(image: GalleryImage) {
        val first =(layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        val index = data.indexOf(image)
        if (index != (first?:index)) {
            scrollToPosition(index)
        }
    }

    inner class GalleryAdapter : Adapter<GalleryViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryViewHolder {
            return GalleryViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.gallery_view_item_mediateka,
                    parent,
                    false
                )
            )
        }

        override fun getItemCount() = data.size


        override fun onBindViewHolder(holder: GalleryViewHolder, position: Int) {
            // This local name shadows the outer data list for the single item.
            val data = data[position]
            holder.bind(data)
        }

    }

    inner class GalleryViewHolder constructor(itemView: View) : ViewHolder(itemView) {

        private val mainImageView: ImageView = itemView.findViewById(R.id.im_view)
        private val mainDownloadProgressBar: ProgressBar =
            itemView.findViewById(R.id.download_progressBar)

        fun bind(itemData: GalleryImage) {
            // The progress bar is shown before loading and hidden in both callbacks, so it goes
            // away whether the image or the error drawable ends up displayed.
            mainDownloadProgressBar.visibility = View.VISIBLE
            Picasso.get().load(itemData.getSource()).fit().centerCrop(48).error(R.drawable.error517)
                .into(mainImageView, object : Callback {

                    override fun onSuccess() {
                        mainDownloadProgressBar.visibility = View.GONE
                    }

                    override fun onError(e: Exception) {
                        mainDownloadProgressBar.visibility = View.GONE
                    }

                })
        }

    }
}
