/*
 * Holds the device manager screen's display flags and data in one immutable data class. initial()
 * gives the starting state: back button shown; no title, subtitle, devices, tariff pair or payment
 * type; and the device list, tariff comparison and payment panels all hidden.
 */
package com.lorranix.omegatv.auth.ui.b2c.devicemanager

import com.lorranix.omegatvb2c.domain.model.Device
import com.lorranix.omegatvb2c.domain.model.PaymentPromotionType
import com.lorranix.omegatvb2c.domain.model.TariffInfo

/** What the device manager screen shows. */
data class ResolverViewState(
    val showBack: Boolean,
    val title: String?,
    val subtitle: String?,
    val devices: List<Device>?,
    val pairCompare: Pair<TariffInfo, TariffInfo>?,
    val showDevices: Boolean,
    val showTariffCompare: Boolean,
    val showPayment: Boolean,
    val paymentType: PaymentPromotionType?
) {
    companion object {
        fun initial() = ResolverViewState(
            showBack = true, title = null, subtitle = null, devices = null, pairCompare = null,
            showDevices = false, showTariffCompare = false, showPayment = false, paymentType = null
        )
    }
}
