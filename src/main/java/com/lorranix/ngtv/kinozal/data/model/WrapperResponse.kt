package com.lorranix.ngtv.kinozal.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Envelope of every catalogue answer: success flag, error code and message, and the data.
 */
class WrapperResponse<T> {
    @Expose
    @SerializedName("success")
    var isSuccess: Boolean = false
    @Expose
    @SerializedName("code")
    var code: Int? = null
    @Expose
    @SerializedName("message")
    var message: String? = null
    @Expose
    @SerializedName("data")
    var data: T? = null
}
