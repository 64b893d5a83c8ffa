/*
 * The view half of the detail screen. init inflates the layout, binds its children and starts
 * hidden. The presenter installs click lambdas through the setOn… methods and moves the screen
 * between loading, content and cleared states with showLoading, showDetail, showSeason,
 * hideContent and resetContent. The button and list handlers call nullable lambdas, so a click
 * before the presenter sets them does nothing. The presenter is injected at the end of init and
 * bound or unbound as the view is attached to or detached from the window.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.lorranix.ngtv.App
import com.lorranix.ngtv.kinozal.data.model.Episode
import com.lorranix.ngtv.kinozal.data.model.Person
import com.lorranix.ngtv.kinozal.data.model.Season
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.ui.adapters.EpisodesAdapter
import com.lorranix.ngtv.kinozal.ui.adapters.PersonsAdapter
import com.lorranix.ngtv.kinozal.ui.adapters.RecommendedAdapter
import com.lorranix.ngtv.kinozal.ui.adapters.SeasonsAdapter
import com.lorranix.ngtv.kinozal.ui.layoutmanager.FocusableLinearLayoutManager
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalDetailProgramPresenter
import com.lorranix.ngtv.kinozal.ui.presenters.VideoDetailWithMetadata
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import javax.inject.Inject
import ua.`in`.wifihouse.tv.R

/**
 * Film or series detail: poster, names, description, Watch / Trailer / Favourite / Back buttons,
 * persons, seasons with their episodes and recommendations. The presenter is bound while the view
 * is attached.
 */
class KinozalDetailProgramView constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The presenter is injected as the last step of init, so it is not set yet while the lists are
     * being wired.
     */
    @Inject
    lateinit var presenter: KinozalDetailProgramPresenter

    /**
     * ButterKnife.bind in init fills these fields. Reading one before that throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.btn_back_list)
    lateinit var btBack: View
    @BindView(R.id.btn_watch_now)
    lateinit var btWatch: View
    @BindView(R.id.btn_favorite)
    lateinit var btFavorite: View
    @BindView(R.id.btn_trailer)
    lateinit var btTrailer: View
    @BindView(R.id.pb_load_poster)
    lateinit var progressBarPoster: ProgressBar
    @BindView(R.id.iv_view_poster)
    lateinit var ivPoster: ImageView
    @BindView(R.id.tv_info_telecast_name)
    lateinit var tvName: TextView
    @BindView(R.id.tv_info_telecast_name_original)
    lateinit var tvNameOriginal: TextView
    @BindView(R.id.view_info_telecast_tv_detail_desc)
    lateinit var tvDesc: ExpandableTextView
    @BindView(R.id.rv_actors)
    lateinit var rvPersons: SimpleRecyclerView<Person>
    @BindView(R.id.rv_seasons)
    lateinit var rvSeasons: SimpleRecyclerView<Season>
    @BindView(R.id.rv_episodes)
    lateinit var rvEpisode: SimpleRecyclerView<Episode>
    @BindView(R.id.rv_recommendation)
    lateinit var rvRecommendations: SimpleRecyclerView<VideoItem>

    private val tvTitle: TextView
    private val progressBar: ProgressBar
    private val content: View
    private val scrollView: ScrollView

    /**
     * The adapters are made once and reused for every film. resetContent empties them rather than
     * replacing them.
     */
    private val personsAdapter = PersonsAdapter()
    private val seasonsAdapter = SeasonsAdapter()
    private val episodesAdapter = EpisodesAdapter()
    private val recommendedAdapter = RecommendedAdapter()

    private var onTrailerClick: (() -> Unit)? = null
    private var onBackListClick: (() -> Unit)? = null
    private var onFavoriteClick: (() -> Unit)? = null
    private var onWatchClick: (() -> Unit)? = null
    private var onEpisodeClick: ((Episode) -> Unit)? = null
    private var onSeasonClick: ((Season) -> Unit)? = null
    private var onPersonClick: ((Person) -> Unit)? = null
    private var onRecommendedClick: ((VideoItem) -> Unit)? = null
    /**
     * The flag remembers which label showDetail chose, so refreshLanguage can put back the same
     * one.
     */
    private var isWatchContinue = false

    init {
        // The view starts hidden and is only shown by showLoading or showDetail.
        visibility = View.GONE
        val view = inflate(context, R.layout.kinozal_detail_program, this)
        ButterKnife.bind(this, view)
        tvTitle = view.findViewById(R.id.tv_title_detail)
        progressBar = view.findViewById(R.id.info_telecast_progress)
        content = view.findViewById(R.id.detail_content)
        scrollView = view.findViewById(R.id.detail_scroll_view)

        // Each lambda reads its listener field at click time, so a listener the presenter sets
        // later still takes effect.
        setupList(rvPersons, personsAdapter) { onPersonClick?.invoke(it) }
        setupList(rvSeasons, seasonsAdapter) { onSeasonClick?.invoke(it) }
        setupList(rvEpisode, episodesAdapter) { onEpisodeClick?.invoke(it) }
        setupList(rvRecommendations, recommendedAdapter) { onRecommendedClick?.invoke(it) }

        (context.applicationContext as App).appComponent.injectKinozalDetailProgramView(this)
    }

    /**
     * Focus may leave each list only up or down.
     */
    private fun <T> setupList(list: SimpleRecyclerView<T>, adapter: RecyclerView.Adapter<*>, onClick: (T) -> Unit) {
        list.layoutManager = FocusableLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
        list.addDirectionFocusForExit(View.FOCUS_UP, View.FOCUS_DOWN)
        list.addActionListener(SimpleRecyclerView.SimpleActionListener({ _, item -> onClick(item) }))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The presenter is bound again on each attach and released on detach.
        presenter.bind(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.unbind(this)
    }

    //region buttons (bound by KinozalDetailProgramView_ViewBinding)
    fun backList() {
        onBackListClick?.invoke()
    }

    fun watchVideo() {
        onWatchClick?.invoke()
    }

    /**
     * The button flips right after the callback, so it changes without waiting for the presenter.
     * The next showDetail sets it from detail.favorite.
     */
    fun addFavorite() {
        onFavoriteClick?.invoke()
        btFavorite.isActivated = !btFavorite.isActivated
    }

    fun watchTrailer() {
        onTrailerClick?.invoke()
    }

    fun scrollToUp(hasFocus: Boolean) {
        // When focus arrives, the scroll returns to the top so the focused top part is in sight.
        if (hasFocus) scrollView.smoothScrollTo(0, 0)
    }
    //endregion

    //region listeners for the presenter
    fun setOnTrailerClick(listener: (() -> Unit)?) {
        onTrailerClick = listener
    }

    fun setOnBackListClick(listener: (() -> Unit)?) {
        onBackListClick = listener
    }

    fun setOnFavoriteClick(listener: (() -> Unit)?) {
        onFavoriteClick = listener
    }

    fun setOnWatchClick(listener: (() -> Unit)?) {
        onWatchClick = listener
    }

    fun setOnEpisodeClick(listener: ((Episode) -> Unit)?) {
        onEpisodeClick = listener
    }

    fun setOnSeasonClick(listener: ((Season) -> Unit)?) {
        onSeasonClick = listener
    }

    fun setOnPersonClick(listener: ((Person) -> Unit)?) {
        onPersonClick = listener
    }

    fun setOnRecommendedClick(listener: ((VideoItem) -> Unit)?) {
        onRecommendedClick = listener
    }
    //endregion

    //region for presenter
    fun clearFocusOnContent() {
        // While descendants are blocked, no child can take focus, and any focus already inside is
        // cleared.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        findFocus()?.clearFocus()
    }

    fun setFocusOnContent() {
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        // Focus moves to Watch only when the content is visible. During loading, focus is left as
        // it is.
        if (content.visibility == View.VISIBLE) btWatch.requestFocus()
    }

    fun hideContent() {
        // Only the content and the spinner are hidden, so the view itself stays visible.
        content.visibility = View.INVISIBLE
        progressBar.visibility = View.GONE
    }

    /**
     * The view is emptied and hidden so the next film does not briefly show the previous one's
     * data.
     */
    fun resetContent() {
        visibility = View.GONE
        tvName.text = null
        tvNameOriginal.text = null
        tvDesc.resetView()
        ivPoster.setImageDrawable(null)
        personsAdapter.clearData()
        seasonsAdapter.clearData()
        episodesAdapter.clearData()
        recommendedAdapter.clearData()
        scrollView.scrollTo(0, 0)
    }

    fun showLoading() {
        visibility = View.VISIBLE
        content.visibility = View.INVISIBLE
        progressBar.visibility = View.VISIBLE
    }

    fun setTitleAppBar(title: String) {
        tvTitle.text = title
    }

    fun showDetail(detail: VideoDetailWithMetadata, isCurrentPlaying: Boolean) {
        visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        content.visibility = View.VISIBLE

        tvName.text = detail.name
        tvNameOriginal.text = detail.nameOriginal
        // A blank original name hides the line instead of leaving an empty gap.
        tvNameOriginal.isVisible = !detail.nameOriginal.isNullOrBlank()
        tvDesc.setText(detail.description)

        btTrailer.isVisible = detail.hasTrailer == true
        btFavorite.isActivated = detail.favorite == true
        isWatchContinue = isCurrentPlaying
        btWatch.findViewById<TextView>(R.id.btn_watch_now_title)
            ?.setText(if (isCurrentPlaying) R.string.kinozal_continue_watching else R.string.watch_now)

        // The poster spinner is shown only when there is a URL. Both Picasso callbacks hide it, so
        // it goes away whether the load succeeds or fails.
        progressBarPoster.visibility = if (detail.posterUrl != null) View.VISIBLE else View.GONE
        Picasso.get()
            .load(detail.posterUrl)
            .placeholder(R.drawable.mediateka_stub_program_posrter)
            .error(R.drawable.mediateka_stub_program_posrter)
            .into(ivPoster, object : Callback {
                override fun onSuccess() {
                    progressBarPoster.visibility = View.GONE
                }

                override fun onError(e: Exception?) {
                    progressBarPoster.visibility = View.GONE
                }
            })

        personsAdapter.setData(detail.persons)
        rvPersons.isVisible = detail.persons.isNotEmpty()
        recommendedAdapter.setData(detail.recommendations)
        rvRecommendations.isVisible = detail.recommendations.isNotEmpty()
        seasonsAdapter.setData(detail.seasons)
        // Seasons and episodes stay hidden until the presenter calls showSeason.
        rvSeasons.isVisible = false
        rvEpisode.isVisible = false

        scrollView.scrollTo(0, 0)
        btWatch.requestFocus()
    }

    fun showSeason(season: Season, multiSeason: Boolean, episode: Episode?) {
        // With multiSeason false the season row stays hidden and only the episodes show. The given
        // episode, which may be null, is marked as expanded.
        rvSeasons.isVisible = multiSeason
        seasonsAdapter.setExpanded(season)
        episodesAdapter.setData(season.episodes)
        episodesAdapter.setExpanded(episode)
        // A season without episodes hides the episode row.
        rvEpisode.isVisible = !season.episodes.isNullOrEmpty()
    }

    fun refreshLanguage() {
        // The button labels are re-read from resources after a language change, and Watch keeps
        // the label chosen for the current film.
        btBack.findViewById<TextView>(R.id.btn_back_list_title)?.setText(R.string.back_to_list)
        btWatch.findViewById<TextView>(R.id.btn_watch_now_title)
            ?.setText(if (isWatchContinue) R.string.kinozal_continue_watching else R.string.watch_now)
        btTrailer.findViewById<TextView>(R.id.btn_trailer_title)?.setText(R.string.trailer)
        btFavorite.findViewById<TextView>(R.id.btn_favorite_title)?.setText(R.string.category_favorites)
    }
    //endregion
}
