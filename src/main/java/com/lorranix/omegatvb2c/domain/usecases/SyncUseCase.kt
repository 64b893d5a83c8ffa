package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository

/** Device and tariff sync use case; its callers reach the repositories directly. */
class SyncUseCase(
    deviceRepository: DeviceRepository,
    tariffRepository: TariffRepository
)
