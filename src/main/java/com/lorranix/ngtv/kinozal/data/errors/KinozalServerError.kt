package com.lorranix.ngtv.kinozal.data.errors

/**
 * Error answered by the catalogue (code and message of the envelope), or raised when the client
 * cannot be built.
 */
class KinozalServerError(val code: Int?, message: String?) : RuntimeException(message ?: "server error $code") {
    constructor(message: String) : this(null, message)
}
