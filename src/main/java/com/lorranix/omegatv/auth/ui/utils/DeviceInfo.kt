package com.lorranix.omegatv.auth.ui.utils

import android.content.Context
import android.content.pm.PackageManager
import com.lorranix.common.time.AndroidUtil

/**
 * Device kind checks of the auth screens. A null context counts as a phone.
 */
class DeviceInfo {

    fun isTablet(context: Context?): Boolean = context != null && AndroidUtil.isTablet(context)

    fun hasTouchScreen(context: Context?): Boolean =
        context != null && context.packageManager.hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN)

    fun isStb(context: Context): Boolean = AndroidUtil.isSTB(context)

    /** A TV set or a set-top box: driven by a remote. */
    fun isTv(context: Context?): Boolean =
        context != null && (AndroidUtil.isAndroidTV(context) || AndroidUtil.isSTB(context))
}
