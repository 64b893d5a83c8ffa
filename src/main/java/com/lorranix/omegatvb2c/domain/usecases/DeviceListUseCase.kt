package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.omegatvb2c.domain.model.Device
import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository
import io.reactivex.Single

/** The devices bound to the signed-in customer. */
class DeviceListUseCase(private val deviceRepository: DeviceRepository) {
    fun execute(): Single<List<Device>> = deviceRepository.getConnectedDevices()
}
