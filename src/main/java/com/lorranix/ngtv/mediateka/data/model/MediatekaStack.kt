package com.lorranix.ngtv.mediateka.data.model

/**
 * Where the media library should open: on a program's card, in a genre, or both.
 */
class MediatekaStack(
    val program: MediatekaProgram? = null,
    val genreId: Int? = null
) {
    val programId: Int?
        get() = program?.id
}
