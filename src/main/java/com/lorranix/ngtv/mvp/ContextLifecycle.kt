package com.lorranix.ngtv.mvp

import android.content.Context
import androidx.lifecycle.LifecycleOwner

/**
 * Attempts to cast given [Context] to a [LifecycleOwner].
 * If the cast is impossible, throws a [NullPointerException].
 */
fun Context.toLifecycleOwner(): LifecycleOwner {
    // A ContextWrapper around an activity is not itself a LifecycleOwner, so it throws too.
    return (this as? LifecycleOwner)!!
}
