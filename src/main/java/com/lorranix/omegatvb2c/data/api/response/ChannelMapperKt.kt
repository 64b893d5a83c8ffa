/*
 * Maps the channel-tariff response into domain ChannelInfo lists. Only channels listed by the
 * largest tariff are kept, and each one gets its matching genre; toChannelInfo does the
 * per-channel conversion.
 */
package com.lorranix.omegatvb2c.data.api.response

import com.lorranix.omegatvb2c.domain.model.ChannelInfo
import com.lorranix.omegatvb2c.domain.model.Genre

// Channels of the first tariff that has the most channels
fun ChannelsTariffResponse.toListChannel(): List<ChannelInfo> {
    // maxBy yields null only for an empty tariff list, which makes the function return an empty
    // result.
    val tariffMaxChannels = tariffs.maxBy { it.channels.size } ?: return emptyList()
    val channelsIdsWithTariff = tariffs.find { it.tid == tariffMaxChannels.tid }!!.channels
    return channels
        .filter { channelsIdsWithTariff.contains(it.cid) }
        .map { it.toChannelInfo(genre.firstOrNull { genre -> it.gid == genre.gid }!!) }
}

// Channels of the first tariff that has the most channels; expects at least one tariff
fun ChannelsTariffResponse.toListChannelMax(): List<ChannelInfo> {
    var maxTariff = tariffs[0].tid
    var maxChannels = tariffs[0].channels.size
    for (i in tariffs.indices) {
        // Strict > keeps the earliest tariff on ties: sizes 3, 5, 5 pick the second tariff.
        if (tariffs[i].channels.size > maxChannels) {
            maxTariff = tariffs[i].tid
            maxChannels = tariffs[i].channels.size
        }
    }
    val channelsIdsWithTariff = tariffs.firstOrNull { it.tid == maxTariff }?.channels ?: return emptyList()
    return channels
        .filter { channelsIdsWithTariff.contains(it.cid) }
        .map { it.toChannelInfo(genre.firstOrNull { genre -> it.gid == genre.gid }!!) }
}


/**
 * Copies the fields one to one, except that epg is turned into its string form and the genre's
 * nested priority value is used.
 */
fun ChannelInfoResponse.toChannelInfo(genreResponse: GenreResponse) = ChannelInfo(
    cid,
    guid,
    name,
    image,
    epg.toString(),
    epg2,
    hassub,
    skey,
    vkey,
    vkalka,
    Genre(
        genreResponse.name,
        genreResponse.gid,
        genreResponse.type,
        genreResponse.priority.priority
    )
)
