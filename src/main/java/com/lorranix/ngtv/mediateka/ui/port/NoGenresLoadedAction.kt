/*
 * Success callback for loadGenreList that does nothing once genres load.
 */
package com.lorranix.ngtv.mediateka.ui.port

internal object NoGenresLoadedAction : () -> Unit {
    override fun invoke() {}
}
