/*
 * Domain models of the signed-in customer. User checks device slots by comparing the count of
 * bound devices with the tariff's maxCountDevices, and turns the optional payment promotion into a
 * PaymentPromotionType. The other types only hold values.
 */
package com.lorranix.omegatvb2c.domain.model

/** The signed-in customer's profile, tariff, devices and balance. */
data class User(
    val firstName: String?,
    val lastName: String?,
    val gender: Gender,
    val phoneNumber: String,
    val productIds: List<String>,
    val services: List<String>,
    val tariff: Tariff,
    val devices: List<Device>,
    val balance: Float,
    val transactions: List<MoneyTransactions>,
    val promotionDescription: Promotion?,
    val paymentPromotion: PaymentPromotion?
) {
    /**
     * currentTariff, listPhones and connectedDevices only expose the fields above under other
     * names; listPhones always has exactly one entry.
     */
    val currentTariff: Tariff get() = tariff

    val listPhones: List<String> get() = listOf(phoneNumber)

    val connectedDevices: List<Device> get() = devices

    /** More devices are bound than the tariff allows. */
    val isDeviceLimitExceeded: Boolean get() = devices.size > tariff.maxCountDevices

    /**
     * With maxCountDevices at 3, two devices leave a slot free and three do not; four devices also
     * count as over the limit.
     */
    fun hasAvailableSlotForBindDevive(): Boolean = devices.size < tariff.maxCountDevices

    /**
     * The base tariff is recognized only by a price of exactly 0.
     */
    fun hasBaseTariff(): Boolean = tariff.price == 0f

    /**
     * Matches on the device token, since uniq returns deviceToken.
     */
    fun isBoundDevice(uniq: String): Boolean = devices.any { it.uniq == uniq }

    fun getPromotionPaymentType(): PaymentPromotionType =
        getPromotionPaymentType(tariff.pricePerMonth)

    /**
     * A payment promotion of the server turns into the one-hryvnia first month; the next month
     * then costs nextMonthPrice.
     */
    fun getPromotionPaymentType(nextMonthPrice: Float): PaymentPromotionType =
        paymentPromotion?.let {
            // Any payment promotion yields the one-hryvnia type, but it is enabled only when the
            // amount equals exactly 1, so an amount of 0.99 gives a disabled promotion.
            PaymentPromotionType.FirstMonthOneUAHPromotion(it.amount == ONE_UAH, nextMonthPrice)
        } ?: PaymentPromotionType.None

    companion object {
        const val ONE_UAH = 1f
    }
}

enum class Gender { MALE, FEMALE }

data class MoneyTransactions(
    val sum: Float,
    val commission: Float,
    val balance: Float,
    val description: String?
)

data class Promotion(val id: Int, val title: String?, val description: String?)

data class PaymentPromotion(val amount: Float)

/**
 * The type is None when the server sent no payment promotion.
 */
sealed class PaymentPromotionType {
    object None : PaymentPromotionType()
    data class FirstMonthOneUAHPromotion(val enabled: Boolean, val nextMonthPrice: Float) :
        PaymentPromotionType()
}
