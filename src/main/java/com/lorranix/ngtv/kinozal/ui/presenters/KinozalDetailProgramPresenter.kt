/*
 * Drives a video detail screen. bind wires the view's clicks to handlers, and loadAndShowDetail
 * fetches a detail through the interactor. Each loaded detail is stored in currentDetail, shown,
 * and its selected season's episodes are loaded. Watch and episode clicks load a playlist, work
 * out a start offset (possibly through a resume dialog), build a FilmItem and pass it to
 * channelInteractor.selectChannel; the trailer path builds its own FilmItem. Each kind of load has
 * its own disposable, disposed before a new load of that kind and all together in close2, which
 * also clears currentDetail.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import com.devbrackets.android.exomedia.core.video.AspectRatio
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.data.models.categories.PlaylistCategory
import com.lorranix.ngtv.kinozal.FilmItem
import com.lorranix.ngtv.kinozal.analytics.KinozalPlayEvent
import com.lorranix.ngtv.kinozal.analytics.UtilAnalytics
import com.lorranix.ngtv.kinozal.data.model.Episode
import com.lorranix.ngtv.kinozal.data.model.KinozalPosition
import com.lorranix.ngtv.kinozal.data.model.Person
import com.lorranix.ngtv.kinozal.data.model.Season
import com.lorranix.ngtv.kinozal.data.model.SeriesPosition
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.ui.views.KinozalDetailProgramView
import com.lorranix.ngtv.kinozal.ui.views.ViewHelper
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import ua.`in`.wifihouse.tv.R

class KinozalDetailProgramPresenter(
        private val interactor: KinozalInteractor,
        private val schedulerProvider: SchedulerProvider,
        val channelInteractor: ChannelsContract.Interactor,
        private val dialogManager: DialogsContract.DialogManager,
        private val eventTracker: EventTracker,
        private val utilAnalytics: UtilAnalytics,
        val errorDialogManager: MediatekaContract.DialogManager,
        val resourceProvider: ResourceProvider) : Presenter<KinozalDetailProgramView> () {

    /**
     * Called with the clicked person from onPersonClick; until the owner assigns it, person clicks
     * do nothing.
     */
    var actionFilmographybyPerson : (Person) -> (Unit) = {}

    /**
     * Observer for a child ViewHelper: when the child closes, focus leaves this view's content;
     * when it opens, focus returns to this view and its content.
     */
    val childObserver = object : ViewHelper.Observer {
        override fun onClosed() {
            view?.clearFocusOnContent()
        }

        override fun onOpened() {
            view?.requestFocus()
            view?.setFocusOnContent()
        }
    }

    /**
     * Read on every loadAndShowDetail to set the app bar title; the default gives an empty title.
     */
    var currentCategoryName: () -> String = { "" }

    /**
     * Every call on view is a safe call, so handlers that finish after unbind only touch the view
     * when one is set.
     */
    override var view : KinozalDetailProgramView? = null

    /**
     * Each disposable holds the latest load of its kind; disposing the old one before a new load
     * means only the newest result reaches currentDetail and the view.
     */
    private var disposableLoadDetail : Disposable? = null

    private var disposableLoadPlaylists : Disposable? = null

    private var disposableLoadEpisodes : Disposable? = null

    /**
     * Invoked after playback is handed to channelInteractor, and on a watch click when the shown
     * video is already playing.
     */
    var actionCloseAll: () -> Unit = {}

    /**
     * The detail shown on screen, set in loadDetail's first doOnSuccess and cleared in close2;
     * watch, trailer, favorite and season handling all read it.
     */
    private var currentDetail : VideoDetailWithMetadata? = null

    /**
     * Computed when loadDetail starts and also passed to view.showDetail, so the view and the
     * watch click agree on whether this video is playing.
     */
    private var tempIsCurrentPlaying = false

    /**
     * A click on a recommended item reloads this same screen in place with that item's id instead
     * of opening a new one.
     */
    override fun bind(v: KinozalDetailProgramView) {
        super.bind(v)

        v.setOnTrailerClick { watchTrailer () }
        v.setOnBackListClick { close2() }
        v.setOnFavoriteClick { toggleFavorite() }
        v.setOnEpisodeClick { onEpisodeClick(it) }
        v.setOnSeasonClick { onSeasonClick(it) }
        v.setOnPersonClick { onPersonClick(it) }
        v.setOnRecommendedClick { loadDetail(it.id) }
        v.setOnWatchClick {
            // When the shown video is already the current channel, a watch click only closes the
            // screens; otherwise it plays the selected season and episode.
            if (tempIsCurrentPlaying) {
                actionCloseAll()
            } else {
                watchVideo(currentDetail?.id, currentDetail?.selectedSeason, currentDetail?.selectedEpisode)
            }
        }
    }

    /**
     * Every listener set in bind is cleared before super.unbind, so the view keeps no lambdas that
     * call back into this presenter.
     */
    override fun unbind(v: KinozalDetailProgramView) {
        v.setOnWatchClick(null)
        v.setOnTrailerClick(null)
        v.setOnBackListClick(null)
        v.setOnFavoriteClick(null)
        v.setOnSeasonClick(null)
        v.setOnEpisodeClick(null)
        v.setOnPersonClick(null)
        v.setOnRecommendedClick(null)
        super.unbind(v)
    }

    /**
     * Old content is hidden at once, and loadDetail shows the loading state when its request is
     * subscribed.
     */
    fun loadAndShowDetail(videoId : Int?) {
        onOpened()
        view?.hideContent()
        loadDetail(videoId)

        view?.requestFocus()
        view?.setFocusOnContent()

        view?.setTitleAppBar(currentCategoryName())
    }

    fun close2() {
        // All loads are disposed before the reset, so a late result cannot refill cleared
        // content. With currentDetail null, the trailer and favorite actions do nothing.
        disposableLoadPlaylists.disposeSafely()
        disposableLoadEpisodes.disposeSafely()
        disposableLoadDetail.disposeSafely()
        view?.hideContent()
        view?.resetContent()
        currentDetail = null
        onClosed()
    }

    /**
     * A null videoId still disposes the pending load and hides content, but nothing new is
     * requested.
     */
    private fun loadDetail(videoId : Int?) {
        disposableLoadDetail.disposeSafely()

        view?.hideContent()
        videoId?.let {
            // the requested video is the one already playing (and not a trailer)
            val currentFilmItem = channelInteractor.getCurrentChannel() as? FilmItem
            // Example: the current channel is a FilmItem with id 7 and isEpisode false, and
            // videoId is 7, so the result is true; a channel that is not a FilmItem gives false. A
            // match on idSerial also counts.
            tempIsCurrentPlaying = currentFilmItem?.let {
                !it.isEpisode && (it.id == videoId || it.idSerial == videoId)
            } ?: false
            // The first doOnSuccess stores currentDetail before showDetail and onSeasonClick run,
            // because both read it. On error the stack trace is printed and close2 resets the
            // screen; the subscribe error handler only logs.
            disposableLoadDetail = interactor.loadDetail( it )
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .doOnSubscribe { view?.showLoading() }
                    .doOnSuccess { currentDetail = it }
                    .doOnError { it.printStackTrace() }
                    .doOnError { close2() }
                    .doOnSuccess { detail ->
                        view?.showDetail(detail, tempIsCurrentPlaying)
                    }
                    // загрузка сез/эпизодов
                    .doOnSuccess {  onSeasonClick(it.selectedSeason) }
                    .subscribe(
                            {},
                            { it.printStackTrace() }
                    )
        }
    }

    /**
     * The playlist id is the episode's id, else videoId, else the current detail's id. Example: a
     * film with id 42 and no selected episode loads playlist 42. If all three are null, nothing is
     * loaded.
     */
    private fun watchVideo(videoId : Int?, season : Season?, episode : Episode?) {
        var episodeId = episode?.id
        if (episodeId == null) {
            episodeId = videoId
        }
        if (episodeId == null) {
            episodeId = currentDetail?.id
        }

        episodeId?.let {
            disposableLoadPlaylists.disposeSafely()
            disposableLoadPlaylists = interactor.loadPlaylist(it)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .doOnSuccess { playlists -> showDetail(playlists, currentDetail, season, episode) }
                    .subscribe(
                            {},
                            { error ->
                                showErrorLoadPlaylist(error)
                            })
        }
    }

    /**
     * Errors only show when a view with a context is bound; otherwise they are dropped. The dialog
     * is posted to the view's thread, and its callback resets the screen through close2.
     */
    private fun showErrorLoadPlaylist(throwable: Throwable) {
        view?.context?.let { context ->
            view?.post {
                throwable.printStackTrace()
                errorDialogManager.showErrorTrailerLoad(context) {
                    close2()
                }
            }
        }
    }

    /**
     * A null detail does nothing. The play event uses category id 0 when the detail has no
     * category.
     */
    private fun showDetail(playlists : VideoPlaylists,
                           detail : VideoDetailWithMetadata?,
                           season : Season?,
                           episode : Episode?) {
        detail?.let {
            val nameCategory = utilAnalytics.genreName(detail.category?.categoryId ?: 0)
            eventTracker.trackEvent(KinozalPlayEvent(nameCategory))

            // detail.kinozalPosition must be non-null here, as !! throws otherwise.
            interactor.repository.kinozalDb.addToHistory(detail.kinozalPosition!!)
            // Per-episode history is written only when a season with an id and an episode with an
            // id are both given. The stored SeriesPosition for that episode is reused, and a new
            // one is created from the season and episode numbers when none exists.
            val episodeId = episode?.id
            if (season != null && season.id != null && episodeId != null && episode != null) {
                val episodeModel = detail.seriesPositions?.firstOrNull { it.episodeId == episodeId }
                        ?: SeriesPosition().create(idSeries = episodeId,
                                idVideo = detail.id!!,
                                season = season.number!!,
                                series = episode.number!!, liveDurationSec = detail.duration)
                interactor.repository.kinozalDb.addHistoryDetail(episodeModel)
            }

            // This subscription is not kept in any field, so close2 cannot cancel it, and
            // actionCloseAll runs right after subscribing rather than after selectChannel.
            createFilmItem(playlists, detail, season, episode)
                    .subscribe(
                            channelInteractor::selectChannel,
                            { error -> showErrorLoadPlaylist(error) }
                    )
            actionCloseAll.invoke()
        }
    }

    private fun getTimeOffset(
            playlists : VideoPlaylists,
            isSeries  : Boolean,
            kinozalPosition: KinozalPosition?,
            listSeriesPosition : List<SeriesPosition>?,
            detail : VideoDetailWithMetadata,
            season : Season?,
            episode : Episode?) : Single<Long> {
        // A playlist without an id starts at offset 1 without looking at any stored progress.
        val episode_id = playlists.id
        if (episode_id == null) {
            return Single.just(1L)
        }
        // For a series, progress and duration come from the SeriesPosition whose episodeId equals
        // the playlist id; for a film they come from kinozalPosition. Missing values give progress
        // 0 and duration 1.
        val progress : Long = if (isSeries) {
            listSeriesPosition?.firstOrNull { it.episodeId == episode_id }?.progress ?: 0
        } else {
            kinozalPosition?.lastView ?: 0
        }
        val duration : Long = if (isSeries) {
            listSeriesPosition?.firstOrNull { it.episodeId == episode_id }?.durationVideoSec ?: 1
        } else {
            kinozalPosition?.durationVideoSec ?: 1
        }
        // Integer division of stored progress by duration, e.g. 1200/100 = 12 shows the dialog,
        // while 500/100 = 5 starts at 500 without asking. A missing duration defaults to 1 and a
        // stored 0 asks nothing, so the division always has a divisor.
        if (duration > 0 && progress / duration > 10) {
            // ask whether to resume from the saved position
            return dialogManager.showResumeDialog(
                    playlists,
                    kinozalPosition?.videoItem,
                    season,
                    episode,
                    progress,
                    duration
            )
                    .toSingle { progress }
                    .onErrorResumeNext { _: Throwable -> Single.just(2L) }
        } else {
            // When the resume dialog is used instead, completing it yields the stored progress and
            // an error from it yields 2.
            return Single.just(progress)
        }
    }

    private fun createFilmItem(playlists: VideoPlaylists,
                               detail : VideoDetailWithMetadata,
                               season : Season?,
                               episode : Episode?) : Single<FilmItem> {
        // The item counts as a series whenever the detail has a currentSeason, which picks where
        // getTimeOffset reads stored progress.
        return getTimeOffset(playlists, detail.currentSeason != null, detail.kinozalPosition, detail.seriesPositions, detail, season, episode)
                .map {
                    // For an episode playlist, id becomes the series' parentId and idSerial the
                    // episode's own id. Example: id 301 with parentId 30 gives id 30 and idSerial
                    // 301; with no parentId, id is 301 and idSerial is null.
                    val currentId = playlists.parentId ?: playlists.id
                    val nameProducer = playlists.titleInfo?.fullName() ?: playlists.title ?: detail.name ?: ""
                    val idSerial = playlists.parentId?.let { playlists.id  }
                    val durationPassed = it

                    // selectCategory also changes which source is marked selected in
                    // playlists.sources, so this must run before the sources are passed to
                    // FilmItem as urlBest.
                    val selectCategory = selectCategory(playlists, detail.kinozalPosition?.languageSelect)

                    val playlistCategory = PlaylistCategory(
                            detail.category?.title.orEmpty(),
                            detail.category?.categoryId,
                            null,
                            null)
                    // episodeCount falls back from the clicked episode's number to the season's
                    // last episode number, then to 1; seasonCount falls back to 1.
                    FilmItem(
                            id = currentId,
                            idSerial = idSerial,
                            filmname = nameProducer,
                            categoryName = selectCategory,
                            playlistCategory = playlistCategory,
                            url = playlists.streamType ?: "hls",
                            seasonCount = season?.number ?: 1,
                            seasonSerialList = detail.seasons.mapNotNull { it.number },
                            episodeCount = episode?.number ?: season?.episodes?.lastOrNull()?.number ?: 1,
                            episodesSerialList = season?.episodes?.mapNotNull { it.number }.orEmpty(),
                            urlBest = playlists.sources,
                            displayName = detail.kinozalPosition?.languageSelect ?: "",
                            durationPassed = durationPassed,
                            language = detail.languageId!!,
                            isTrailer = false,
                            licence = detail.favorite!!,
                            aspectRatio = detail.kinozalPosition?.aspectRatio ?: AspectRatio.HORIZONTAL)
                }
    }

    /**
     * Picks the first source whose language equals languageSelect. Only when one matches are all
     * sources unmarked and that one marked; otherwise the marks stay as they are. Returns its url,
     * else the playlist url, and null when that is blank.
     */
    private fun selectCategory(playlists: VideoPlaylists, languageSelect: String?) : String? {
        val allVideo = playlists.sources
        val currentSource = allVideo?.firstOrNull { it.language == languageSelect }
        if (currentSource != null) {
            allVideo?.forEach { it.markSelected(false) }
        }
        currentSource?.markSelected(true)
        val name = currentSource?.url ?: playlists.url
        return if (name.isNullOrBlank()) null else name
    }

    /**
     * Does nothing when the detail has no trailerId or no detail is loaded.
     */
    private fun watchTrailer() {
        val trailerId = currentDetail?.trailerId ?: return

        val itemDetail = currentDetail ?: return
        // This subscription is kept in disposableLoadPlaylists, so close2 disposes it. playChannel
        // runs on the io scheduler, before the switch to ui.
        disposableLoadPlaylists.disposeSafely()
        disposableLoadPlaylists = interactor.loadPlaylist(trailerId)
                .subscribeOn(schedulerProvider.io())
                .map {
                    // The item takes the detail's id, not the trailer's id, while isEpisode = true
                    // keeps loadDetail from treating the trailer as the film playing.
                    val currentId = itemDetail.id
                    val nameProducer = it.title ?: " "
                    val selectCategory = selectCategory(it, itemDetail.kinozalPosition?.languageSelect)

                    val playlistCategory = PlaylistCategory(resourceProvider.getString(R.string.trailer), null, null)
                    FilmItem(
                            id = currentId,
                            filmname = nameProducer,
                            categoryName = selectCategory,
                            playlistCategory = playlistCategory,
                            url = it.streamType ?: "hls",
                            urlBest = it.sources,
                            displayName = itemDetail.kinozalPosition?.languageSelect ?: "",
                            language = itemDetail.languageId!!,
                            isTrailer = itemDetail.hasTrailer!!,
                            licence = itemDetail.favorite!!,
                            isEpisode = true,
                            aspectRatio = itemDetail.kinozalPosition?.aspectRatio ?: AspectRatio.HORIZONTAL)
                }
                .doOnSuccess(channelInteractor::selectChannel)
                .observeOn(schedulerProvider.ui())
                .subscribe( { actionCloseAll() }) {
                    showErrorLoadPlaylist(it)
                }

    }

    /**
     * The season is selected on the detail even when it is null. A season without an id loads no
     * episodes.
     */
    private fun onSeasonClick(season : Season?) {
        disposableLoadEpisodes.disposeSafely()
        currentDetail?.selectSeason(season)
        season?.id?.let {
            disposableLoadEpisodes = interactor.repository.kinozalLoader.getEpisodesBySeason(it)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .map { listEpisode -> addProgressToEpisodes(listEpisode) }
                    .doOnSuccess { episodes ->
                        season.updateEpisodes(episodes)

                        currentDetail?.let { detail ->
                            val episode = if (currentDetail?.lastWatchedEpisode?.first == season.number) {
                                episodes.firstOrNull { it.number == currentDetail?.lastWatchedEpisode?.second }
                            } else {
                                null
                            }
                            detail.selectEpisode(episode)
                        }

                        // The second argument is true only when the detail has more than one
                        // season.
                        view?.showSeason(season, (currentDetail?.seasons?.size ?: 0) > 1 , currentDetail?.selectedEpisode)

                    }
                    .doOnError { it.printStackTrace() }
                    .subscribe({}, {
                        it.printStackTrace()
                    }
                    )
        }
    }

    /**
     * Runs on the ui scheduler and changes the episodes in place. Each episode gets the
     * progressPercent of the SeriesPosition with its id, or null when none matches. With no detail
     * or no series positions, the loop stops before changing any episode.
     */
    private fun addProgressToEpisodes(listEpisode : List<Episode>) : List<Episode> {
        for (position in listEpisode) {
            val currentPosition = currentDetail ?: break
            val seriesPosition  = currentPosition.seriesPositions ?: break
            val progress = seriesPosition.find { position.id == it.episodeId }
            position.updateProgress(progress?.progressPercent)
        }
        return  listEpisode
    }

    private fun onEpisodeClick(episode : Episode) {
        // The episode is played under the detail's currentSeason, not a season passed with the
        // click.
        watchVideo(episode.id, currentDetail?.currentSeason, episode)
    }

    private fun onPersonClick(person: Person) {
        actionFilmographybyPerson(person)
    }

    /**
     * Needs a kinozalPosition. The repository gets a duplicate taken before the local flip;
     * afterwards both the position's favoritesBoolean and the detail's favorite are inverted.
     */
    private fun toggleFavorite() {
        if (currentDetail?.kinozalPosition == null) return
        val videoId = currentDetail?.id
        interactor.repository.toggleFavoritesByFilmItemId(videoId, currentDetail?.kinozalPosition!!.duplicate())
        currentDetail?.kinozalPosition?.let { it.favoritesBoolean = !it.favoritesBoolean!! }
        currentDetail!!.favorite = !currentDetail?.favorite!!
    }

    /**
     * Only asks the view to redraw its texts; no detail is reloaded.
     */
    override fun updateLanguage() {
        view?.refreshLanguage()
    }

}
