/*
 * Retrofit call for the mystery-shopper check-in: it posts the phone as a form field and answers
 * in the common WrapperResponse envelope.
 */
package com.lorranix.omegatvb2c.data.api.service

import com.lorranix.omegatvb2c.data.api.response.AuthInResponse
import com.lorranix.omegatvb2c.data.api.response.WrapperResponse
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The mystery-shopper service (EndpointConfig.mysteryUrl). */
interface MysteryService {
    /**
     * The answer's data carries only the temporary id that the SMS code later confirms.
     */
    @FormUrlEncoded
    @POST("auth/checkin")
    fun checkin(@Field("phone") phone: Long): Single<WrapperResponse<AuthInResponse>>
}
