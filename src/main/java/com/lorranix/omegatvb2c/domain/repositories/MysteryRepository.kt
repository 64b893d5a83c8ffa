package com.lorranix.omegatvb2c.domain.repositories

import io.reactivex.Single

/** Mystery-shopper sign-in: the phone check-in of the mystery service. */
interface MysteryRepository {
    /** Sends the code by SMS; emits the temporary id to confirm with it. */
    fun checkin(mobilePhone: Long): Single<String>
}
