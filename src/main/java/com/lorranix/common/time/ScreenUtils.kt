package com.lorranix.common.time

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * Screen metrics and the full-screen switch.
 */
object ScreenUtils {

    fun getDensity(context: Context): Float = context.resources.displayMetrics.density

    /** Height in pixels of the system status bar, 0 when the system does not define one. */
    fun getStatusBarHeight(context: Context): Int = systemDimension(context, "status_bar_height")

    /** Height in pixels of the system navigation bar, 0 when the system does not define one. */
    fun getNavigationBarHeight(context: Context): Int = systemDimension(context, "navigation_bar_height")

    /** The display rotation as a Surface.ROTATION_* value (0..3). */
    @Suppress("DEPRECATION")
    fun getScreenRotation(context: Context): Int =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation

    /**
     * Hides (or shows again) the status and navigation bars of the activity's window.
     */
    @Suppress("DEPRECATION")
    fun setFullScreen(activity: Activity, fullScreen: Boolean) {
        val window = activity.window
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    private fun systemDimension(context: Context, name: String): Int {
        val resId = context.resources.getIdentifier(name, "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
