package com.lorranix.ngtv.mediateka.data.service.exeption

/**
 * The media library answered without any genre.
 */
class EmptyListGenreException : Exception()
