package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository

/** Tariff screen use case; the screens reach its parts through the repositories. */
class ScreenUseCase(
    tariffRepository: TariffRepository,
    getUserInfoUseCase: GetUserInfoUseCase,
    schedulerProvider: SchedulerProvider
)
