package com.lorranix.omegatvb2c.domain.model

/** A channel of a tariff, with its genre. */
data class ChannelInfo(
    val cid: Int,
    val guid: String?,
    val name: String,
    val image: String?,
    val epg: String,
    val epg2: String?,
    val hassub: Int,
    val skey: String?,
    val vkey: String?,
    val vkalka: Int,
    val genre: Genre
)

data class Genre(val name: String, val gid: Int, val type: Int, val priority: Int)
