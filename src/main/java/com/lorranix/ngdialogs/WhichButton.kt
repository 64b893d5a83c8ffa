package com.lorranix.ngdialogs

/** The dialog buttons, for focus. */
enum class WhichButton {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
