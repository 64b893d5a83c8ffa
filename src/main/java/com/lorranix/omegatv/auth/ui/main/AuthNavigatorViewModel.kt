/*
 * Turns the auth host's start requests into navigation commands. startTariff always targets the
 * tariff action, while start checks the B2C flags of AuthConfig before choosing the start action.
 * Both post the command through BaseViewModel's postCommand.
 */
package com.lorranix.omegatv.auth.ui.main

import androidx.navigation.NavDirections
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.ui.base.BaseViewModel
import com.lorranix.omegatv.auth.ui.base.NavigationCommand
import com.lorranix.omegatv.auth.ui.data.PreferencesHelper

class AuthNavigatorViewModel(
    var authConfig: AuthConfig,
    var preferencesHelper: PreferencesHelper
) : BaseViewModel() {
    
    /**
     * Called by AuthHostFragment when the host activity reports isStartTariff.
     */
    fun startTariff() {
        navigate(AuthHostFragmentDirections.actionTariff())
    }

    fun start() {
        if (authConfig.isB2CTariffMustBeSet()){
            navigate(AuthHostFragmentDirections.actionStart())
        } else {
            if (authConfig.isB2CAuthMustBeSet()) {
                navigate(AuthHostFragmentDirections.actionStart())
            } else {
                navigate(AuthHostFragmentDirections.actionStart())
            }
        }
    }

    /**
     * Wraps the directions in NavigationCommand.Navigate so the view model only posts the command
     * and never touches a NavController.
     */
    private fun navigate(navDirections: NavDirections) {
        postCommand(NavigationCommand.Navigate(navDirections))
    }
}
