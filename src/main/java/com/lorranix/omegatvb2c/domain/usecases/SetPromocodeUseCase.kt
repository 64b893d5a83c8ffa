/*
 * Submits a promo code through the tariff repository, doing the work on the IO scheduler and
 * delivering the resulting Promocode on the main thread.
 */
package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.domain.model.Promocode
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository
import io.reactivex.Single

class SetPromocodeUseCase(
    private val tariffRepository: TariffRepository,
    private val userInfoUseCase: GetUserInfoUseCase,
    private val schedulerProvider: SchedulerProvider
) {
    /**
     * Subscribers can therefore touch UI directly when the result or error arrives.
     */
    fun setPromocode(code: String): Single<Promocode> =
        tariffRepository.setPromocode(code).subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.mainThread())
}
