/*
 * Declares the Retrofit endpoints for phone-based authentication and the profile page. Each
 * returns an RxJava Single that emits one parsed reply or an error, and all but profile_page send
 * form-encoded fields.
 */
package com.lorranix.omegatvb2c.data.api.service

import com.lorranix.omegatvb2c.data.api.response.WrapperResponse
import com.lorranix.omegatvb2c.data.api.response.AuthCheckinResponse
import com.lorranix.omegatvb2c.data.api.response.AuthCodeResponse
import com.lorranix.omegatvb2c.data.api.response.AuthInResponse
import com.lorranix.omegatvb2c.data.api.response.CustomerTokenResponse
import com.lorranix.omegatvb2c.data.api.response.ProfileInfo
import io.reactivex.Single
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthB2CService {

    @FormUrlEncoded @POST("auth/in_hash")
    fun signInHash(
        @Field("phone") phone: Long,
        @Field("hash") hash: String
    ) : Single<WrapperResponse<AuthInResponse>>

    /**
     * The reply here is not wrapped, unlike most calls, and a null token leaves the field out of
     * the form.
     */
    @FormUrlEncoded @POST("auth/customer_token")
    fun checkToken(@Field("customer_token") token: String?) : Single<CustomerTokenResponse>

    @FormUrlEncoded @POST("auth/checkin")
    fun checkin(@Field("phone") phone: Long) : Single<WrapperResponse<AuthCheckinResponse>>

    @FormUrlEncoded @POST("auth/code")
    fun activate(
        @Field("code") code: Int,
        @Field("tempid") tempId: String
    ) : Single<WrapperResponse<AuthCodeResponse>>

    /**
     * Posts to the same auth/code endpoint as activate, adding the mystery flag as the text true
     * or false.
     */
    @FormUrlEncoded @POST("auth/code")
    fun activateWithMystery(
        @Field("code") code: Int,
        @Field("tempid") tempId: String,
        @Field("mystery") mystery: Boolean
    ) : Single<WrapperResponse<AuthCodeResponse>>

    /**
     * There is no FormUrlEncoded here because the request sends no fields.
     */
    @POST("profile_page")
    fun profileInfo() : Single<ProfileInfo>
}
