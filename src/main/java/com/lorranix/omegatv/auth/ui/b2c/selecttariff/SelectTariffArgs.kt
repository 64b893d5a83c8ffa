/*
 * Carries the tariff screen's arguments in a Bundle: toBundle writes the three values under the
 * companion keys and fromBundle reads them back, so a round trip gives an equal object.
 */
package com.lorranix.omegatv.auth.ui.b2c.selecttariff

import android.os.Bundle

/** Arguments of the tariff selection screen. */
data class SelectTariffArgs(
    val fromDeviceManager: Boolean = false,
    val freeTariff: Boolean = false,
    val price: Float = 0f
) {
    fun toBundle(): Bundle = Bundle().apply {
        putBoolean(FROM_DEVICE_MANAGER, fromDeviceManager)
        putBoolean(FREE_TARIFF, freeTariff)
        putFloat(PRICE, price)
    }

    companion object {
        const val FROM_DEVICE_MANAGER = "fromDeviceManager"
        const val FREE_TARIFF = "freeTariff"
        const val PRICE = "price"

        /**
         * A key missing from the bundle falls back to the same default as the constructor.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = SelectTariffArgs(
            bundle.getBoolean(FROM_DEVICE_MANAGER, false),
            bundle.getBoolean(FREE_TARIFF, false),
            bundle.getFloat(PRICE, 0f)
        )
    }
}
