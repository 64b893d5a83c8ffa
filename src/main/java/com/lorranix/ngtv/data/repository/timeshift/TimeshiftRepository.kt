package com.lorranix.ngtv.data.repository.timeshift

import io.reactivex.Single

/**
 * Gives the playable catch-up source of a channel at a moment (unix seconds).
 */
interface TimeshiftRepository {
    fun getSource(channelId: Int, timestampSec: Long): Single<String>
}
