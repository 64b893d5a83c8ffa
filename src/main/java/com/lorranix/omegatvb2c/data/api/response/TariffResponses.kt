/*
 * Gson models of the tariff, price-list, tariff-change, promo and payment-order answers. Most
 * flags arrive as ints, such as has_archive, while the phone sign-in tariff form carries every
 * value as a string.
 */
package com.lorranix.omegatvb2c.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * One entry of the tariff/prices list: a price for one period of period days, with a channel count
 * and optional description and code.
 */
class PriceResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("price") val price: Float,
    @SerializedName("period") val period: Int,
    @SerializedName("channels") val channels: Int,
    @SerializedName("description") val description: String?,
    @SerializedName("code") val code: String?
)

/**
 * The timeout here is named in seconds, and hasArchive, hasTimeshift and current are ints, while
 * Tariff holds timeoutMs and Booleans. Any mapping between the two has to convert both the unit
 * and the flags.
 */
class TariffInfoResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("short_name") val shortName: String?,
    @SerializedName("group") val group: Int,
    @SerializedName("price") val price: Float,
    @SerializedName("period") val period: Int,
    @SerializedName("options") val options: Int,
    @SerializedName("channels") val channels: Int,
    @SerializedName("has_archive") val hasArchive: Int,
    @SerializedName("has_timeshift") val hasTimeshift: Int,
    @SerializedName("timeout") val timeoutSeconds: Long,
    @SerializedName("validity") val validity: Int,
    @SerializedName("devices") val devices: Int = 1,
    @SerializedName("devices_bound") val devicesBound: Int = 0,
    @SerializedName("current") val current: Int = 0,
    @SerializedName("days_promo") val daysPromo: Int = 0
)

/**
 * Wraps the tariff found under the tariff key of the tariff/current answer.
 */
class TariffInfoUserResponse(@SerializedName("tariff") val tariffInfoResponse: TariffInfoResponse)

/**
 * The tariff/list answer keeps its tariffs under list.
 */
class ListTariffInfoResponse(@SerializedName("list") val list: List<TariffInfoResponse>)

class ListTariffPriceResponse(@SerializedName("list") val list: List<PriceResponse>)

/**
 * tariff_diff is the difference to pay that changeCurrentTariff emits.
 */
class ChangeTariffResponse(@SerializedName("tariff_diff") val tariffDiff: Int)

/**
 * The promo/action answer has no WrapperResponse envelope, so it carries its own code and message,
 * and data may be null.
 */
class PromoActionResponse(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String,
    @SerializedName("data") val data: PromotionResponse?
)

/**
 * The user's tariff as the phone sign-in returns it; the server sends every value as text.
 */
class TarifInfoUser(
    @SerializedName("id") val id: String,
    @SerializedName("name_uk") val nameUk: String,
    @SerializedName("name_ru") val nameRu: String,
    @SerializedName("name_en") val nameEn: String,
    @SerializedName("price") val price: String,
    @SerializedName("full_price") val fullPrice: String,
    @SerializedName("period") val period: String,
    @SerializedName("days") val days: String,
    @SerializedName("channels") val channels: String,
    @SerializedName("devices") val devices: String,
    @SerializedName("is_trial") val isTrial: String
)

/** A payment order: the payment page address, its form fields and the order id. */
class PaymentOrderResponse(
    @SerializedName("url") val url: String,
    @SerializedName("params") val params: MutableMap<String, String>,
    @SerializedName("order_id") val orderId: String
)
