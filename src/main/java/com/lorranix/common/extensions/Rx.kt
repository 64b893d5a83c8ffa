package com.lorranix.common.extensions

/** The Rx handle that subscriptions return; the extensions in this package take it. */
typealias Disposable = io.reactivex.disposables.Disposable
