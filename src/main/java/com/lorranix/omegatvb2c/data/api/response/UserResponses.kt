/*
 * Gson models of the profile answer: the profile, current tariff, app devices, B2B playlists,
 * balance and transaction history. The promotion and payment promotion objects may be absent.
 */
package com.lorranix.omegatvb2c.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * device and b2b_device reuse the device and playlist models, and both promotion fields are
 * nullable.
 */
class UserInfoResponse(
    @SerializedName("profile") val profile: ProfileResponse,
    @SerializedName("tariff") val tariff: TariffInfoResponse,
    @SerializedName("device") val device: List<DeviceResponse>,
    @SerializedName("b2b_device") val b2bDevice: List<PlaylistResponse>,
    @SerializedName("balance") val balance: Float,
    @SerializedName("transactions") val transactions: List<FinTransactionResponse>,
    @SerializedName("promotion") val promotion: PromotionResponse?,
    @SerializedName("payment_promotion") val paymentPromotion: PromotionPaymentResponse?
)

/**
 * The phone arrives as text, and product ids and service names arrive as lists of one-field
 * objects.
 */
class ProfileResponse(
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("gender") val gender: Int,
    @SerializedName("phone") val phone: String,
    @SerializedName("product_ids") val productIds: List<ProductIdResponse>,
    @SerializedName("service_names") val serviceNames: List<ServiceNameResponse>
)

class ProductIdResponse(@SerializedName("id") val id: Int)

class ServiceNameResponse(@SerializedName("name") val name: String)

class FinTransactionResponse(
    @SerializedName("sum") val sum: Float,
    @SerializedName("commission") val commission: Float,
    @SerializedName("balance") val balance: Float,
    @SerializedName("description") val description: String?
)

class PromotionResponse(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?
)

/**
 * The domain PaymentPromotion holds the same amount, which User compares with 1 to enable the
 * one-hryvnia month.
 */
class PromotionPaymentResponse(@SerializedName("amount") val amount: Float)
