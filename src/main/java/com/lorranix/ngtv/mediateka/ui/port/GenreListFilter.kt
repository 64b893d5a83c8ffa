package com.lorranix.ngtv.mediateka.ui.port

import com.lorranix.ngtv.mediateka.data.model.Genre
import io.reactivex.functions.BiFunction

/**
 * When hasWatchedMeItems is true it returns a copy with WatchedMe first and Divider second:
 * [A, B] becomes [WatchedMe, Divider, A, B]. Both are inserted at 0, so the later insert ends up
 * first. When false it returns genres itself.
 */
internal object GenreListFilter : BiFunction<List<Genre>, Boolean, List<Genre>> {
    override fun apply(
        genres: List<Genre>,
        hasWatchedMeItems: Boolean
    ): List<Genre> {
        return if (hasWatchedMeItems) {
            genres.toMutableList()
                .apply {
                    add(0, Genre.Divider)
                    add(0, Genre.WatchedMe)
                }
        } else {
            genres
        }
    }
}
