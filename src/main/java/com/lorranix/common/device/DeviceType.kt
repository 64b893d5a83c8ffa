package com.lorranix.common.device

/**
 * Kind of device the app runs on; the constant's name is sent as an analytics user property.
 */
enum class DeviceType {
    AndroidTv,
    STB,
    Tablet,
    Mobile
}
