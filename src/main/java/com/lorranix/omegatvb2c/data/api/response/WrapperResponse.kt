package com.lorranix.omegatvb2c.data.api.response

import com.google.gson.annotations.SerializedName

/**
 * Envelope of every B2C API answer: a result code, a message and the data. Code 200 is success;
 * any other code is a server error (4000/4011: the customer token is no longer valid).
 */
class WrapperResponse<T>(
    @SerializedName("code") val code: Int,
    @SerializedName("message") val message: String?,
    @SerializedName("data") val data: T?
) {
    val isSuccess: Boolean get() = code == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = 200
    }
}
