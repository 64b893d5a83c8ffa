/*
 * Starts a tariff payment by forwarding an amount and tariff id to one of two subscription
 * repository calls and returning whatever the repository returns.
 */
package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.domain.repositories.SubscriptionRepository
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository

class SubscriptionUseCase(
    private val subscriptionRepository: SubscriptionRepository,
    private val tariffRepository: TariffRepository,
    private val schedulerProvider: SchedulerProvider,
    private val getAvailableTariffsUseCase: GetAvailableTariffsUseCase
) {
    /**
     * Arguments go through unchanged, with no validation or scheduling applied here.
     */
    fun paymentOmega(
        amount: Int,
        tariffId: Int
    ) = subscriptionRepository.paymentOmega(amount, tariffId)

    fun paymentOmegaPort(
        amount: Int,
        tariffId: Int
    ) = subscriptionRepository.paymentOmegaPort(amount, tariffId)

    companion object
}
