package com.lorranix.omegatv.auth.domain.exception

import com.lorranix.omegatv.auth.data.api.response.ApiAnswer

/**
 * The auth server answered with an error; errorCode is the answer's "error" (0 when absent).
 */
class ServerException(val apiAnswer: ApiAnswer) :
    Exception("Auth server error ${apiAnswer.error}: ${apiAnswer.errorMsg}") {

    val errorCode: Int = apiAnswer.error ?: 0
}
