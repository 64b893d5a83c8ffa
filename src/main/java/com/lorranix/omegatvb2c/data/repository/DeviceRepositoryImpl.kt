/*
 * Exposes device list, activation-code, deactivation and comment calls from the B2C API as RxJava
 * types that subscribe on the background scheduler. Four of the five calls are wrapped in the
 * inherited authenticateSingle, and their responses are mapped to domain models or reduced to
 * completion signals. updateCommentForDeviceOmega is the one call not wrapped in
 * authenticateSingle, and it returns the service result unchanged.
 */
package com.lorranix.omegatvb2c.data.repository

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.data.api.response.toDevicesList
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository
import com.lorranix.omegatvb2c.domain.repositories.BaseRepository
import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import com.lorranix.omegatvb2c.domain.model.Device
import com.lorranix.omegatvb2c.domain.model.DeviceActivationCode
import com.lorranix.omegatvb2c.domain.model.DeviceComment
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The session manager and auth repository are not kept as fields here; they are only handed to
 * BaseRepository for authenticateSingle.
 */
class DeviceRepositoryImpl(
        b2CSessionManager: B2CSessionManager,
        authRepository: AuthRepository,
        private val apiB2CService: ApiB2CService,
        private val rxSchedulerProvider: SchedulerProvider
) : BaseRepository(b2CSessionManager, authRepository), DeviceRepository {

    override fun getConnectedDevices(): Single<List<Device>> =
            authenticateSingle(apiB2CService.getDeviceList())
                    .subscribeOn(rxSchedulerProvider.backgroundThread())
                    .map { it.toDevicesList() }

    /**
     * Only the code and customerId fields of the response are kept in the DeviceActivationCode.
     */
    override fun getActivationCodeForDevice(): Single<DeviceActivationCode> =
            authenticateSingle(apiB2CService.getActivationCodeForDevice())
                    .subscribeOn(rxSchedulerProvider.backgroundThread())
                    .map { DeviceActivationCode(it.code, it.customerId) }


    /**
     * ignoreElement drops the success value, so callers learn only whether the call finished or
     * failed.
     */
    override fun deactivateDevice(uniq: String): Completable =
            authenticateSingle(apiB2CService.deactivateDevice(uniq))
                    .subscribeOn(rxSchedulerProvider.backgroundThread())
                    .ignoreElement()

    override fun deactivatePlaylist(uniq: String): Completable =
            authenticateSingle(apiB2CService.deactivatePlaylist(uniq))
                    .subscribeOn(rxSchedulerProvider.backgroundThread())
                    .ignoreElement()

    /**
     * Only device.uniq is sent with the comment text.
     */
    override fun updateCommentForDeviceOmega(device: Device, comment: String): Single<DeviceComment> =
        apiB2CService.addCommentForDeviceOmega(device.uniq, comment)
            .subscribeOn(rxSchedulerProvider.backgroundThread())
}
