package com.lorranix.omegatvb2c.data.api.response

import com.google.gson.annotations.SerializedName

/** Devices bound to the account: app devices and IPTV playlists. */
class DeviceListResponse(
    @SerializedName("omegatv") val omegaTvDevices: List<DeviceResponse>,
    @SerializedName("iptv") val iptvDevices: List<PlaylistResponse>
)

class DeviceResponse(
    @SerializedName("did") val did: String,
    @SerializedName("room") val room: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("connection_date") val connection_date: Long,
    @SerializedName("device_token") val device_token: String,
    @SerializedName("device_type") val device_type: String?
)

/** An IPTV playlist bound to the account: a device with a registration date and days left. */
class PlaylistResponse(
    @SerializedName("did") val did: String,
    @SerializedName("room") val room: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("reg_date") val reg_date: Long?,
    @SerializedName("reg_left") val reg_left: Int?,
    @SerializedName("connection_date") val connection_date: Long,
    @SerializedName("device_token") val device_token: String,
    @SerializedName("device_type") val device_type: String?
)

/** Code for binding one more device to the account. */
class ActivationCodeResponse(
    @SerializedName("code") val code: String,
    @SerializedName("customer_id") val customerId: Long
)
