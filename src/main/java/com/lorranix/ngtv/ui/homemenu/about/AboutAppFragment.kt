/*
 * Shows the version, account rows, support contacts and actions of the about screen, which its
 * presenter fills once bound. Injection in onAttach must come first, because setupViews binds the
 * presenter right away. showInfo clears and rebuilds the actions around the update check, so the
 * log-out button added by showLogout survives only when showLogout is called after showInfo, as
 * AboutAppPresenter does.
 */
package com.lorranix.ngtv.ui.homemenu.about

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.core.SessionManager
import com.lorranix.ngtv.domain.helpers.EventHelper
import com.lorranix.ngtv.injector
import com.lorranix.ngtv.misc.internalupdate.MainApkUpdater
import com.lorranix.ngtv.ui.homemenu.ListContentFragment
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import ua.`in`.wifihouse.tv.R

/** The about screen: version, account, server, support contacts, the update check and log out. */
class AboutAppFragment : ListContentFragment(), AboutAppContract.View {

    lateinit var presenter: AboutAppContract.Presenter
    lateinit var mainApkUpdater: MainApkUpdater
    lateinit var authConfig: AuthConfig
    lateinit var appStorage: AppStorage
    lateinit var gsonStorage: GsonUtils
    lateinit var sessionManager: SessionManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills the lateinit fields; using them before attach throws.
        context.injector { injectAboutAppFragment(this@AboutAppFragment) }
    }

    override fun setupViews() {
        titleView.setText(R.string.about_app)
        showLoading(false)
        showMessage(null)
        // Binding lets the presenter fill the screen through showInfo and showLogout.
        presenter.bindView(this)
    }

    override fun onDestroyView() {
        presenter.unbindView()
        // The updater started from the check-update button is released together with the view.
        mainApkUpdater.release()
        super.onDestroyView()
    }

    override fun getViewContext(): Context? = context

    override fun getLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun showInfo(rows: List<Pair<String, String>>) {
        clearRows()
        val context = requireContext()
        // A package without a version name shows an empty version.
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        addRow(getString(R.string.about_version, version), null)
        rows.forEach { (label, value) -> addRow(label, value) }
        val support = gsonStorage.getSupportInfo()
        // Phone and mail are each shown only when present and not blank.
        listOfNotNull(support.phone, support.mail).filter { it.isNotBlank() }.forEach {
            addRow(getString(R.string.about_support, it), null)
        }
        // Rebuilds the actions from scratch, so calling showInfo again does not duplicate the
        // update button.
        clearActions()
        addAction(getString(R.string.about_check_update)) {
            // a newer version shows the updater's dialog; the other answers are told by a toast
            mainApkUpdater.start(requireActivity(), 0L) { event ->
                when (event) {
                    is MainApkUpdater.Event.LatestVersion -> EventHelper.handleEvent("APP_UPDATE_LATEST_VERSION")
                    is MainApkUpdater.Event.Error -> EventHelper.handleEvent("APP_UPDATE_ERROR")
                    else -> Unit
                }
            }
        }
    }

    override fun showLogout(visible: Boolean) {
        // With visible false nothing is added, and an existing log-out button is not removed.
        if (visible) addAction(getString(R.string.logout)) {
            // as Settings' log out: without a stored or current TV session the gate asks to sign in
            appStorage.putString(AppStorage.tvSessionKey, null)
            sessionManager.invalidateCurrentSession()
            // Clears the phone session and routes back to sign-in, once the TV session state is
            // gone.
            presenter.logout()
        }
    }
}
