package com.lorranix.omegatvb2c.data.api.response.error

/** A B2C API answer with an error code. */
class ServerInternalError(val code: Int, message: String?) : Throwable(message) {
    val errorCode: Int get() = code
}
