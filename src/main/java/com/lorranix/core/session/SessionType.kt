package com.lorranix.core.session

/**
 * FULL is a paid session; the others are promo/trial sessions that show a reminder or are paused.
 */
enum class SessionType {
    FULL,
    PAUSED,
    BIG_PROMO,
    SMALL_PROMO
}
