package com.lorranix.ngtv.mediateka.data.model

/**
 * One episode of a show season; watching it plays its program.
 */
class Episode {
    var name: String = ""
    lateinit var program: MediatekaProgram
}
