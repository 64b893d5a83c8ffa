/*
 * Use case that passes a device comment update straight to DeviceRepository.
 */
package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository
import com.lorranix.omegatvb2c.domain.model.Device
import com.lorranix.omegatvb2c.domain.model.DeviceComment
import io.reactivex.Single

open class UpdateCommentForDeviceUseCase(private val deviceRepository: DeviceRepository) {
    /**
     * Returns the repository's Single unchanged and adds no threading or error handling.
     */
    fun updateCommentOmega(
        device: Device,
        comment: String
    ): Single<DeviceComment> = deviceRepository.updateComment(device, comment)
}
