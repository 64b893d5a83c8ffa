/*
 * Builds the parental control objects by hand. The manager wraps the password preferences and
 * analytics, and the presenter takes a manager, so callers create the manager first and pass that
 * instance on.
 */
package com.lorranix.ngtv.ui.parentalcontrol

import com.lorranix.ngtv.contracts.ParentalControl.ParentalControlManager
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.domain.analytics.AppAnalytics
import com.lorranix.ngtv.domain.helpers.ParentalControlManagerImpl

class ParentalControlModule {

    fun provideParentalControlManager(
        sharedPreferences: PreferencesContract.PasswordPreferences,
        appAnalytics: AppAnalytics
    ): ParentalControlManager {
        return ParentalControlManagerImpl(
            sharedPreferences,
            appAnalytics
        )
    }

    fun providePermissionsPresenter(
        parentalControlManager: ParentalControlManager
    ): ParentalPasswordContract.ParentalPasswordPresenter {
        return ParentalPasswordPresenter(parentalControlManager)
    }

}
