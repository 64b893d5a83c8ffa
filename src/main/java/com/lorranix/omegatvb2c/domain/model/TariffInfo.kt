package com.lorranix.omegatvb2c.domain.model

/** A tariff in the price list. */
data class TariffInfo(
    val id: Int,
    val name: String,
    val price: Float,
    val period: Int,
    val channels: Int,
    val description: String?,
    val code: String?
) {
    /**
     * Scales the price to 30 days: a price of 90 for a period of 90 gives 30. A period of 0 or
     * less returns the price unchanged.
     */
    val pricePerMonth: Float
        get() = if (period <= 0) price else price * Tariff.DAYS_IN_MONTH / period
}
