/*
 * Turns device API responses into domain Device objects, merging both device lists into one list.
 */
package com.lorranix.omegatvb2c.data.api.response

import com.lorranix.omegatvb2c.domain.model.Device

/**
 * OmegaTV devices come first, then IPTV devices, each in response order.
 */
fun DeviceListResponse.toDevicesList(): List<Device> = mutableListOf<Device>().apply {
    addAll(omegaTvDevices.map { it.toDevice() })
    addAll(iptvDevices.map { it.toDevice() })
}

/**
 * Registration fields are not passed here, so Device's own defaults apply.
 */
fun DeviceResponse.toDevice() = Device(
    id = did,
    room = room,
    name = name,
    connectionDate = connection_date,
    deviceToken = device_token,
    deviceType = device_type
)

fun PlaylistResponse.toDevice() = Device(
    id = did,
    room = room,
    name = name,
    regDate = reg_date,
    regLeft = reg_left,
    connectionDate = connection_date,
    deviceToken = device_token,
    deviceType = device_type
)
