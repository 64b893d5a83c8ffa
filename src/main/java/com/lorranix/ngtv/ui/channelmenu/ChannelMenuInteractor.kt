/*
 * Backs a channel menu: it mirrors the categories, the channel list of the selected category, the
 * selected category and the current channel from the streams of the channels interactor, and
 * builds EPG program lists for one expanded channel. initialize() must run before release(),
 * because it creates the disposable container that holds the four subscriptions, and the stream
 * callbacks write the fields on the main scheduler. getListEpgItemForChannel records the expanded
 * channel, which getEpgListItemsOnDays and the analytics in playProgram then reuse. Picking a
 * channel, or a successful program play, commits parentCategory as the selected category.
 */
package com.lorranix.ngtv.ui.channelmenu

import android.content.res.Resources
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.contracts.EpgContract
import com.lorranix.ngtv.contracts.TimeshiftContract
import com.lorranix.ngtv.data.models.categories.Category
import com.lorranix.ngtv.data.models.categories.MediaAndTbCategory
import com.lorranix.ngtv.data.models.categories.PlaylistCategory
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.epg.ChannelSchedule
import com.lorranix.ngtv.data.models.epg.Program
import com.lorranix.ngtv.data.models.epg.response.ProgramResponse
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.catchup.CatchUpManager
import com.lorranix.ngtv.domain.epg.EpgHolder
import com.lorranix.ngtv.domain.epg.EpgMode
import com.lorranix.ngtv.kinozal.FilmItem
import com.lorranix.ngtv.kinozal.KinozalCategory
import com.lorranix.ngtv.ui.channelmenu.epg.mapper.EpgListItem
import com.lorranix.ngtv.ui.channelmenu.epg.mapper.MapperEpg
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.security.InvalidParameterException

class ChannelMenuInteractor(
    private val channelsInteractor: ChannelsContract.Interactor,
    private val epgInteractor: EpgContract.EpgInteractor,
    private val timeshiftInteractor: TimeshiftContract.Interactor,
    private val catchUpManager: CatchUpManager,
    val epgHolder: EpgHolder,
    private val schedulerProvider: SchedulerProvider,
    private val appAnalytics: AppAnalytics
) {
    private val TAG: String = ChannelMenuInteractor::class.java.simpleName
    private var selectedChannelItem: ChannelItem? = null
    private var expandedChannel: ChannelItem? = null
    var listCategory: ArrayList<Category>? = null
        private set
    var listChannelForSelectedCategory: ArrayList<ChannelItem>? = null
        private set
    /**
     * Created only in initialize(); calling release() before it throws
     * UninitializedPropertyAccessException, since a lateinit property is read.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    var selectedCategory: Category? = PlaylistCategory("Default")
        set(value) {
            field = value
            parentCategory = value
        }
    var parentCategory: Category? = null
        set(value) {
            // Film-type categories are never kept as the parent: with listCategory [A, B,
            // KinozalCategory], choosing the Kinozal category makes parentCategory A, and it is
            // null while listCategory is not loaded.
            when (value) {
                is KinozalCategory, is MediaAndTbCategory -> field = this.listCategory?.first()
                else -> field = value
            }
        }

    /**
     * Both this and selectedChannel return the same field, the last value from
     * observeCurrentChannel or setSelectedChannel.
     */
    val currentChannel: ChannelItem?
        get() = selectedChannelItem

    val selectedChannel: ChannelItem?
        get() = selectedChannelItem

    val currentIsFilmItem: Boolean
        get() = selectedChannelItem is FilmItem

    /**
     * Null when no channel is current; otherwise the timeshift interactor decides which program is
     * playing.
     */
    val currentPlayingProgram: Program?
        get() = currentChannel?.let(timeshiftInteractor::getPlayingProgram)

    val currentProgramIsFilmOnTv: Boolean
        get() = currentPlayingProgram?.isCanHasRecordProgram ?: false

    val flowableSelectedChannel: Flowable<ChannelItem>
        get() = channelsInteractor.observeCurrentChannel()

    val favoriteChannelsUpdate: Flowable<Pair<ChannelItem, Boolean>>
        get() = channelsInteractor.favoriteChannelsUpdate

    val blockedChannelsUpdate: Flowable<Pair<ChannelItem, Boolean>>
        get() = channelsInteractor.blockedChannelsUpdate

    /**
     * True only when both lists are non-null and non-empty.
     */
    val isReadyData: Boolean
        get() = !listChannelForSelectedCategory.isNullOrEmpty() && !listCategory.isNullOrEmpty()

    /**
     * Goes through the parentCategory setter, so a film-type selected category still resolves to
     * the first category.
     */
    fun clearParentCategory() {
        parentCategory = selectedCategory
    }

    fun getListChannelsForCategory(category: Category): ArrayList<ChannelItem> =
        channelsInteractor.getChannelsFor(category)

    /**
     * expandedChannel may be null here if no EPG list was opened, so analytics gets a null name;
     * only a successful play switches the channel list back to parentCategory.
     */
    fun playProgram(program: Program): Single<Boolean> =
        catchUpManager.playProgram(program).subscribeOn(schedulerProvider.main())
            .doOnSuccess { isPlayed: Boolean ->
                appAnalytics.logWatchProgramClick(
                    isPlayed, expandedChannel?.name, program.title
                )
                if (isPlayed) {
                    parentCategory?.let {
                        selectedCategory = it
                        channelsInteractor.setCategory(it)
                    }
                }
            }

    fun getListEpgItemForChannel(channelItem: ChannelItem): Single<ListProgramBundle> {
        if (channelItem.id == null) {
            return Single.error(InvalidParameterException())
        }

        // Remembered so that later day-range requests and play analytics refer to this channel.
        expandedChannel = channelItem
        // On a failed request the schedule cached in the EPG holder is used instead
        return getEpgListItems(channelItem, -7, 1, {
            val schedule = epgHolder.getEpgForChannel(channelItem)
            // If the holder has no schedule for the channel, the !! throws inside the fallback and
            // the Single still ends in an error.
            ProgramResponse(schedule?.programsList!!)
        })
            .map { items -> ListProgramBundle(items, channelItem, epgHolder, timeshiftInteractor) }
    }

    private fun getEpgListItems(
        channelItem: ChannelItem,
        from: Int,
        to: Int,
        onErrorReturn: (() -> ProgramResponse)? = null
    ): Single<ArrayList<EpgListItem>> {
        val channelId = channelItem.id!!
        // Without a fallback the original request error is passed on unchanged.
        return epgInteractor.getPrograms(channelId, from, to)
            .subscribeOn(schedulerProvider.io())
            .onErrorResumeNext { e ->
                onErrorReturn?.let { Single.just(it.invoke()) }
                    ?: Single.error(e)
            }
            .map { response ->
                val channelSchedule = ChannelSchedule(response.programs, channelItem.id!!)
                // The extended EPG mode and the channel's catch-up availability are handed to
                // MapperEpg, which builds the list items from the schedule.
                val isFullEpgMode = epgHolder.epgMode == EpgMode.EXTENDED
                val isAvailableCatchUp = channelItem.isCatchUpAvailable()
                MapperEpg(channelSchedule, isFullEpgMode, isAvailableCatchUp).arrayListEpgItem
            }
    }

    /**
     * Needs getListEpgItemForChannel to have run first, or the !! throws; this path has no
     * cached-schedule fallback, so request errors reach the caller.
     */
    fun getEpgListItemsOnDays(from: Int, to: Int): Single<ArrayList<EpgListItem>> =
        getEpgListItems(expandedChannel!!, from, to)

    fun initialize() {
        compositeDisposable = CompositeDisposable()

        compositeDisposable.add(
            channelsInteractor.categoriesUpdate
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe { categories: List<Category> ->
                    this.listCategory = categories as ArrayList<Category>
                })

        compositeDisposable.add(
            channelsInteractor.channelsUpdate.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe { channelItems: List<ChannelItem> ->
                    this.listChannelForSelectedCategory = channelItems as ArrayList<ChannelItem>
                })

        compositeDisposable.add(
            channelsInteractor.selectedCategoryUpdate.subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe { category: Category? ->
                    selectedCategory = category
                    parentCategory = category
                })

        // Keeps selectedChannelItem in step with channel changes made outside this menu.
        compositeDisposable.add(
            channelsInteractor.observeCurrentChannel().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe { channelItem: ChannelItem? -> this.selectedChannelItem = channelItem })
    }

    fun setSelectedChannel(channel: ChannelItem) {
        // The browsed category is committed before the channel, so the channel plays within the
        // category it was picked from.
        parentCategory?.let {
            selectedCategory = it
            channelsInteractor.setCategory(it)
        }
        // The switch is logged only when the channel differs by equals from the current one;
        // reselecting the same channel logs nothing.
        if (selectedChannelItem != channel) {
            appAnalytics.logSwitchChannelByChannelMenu()
        }
        selectedChannelItem = channel
        channelsInteractor.setCurrentChannel(channel)
    }

    fun release() {
        // Ends all four subscriptions, after which the fields stop updating until initialize()
        // creates a new container.
        compositeDisposable.disposeSafely()
    }

    fun updateLanguage(res: Resources) {
        channelsInteractor.updateLanguage(res)
    }
}
