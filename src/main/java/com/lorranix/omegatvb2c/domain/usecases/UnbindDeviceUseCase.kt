/*
 * Unbinds a device through the device repository, choosing the repository call by whether the
 * device carries a url.
 */
package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.omegatvb2c.domain.model.Device
import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository
import io.reactivex.Completable

class UnbindDeviceUseCase (private val deviceRepository: DeviceRepository){

    fun unbind(device: Device): Completable {
        // A null url goes to unbindByUniq, and any other value goes to unbindByUniqAndUrl.
        return if (device.url == null)
            deviceRepository.unbindByUniq(device.uniq)
        else deviceRepository.unbindByUniqAndUrl(device.uniq)
    }

    fun unbindByUniq(uniq: String): Completable {
        return deviceRepository.unbindByUniq(uniq)
    }
}
