package com.lorranix.ngtv.mediateka.data.repository

import android.content.Context
import android.util.SparseArray
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.contracts.ChannelsContract
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mediateka.data.model.Genre
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.data.model.MediatekaSortType
import com.lorranix.ngtv.mediateka.data.model.Quality
import io.reactivex.Single
import io.reactivex.functions.BiFunction

/**
 * Programs of the media library as the user may see them: limited to HD when that filter is on,
 * and marked as paid content when their channel is not among the user's watchable channels.
 */
class ProgramsRepositoryImpl(
    context: Context,
    private val loader: MediatekaContract.MediatekaProgramsLoader,
    private val channelsInteractor: ChannelsContract.Interactor,
    private val appStorage: AppStorage
) : MediatekaContract.ProgramsRepository {

    /**
     * Loads pages from the given one on until at least minCount programs pass the HD filter or the
     * last page (marked by EndPoint) is reached. Returns them with the last page loaded.
     */
    override fun getProgramsForGenre(
        genre: Genre,
        page: Int,
        minCount: Int,
        sortType: MediatekaSortType?
    ): Single<Pair<MutableList<MediatekaProgram>, Int>> =
        loadPages(genre, page, minCount, sortType, mutableListOf())
            .zipWith(getAvailableChannelIds(), BiFunction { programs: Pair<MutableList<MediatekaProgram>, Int>, channels: SparseArray<ChannelItem> ->
                programs.first.forEach { markAvailability(it, channels) }
                programs
            })

    private fun loadPages(
        genre: Genre,
        page: Int,
        minCount: Int,
        sortType: MediatekaSortType?,
        collected: MutableList<MediatekaProgram>
    ): Single<Pair<MutableList<MediatekaProgram>, Int>> =
        loader.getProgramsForGenre(genre, page, minCount, sortType).flatMap { (programs, _) ->
            val hdOnly = appStorage.getBoolean(AppStorage.megogoFilterHdKey)
            programs.filterTo(collected) {
                it == MediatekaProgram.EndPoint || !hdOnly || it.quality == Quality.HD
            }
            val isLastPage = collected.contains(MediatekaProgram.EndPoint)
            if (isLastPage || collected.size >= minCount) {
                Single.just(collected to page)
            } else {
                loadPages(genre, page + 1, minCount, sortType, collected)
            }
        }

    /**
     * The channel data of the playlist replaces the one in the program; a channel the user cannot
     * watch (missing or paid) makes the program paid content.
     */
    private fun markAvailability(program: MediatekaProgram, channels: SparseArray<ChannelItem>) {
        if (program == MediatekaProgram.EndPoint || program == MediatekaProgram.ProgramProgressItem) return
        val channelItem = program.channel?.let { channels[it.id] }
        if (channelItem != null) {
            program.channel = channelItem.toProgramChannel()
        }
        program.isPaidContent = channelItem == null || channelItem.isPaid
    }

    override fun getListGenre(): Single<List<Genre>> = loader.getListGenre()

    override fun release() {
        loader.release()
    }

    /**
     * The playlist's channels by id.
     */
    override fun getAvailableChannelIds(): Single<SparseArray<ChannelItem>> =
        channelsInteractor.observeSortedChannels()
            .first(ArrayList())
            .map { channels ->
                SparseArray<ChannelItem>().apply {
                    channels.forEach { channel -> channel.id?.let { put(it, channel) } }
                }
            }
}
