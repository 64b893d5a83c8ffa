package com.lorranix.omegatvb2c.domain.model

import com.google.gson.annotations.SerializedName

enum class PaymentMethodType { CARD, QRCODE }

/** A payment order: the payment page address, the form to post to it and the order id. */
data class PaymentMethodOmega(
    val type: PaymentMethodType,
    val url: String,
    val params: Map<String, String>,
    val orderId: String
)

/** State of a payment order; only paid means the money arrived. */
data class Payment(
    @SerializedName("order_id") val orderId: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("reauth") val reauth: Boolean = false
) {
    val isPaid: Boolean get() = status == STATUS_PAID

    companion object {
        const val STATUS_PAID = "paid"
    }
}

data class Promocode(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?
)

data class DeviceActivationCode(val code: String, val customerId: Long)

data class DeviceComment(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?
)

/** Tariffs that give a channel. */
data class ChannelTariff(
    @SerializedName("channel_id") val channelId: Int,
    @SerializedName("tariffs") val tariffs: List<Int>
)
