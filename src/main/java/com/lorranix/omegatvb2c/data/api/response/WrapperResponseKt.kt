/*
 * Converts a wrapped reply's code and message into a ServerInternalError.
 */
package com.lorranix.omegatvb2c.data.api.response

fun WrapperResponse<*>.toServerInternalError() =
    com.lorranix.omegatvb2c.data.api.response.error.ServerInternalError(
        code,
        message
    )
