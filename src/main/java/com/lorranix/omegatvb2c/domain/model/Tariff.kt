package com.lorranix.omegatvb2c.domain.model

/**
 * A tariff plan (stored as JSON under AppStorage.currentTariffKey). price is for one period of
 * period days.
 */
data class Tariff(
    val id: Int,
    val name: String,
    val shortName: String?,
    val group: Int,
    val price: Float,
    val period: Int,
    val options: Int,
    val channels: Int,
    val hasArchive: Boolean,
    val hasTimeshift: Boolean,
    val timeoutMs: Long,
    val validity: Int,
    val maxCountDevices: Int = 1,
    val currentCountBoundDevices: Int = 0,
    val isCurrent: Boolean = false,
    val daysPromo: Int = 0
) {
    /**
     * The form the phone sign-in builds from its tariff answer: id, name, price, full price,
     * period, days, channels, devices, current, trial, timeout and validity.
     */
    constructor(
        id: Int, name: String, price: Float, fullPrice: Float, period: Int, days: Int,
        channels: Int, devices: Int, isCurrent: Boolean, isTrial: Boolean, timeoutMs: Long,
        validity: Int
    ) : this(
        id, name, null, 0, if (isTrial) price else fullPrice, period, 0, channels, false, false,
        timeoutMs, validity, devices, 0, isCurrent, if (isTrial) days else 0
    )

    /** Price of 30 days. */
    val pricePerMonth: Float
        get() = if (period <= 0) price else price * DAYS_IN_MONTH / period

    /** Price of one day. */
    val pricePerDay: Float
        get() = if (period <= 0) price else price / period

    val isFree: Boolean get() = price == 0f

    companion object {
        const val DAYS_IN_MONTH = 30
    }
}
