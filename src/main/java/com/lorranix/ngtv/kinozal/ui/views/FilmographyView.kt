/*
 * Shows one person's filmography in a panel: name, original name, expandable info text, a round
 * poster and a grid of videos. The init block inflates the layout, gets the presenter by injection
 * and wires the grid to the shared adapter. The view binds to the presenter while attached to a
 * window and unbinds on detach. showProgress and hideProgress swap a spinner for the content
 * group, setData fills the content, and releaseContent empties it for reuse. Back presses that no
 * child handles and clicks on the close button both go to presenter.close.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lorranix.common.extensions.isBackKey
import com.lorranix.ngtv.App
import com.lorranix.ngtv.kinozal.data.model.PersonFilmography
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.ui.adapters.KinozalProgramAdapter
import com.lorranix.ngtv.kinozal.ui.layoutmanager.FocusableGridLayoutManager
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalFilmographyPresenter
import com.lorranix.ngtv.mediateka.share.isContainerFor
import javax.inject.Inject
import kotlin.math.roundToInt
import ua.`in`.wifihouse.tv.R

class FilmographyView constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    @Inject
    lateinit var presenter: KinozalFilmographyPresenter
    /**
     * The same instance is set on the grid in init, so setData and releaseContent change what the
     * grid shows through it.
     */
    val adapter: KinozalProgramAdapter = KinozalProgramAdapter(1)

    private val recyclerViewVideos: SimpleRecyclerView<VideoItem>
    private val progressBarPoster: ProgressBar
    private val progressBar: ProgressBar
    private val tvName: TextView
    private val tvNameOriginal: TextView
    private val tvInfo: ExpandableTextView
    private val ivPoster: ImageView
    private val contentGroup: View
    private val btClose: View
    private val tvHeaderVideosList: TextView

    init {
        // Inflating must come first, because every findViewById below looks inside the inflated
        // layout.
        inflate(context, R.layout.kinozal_filmography_view, this)
        val applicationComponent = (context.applicationContext as App).appComponent
        // Injection runs in init so that presenter is set before onAttachedToWindow reads it;
        // reading the lateinit field earlier would throw.
        applicationComponent.injectFilmographyView(this)

        progressBar = findViewById(R.id.info_progress)
        contentGroup = findViewById(R.id.group_content)
        tvName = findViewById(R.id.tv_info_name)
        tvNameOriginal = findViewById(R.id.tv_info_name_original)
        tvInfo = findViewById(R.id.tv_info)
        ivPoster = findViewById(R.id.iv_view_poster)
        recyclerViewVideos = findViewById<SimpleRecyclerView<VideoItem>>(R.id.rv_videos).apply {
            // The column count is this value rounded to the nearest whole number, with ties
            // rounded up, so 4.5 gives a 5-column grid.
            val countOfItemsInRow = countItemsInRow
            layoutManager = FocusableGridLayoutManager(
                context,
                countOfItemsInRow.roundToInt(),
                RecyclerView.VERTICAL,
                false
            )
            adapter = this@FilmographyView.adapter
        }
        progressBarPoster = findViewById(R.id.pb_load_poster)
        btClose = findViewById<View>(R.id.bt_close).apply {
            setOnClickListener { presenter.close() }
        }
        tvHeaderVideosList = findViewById(R.id.tv_videos_header)
    }

    fun addActionListener(actionListener: SimpleRecyclerView.ActionListener<VideoItem>) {
        recyclerViewVideos.addActionListener(actionListener)
    }

    fun setData(data: PersonFilmography) {
        // The content group must be visible before btClose.requestFocus at the end, because a view
        // inside a GONE parent cannot take focus.
        hideProgress()
        tvName.text = data.name
        tvNameOriginal.text = data.nameOriginal
        tvInfo.setText(data.info)
        adapter.setData(data.videos)
        setPoster(data.poster?.url)
        btClose.requestFocus()
    }

    private fun setPoster(posterUrl: String?) {
        // The poster spinner is hidden at once. Glide shows stub_actors while it loads, and again
        // if the load fails or the URL is null.
        progressBarPoster.visibility = View.GONE
        Glide.with(ivPoster.context)
            .load(posterUrl)
            .circleCrop()
            .placeholder(R.drawable.stub_actors)
            .error(R.drawable.stub_actors)
            .into(ivPoster)
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
        contentGroup.visibility = View.GONE
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
        contentGroup.visibility = View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.bind(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.unbind(this)
    }

    fun open() {
        visibility = View.VISIBLE
        requestFocus()
    }

    fun close() {
        visibility = View.GONE
    }

    // Keeps focus inside this view: a target outside of it is ignored.
    override fun focusSearch(focused: View?, direction: Int): View? {
        val next = super.focusSearch(focused, direction)
        return if (isContainerFor(next)) next else focused
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val handled = super.dispatchKeyEvent(event)
        // Back goes to the presenter only if no child used the event, and only on ACTION_DOWN, so
        // the ACTION_UP of the same press does not call close a second time.
        if (!handled && event.action == KeyEvent.ACTION_DOWN && event.keyCode.isBackKey()) {
            presenter.close()
            return true
        }
        return handled
    }

    /**
     * Resets the panel to an empty state: scroll to the top, texts cleared, info text reset, first
     * grid position selected, adapter emptied.
     */
    fun releaseContent() {
        scrollTo(0, 0)
        tvName.text = null
        tvNameOriginal.text = null
        tvInfo.resetView()
        recyclerViewVideos.selectPosition(0)
        adapter.clearData()
        // Clearing the image keeps the last person's poster from showing while the next one loads.
        ivPoster.setImageDrawable(null)
    }

    fun updateLanguage() {
        // Reloads the header from resources so that it follows the current language.
        tvHeaderVideosList.setText(R.string.kinozal_catalog)
    }
}
