/*
 * Builds NavDirections for global actions of the auth graph, and AuthOmegaTvActivity's navigate
 * hands them to the nav host's controller. Actions with arguments wrap a Bundle in the nested
 * Directions, and the others use ActionOnlyNavDirections.
 */
package com.lorranix.omegatv.auth.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lorranix.omegatv.auth.ui.b2c.devicemanager.WarningType
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.PhoneInputArguments
import com.lorranix.omegatv.auth.ui.b2c.starttariff.StartStatus
import com.lorranix.omegatv.auth.ui.b2c.starttariff.StartTariffFragmentArgs

/**
 * Directions of the auth navigation graph (res/xml/nav_graph_auth.xml) that the sign-in screens
 * move along.
 */
class AuthRouter {
    /**
     * With the defaults the arguments are -1 and false, and the third PhoneInputArguments value is
     * always false from here.
     */
    fun toPhoneInput(authMode: Int = -1, isMystery: Boolean = false): NavDirections =
        Directions(R.id.action_global_phoneInput, PhoneInputArguments(authMode, isMystery, false).toBundle())

    fun toStartTariff(startStatus: StartStatus): NavDirections =
        Directions(R.id.action_global_startTariff, StartTariffFragmentArgs(startStatus).toBundle())

    fun toTutorial(): NavDirections = ActionOnlyNavDirections(R.id.action_global_tutorial)

    fun toFreeExpired(): NavDirections = ActionOnlyNavDirections(R.id.action_global_freeExpired)

    fun toDeviceManager(warningType: WarningType): NavDirections =
        Directions(R.id.action_global_deviceManager, Bundle().apply {
            // DeviceManagerFragment reads this back with getSerializable and falls back to
            // WarningType.NONE when it is absent.
            putSerializable(WarningType.ARG_NAME, warningType)
        })

    /** NavDirections with arguments. */
    class Directions(private val actionId: Int, private val args: Bundle) : NavDirections {
        override fun getActionId(): Int = actionId
        override fun getArguments(): Bundle = args
    }
}
