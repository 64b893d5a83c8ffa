package com.lorranix.ngtv.ui.homemenu.about

import com.lorranix.common.android.ResourceProvider
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import ua.`in`.wifihouse.tv.R

/**
 * Fills the about screen with the account (device id) and the server in use; a phone (B2C)
 * account can log out, which clears its session and returns to sign-in.
 */
class AboutAppPresenter(
    private val settingsInteractor: SettingsContract.SettingsInteractor,
    private val b2CSessionManager: B2CSessionManager,
    private val activityRouter: ActivityRouter,
    private val resourceProvider: ResourceProvider,
    private val authConfig: AuthConfig
) : AboutAppContract.Presenter() {

    override fun onBindView(view: AboutAppContract.View) {
        val rows = mutableListOf<Pair<String, String>>()
        rows.add(resourceProvider.getString(R.string.settings_account_id).format("").trim() to settingsInteractor.getAuthType())
        rows.add(resourceProvider.getString(R.string.settings_server).format("").trim() to settingsInteractor.getServerAddress())
        view.showInfo(rows)
        view.showLogout(authConfig.isB2cUser() && b2CSessionManager.getSession() != null)
    }

    override fun unbindView() {
        view = null
    }

    override fun logout() {
        b2CSessionManager.clearCurrentSession()
        authConfig.setAuthorized(false)
        activityRouter.onForbidden()
    }
}
