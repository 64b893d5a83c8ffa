/*
 * Loads the detail of a media library program, turns it into a ProgramDetailInfo for the bound
 * view, and starts catch-up playback of that program or one of its episodes. downloadProgramDetail
 * stores the program, fetches its detail on the io scheduler and hands the result on the ui
 * scheduler to showDetailForProgram. That method also records whether the program is the one
 * already playing. onBackList and onWatchEpisode both go through playProgram, which checks paid
 * content, asks CatchUpManager for availability, records the program as watched, calls the success
 * listener and opens the player. The view only receives updates between bindView and unbindView,
 * and unbindView disposes both tracked subscriptions.
 */
package com.lorranix.ngtv.mediateka.ui.program_detail

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract
import com.lorranix.ngtv.data.models.epg.ProgramPoster
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.catchup.CatchUpManager
import com.lorranix.ngtv.domain.helpers.logging.Analytics
import com.lorranix.ngtv.domain.helpers.logging.Logger
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.model.Episode
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.data.model.Season
import com.lorranix.ngtv.mediateka.data.model.response.MediatekaDetailProgramsResponse
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import com.lorranix.ngtv.widgets.gallery.GalleryImage
import com.lorranix.ngtv.widgets.tagview.TagView
import io.reactivex.disposables.Disposable
import java.text.SimpleDateFormat
import ua.`in`.wifihouse.tv.R

class ProgramDetailPresenter(
    private val channelsInteractor: ChannelMenuInteractor,
    private val epgRepository: EpgContract.EpgRepository,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val catchUpManager: CatchUpManager,
    private val playbackNavigator: PlaybackNavigatorContract,
    private val appAnalytics: AppAnalytics,
    private val mediatekaLoader: MediatekaContract.MediatekaProgramsLoader,
    private val mediatekaInteractor: MediatekaContract.MediatekaInteractor,
    private val repository: MediatekaContract.WatchedMeRepository
) : ProgramDetailContract.Presenter {
    /**
     * Every use goes through a safe call, so results that arrive after unbindView are dropped
     * without touching the UI.
     */
    private var view: ProgramDetailContract.View? = null

    /**
     * Called just before the player opens, both when catch-up playback is available and when the
     * current program is reopened.
     */
    private var successListener: (() -> Any)? = null
    private val sdf1 by lazy { SimpleDateFormat(" dd MMMM yy  HH:mm") }
    private val sdf2 by lazy { SimpleDateFormat("-HH:mm") }

    /**
     * Set only by showDetailForProgram, so it stays false until a detail has loaded and then keeps
     * the value from the last detail shown.
     */
    private var isCurrentPlaying = false

    private var downloadEpgDetailDisposable: Disposable? = null
    private var requestPlayProgramDisposable: Disposable? = null

    /**
     * Assigned before the detail request completes, so onBackList can play the program even while
     * its detail is still loading or after the load failed.
     */
    private var currentProgramItem: MediatekaProgram? = null

    companion object {
        private val TAG = ProgramDetailPresenter::class.java.simpleName
    }


    override fun bindView(view: ProgramDetailView) {
        this.view = view
    }

    /**
     * The pending program is cleared only when a last watched program exists; otherwise neither
     * value changes.
     */
    override fun onWatchNow() {
        view?.title

        if (mediatekaInteractor.lastWatchedProgram != null) {

            mediatekaInteractor.pendingProgram = null
        }
    }

    override fun downloadProgramDetail(
        mediatekaProgram: MediatekaProgram
    ) {
        // The nameId title is used only when a view is bound; in every other case it falls back to
        // locateName, which is also a safe call and does nothing without a view.
        val lastWatchedGenreNameId = mediatekaInteractor.lastWatchedGenre.nameId
        if (lastWatchedGenreNameId != null && view != null) {
            view!!.setTitleAppBar(lastWatchedGenreNameId)
        } else {
            view?.setTitleAppBar(mediatekaInteractor.lastWatchedGenre.locateName)
        }

        // Clears the previous program's content so it is not shown while the new detail loads.
        view?.clearContent()

        currentProgramItem = mediatekaProgram

        // Drops any earlier request so that a slow earlier response cannot overwrite this
        // program's detail.
        downloadEpgDetailDisposable.disposeSafely()

        downloadEpgDetailDisposable =
            mediatekaLoader.getDetailProgram(mediatekaProgram)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe({ detail ->
                    Logger.error(TAG, "downloadProgramDetail  onSuccess: ")
                    showDetailForProgram(mediatekaProgram, detail)
                    Analytics.getEventTracker().trackDetailEpgDownloadSuccess()
                }, { error ->
                    Logger.errorWithCause(TAG, "downloadProgramDetail error: ", error)
                    Analytics.getEventTracker().trackDetailEpgDownloadFailure(error)
                    // The error is reported together with the program it belongs to.
                    view?.showError(mediatekaProgram, error)
                })
    }

    /**
     * Back to the list: nothing is selected any more and a detail still loading is dropped.
     */
    override fun resetSelection() {
        mediatekaInteractor.selectedProgram = null
        currentProgramItem = null
        downloadEpgDetailDisposable.disposeSafely()
    }

    override fun setSuccessListener(success: () -> Any) {
        this.successListener = success
    }

    override fun unbindView() {
        view = null

        disposeDisposablesIfNeeded()
    }

    /**
     * Fields are nulled after disposal so that a later dispose call on them has nothing to act on.
     */
    private fun disposeDisposablesIfNeeded() {
        downloadEpgDetailDisposable.disposeSafely()
        downloadEpgDetailDisposable = null
        requestPlayProgramDisposable.disposeSafely()
        requestPlayProgramDisposable = null
    }

    override fun onWatchEpisode(episode: Episode) {
        playProgram(episode.program)
    }

    override fun onSeasonClick(season: Season) {
        // Only passes the season's episodes to the view; the presenter keeps no record of the
        // chosen season.
        view?.setEpisodes(season.listSeries)
    }


    /**
     * If the shown program is already playing, the player is just reopened and no new catch-up
     * request is made; otherwise currentProgramItem is played, which does nothing when it is null.
     */
    override fun onBackList() {
        if (isCurrentPlaying) {
            playbackNavigator.openPlayer()
            successListener?.invoke()
        } else {
            playProgram(
                currentProgramItem
            )
        }
    }

    /**
     * Paid content stops here: the paid screen is shown only when the program has a channel, and
     * no analytics event is logged.
     */
    private fun playProgram(program: MediatekaProgram?) {
        if (program != null) {
            if (program.isPaidContent) {
                program.channel?.let { channel -> view?.showViewPaidContent(channel.id) }
                return
            }

            val channelName = program.channel?.title

            // No schedulers are applied to this call, so its callbacks run on whatever thread
            // CatchUpManager emits on.
            requestPlayProgramDisposable = catchUpManager.playProgram(program.toProgram())
                .subscribe({ isAvailable ->
                    if (isAvailable) {
                        // Fire-and-forget: the error is shown through doOnError, and the empty
                        // error handler keeps it from going unhandled. The Disposable is not kept,
                        // so unbindView does not cancel this call.
                        mediatekaInteractor.addWatchedProgram(program)
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .doOnError { e ->
                                view?.showError(
                                    program,
                                    e
                                )
                            }
                            .subscribe({}, {})

                        // The listener runs and the player opens only when the program is
                        // available; an unavailable program just gets logged.
                        successListener?.invoke()

                        playbackNavigator.openPlayer()
                    }
                    // Logs on both the available and unavailable paths, and the error callback
                    // logs false. This means each request gets exactly one analytics event.
                    appAnalytics.logWatchProgramClick(isAvailable, channelName, program.title)
                }, { _ ->
                    appAnalytics.logWatchProgramClick(false, channelName, program.title)
                })
        }
    }

    private fun showDetailForProgram(
        program: MediatekaProgram,
        response: MediatekaDetailProgramsResponse
    ) {

        var currentShowingChannel = channelsInteractor.currentPlayingProgram
        // Compares ids. For example, if the playing program has id 42 and this program also has id
        // 42, the flag becomes true and onBackList will just reopen the player.
        isCurrentPlaying = (currentShowingChannel != null) && (currentShowingChannel!!.id == program.id)

        val tm = ProgramDetailInfo.Builder(program)
            .setTitle(getProgramTitle(program))
            .setTitleVisible(true)
            .setChannelName(program.channel?.name)
            .setDate(response.date)
            .setDescription(getProgramDescription(response, program))
            .setFocusOnTitle(needFocusOnTitle(response))
            .setSingleImage(isOnlyOneImageOrImageMissing(response))
            .setHasDescription(needFocusOnDescription(response))
            .setHasPosters(isAtLeastOneImage(response))
            .setPosters(mapToGalleryImage(response.posters as ArrayList<ProgramPoster>?))
            .setHasTags(isAtLeastOneTag(response))
            .setTags(mapToTags(response.tags))
            .setQuality(
                response.quality ?: program.quality
            )
            .setRatingImdb(
                response.rating ?: program.ratingImdb
            )
            .setShows(program.isShows)
            .setCurrent(isCurrentPlaying)

        // Seasons are built from the program itself, not from the detail response, and only for
        // shows.
        if (program.isShows) {
            tm.addSeasons(Season.createSeasons(program))
        }

        var info = tm.build()

         view?.showDetailForProgram(info)

        view?.showAsPaidContent(program.isPaidContent)
    }

    private fun isAtLeastOneTag(response: MediatekaDetailProgramsResponse): Boolean {
        return !response.tags.isNullOrEmpty()
    }

    private fun isAtLeastOneImage(response: MediatekaDetailProgramsResponse): Boolean {
        return !response.posters.isNullOrEmpty()
    }

    /**
     * Returns true when there are no posters or exactly one. For example, 0 → true, 1 → true and 3
     * → false.
     */
    private fun isOnlyOneImageOrImageMissing(response: MediatekaDetailProgramsResponse): Boolean {
       return if (!response.posters.isNullOrEmpty()) response.posters!!.size == 1 else true
    }

    /**
     * True only with exactly one poster, a description that is not null (it may be empty) and no
     * subtitle.
     */
    private fun needFocusOnTitle(response: MediatekaDetailProgramsResponse): Boolean {
        if (response.posters != null && response.posters!!.size == 1 && response.description != null && response.subtitle.isNullOrEmpty()) {
            return true
        }
        return false
    }

    /**
     * Its result feeds setHasDescription and is true only for a description that is neither null
     * nor empty.
     */
    private fun needFocusOnDescription(response: MediatekaDetailProgramsResponse): Boolean {
        return !response.description.isNullOrEmpty()
    }

    /**
     * For example, title "News" with titlePart "Part 2" gives "News Part 2". A blank or null
     * titlePart gives just "News", and a null title then becomes "".
     */
    private fun getProgramTitle(program: MediatekaProgram): String {
        var title = program.titlePart
        title = if ((title != null) && title.isNotBlank())
            program.title + " " + program.titlePart
        else
            program.title.orEmpty()

        return title
    }

    /**
     * The subtitle goes after the description, separated by newline runs. For example, description
     * "Plot" with subtitle "Cast" gives "Plot\n \n \n Cast", and a null description still keeps
     * the leading separator.
     */
    private fun getProgramDescription(
        response: MediatekaDetailProgramsResponse,
        program: MediatekaProgram
    ): String {

        val subtitle = response.subtitle
        if (subtitle != null && subtitle.isNotEmpty()) {
            return response.description.orEmpty() + "\n \n \n " + subtitle
        }


        return response.description.orEmpty()
    }

    /**
     * A null list gives an empty gallery. Otherwise each poster keeps its position and contributes
     * its main image and its bestThumb as the thumbnail.
     */
    private fun mapToGalleryImage(programPosters: ArrayList<ProgramPoster>?): ArrayList<GalleryImage> {
        val res = ArrayList<GalleryImage>()

        if (programPosters != null) {
            programPosters.forEach { poster ->
                val image = GalleryImage()
                image.main = poster.main
                image.thumb = poster.bestThumb
                res.add(image)
            }
        }
        return res
    }

    /**
     * The accent color is looked up once and shared by every tag, and a null genre list gives no
     * tags.
     */
    private fun mapToTags(programTags: List<Genre>?): ArrayList<TagView.Tag> {
        val tags = ArrayList<TagView.Tag>()

        if (programTags != null) {
            val color: Int = resourceProvider.getColor(R.color.color_accent)

            programTags.forEach { tag ->
                tags.add(TagView.Tag(tag.name, color))
            }
        }

        return tags
    }
}
