package com.lorranix.omegatv.auth.data.remote.api

import com.lorranix.omegatv.auth.data.api.response.ApiAnswer
import io.reactivex.Single
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Device sign-in endpoint of the operator's auth server (base address from EndpointConfig.baseUrl).
 * The form fields are built by AuthRequestCreator.
 */
interface AuthService {

    @FormUrlEncoded
    @POST("auth")
    fun authenticate(@FieldMap fields: Map<String, String>): Single<ApiAnswer>
}
