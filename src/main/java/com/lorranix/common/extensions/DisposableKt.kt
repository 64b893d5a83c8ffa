/*
 * Disposes a possibly null Disposable only when it exists and is still active.
 */
@file:JvmName("DisposableKt")

package com.lorranix.common.extensions

import io.reactivex.disposables.Disposable

fun Disposable?.disposeSafely() {
    if (this.isNotNull() && (!this!!.isDisposed)) {
        dispose()
    }
}
