/*
 * Loads a program's EPG detail, turns it into an InfoTelecast display model for the bound view,
 * and starts catch-up playback of that same program. downloadProgramDetail stores the program as
 * currentProgram, and onWatchNow reads it later, so watch-now does nothing until a detail load has
 * been started. Each request is held as a disposable; a new request disposes the previous one of
 * its kind, and unbindView disposes both. Detail is fetched on the io scheduler and delivered on
 * the ui scheduler, and every view call goes through a nullable reference, so it is skipped while
 * unbound.
 */
package com.lorranix.ngtv.ui.channelmenu.infotelecast

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.extensions.nullSafeToString
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.PlaybackNavigatorContract
import com.lorranix.ngtv.data.models.epg.response.ProgramDetailResponse
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.data.models.epg.ProgramDetail
import com.lorranix.ngtv.data.models.epg.ProgramPoster
import com.lorranix.ngtv.data.models.epg.ProgramTag
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.catchup.CatchUpManager
import com.lorranix.ngtv.domain.helpers.logging.Analytics
import com.lorranix.ngtv.domain.helpers.logging.Logger
import com.lorranix.ngtv.widgets.gallery.GalleryImage
import com.lorranix.ngtv.widgets.tagview.TagView
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.observers.DisposableSingleObserver
import ua.`in`.wifihouse.tv.R

class InfoTelecastPresenter(
    private val channelsInteractor: ChannelsContract.Interactor,
    private val epgRepository: EpgContract.EpgRepository,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val catchUpManager: CatchUpManager,
    private val playbackNavigator: PlaybackNavigatorContract,
    private val appAnalytics: AppAnalytics
) : InfoTelecastContract.InfoTelecastPresenterContract {

    /**
     * Null before bindView and after unbindView; every use is a safe call, so callbacks arriving
     * then update nothing.
     */
    private var view: InfoTelecastContract.View? = null
    private var downloadEpgDetailDisposable: Disposable? = null
    private var requestPlayProgramDisposable: Disposable? = null

    /**
     * Set as soon as a load starts, whether or not it later succeeds, so onWatchNow can still play
     * a program whose detail failed to load.
     */
    private var currentProgram: Program? = null
    /**
     * Invoked only when the playback request reports success, and before navigating to playback.
     */
    private var successListener: (() -> Any)? = null

    override fun bindView(viewInfoTelecast: InfoTelecastContract.View) {
        view = viewInfoTelecast
    }

    override fun downloadProgramDetail(program: Program) {
        view?.showProgress()
        currentProgram = program

        // Disposing the earlier request keeps a slower response for a previous program from
        // replacing the detail for this one.
        downloadEpgDetailDisposable.disposeSafely()
        downloadEpgDetailDisposable = epgRepository.getProgramDetail(program.detailUrl)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .subscribeWith(object : DisposableSingleObserver<ProgramDetailResponse>() {
                override fun onSuccess(detailEpgResponse: ProgramDetailResponse) {
                    Logger.error(TAG, "downloadProgramDetail onSuccess: ")
                    if (detailEpgResponse.detail != null) {
                        // Uses the program captured by this call rather than currentProgram, so
                        // the shown title and playability match the detail that was requested.
                        showDetailForProgram(program, detailEpgResponse.detail!!)
                        Analytics.getEventTracker().trackDetailEpgDownloadSuccess()
                    } else {
                        Logger.error(TAG, "DetailEpgResponse = NULL")
                        // A successful response without detail is shown to the user the same way
                        // as a network error.
                        view?.showError(program)
                    }
                }

                override fun onError(e: Throwable) {
                    Logger.errorWithCause(TAG, "downloadProgramDetail error: ", e)
                    Analytics.getEventTracker().trackDetailEpgDownloadFailure(e)
                    view?.showError(program)
                }
            })
    }

    override fun setSuccessListener(success: () -> Any) {
        successListener = success
    }

    override fun onWatchNow() {
        currentProgram?.let {
            // Looked up once before the request and may be null if no channel has this id; it goes
            // to analytics unchanged.
            val channelName = channelsInteractor.findChannelById(it.channelId)?.name

            requestPlayProgramDisposable.disposeSafely()
            // No schedulers are applied here, so these callbacks run on whatever thread the
            // catch-up stream emits on.
            requestPlayProgramDisposable = catchUpManager.playProgram(it)
                .subscribe(
                    Consumer { success ->
                        if (success) {
                            successListener?.invoke()
                            playbackNavigator.showPlayback()
                        }
                        // Logged for both true and false results; the error consumer below logs
                        // false as well.
                        appAnalytics.logWatchProgramClick(success, channelName, it.title)
                    },
                    Consumer { _ ->
                        appAnalytics.logWatchProgramClick(false, channelName, it.title)
                    })
        }
    }

    override fun unbindView() {
        view = null
        // This cancels a pending detail load and playback request so their callbacks stop after
        // unbinding.
        disposeDisposablesIfNeeded()
    }

    /**
     * Fields are cleared after disposal so the presenter keeps no reference to finished
     * subscriptions.
     */
    private fun disposeDisposablesIfNeeded() {
        downloadEpgDetailDisposable.disposeSafely()
        downloadEpgDetailDisposable = null
        requestPlayProgramDisposable.disposeSafely()
        requestPlayProgramDisposable = null
    }

    private fun showDetailForProgram(program: Program, detail: ProgramDetail) {
        val infoTelecast = InfoTelecast.InfoTelecastDataBuilder()
            .setTitle(getProgramTitle(program))
            .setCanPlay(program.canPlayRecordProgram())
            .setDescription(getProgramDescription(detail))
            .setNeedFocusOnTitle(needFocusOnTitle(detail))
            .setOnlyOneImageOrImageMissing(isOnlyOneImageOrImageMissing(detail))
            .setNeedFocusOnDescription(needFocusOnDescription(detail))
            .setAtLeastOneImage(isAtLeastOneImage(detail))
            .setImages(mapToGalleryImage(detail.images as ArrayList<ProgramPoster>?))
            .setAtLeastOneTag(isAtLeastOneTag(detail))
            .setTags(mapToTags(detail.tags as ArrayList<ProgramTag>?)).build()

        view?.showEpgDetailForProgram(infoTelecast)
    }

    private fun needFocusOnDescription(detail: ProgramDetail) = !(detail.desc.isNullOrEmpty())

    private fun isAtLeastOneTag(detail: ProgramDetail) = !(detail.tags.isNullOrEmpty())

    private fun isAtLeastOneImage(detail: ProgramDetail) = !(detail.images.isNullOrEmpty())

    /**
     * Examples: null or empty images gives true, one image gives true, two images gives false.
     */
    private fun isOnlyOneImageOrImageMissing(detail: ProgramDetail) = detail.images.isNullOrEmpty() ||
            detail.images?.size == 1

    /**
     * True only for exactly one image and a non-null empty desc; a null desc gives false because
     * null == true is false.
     */
    private fun needFocusOnTitle(detail: ProgramDetail) = detail.images?.size == 1 &&
            detail.desc?.isEmpty() == true

    private fun getProgramTitle(program: Program): String? {
        // Example: title "News" with titlePart "Evening" gives "News Evening"; a null or blank
        // titlePart returns title alone, which may itself be null.
        return if (!program.titlePart.isNullOrBlank())
            program.title + " " + program.titlePart
        else
            program.title
    }

    private fun getProgramDescription(detail: ProgramDetail): String? {
        // With no descPart, only desc is returned via nullSafeToString; otherwise desc and
        // descPart are joined by three line breaks, each followed by a space.
        return if (detail.descPart.isNullOrEmpty()) {
            detail.desc.nullSafeToString()
        } else {
            detail.desc + "\n \n \n " + detail.descPart
        }
    }

    private fun mapToGalleryImage(programPosters: ArrayList<ProgramPoster>?): ArrayList<GalleryImage> {
        val images = ArrayList<GalleryImage>()

        if (programPosters != null) {
            // Each poster becomes one gallery image, with main as the full-size URL and thumb as
            // the thumbnail, in the same order; a null list yields an empty list.
            for (programPoster in programPosters) {
                val galleryImage = GalleryImage()
                galleryImage.setFullUrl(programPoster.main)
                galleryImage.setThumbUrl(programPoster.thumb)
                images.add(galleryImage)
            }
        }
        return images
    }

    private fun mapToTags(programTags: ArrayList<ProgramTag>?): ArrayList<TagView.Tag> {
        val tags = ArrayList<TagView.Tag>()

        if (programTags != null) {
            // Resolved once and shared by every tag, so all tags get the same background color.
            val color = resourceProvider.getColor(R.color.default_background_tag_view_color)
            for (programTag in programTags) {
                val name = programTag.name
                tags.add(TagView.Tag(name, color))
            }
        }
        return tags
    }

    companion object {
        /**
         * Log tag used by the Logger calls above.
         */
        private val TAG = InfoTelecastPresenter::class.java.simpleName
    }
}
