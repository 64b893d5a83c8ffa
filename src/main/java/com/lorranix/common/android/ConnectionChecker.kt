package com.lorranix.common.android

import android.content.Context
import android.net.ConnectivityManager

/**
 * Answers whether the device has a connected network right now.
 */
open class ConnectionChecker(context: Context) {

    private val connectivityManager =
        context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    @Suppress("DEPRECATION")
    fun hasInternetConnection(): Boolean =
        connectivityManager.activeNetworkInfo?.isConnected == true
}
