package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.domain.model.Tariff
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository
import io.reactivex.Completable
import io.reactivex.Single

class ChangeTariffUseCase(
    private val tariffRepository: TariffRepository,
    private val schedulerProvider: SchedulerProvider
) {
    /** Moves the customer to the base (free) tariff. */
    fun changeTariff(): Completable =
        tariffRepository.changeOnBaseTariff().subscribeOn(schedulerProvider.io())

    /** Changes to the given tariff; emits the difference the server charged for the change. */
    fun execute(tariff: Tariff): Single<Int> =
        tariffRepository.changeCurrentTariff(tariff).subscribeOn(schedulerProvider.io())
}
