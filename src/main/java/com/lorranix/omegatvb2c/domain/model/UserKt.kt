/*
 * Builds the domain User from a UserInfoResponse and hands nested parts to the tariff,
 * transaction, device and promotion mappers. Promotion and payment promotion stay null when the
 * response lacks them.
 */
package com.lorranix.omegatvb2c.domain.model

import com.lorranix.omegatvb2c.data.api.response.PromotionPaymentResponse
import com.lorranix.omegatvb2c.data.api.response.PromotionResponse
import com.lorranix.omegatvb2c.data.api.response.UserInfoResponse
import com.lorranix.omegatvb2c.data.api.response.toDevice

fun PromotionResponse.toPromotion(): Promotion = Promotion(id, title, description)

fun PromotionPaymentResponse.toPaymentPromotion(): PaymentPromotion = PaymentPromotion(amount)

/**
 * Returns the account devices first and the B2B devices after them, each in response order, and
 * keeps any duplicates across the two lists.
 */
fun UserInfoResponse.toDeviceList(): List<Device> {
    val devices = ArrayList<Device>()

    val apiDevice = device.map { it.toDevice() }
    devices.addAll(apiDevice)

    val b2bDevices = b2bDevice.map { it.toDevice() }
    devices.addAll(b2bDevices)

    return devices
}

/**
 * Gender 0 maps to MALE and any other value maps to FEMALE. Product ids become strings, and
 * services keep only their names.
 */
fun UserInfoResponse.toUser(): User = User(
    firstName = profile.firstName,
    lastName = profile.lastName,
    gender = if (profile.gender == 0) Gender.MALE else Gender.FEMALE,
    phoneNumber = profile.phone,
    productIds = profile.productIds.map { it.id.toString() },
    services = profile.serviceNames.map { it.name },
    tariff = tariff.toTariff(),
    devices = toDeviceList(),
    balance = balance,
    transactions = transactions.map { it.toMoneyTransaction() },
    promotionDescription = promotion?.toPromotion(),
    paymentPromotion = paymentPromotion?.toPaymentPromotion()
)
