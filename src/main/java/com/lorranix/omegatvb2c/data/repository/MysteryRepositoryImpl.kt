/*
 * Adapts MysteryService to MysteryRepository: it runs the check-in on the background scheduler,
 * goes through convertToSuccess and emits only the temporary id.
 */
package com.lorranix.omegatvb2c.data.repository

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.data.api.service.MysteryService
import com.lorranix.omegatvb2c.data.convertToSuccess
import com.lorranix.omegatvb2c.domain.repositories.MysteryRepository
import io.reactivex.Single

class MysteryRepositoryImpl(
    private val mysteryService: MysteryService,
    private val rxSchedulerProvider: SchedulerProvider
) : MysteryRepository {

    /**
     * The phone is passed through unchanged as the form field.
     */
    override fun checkin(mobilePhone: Long): Single<String> =
        mysteryService.checkin(mobilePhone)
            .subscribeOn(rxSchedulerProvider.backgroundThread())
            .convertToSuccess()
            .map { it.tempId }
}
