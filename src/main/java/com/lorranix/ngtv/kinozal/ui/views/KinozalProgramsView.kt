/*
 * A FrameLayout that shows the main catalogue content: one recycler view holds either a poster
 * grid or a sublist, next to a genre chooser, header and search view, with a progress bar that
 * replaces both lists while loading. The presenter is injected in init, bound when the view
 * attaches to the window and unbound when it detaches. While bound, it pushes adapters and
 * paginations in through setData, setDataSublist and setGenreAdapter. requestFocusCause, set from
 * outside, picks which control gets focus after data arrives. focusSearch hands a leftward focus
 * exit to the presenter instead of moving focus.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.lorranix.ngtv.App
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.model.Genre
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.data.service.CauseUpdate
import com.lorranix.ngtv.kinozal.ui.adapters.SimpleAdapter
import com.lorranix.ngtv.kinozal.ui.adapters.SubListProgramAdapter
import com.lorranix.ngtv.kinozal.ui.layoutmanager.FocusableGridLayoutManager
import com.lorranix.ngtv.kinozal.ui.layoutmanager.FocusableLinearLayoutManager
import com.lorranix.ngtv.kinozal.ui.paginations.PaginationByGenre
import com.lorranix.ngtv.kinozal.ui.paginations.PaginationSubList
import com.lorranix.ngtv.kinozal.ui.presenters.ExtendedActionListener
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalProgramsPresenter
import com.lorranix.ngtv.mediateka.share.isContainerFor
import ua.`in`.wifihouse.tv.R
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * view для основного контента, сетка с плакатами
 */

class KinozalProgramsView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Assigned by the injector inside init, so it is set before onAttachedToWindow calls bind.
     */
    @Inject
    lateinit var presenter: KinozalProgramsPresenter

    private val contentRecyclerView: SimpleRecyclerView<VideoItem>

    private val genreRecyclerView: SimpleRecyclerView<Genre>

    val header: ContentHeaderKinozal

    val searchView: KinozalSearchView

    private val progressBar: ProgressBar

    /**
     * Read by setData and setGenreAdapter; neither clears it, so the same cause applies again on
     * every later update until it is reassigned.
     */
    var requestFocusCause: CauseUpdate? = null

    var dumpFocusedView: View? = null

    /**
     * Created on first use in setData, after inflation; the span count is countItemsInRow rounded
     * to the nearest whole number, so 4.6 gives 5 columns.
     */
    private val gridLayoutManager: FocusableGridLayoutManager by lazy {
        FocusableGridLayoutManager(context, findViewById<SimpleRecyclerView<VideoItem>>(R.id.rv_content_list).countItemsInRow.roundToInt(), GridLayoutManager.VERTICAL, false)
    }

    /**
     * A single instance reused by setDataSublist, so switching modes swaps between the same two
     * managers.
     */
    private val customLinearLayoutManager: FocusableLinearLayoutManager by lazy {
        FocusableLinearLayoutManager(context, GridLayoutManager.VERTICAL, false)
    }

    init {
        // Must run first, because every findViewById below reads views from this layout.
        inflate(context, R.layout.kinozal_content, this)

        (context.applicationContext as App).appComponent.injectKinozalProgramsView(this)
        progressBar = findViewById(R.id.kinozal_content_list_progress_bar)
        contentRecyclerView = findViewById(R.id.rv_content_list)
        genreRecyclerView = findViewById(R.id.rv_genre_chooser)
        header = findViewById(R.id.header_content_list)
        searchView = findViewById(R.id.kinozal_search_view)

        contentRecyclerView.emptyViewContainer = findViewById(R.id.empty_view_container)

        // The content list gets LEFT and UP as exit directions, and the genre chooser also gets
        // DOWN.
        contentRecyclerView.addDirectionFocusForExit(View.FOCUS_LEFT, View.FOCUS_UP)
        genreRecyclerView.addDirectionFocusForExit(View.FOCUS_LEFT, View.FOCUS_UP, View.FOCUS_DOWN)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.bind(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.unbind(this)
    }

    fun hideProgress() {
        contentRecyclerView.visibility = View.VISIBLE

        genreRecyclerView.visibility = View.VISIBLE

        progressBar.visibility = View.GONE

    }

    fun showProgress() {
        contentRecyclerView.visibility = View.GONE

        genreRecyclerView.visibility = View.GONE

        progressBar.visibility = View.VISIBLE

    }

    fun setData(adapter: SimpleAdapter<VideoItem>, pagination: PaginationByGenre) {
        // The lists are made visible before any requestFocus below, since a GONE view cannot take
        // focus.
        hideProgress()
        contentRecyclerView.layoutManager = gridLayoutManager
        contentRecyclerView.adapter = adapter
        contentRecyclerView.setPagination(pagination)

        // A null cause, or GENRE, leaves focus where it is.
        when (requestFocusCause) {
            CauseUpdate.FIND -> header.searchButton.requestFocus()
            CauseUpdate.SORT -> header.sortButton.requestFocus()
            CauseUpdate.FILTER -> header.filterButton.requestFocus()
            CauseUpdate.CATEGORY -> contentRecyclerView.requestFocusOnFirst()
            else -> { }
        }
    }

    fun setGenreAdapter(adapter: SimpleAdapter<Genre>) {
        genreRecyclerView.adapter = adapter
        // Null data makes the safe call yield null, and null != false is true, so the chooser is
        // shown only when data is non-null and non-empty.
        genreRecyclerView.visibility = if (adapter.data?.isNullOrEmpty() != false) View.GONE else View.VISIBLE
        if (requestFocusCause == CauseUpdate.GENRE) {
            genreRecyclerView.requestFocus()
        }
    }

    /**
     * Unlike setData, this applies no requestFocusCause.
     */
    fun setDataSublist(adapter: SubListProgramAdapter, pagination: PaginationSubList) {
        hideProgress()
        contentRecyclerView.layoutManager = customLinearLayoutManager
        contentRecyclerView.adapter = adapter
        contentRecyclerView.setPagination(pagination)
    }

    fun setActionCategoryListener(listener: ExtendedActionListener<Category>) {
        contentRecyclerView.addActionListener(listener)
    }

    fun setActionGenreListener(listener: SimpleRecyclerView.ActionListener<Genre>) {
        genreRecyclerView.addActionListener(listener)
    }

    fun dumpLastFocusedView() {
        // findFocus returns null when nothing inside has focus; the previously saved view is then
        // kept instead of being overwritten.
        dumpFocusedView = this.findFocus() ?: dumpFocusedView
    }

    fun requestFocusOnDumpedView() {
        // The saved view is cleared after one use, so a second call does nothing until the view is
        // dumped again.
        dumpFocusedView?.also {
            it.requestFocus()
            dumpFocusedView = null
        }
    }

    override fun focusSearch(focused: View?, direction: Int): View {
        val view = super.focusSearch(focused, direction)
        // A left move whose target lies outside this view is cancelled: the presenter is told and
        // focus stays put. The !! throws if no focused view was passed.
        if (direction == View.FOCUS_LEFT && !(this.isContainerFor(view))) {
            presenter.returnFromContent()
            return focused!!
        }
        return view ?: focused!!
    }

    fun releaseContent() {
        // Adapters that are not SimpleAdapter keep their data after this reset.
        contentRecyclerView.removePagination()
        genreRecyclerView.scrollToPosition(0)
        contentRecyclerView.scrollToPosition(0)
        (contentRecyclerView.adapter as? SimpleAdapter<*>)?.clearData()
        (genreRecyclerView.adapter as? SimpleAdapter<*>)?.clearData()
    }

    /**
     * Does nothing unless the view tagged empty_text is a TextView.
     */
    fun showEmptyListMessage() {
        (findViewWithTag<View>("empty_text") as? TextView)?.setText(R.string.mediateka_msg_empty_list)
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
