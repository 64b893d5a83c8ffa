/*
 * Work happens in three steps. applyRecommendations puts publish on an io-thread Completable, so
 * the caller returns at once and any failure is only logged. publish first removes every preview
 * program recorded last time and empties the table. It then inserts the new programs through
 * insertProgram and records only the ones the provider accepted.
 */
package com.lorranix.ngtv.initializereciever

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.net.Uri
import android.os.Build
import com.lorranix.ngtv.data.database.db.AppDatabase
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.channel.RecommendChannel
import com.lorranix.ngtv.ui.auth.AuthActivity
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Puts channels of the playlist on the app's row of the Android TV home screen (a preview
 * channel, Android 8 and later). The programmes published last time are listed in the
 * recommend_channels table and are taken off the home screen before the new ones go on.
 * Selecting one opens the app with the channel's stream address as its link.
 */
class RecommendChannelHelper(private val context: Context, private val appDatabase: AppDatabase) {

    fun applyRecommendations(channels: List<ChannelItem>, homescreenChannelId: Long) {
        // Preview programs exist only from API 26, so older devices schedule no work at all.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        Completable.fromAction { publish(channels, homescreenChannelId) }
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { Timber.e(it) })
    }

    private fun publish(channels: List<ChannelItem>, homescreenChannelId: Long) {
        val dao = appDatabase.recommendChannelDao()
        val resolver = context.contentResolver
        // Blocking is allowed here because publish runs on the io scheduler. A stored row with no
        // program id has nothing to remove.
        dao.getAll().blockingGet().forEach { old ->
            old.programmId?.let { resolver.delete(TvContract.buildPreviewProgramUri(it), null, null) }
        }
        dao.deleteAll().blockingAwait()

        // Channels without an id or stream url, and paid or blocked ones, are dropped before the
        // limit. For example, 15 eligible channels out of 30 give 10 insert attempts, and a failed
        // insert lowers the count further.
        val rows = channels
            .filter { it.id != null && !it.url.isNullOrEmpty() && !it.isPaid && !it.isBlocked }
            .take(MAX_RECOMMENDATIONS)
            .mapNotNull { channel -> insertProgram(channel, homescreenChannelId) }
        if (rows.isNotEmpty()) dao.insert(rows)
    }

    private fun insertProgram(channel: ChannelItem, homescreenChannelId: Long): RecommendChannel? {
        // The link names AuthActivity explicitly and carries the stream address as its data,
        // written in intent: scheme form.
        val intentUri = Intent(Intent.ACTION_VIEW, Uri.parse(channel.url))
            .setClassName(context, AuthActivity::class.java.name)
            .toUri(Intent.URI_INTENT_SCHEME)
        val values = ContentValues().apply {
            put(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID, homescreenChannelId)
            put(TvContract.PreviewPrograms.COLUMN_TYPE, TvContract.PreviewPrograms.TYPE_CHANNEL)
            put(TvContract.PreviewPrograms.COLUMN_TITLE, channel.name)
            put(TvContract.PreviewPrograms.COLUMN_SHORT_DESCRIPTION, channel.number ?: "")
            put(TvContract.PreviewPrograms.COLUMN_POSTER_ART_URI, channel.logo)
            put(TvContract.PreviewPrograms.COLUMN_INTENT_URI, intentUri)
            put(TvContract.PreviewPrograms.COLUMN_INTERNAL_PROVIDER_ID, channel.id.toString())
        }
        // A null uri means no program was created. That channel stays out of the table, so a later
        // publish never tries to delete it.
        val programUri = context.contentResolver.insert(TvContract.PreviewPrograms.CONTENT_URI, values)
            ?: return null
        return RecommendChannel().apply {
            channelId = channel.id
            this.homescreenChannelId = homescreenChannelId
            title = channel.name
            description = channel.number
            // The provider's row id is the last path segment. If it is not numeric, programmId
            // stays null and the next publish cannot remove this program.
            programmId = programUri.lastPathSegment?.toLongOrNull()
            programmUri = programUri.toString()
            posterArtUri = channel.logo
        }
    }

    companion object {
        private const val MAX_RECOMMENDATIONS = 10
    }
}
