/*
 * Passes a payment code straight to the tariff repository and returns its Single as is, adding no
 * schedulers, so threading rests with the caller or repository.
 */
package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.domain.model.Payment
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository
import io.reactivex.Single

class CheckPaymentUseCase(
    private val tariffRepository: TariffRepository,
    private val schedulerProvider: SchedulerProvider
) {
    fun checkPayment(code: String): Single<Payment> {
        return tariffRepository.checkPayment(code)
    }
}
