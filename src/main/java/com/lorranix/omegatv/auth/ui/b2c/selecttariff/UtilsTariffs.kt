package com.lorranix.omegatv.auth.ui.b2c.selecttariff

import com.lorranix.omegatvb2c.domain.model.Tariff

class UtilsTariffs {
    /** A new list, dearest monthly price first (TariffHelper's order). */
    fun sortByPrice(tariffs: List<Tariff>): List<Tariff> =
        TariffHelper().sortByPriceDescending(ArrayList(tariffs))
}
