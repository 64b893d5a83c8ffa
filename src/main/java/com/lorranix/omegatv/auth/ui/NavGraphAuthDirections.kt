/*
 * Provides navigation directions for the global action to the login fragment. The private
 * constructor means the class cannot be instantiated.
 */
package com.lorranix.omegatv.auth.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class NavGraphAuthDirections private constructor() {

    companion object {
        fun actionGlobalLoginFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_loginFragment)
    }

}
