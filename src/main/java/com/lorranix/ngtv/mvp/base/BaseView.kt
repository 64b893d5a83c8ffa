/*
 * View contract: a nullable Context plus the LifecycleOwner that presenters observe.
 */
package com.lorranix.ngtv.mvp.base

import android.content.Context
import androidx.lifecycle.LifecycleOwner

interface BaseView {

    fun getViewContext(): Context?

    fun getLifecycleOwner(): LifecycleOwner
}
