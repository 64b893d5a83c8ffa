/*
 * Holds static device checks for OS version, device kind, navigation bar and remote or gamepad
 * keys. getDeviceType runs the TV, set-top box and tablet checks in a fixed order. The first check
 * that matches decides the type.
 */
package com.lorranix.common.time

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.view.KeyEvent
import com.lorranix.common.device.DeviceType

object AndroidUtil  {

    /**
     * Computed once when the object is initialised. It is false only when Build.MODEL is exactly
     * one of the listed names.
     */
    private val hasNavBar: Boolean = !setOf(
        "HTC One V", "HTC One S", "HTC One X", "HTC One XL", "ngtvX2", "NG3128HD"
    )
        .contains(Build.MODEL)

    @JvmStatic
    val isJellyBeanMr1OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1

    @JvmStatic
    val isLollipopOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

    @JvmStatic
    val isMarshmallowOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @JvmStatic
    val isNougatOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    @JvmStatic
    val isOreoOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Finishes only the given activity. Other activities in the task are left running.
     */
    @JvmStatic
    fun exitFromApp(activity: Activity) {
        activity.finish()
    }

    @JvmStatic
    fun getHasNavBar(): Boolean {
        return hasNavBar
    }

    /**
     * All three conditions must hold: TV UI mode, the leanback feature, and a manufacturer other
     * than "LGE". A null UiModeManager makes the first comparison false.
     */
    @JvmStatic
    fun isAndroidTV(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION)
                && context.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
                && Build.MANUFACTURER != "LGE"
    }

    /**
     * Looser than isAndroidTV. TV UI mode alone is enough, and so is a configuration whose
     * navigation is NAVIGATION_DPAD.
     */
    @JvmStatic
    fun isSTB(context: Context): Boolean {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true
        }
        val config = context.resources.configuration
        return config.navigation == Configuration.NAVIGATION_DPAD
    }

    /**
     * Masking keeps only the screen-size bits. LARGE and XLARGE both satisfy the comparison, while
     * NORMAL and SMALL do not.
     */
    @JvmStatic
    fun isTablet(context: Context): Boolean =
        (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE

    /**
     * Order matters. A TV-mode device that fails the leanback or manufacturer test falls through
     * to STB. A tablet with D-pad navigation also reports STB.
     */
    @JvmStatic
    fun getDeviceType(context: Context): DeviceType = when {
        isAndroidTV(context) -> DeviceType.AndroidTv
        isSTB(context) -> DeviceType.STB
        isTablet(context) -> DeviceType.Tablet
        else -> DeviceType.Mobile
    }

    /**
     * Treats back, escape and gamepad B as the same action.
     */
    @JvmStatic
    fun isBackKey(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE || keyCode == KeyEvent.KEYCODE_BUTTON_B
    }

    @JvmStatic
    fun isOkKey(keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_BUTTON_A
    }
}
