package com.lorranix.omegatv.auth.ui.b2c.starttariff

/** What the start-tariff screen shows: the first-entry congratulations or the mystery pages. */
enum class StartStatus {
    FIRST_ENTER, MYSTERY_FIRST, MYSTERY_INFO
}
