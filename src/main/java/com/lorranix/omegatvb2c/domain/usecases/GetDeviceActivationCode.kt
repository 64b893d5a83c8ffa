package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.omegatvb2c.domain.model.DeviceActivationCode
import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository
import io.reactivex.Single

/** A code to bind this device to the signed-in customer (used with the device sign-in). */
class GetDeviceActivationCode(private val deviceRepository: DeviceRepository) {
    fun getActivationCode(): Single<DeviceActivationCode> = deviceRepository.getActivationCodeForDevice()
}
