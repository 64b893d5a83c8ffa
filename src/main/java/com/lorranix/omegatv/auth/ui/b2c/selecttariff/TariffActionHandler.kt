package com.lorranix.omegatv.auth.ui.b2c.selecttariff

import com.lorranix.omegatvb2c.domain.model.Tariff

/**
 * A tariff card was chosen. Implementers override one of the two names (the tariff screens use
 * onTariffSelected, the home-menu tariff page selectTariff); each forwards to the other.
 */
interface TariffActionHandler {
    fun onTariffSelected(tariff: Tariff): Unit = selectTariff(tariff)

    fun selectTariff(tariff: Tariff): Unit = onTariffSelected(tariff)
}
