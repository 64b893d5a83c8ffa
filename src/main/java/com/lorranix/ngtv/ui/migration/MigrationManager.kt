/*
 * Runs a one-time upgrade step keyed on a stored app version. When the stored version is below
 * 200015, it saves a default parental password hash if no password is stored. In the same case it
 * turns the guide flag back on if the stored version is exactly 130000. The stored version is then
 * overwritten with 200015 whether or not any step ran, so later calls find nothing to do.
 */
package com.lorranix.ngtv.ui.migration

import com.lorranix.ngtv.contracts.AuthContract
import com.lorranix.ngtv.contracts.MigrationContract
import com.lorranix.ngtv.data.preference.PreferencesStore as SharedPrefManager
import com.lorranix.ngtv.domain.helpers.AnalyticsHelper
import io.reactivex.Completable

class MigrationManager(
    private val sharedPrefManager: SharedPrefManager,
    private val authenticator: AuthContract.Authenticator
) : MigrationContract.MigrationManager {

    override fun isMigrationNeeded(): Boolean {
        return isUpgradeApp()
    }

    /**
     * The work is deferred until the Completable is subscribed. The checks must run before
     * saveAppVersion, because neededResetFlagShowGuide reads the old stored version, which saving
     * would replace.
     */
    override fun migrate(): Completable {
        return Completable.fromCallable {
            if (isMigrationNeeded()) {
                AnalyticsHelper.Logger.debug("MigrationManager", "start migration")
                if (isPasswordMigrationNeeded()) {
                    AnalyticsHelper.Logger.debug("MigrationManager", "setDefaultPassword")
                    // hash of the default parental password
                    sharedPrefManager.setParentPassword(
                        "9af15b336e6a9619928537df30b2e6a2376569fcf9d7e773eccede65606529a0"
                    )
                }

                if (neededResetFlagShowGuide()) {
                    sharedPrefManager.isShowGuide = true
                }
            }
            saveAppVersion()
        }
    }

    // 200015 is the version code of this build
    private fun saveAppVersion() {
        sharedPrefManager.setAppVersion(200015)
    }

    private fun isUpgradeApp(): Boolean {
        return 200015 > sharedPrefManager.getAppVersion()
    }

    private fun isPasswordMigrationNeeded(): Boolean {
        val sequence = sharedPrefManager.getParentPassword()
        // A null, empty or whitespace-only password, such as "  ", counts as unset.
        return sequence == null || sequence.isBlank()
    }

    private fun neededResetFlagShowGuide(): Boolean {
        return sharedPrefManager.getAppVersion() == 130000
    }
}
