package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository

/** The device comment use case under the name its factories use. */
class UpdateCommentUseCase(deviceRepository: DeviceRepository) :
    UpdateCommentForDeviceUseCase(deviceRepository)
