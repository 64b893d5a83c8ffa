package com.lorranix.omegatv.auth.ui.b2c.devicemanager

/** Why the device manager is shown. */
enum class WarningType {
    NONE, CHANGE_TARIFF, MAX_DEVICE_PREMIUM, MAX_DEVICE_BASE, MAX_DEVICE_B2C, MAX_DEVICE_B2C_MAX;

    companion object {
        const val ARG_NAME = "warningType"
    }
}
