package com.lorranix.omegatv.auth.misc

/** The MAC address lookup, under the name the Kotlin callers use. */
typealias MACProvider = MacAddressProvider
