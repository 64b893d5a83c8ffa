package com.lorranix.omegatv.auth.domain.model

import java.util.concurrent.TimeUnit

/**
 * A promo (trial) period: start and end in unix seconds. intervalShowMessage is how long, in
 * seconds, a session of this promo lasts before it expires and the promo message is shown again;
 * daysLeft is the number of started days until the end (0 once it has passed).
 */
class PromoPeriod(val type: TypePromo, val start: Long, val end: Long) {

    val intervalShowMessage: Int
        get() = when (type) {
            TypePromo.BIG -> BIG_INTERVAL_SEC
            TypePromo.SMALL -> SMALL_INTERVAL_SEC
            TypePromo.PAUSED -> PAUSED_INTERVAL_SEC
        }

    val daysLeft: Int
        get() {
            val leftSec = end - System.currentTimeMillis() / 1000
            if (leftSec <= 0) return 0
            val day = TimeUnit.DAYS.toSeconds(1)
            return ((leftSec + day - 1) / day).toInt()
        }

    companion object {
        const val BIG_INTERVAL_SEC = 12 * 60 * 60
        const val SMALL_INTERVAL_SEC = 60 * 60
        const val PAUSED_INTERVAL_SEC = 5 * 60
    }
}
