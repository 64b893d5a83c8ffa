/*
 * Gson models of the tariff/channels answer. Tariffs list channel ids, channels and genres both
 * carry a gid, and the genre priority arrives as a nested object that holds the number.
 */
package com.lorranix.omegatvb2c.data.api.response

import com.google.gson.annotations.SerializedName

/** Channels of every tariff: which channel ids each tariff has, the channels and their genres. */
class ChannelsTariffResponse(
    @SerializedName("tariffs") val tariffs: List<TariffChannelsResponse>,
    @SerializedName("channels") val channels: List<ChannelInfoResponse>,
    @SerializedName("genre") val genre: List<GenreResponse>
)

/**
 * One tariff, by tid, with the ids of the channels it gives.
 */
class TariffChannelsResponse(
    @SerializedName("tid") val tid: Int,
    @SerializedName("channels") val channels: List<Int>
)

class ChannelInfoResponse(
    @SerializedName("cid") val cid: Int,
    @SerializedName("guid") val guid: String?,
    @SerializedName("name") val name: String,
    @SerializedName("image") val image: String?,
    @SerializedName("epg") val epg: Int,
    @SerializedName("epg2") val epg2: String?,
    @SerializedName("hassub") val hassub: Int,
    @SerializedName("skey") val skey: String?,
    @SerializedName("vkey") val vkey: String?,
    @SerializedName("vkalka") val vkalka: Int,
    @SerializedName("gid") val gid: Int
)

/**
 * priority is an object in the JSON, not a number, so it is read through GenrePriorityResponse.
 */
class GenreResponse(
    @SerializedName("name") val name: String,
    @SerializedName("gid") val gid: Int,
    @SerializedName("type") val type: Int,
    @SerializedName("priority") val priority: GenrePriorityResponse
)

/**
 * The inner object whose priority field holds the actual number.
 */
class GenrePriorityResponse(@SerializedName("priority") val priority: Int)
