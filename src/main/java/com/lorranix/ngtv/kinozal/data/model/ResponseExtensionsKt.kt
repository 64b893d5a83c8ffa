/*
 * Unwraps Singles of WrapperResponse: a failed response makes the Single fail with a
 * KinozalServerError built from its code and message, and a successful one emits its data.
 */
package com.lorranix.ngtv.kinozal.data.model

import com.lorranix.ngtv.kinozal.data.errors.KinozalServerError
import io.reactivex.Single
import io.reactivex.SingleTransformer

fun WrapperResponse<*>.toKinozalServerError() = KinozalServerError(this.code, this.message)

internal fun <T> toResponseData(): SingleTransformer<WrapperResponse<T>, T> =
        SingleTransformer<WrapperResponse<T>, T> { upstream ->
            upstream.map {
                if (!it.isSuccess) {
                    throw it.toKinozalServerError()
                } else {
                    // A successful response with null data fails the Single with a
                    // NullPointerException.
                    it.data!!
                }
            }
        }

fun <T> Single<WrapperResponse<T>>.convertToSuccess(): Single<T> {
    return Single.wrap<T>(
            this.compose(toResponseData())
    )
}
