/*
 * Declares one operation, fetching the current User as an RxJava Single.
 */
package com.lorranix.omegatvb2c.domain.repositories

import com.lorranix.omegatvb2c.domain.model.User
import io.reactivex.Single

interface UserRepository {
    fun getUserInfo(): Single<User>
}
