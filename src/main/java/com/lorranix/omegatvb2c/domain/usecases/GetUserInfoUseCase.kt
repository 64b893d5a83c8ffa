/*
 * Loads the user from the repository on the IO scheduler, then either caches the current tariff as
 * JSON in app storage or reduces the user to its payment promotion type.
 */
package com.lorranix.omegatvb2c.domain.usecases

import com.google.gson.Gson
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.omegatvb2c.domain.model.PaymentPromotionType
import com.lorranix.omegatvb2c.domain.model.User
import com.lorranix.omegatvb2c.domain.repositories.UserRepository
import io.reactivex.Single

class GetUserInfoUseCase(
    private val userRepository: UserRepository,
    private val appStorage: AppStorage,
    private val rxSchedulerProvider: SchedulerProvider
) {
    /**
     * The tariff is written to storage before subscribers receive the user, and on error nothing
     * is cached.
     */
    fun getUserInfo(): Single<User> =
        userRepository.getUserInfo()
            .subscribeOn(rxSchedulerProvider.io())
            .doOnSuccess {
                // Cache the current tariff as JSON
                appStorage.putString(
                    AppStorage.currentTariffKey,
                    Gson().toJson(it.currentTariff)
                )
                timber.log.Timber.d("onSuccess: $it")
            }


    /**
     * Makes its own repository call and leaves the cached tariff untouched.
     */
    fun getPaymentPromotion(): Single<PaymentPromotionType> {
        return userRepository.getUserInfo()
            .subscribeOn(rxSchedulerProvider.io())
            .map { it.getPromotionPaymentType() }
    }

}
