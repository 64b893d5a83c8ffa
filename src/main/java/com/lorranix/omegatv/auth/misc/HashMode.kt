package com.lorranix.omegatv.auth.misc

/**
 * Source of the device identifier hash, in fallback order (next()/isLast() rely on it).
 */
enum class HashMode {
    UNDEFINED, ETH_MAC, WIFI_MAC, AD_ID
}
