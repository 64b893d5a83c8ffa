package com.lorranix.omegatvb2c.data

import com.lorranix.omegatvb2c.data.api.response.WrapperResponse
import com.lorranix.omegatvb2c.data.api.response.toServerInternalError
import io.reactivex.Single
import io.reactivex.SingleTransformer

/** Unwraps the response data, or fails with a server error when the response is not successful. */
internal fun <T> toResponseData(): SingleTransformer<WrapperResponse<T>, T> = SingleTransformer { upstream ->
    upstream.map { if (it.isSuccess) it.data!! else throw it.toServerInternalError() }
}

/**
 * Emits the data. A failed response errors via toServerInternalError, and a successful one with
 * null data errors with NullPointerException.
 */
fun <T> Single<WrapperResponse<T>>.convertToSuccess() =
    Single.wrap<T>(compose(toResponseData<T>()))
