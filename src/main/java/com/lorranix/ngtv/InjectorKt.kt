/*
 * Extensions that reach the App's Dagger component from any context and run a block with the
 * component as receiver, for example to inject fields.
 */
@file:JvmName("InjectorKt")

package com.lorranix.ngtv

import android.app.Activity
import android.content.Context
import com.lorranix.ngtv.di.application.AppComponent

inline fun Context.injector(injector: AppComponent.() -> Unit) {
    (this.applicationContext as App).appComponent.injector()
}

inline fun Activity.injector(injector: AppComponent.() -> Unit) {
    (application as App).appComponent.injector()
}
