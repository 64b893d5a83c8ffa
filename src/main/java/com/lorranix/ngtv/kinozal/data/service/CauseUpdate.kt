package com.lorranix.ngtv.kinozal.data.service

/**
 * Why the catalogue state changed; the programs pane reloads or moves focus accordingly.
 */
enum class CauseUpdate {
    INIT, SORT, GENRE, FIND, UPDATE_LIST, FILTER, CATEGORY
}
