package com.lorranix.common.device

import android.content.Context
import com.lorranix.common.time.AndroidUtil

/**
 * Holds the device configuration, resolved once when the holder is built.
 */
class DeviceConfigHolder(context: Context) {

    val deviceType: DeviceType = AndroidUtil.getDeviceType(context)
}
