/*
 * Shows the detail panel for one mediateka program, with its text, poster gallery, tags, rating,
 * seasons and episodes, and keeps remote-control focus inside the panel. The layout is inflated
 * and bound in init, and the presenter is injected and bound there too. setData hides the content
 * and shows a spinner, then asks the presenter for the program detail. The panel reappears through
 * showDetailForProgram, or through showError on failure. The open and closed state is simply this
 * view's visibility, which open, close and releaseContent switch and isOpened reads. Drawer
 * listeners are told of show, hide and exit, and isFullScreenGallery records whether the poster
 * gallery is expanded.
 */
package com.lorranix.ngtv.mediateka.ui.program_detail

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnFocusChange
import com.google.android.flexbox.FlexboxLayoutManager
import com.lorranix.common.time.AndroidUtil
import com.lorranix.ngtv.App
import com.lorranix.ngtv.domain.helpers.AnalyticsHelper
import com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView
import com.lorranix.ngtv.mediateka.data.model.Episode
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.data.model.Season
import com.lorranix.ngtv.mediateka.share.isContainerFor
import com.lorranix.ngtv.mediateka.ui.views.GalleryMediateka
import com.lorranix.ngtv.mediateka.ui.views.GalleryViewMediatekaSplit
import com.lorranix.ngtv.mediateka.ui.views.ListImages
import com.lorranix.ngtv.mediateka.ui.views.MainImage
import com.lorranix.ngtv.mediateka.ui.views.FlippableGalleryView
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.widgets.multileveldrawer.content.ContentDrawer
import com.lorranix.ngtv.widgets.multileveldrawer.content.DrawerLevelInteractor
import com.lorranix.ngtv.widgets.tagview.TagView
import com.squareup.picasso.Picasso
import com.squareup.picasso.Callback
import javax.inject.Inject
import ua.`in`.wifihouse.tv.R

/**
 * Serves as the presenter's view, as an episode action listener and as one drawer level at once.
 */
class ProgramDetailView constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs),
    SimpleRecyclerView.ActionListener<Episode>,
    ProgramDetailContract.View,
    ContentDrawer<MediatekaProgram> {

    /**
     * Set by appComponent.injectProgramDetailView in init; being lateinit, any read before that
     * line throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var infoTelecastPresenter: com.lorranix.ngtv.mediateka.ui.program_detail.ProgramDetailContract.Presenter

    @BindView(R.id.tv_info_telecast_name)
    lateinit var tvName: TextView

    @BindView(R.id.view_info_telecast_tv_detail_desc)
    lateinit var tvDescription: TextView

    @BindView(R.id.tags_view)
    lateinit var tagsView: TagView

    @BindView(R.id.btn_watch_now)
    lateinit var btnWatchNow: View

    @BindView(R.id.btn_back_list)
    lateinit var btnBackList: View

    @BindView(R.id.tv_label_rating)
    lateinit var ratingLabel: TextView

    @BindView(R.id.iv_view_poster)
    lateinit var posterView: ImageView

    @BindView(R.id.channel_logo)
    lateinit var ivChannelLogo: ImageView

    @BindView(R.id.info_telecast_progress)
    lateinit var progressBar: ProgressBar

    /**
     * Handed to the presenter through setSuccessListener on each episode click and each watch-now
     * click, so a value assigned later applies only to later clicks; while it is null, nothing is
     * handed over.
     */
    var listenerOnWatchSuccess: (() -> Any)? = null

    private var hasPosters = false

    /**
     * The default lambda does nothing, so the presenter can call showViewPaidContent before any
     * host has assigned a handler.
     */
    var listenerOnClickPaidContent: (channelId: Int) -> Unit = {}

    /**
     * Gets onShow in open, onHide in close and onExit on back-to-list; duplicates are not
     * filtered, so a listener added twice gets every event twice.
     */
    private val drawerLevelListeners: ArrayList<DrawerLevelInteractor.DrawerLevelListener<MediatekaProgram>> = ArrayList()

    /**
     * These are found with findViewById rather than ButterKnife, so they stay null when the layout
     * lacks the id, and every use goes through ?.
     */
    private var galleryPosterMain: MainImage? = null
    private var galleryPosterList: ListImages? = null
    var tvTitle: TextView? = null
    private var progressLoadPoster: ProgressBar? = null
    private var imageForeground: View? = null
    private var galleryCloseButton: View? = null
    private var galleryCloseButtonOutside: View? = null
    private var rvSeason: SimpleRecyclerView<Season>? = null
    private var rvEpisodes: SimpleRecyclerView<Episode>? = null
    private var scrollView: NestedScrollView? = null
    var contentContainer: ViewGroup? = null
    private var episodesAdapter: EpisodesAdapter? = null
    private var seasonAdapter: SeasonsAdapter? = null
    /**
     * Compared in showGalleryViewFull before the image strip is moved, and read by
     * dispatchKeyEvent to decide what the back key does.
     */
    private var isFullScreenGallery = false
    private val galleryPosters: GalleryMediateka

    init {
        // Inflating with this as the root adds the layout's children to this LinearLayout;
        // ButterKnife then fills the @BindView fields and wires the @OnClick and @OnFocusChange
        // methods.
        val view = View.inflate(context, R.layout.item_info_telecast_mediateka, this)
        ButterKnife.bind(this, view)
        galleryPosterMain = view.findViewById(R.id.gallery_part_main_image)
        galleryPosterList = view.findViewById(R.id.gallery_part_list_images)
        tvTitle = view.findViewById(R.id.tv_title_detail)
        progressLoadPoster = view.findViewById(R.id.pb_load_poster)
        imageForeground = view.findViewById(R.id.gallery_view_main_image_foreground)
        galleryCloseButton = view.findViewById(R.id.gallery_close_in_touch_mode)
        galleryCloseButtonOutside = view.findViewById(R.id.gallery_close_in_touch_mode_outside)
        rvSeason = view.findViewById(R.id.rv_seasons_mediateka)
        rvEpisodes = view.findViewById(R.id.rv_series)
        scrollView = view.findViewById(R.id.view_info_mediateka_scroll_view)
        contentContainer = view.findViewById(R.id.view_info_telecast_scroll_view_content_container)

        // A layout that contains the flippable gallery uses it; otherwise a split gallery is built
        // from the main image and the list, and the !! throws if either of those is also missing.
        galleryPosters = view.findViewById<FlippableGalleryView>(R.id.gallery_view_poster_flippable)
            ?: GalleryViewMediatekaSplit(galleryPosterMain!!, galleryPosterList!!)

        imageForeground?.setOnClickListener { showGalleryViewFull(true, 400) }
        galleryCloseButton?.setOnClickListener { showGalleryViewFull(false, 400) }
        galleryCloseButtonOutside?.setOnClickListener { showGalleryViewFull(false, 400) }
        // Losing focus collapses an expanded gallery; gaining focus calls scrollToView(null),
        // which scrolls back to y 0.
        galleryPosters.onHasFocusListener = {
            if (!it) {
                showGalleryViewFull(false, 400)
            }
            if (it) {
                scrollToView(null)
            }
        }
        galleryPosters.onClickImageListener = { showGalleryViewFull(true, 400) }

        (galleryPosters as? FlippableGalleryView)?.showCirclePagerIndicator(true)

        // The listeners set up here use the presenter only when they fire, so it is all right that
        // injection comes after this call.
        initShowsView()

        (context.applicationContext as App).appComponent.injectProgramDetailView(this)

        // Bound here and again in every open(); onDetachedFromWindow unbinds it.
        infoTelecastPresenter.bindView(this)
    }

    private fun initShowsView() {
        // The fallbacks, 1 for episodes and 10 for seasons, are used only when the matching
        // recycler view is missing from the layout.
        episodesAdapter = EpisodesAdapter(rvEpisodes?.countItemsInRow ?: 1f)
        seasonAdapter = SeasonsAdapter(rvSeason?.countItemsInRow ?: 10f)
        rvSeason?.setAdapter(seasonAdapter)
        rvEpisodes?.setAdapter(episodesAdapter)
        rvSeason?.addDirectionFocusForExit(View.FOCUS_DOWN, View.FOCUS_UP)
        rvEpisodes?.addDirectionFocusForExit(View.FOCUS_DOWN, View.FOCUS_UP)

        // In the flexbox library 0 means FlexDirection.ROW and JustifyContent.FLEX_START, so
        // episodes wrap left to right into rows.
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.setFlexDirection(0)
        layoutManager.setJustifyContent(0)
        rvEpisodes?.setLayoutManager(layoutManager)

        // An episode click sends the item to the presenter and then, if a host has set one, passes
        // on the watch-success listener.
        rvEpisodes?.addActionListener(SimpleRecyclerView.SimpleActionListener({ _, item ->
            infoTelecastPresenter.onWatchEpisode(item)
            listenerOnWatchSuccess?.let { infoTelecastPresenter.setSuccessListener(it) }
        }))
        rvSeason?.addActionListener(SimpleRecyclerView.SimpleActionListener({ _, item ->
            infoTelecastPresenter.onSeasonClick(item)
        }))
        // When a season item takes focus, the scroll view moves to the season list's y position.
        rvSeason?.onRequestChildFocusListener = {
            scrollToView(rvSeason)
        }
    }

    @OnFocusChange(R.id.view_info_telecast_tv_detail_desc)
    fun onFocusChangeDescription(hasFocus: Boolean) {
        // Focused gives alpha 1; unfocused gives darkAlpha, which is 1 × 0.8 = 0.8.
        tvDescription.alpha = if (hasFocus) brightAlpha else darkAlpha
    }

    /**
     * Gives the presenter the success listener first and then calls onBackList; this view changes
     * nothing itself here.
     */
    @OnClick(R.id.btn_watch_now)
    fun onWatchNowClick(@Suppress("UNUSED_PARAMETER") view: View) {
        listenerOnWatchSuccess?.let { infoTelecastPresenter.setSuccessListener(it) }
        infoTelecastPresenter.onBackList()
    }

    /**
     * releaseContent hides the panel before the listeners get onExit, and the presenter's
     * selection is reset last; unlike close(), no listener gets onHide and hasPosters is not
     * cleared.
     */
    @OnClick(R.id.btn_back_list)
    fun onBackListClick() {
        releaseContent()

        drawerLevelListeners.forEach {
            it.onExit()
        }

        infoTelecastPresenter.resetSelection()
    }

    /**
     * GONE, unlike the INVISIBLE used in setData, collapses the content's space while the spinner
     * shows.
     */
    override fun showProgress() {
        setVisibilityContentViewsInfoTelecast(GONE)
        setVisibilityProgressDownload(VISIBLE)
    }

    /**
     * Shows a fallback screen: the title becomes "Error" when the program has none, the gallery
     * shows its error image, and focus goes to the back button so the user can leave.
     */
    override fun showError(program: MediatekaProgram, error: Throwable) {
        setVisibilityProgressDownload(GONE)

        setTitle(program.title ?: "Error")

        Picasso.get()
            .load(R.drawable.error517)
            .into(posterView)

        Picasso.get()
            .load(program.channel?.logoUrl)
            .into(ivChannelLogo)

        showAsPaidContent(program.isPaidContent)
        galleryPosters.visibilityViews = View.VISIBLE
        galleryPosters.showErrorImage()

        tvName.visibility = VISIBLE
        btnWatchNow.visibility = VISIBLE
        btnBackList.visibility = VISIBLE
        ivChannelLogo.visibility = VISIBLE

        posterView.visibility = VISIBLE

        Picasso.get()
            .load(program.poster)
            .error(R.drawable.mediateka_stub_program_posrter)
            .placeholder(R.drawable.mediateka_stub_program_posrter)
            .into(posterView)

        Picasso.get()
            .load(program.channel?.logoUrl)
            .noPlaceholder()
            .into(ivChannelLogo)

        btnBackList.requestFocus()
    }

    /**
     * Collapses the gallery at once (duration 0) and keeps the content's space with INVISIBLE; the
     * content becomes visible again only in showDetailForProgram or showError.
     */
    override fun setData(program: MediatekaProgram) {
        showGalleryViewFull(false, 0)

        setVisibilityContentViewsInfoTelecast(INVISIBLE)
        setVisibilityProgressDownload(VISIBLE)

        infoTelecastPresenter.downloadProgramDetail(program)
    }

    /**
     * Read from the name TextView, so it follows whatever setTitle or showDetailForProgram last
     * put there.
     */
    override val title: CharSequence?
        get() = tvName.text

    override fun clearContent() {
        tvName.text = null
        tvDescription.text = null
        posterView.setImageDrawable(null)
        ivChannelLogo.setImageDrawable(null)
    }

    override fun setTitleAppBar(title: String) {
        tvTitle?.text = title
    }

    override fun setTitleAppBar(title: Int) {
        tvTitle?.setText(title)
    }

    /**
     * The Bundle form does nothing; program data arrives only through setData(MediatekaProgram).
     */
    override fun setData(data: Bundle?) {
    }

    override fun setDirectionReturnBack(directionReturnBack: Int) {
    }

    fun setTitle(title: String) {
        tvName.text = title
    }

    /**
     * Opens the panel if it is closed and scrolls to the top, then fills each section. Focus is
     * requested several times along the way (title, then watch-now), but requestFocusOnItem at the
     * end decides: watch-now when it is visible, otherwise back-to-list.
     */
    override fun showDetailForProgram(infoTelecast: InfoDetailProgramItem) {
        if (!isOpened) {
            open()
        }
        scrollToView(null)

        setVisibilityProgressDownload(GONE)
        setVisibilityContentViewsInfoTelecast(View.VISIBLE)
        setTitle(infoTelecast.title)
        tvName.isFocusable = false
        tvDescription.text = infoTelecast.description

        if (infoTelecast.isTitleFocusable) {
            tvName.isFocusable = true
            tvName.requestFocus()
        } else {
            tvName.isFocusable = false
        }

        // When hasDescriptionFocus is false, the description keeps its previous focusability,
        // which releaseContent resets to true.
        if (infoTelecast.hasDescriptionFocus) {
            tvDescription.isFocusable = infoTelecast.isDescriptionFocusable
        }

        if (infoTelecast.hasGallery) {
            hasPosters = true

            galleryPosters.visibilityViews = VISIBLE
            galleryPosters.setData(infoTelecast.galleryImages)
        } else {
            galleryPosters.visibilityViews = GONE
        }

        if (infoTelecast.hasTags) {
            tagsView.visibility = VISIBLE
            tagsView.setTags(infoTelecast.tags, "  ")
        } else {
            tagsView.visibility = GONE
        }

        // Watch-now is shown only for content that can be watched and is not paid; otherwise it is
        // GONE, and focus falls to back-to-list.
        if (infoTelecast.canWatch && !infoTelecast.isPaidContent) {
            btnWatchNow.visibility = VISIBLE
            btnWatchNow.requestFocus()
        } else {
            btnWatchNow.visibility = GONE
        }
        btnBackList.visibility = View.VISIBLE

        Picasso.get()
            .load(infoTelecast.channelLogoUrl)
            .into(ivChannelLogo)

        // The poster spinner is hidden by the Picasso callback on success or on error, and the
        // postDelayed call also hides it 2000 ms later if neither has come.
        progressLoadPoster?.let { it.isVisible = true }
        progressLoadPoster?.postDelayed({ progressLoadPoster?.visibility = GONE }, 2000)
        Picasso.get()
            .load(infoTelecast.posterUrl)
            .error(R.drawable.mediateka_stub_program_posrter)
            .placeholder(R.drawable.bg_popup_black)
            .into(posterView, object : Callback {
                override fun onSuccess() {
                    progressLoadPoster?.let { it.isVisible = false }
                }

                override fun onError(exc: Exception?) {
                    progressLoadPoster?.let { it.isVisible = false }
                }
            })
        // The label shows only for a rating above 0; a rating of 7.5 gives "7.5 IMDb", and the
        // text is set even while hidden.
        ratingLabel.visibility = if (infoTelecast.rating > 0) VISIBLE else GONE
        ratingLabel.text = "${infoTelecast.rating} IMDb"

        val title = btnWatchNow.findViewById<TextView>(R.id.btn_watch_now_title)
        // The button label reads continue-watching when the detail says so, and watch-now
        // otherwise.
        title?.setText(if (infoTelecast.isContinueWatching) R.string.continue_watch_kinozal else R.string.watch_now)

        setSeasons(infoTelecast.seasons)
        requestFocusOnItem()
    }

    /**
     * The season row shows only for two or more seasons; one season hides it but still lists that
     * season's episodes; an empty list makes firstOrNull null, so the episodes are hidden too.
     */
    override fun setSeasons(seasons: List<Season>) {
        rvSeason?.let { it.isVisible = seasons.size > 1 }
        seasonAdapter?.setData(seasons)
        val firstSeason = seasons.firstOrNull()
        setEpisodes(firstSeason?.listSeries)
    }

    /**
     * Null or empty hides the episode list and gives the adapter an empty list, so no episodes
     * from the last program remain.
     */
    override fun setEpisodes(episodes: List<Episode>?) {
        rvEpisodes?.let { it.isVisible = !episodes.isNullOrEmpty() }
        episodesAdapter?.setData(episodes ?: listOf())
    }

    /**
     * The watch-now and back buttons are not part of this set; their visibility is handled
     * separately.
     */
    private fun setVisibilityContentViewsInfoTelecast(state: Int) {
        tvName.visibility = state
        tvDescription.visibility = state
        galleryPosters.visibilityViews = state
        tagsView.visibility = state
        tvDescription.visibility = state
        ivChannelLogo.visibility = state
        ratingLabel.visibility = state
    }

    private fun setVisibilityProgressDownload(state: Int) {
        progressBar.visibility = state
    }

    /**
     * Moving up from the description goes to watch-now when it is visible. Any target outside this
     * view, by isContainerFor, is replaced by back-to-list, so D-pad focus cannot leave the panel.
     */
    public override fun focusSearch(focused: View, direction: Int): View? {
        val nextFocus = super.focusSearch(focused, direction)
        if (direction == View.FOCUS_UP) {
            if (focused == tvDescription) {
                if (btnWatchNow.visibility == VISIBLE) {
                    return btnWatchNow
                }
            }
        }
        if (!isContainerFor(nextFocus)) {
            return btnBackList
        }
        return nextFocus
    }

    /**
     * The presenter is bound again and the event is tracked before listeners get onShow; the view
     * then becomes visible and takes focus.
     */
    override fun open() {
        infoTelecastPresenter.bindView(this)
        AnalyticsHelper.getUiEventTracker().trackEvent("DESC_PROGRAM")

        drawerLevelListeners.forEach {
            it.onShow()
        }

        visibility = VISIBLE
        requestFocusOnItem()
    }

    /**
     * Listeners get onHide while the view is still visible; releaseContent then sets it to GONE.
     */
    override fun close() {
        hasPosters = false

        drawerLevelListeners.forEach {
            it.onHide()
        }

        releaseContent()
    }

    /**
     * Resets the panel for the next program: GONE makes isOpened false, the description scroll is
     * reset and it becomes focusable again, and the images and gallery are released.
     */
    private fun releaseContent() {
        btnWatchNow.visibility = INVISIBLE
        visibility = GONE
        tvDescription.scrollTo(0, tvDescription.top)
        tvDescription.isFocusable = true
        posterView.setImageDrawable(null)
        ivChannelLogo.setImageDrawable(null)
        galleryPosters.releaseContent()
    }

    /**
     * INVISIBLE and GONE both count as closed.
     */
    override val isOpened: Boolean
        get() = visibility == VISIBLE

    /**
     * Not supported; any call throws.
     */
    override fun setOnStageChangedListener(listener: Openable.OnStateChangedListener?) {
        throw UnsupportedOperationException()
    }

    override fun addDrawerListener(listener: DrawerLevelInteractor.DrawerLevelListener<MediatekaProgram>) {
        drawerLevelListeners.add(listener)
    }

    override fun takeFocus() {
        btnBackList.requestFocus()
    }

    /**
     * Unbinds before super, so the presenter drops its view reference before the view is detached.
     */
    override fun onDetachedFromWindow() {
        infoTelecastPresenter.unbindView()
        super.onDetachedFromWindow()
    }

    override fun requestFocusOnItem() {
        if (btnWatchNow.visibility == VISIBLE) {
            btnWatchNow.requestFocus()
        } else {
            btnBackList.requestFocus()
        }
    }

    /**
     * Activated means free; the paid icon shows only when isPaid is true.
     */
    override fun showAsPaidContent(isPaid: Boolean) {
        btnWatchNow.isActivated = !isPaid
        btnWatchNow.findViewById<View>(R.id.btn_watch_now_ic_paid)?.let { it.isGone = !isPaid }
    }

    override fun showViewPaidContent(channelId: Int) {
        listenerOnClickPaidContent(channelId)
    }

    /**
     * Expanding fades the buttons, poster, tags, rating, name and logo to 0 and the lists and
     * description to 0.1, and fades the close button in. The image strip moves down by (main image
     * height − strip y) × 1.1; for example a height of 600 and y of 450 give 150 × 1.1 = 165 px.
     * The close buttons show only in touch mode, and the outside one only while expanded.
     */
    private fun showGalleryViewFull(state: Boolean, duration: Long = 400) {
        val views = listOf<View?>(
            btnWatchNow,
            btnBackList,
            posterView,
            tagsView,
            ratingLabel,
            tvName,
            ivChannelLogo,
            imageForeground
        )

        val newAlpha = if (state) 0f else 1f
        views.forEach {
            it?.animate()?.alpha(newAlpha)?.setDuration(duration)?.start()
        }

        val translateViews = listOf<View?>(rvEpisodes, rvSeason, tvDescription)
        val newTextAlpha = if (state) 0.1f else 1f
        translateViews.forEach {
            it?.animate()?.alpha(newTextAlpha)?.setDuration(duration)?.start()
        }

        galleryCloseButton?.animate()?.alpha(if (state) 1f else 0f)?.setDuration(duration)?.start()

        val moveDown = ((galleryPosterMain?.measuredHeight
            ?: 0) - (galleryPosterList?.y ?: 0f)) * 1.1f

        // translationY is an absolute target, so skipping an unchanged state only avoids
        // restarting the same animation.
        if (state != isFullScreenGallery) {
            galleryPosterList?.animate()?.translationY(if (state) moveDown else 0f)?.setDuration(duration)?.start()
        }

        imageForeground?.isClickable = !state
        galleryCloseButton?.let { it.isVisible = isInTouchMode }
        galleryCloseButton?.isClickable = isInTouchMode

        galleryCloseButtonOutside?.let { it.isVisible = isInTouchMode && state }
        galleryCloseButtonOutside?.isClickable = isInTouchMode && state

        isFullScreenGallery = state
    }

    /**
     * Only the back key's ACTION_DOWN is consumed: it collapses an expanded gallery first and
     * otherwise acts like the back-to-list button; ACTION_UP and other keys go to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (AndroidUtil.isBackKey(event.keyCode) && event.action == KeyEvent.ACTION_DOWN) {
            if (isFullScreenGallery) {
                showGalleryViewFull(false)
            } else {
                onBackListClick()
            }
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * The language changed: the shown detail belongs to the old one, so the panel is closed.
     */
    fun onLeave() {
        // The labels are reset even when the panel is not open; close runs only if it is.
        updateLanguage()
        if (isOpened) close()
    }

    /**
     * Resets both labels, so a continue-watching label goes back to watch-now until the next
     * showDetailForProgram.
     */
    fun updateLanguage() {
        btnBackList.findViewById<TextView>(R.id.btn_back_list_title)?.setText(R.string.back_to_list)
        btnWatchNow.findViewById<TextView>(R.id.btn_watch_now_title)?.setText(R.string.watch_now)
    }

    /**
     * Null scrolls to the top (0); otherwise it scrolls to the view's y, cut to an int.
     */
    private fun scrollToView(view: View?) {
        scrollView?.smoothScrollTo(0, view?.y?.toInt() ?: 0)
    }

    /**
     * Alpha levels for the description's focused and unfocused states.
     */
    companion object {
        private val brightAlpha = 1f
        private val darkAlpha = brightAlpha * 0.8f
    }
}
