/*
 * Captures identifying fields of the running device for Gson serialization, with SerializedName
 * fixing each JSON key.
 */
package com.lorranix.omegatv.auth.domain.internal

import android.os.Build
import com.google.gson.annotations.SerializedName

class DeviceInfo(
        @SerializedName("device") private val device: String,
        @SerializedName("brand") private val brand: String,
        @SerializedName("manufacturer") private val manufacturer: String,
        @SerializedName("os") private val os: String,
        @SerializedName("cpu_abi") private val cpuAbi: String,
        @SerializedName("hw") private val hw: String,
        @SerializedName("build") private val build: String) {

    companion object {
        /**
         * The os field gets the release version string, not the SDK level, and build gets
         * Build.DISPLAY.
         */
        fun create(): DeviceInfo = DeviceInfo(Build.DEVICE,
                Build.BRAND,
                Build.MANUFACTURER,
                Build.VERSION.RELEASE,
                Build.CPU_ABI,
                Build.HARDWARE,
                Build.DISPLAY)
    }
}
