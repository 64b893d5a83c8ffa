/*
 * RecyclerView adapter that shows GalleryImage thumbnails loaded with Picasso, dimming unfocused
 * items and brightening and outlining the focused one. Gaining focus stores lastFocusedPosition,
 * which nextPosition and previousPosition step from and keep within the list, and reports the item
 * through OnSelectListener; clicks report through onImageClick. setData replaces the whole list.
 * Subclasses may override the layout and both alpha levels.
 */
package com.lorranix.ngtv.widgets.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ua.`in`.wifihouse.tv.R

open class GalleryAdapter(private val mListener: OnSelectListener) :
    RecyclerView.Adapter<GalleryAdapter.ViewHolder>() {

    /**
     * Owned by the adapter; setData copies items in rather than keeping the caller's list.
     */
    private val data: ArrayList<GalleryImage> = arrayListOf()

    /**
     * -1 means nothing focused yet, or the list was cleared with null.
     */
    internal var lastFocusedPosition = -1
        private set

    protected open val brightAlpha = 1.0f
    protected open val darkAlpha = 0.5f

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Null empties the list and resets the focus position; a non-null list replaces the contents.
     */
    fun setData(newData: ArrayList<GalleryImage>?) {
        notifyItemRangeRemoved(0, data.size)
        data.clear()
        if (newData != null) {
            data.addAll(newData)
            notifyDataSetChanged()
            // A one-image list is reported as selected at once, without waiting for focus.
            if (data.size == 1)
                mListener.onImageSelect(0, data[0])
            notifyItemRangeInserted(0, newData.size)
        } else {
            data.clear()
            lastFocusedPosition = -1
        }
    }

   protected open fun getLayoutId(): Int{
        return  R.layout.gallery_view_item
    }

    override fun onCreateViewHolder (parent: ViewGroup, viewType: Int): ViewHolder {

        val holder  = ViewHolder(LayoutInflater.from(parent.context)
                .inflate(getLayoutId(), parent, false))
        return holder
    }

    /**
     * Clamped at the end: with 5 items and 4 focused, 5 is past the last index, so 4 is returned;
     * from -1 it gives 0.
     */
    internal val nextPosition: Int
        get() {
            val position = lastFocusedPosition + 1
            return if (itemCount - 1 < position) lastFocusedPosition else position
        }

    /**
     * Clamped at the start: from 0 it stays 0, and from -1 it stays -1.
     */
    internal val previousPosition: Int
        get() {
            val position = lastFocusedPosition - 1
            return if (0 <= position) position else lastFocusedPosition
        }

    override fun onBindViewHolder (holder: ViewHolder, position: Int) {

        Picasso.get()
            .load(data[position].getUrl())
            .error(R.drawable.error176)
            .into(
                holder.im_view,
                object : Callback {
                    // The progress bar is hidden on success and on error alike, so it never covers
                    // the error drawable.
                    override fun onSuccess() {
                        holder.progressBarDownload.visibility = View.GONE
                    }

                    override fun onError(e: Exception) {
                        holder.progressBarDownload.visibility = View.GONE
                    }
                }
            )
        holder.rootView.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                view.alpha = darkAlpha
                view.findViewById<View>(R.id.item_gallery_outline_focus).visibility = View.INVISIBLE
            } else {
                lastFocusedPosition = position
                view.alpha = brightAlpha
                view.findViewById<View>(R.id.item_gallery_outline_focus).visibility = View.VISIBLE
                // getOrNull skips the callback if the list shrank after this position was bound.
                data.getOrNull(position)?.let { mListener.onImageSelect(position, it) }
            }
        }

        holder.rootView.setOnClickListener {view ->
            view.alpha = brightAlpha
            view.findViewById<View>(R.id.item_gallery_outline_focus).visibility = View.VISIBLE
            mListener.onImageClick(position, data[position])
        }

    }

    /**
     * The outline is hidden so a reused view does not look focused, and the progress bar is shown
     * for at most 1000 ms.
     */
    override fun onViewRecycled(view: ViewHolder) {
        view.progressBarDownload.visibility = View.VISIBLE
        view.progressBarDownload.postDelayed({
            view.progressBarDownload.visibility = View.GONE
        }, 1000)
        view.outline.visibility = View.INVISIBLE
        super.onViewRecycled(view)
    }

    inner class ViewHolder(internal var rootView: View) : RecyclerView.ViewHolder(rootView) {
        internal var im_view: ImageView = rootView.findViewById(R.id.im_view)
        internal var progressBarDownload : ProgressBar = rootView.findViewById(R.id.download_progressBar)
        internal var outline: View = rootView.findViewById<View>(R.id.item_gallery_outline_focus)

        init {
            // Every holder starts dimmed until it gains focus.
            rootView.alpha = darkAlpha
        }
    }

    interface OnSelectListener {
        fun onImageSelect(position: Int, image: GalleryImage)
        fun onImageClick(position: Int, image: GalleryImage)
    }
}
