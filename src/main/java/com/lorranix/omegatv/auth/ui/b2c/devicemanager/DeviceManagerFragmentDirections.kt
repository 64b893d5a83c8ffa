/*
 * Builds the navigation actions that leave the device manager screen. Phone input and login carry
 * no arguments. The tariffs action packs its three values into SelectTariffArgs and passes that
 * bundle to AuthRouter.Directions with the tariffs action id.
 */
package com.lorranix.omegatv.auth.ui.b2c.devicemanager

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lorranix.omegatv.auth.ui.AuthRouter
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.b2c.selecttariff.SelectTariffArgs

class DeviceManagerFragmentDirections private constructor() {
    companion object {
        fun actionToPhoneInput(): NavDirections = ActionOnlyNavDirections(R.id.action_to_phone_input)

        fun actionToLogin(): NavDirections = ActionOnlyNavDirections(R.id.action_to_login)

        fun actionToTariffs(fromDeviceManager: Boolean, freeTariff: Boolean, price: Float): NavDirections =
            AuthRouter.Directions(
                R.id.action_to_tariffs,
                SelectTariffArgs(fromDeviceManager, freeTariff, price).toBundle()
            )
    }
}
