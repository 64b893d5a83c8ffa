/*
 * The device interface. Its default methods map the unbind and comment names onto the abstract
 * calls, so an implementation supplies only the five abstract methods.
 */
package com.lorranix.omegatvb2c.domain.repositories

import com.lorranix.omegatvb2c.domain.model.Device
import com.lorranix.omegatvb2c.domain.model.DeviceActivationCode
import com.lorranix.omegatvb2c.domain.model.DeviceComment
import io.reactivex.Completable
import io.reactivex.Single

/** Devices bound to the account. */
interface DeviceRepository {
    fun getConnectedDevices(): Single<List<Device>>

    fun getActivationCodeForDevice(): Single<DeviceActivationCode>

    fun deactivateDevice(uniq: String): Completable

    fun deactivatePlaylist(uniq: String): Completable

    fun updateCommentForDeviceOmega(device: Device, comment: String): Single<DeviceComment>

    /**
     * Unbinding an app device is the same as deactivating it by its token.
     */
    fun unbindByUniq(uniq: String): Completable = deactivateDevice(uniq)

    /**
     * Takes only uniq and routes to the playlist deactivation.
     */
    fun unbindByUniqAndUrl(uniq: String): Completable = deactivatePlaylist(uniq)

    fun updateComment(device: Device, comment: String): Single<DeviceComment> =
        updateCommentForDeviceOmega(device, comment)
}
