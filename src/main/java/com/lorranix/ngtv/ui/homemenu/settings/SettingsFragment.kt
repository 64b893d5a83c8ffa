/*
 * Is the view side of the settings contract: setupViews binds the presenter, which pushes switch
 * states through showSwitch and account details through showAccount, while the switch handlers
 * send user changes back through onSwitchChanged. The showing flag keeps the two directions apart,
 * so a state the presenter displays is not sent back as a change. Language buttons store a code
 * and recreate the activity. The speed test and the public address run as background tasks that
 * write to the same info text. The presenter is unbound in onDestroyView.
 */
package com.lorranix.ngtv.ui.homemenu.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.lorranix.common.device.DeviceConfigHolder
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.contracts.PreferencesContract
import com.lorranix.ngtv.injector
import com.lorranix.ngtv.ui.homemenu.BaseContentFragment
import com.lorranix.ngtv.widgets.HeaderTextView
import com.lorranix.omegatv.auth.di.AuthDatabase
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import ua.`in`.wifihouse.tv.R

/**
 * The settings screen: the player switches, the language, the account, the speed test and the
 * public address, reset and log out.
 */
class SettingsFragment : BaseContentFragment(), SettingsContract.View {

    lateinit var headerLitePlayer: HeaderTextView
    lateinit var headerPhoneNumber: HeaderTextView
    lateinit var phoneNumber: TextView
    lateinit var switchPlayerLite: SwitchCompat
    lateinit var headerAutoStart: HeaderTextView
    lateinit var switchAutoStart: SwitchCompat
    lateinit var headerFullScreen: HeaderTextView
    lateinit var switchFullScreen: SwitchCompat
    lateinit var headerGrandma: HeaderTextView
    lateinit var switchGrandma: SwitchCompat
    lateinit var headerShowCurrentProgram: HeaderTextView
    lateinit var switchShowCurrentProgram: SwitchCompat
    lateinit var switchDebugMode: SwitchCompat
    lateinit var btnResetToDefault: Button
    lateinit var btnLogout: Button
    lateinit var btnSpeedTest: Button
    lateinit var btnRu: Button
    lateinit var btnUa: Button
    lateinit var btnEn: Button

    lateinit var launchPreferences: PreferencesContract.ApplicationPreferences
    lateinit var b2cSessionManager: B2CSessionManager
    lateinit var appStorage: AppStorage
    lateinit var deviceConfigHolder: DeviceConfigHolder
    lateinit var authConfig: AuthConfig
    lateinit var authDatabase: AuthDatabase
    lateinit var presenter: SettingsContract.SettingsPresenter

    /** Set while the presenter writes a switch, so the change is not stored back. */
    private var showing = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs after super.onAttach; presenter and the other fields must be set before
        // setupViews runs.
        context.injector { injectSettingsFragment(this@SettingsFragment) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflateAndBindView(inflater, container, savedInstanceState, R.layout.fragment_settings)

    override fun setupViews() {
        // Log out is offered only to an authorized user.
        btnLogout.visibility = if (authConfig.isAuthorized()) View.VISIBLE else View.GONE
        btnRu.setOnClickListener { setLanguage("ru") }
        // Stores "uk", the language code for Ukrainian, even though the button is named Ua.
        btnUa.setOnClickListener { setLanguage("uk") }
        btnEn.setOnClickListener { setLanguage("en") }
        // Bound after the listeners and visibility are set, since the presenter may push switch
        // states and account details straight away.
        presenter.bindView(this)
        // The public address and the speed test share one TextView, so whichever finishes last is
        // what stays shown.
        showPublicIp()
    }

    override fun onDestroyView() {
        presenter.unbindView()
        super.onDestroyView()
    }

    private fun setLanguage(language: String) {
        appStorage.putString(AppStorage.appLanguageKey, language)
        // The language is stored first, then the activity is recreated so the screen is rebuilt
        // and can pick it up; when activity is null, nothing is recreated.
        activity?.recreate()
    }

    fun onLitePlayerSwitchCheckedChanged(isChecked: Boolean) = changed(SettingsContract.Switch.LITE_PLAYER, isChecked)

    fun onAutoStartSwitchCheckedChanged(isChecked: Boolean) = changed(SettingsContract.Switch.AUTO_START, isChecked)

    fun onFullScreenSwitchCheckedChanged(isChecked: Boolean) = changed(SettingsContract.Switch.FULL_SCREEN, isChecked)

    fun onGrandmaSwitchCheckedChanged(isChecked: Boolean) = changed(SettingsContract.Switch.GRANDMA, isChecked)

    fun onShowCurrentProgramSwitchCheckedChanged(isChecked: Boolean) =
        changed(SettingsContract.Switch.SHOW_CURRENT_PROGRAM, isChecked)

    fun onDebugModeCheckedChanged(isChecked: Boolean) = changed(SettingsContract.Switch.DEBUG, isChecked)

    private fun changed(which: SettingsContract.Switch, on: Boolean) {
        // Changes made by showSwitch arrive here with showing set and are dropped, so only the
        // user's own toggles reach the presenter.
        if (!showing) presenter.onSwitchChanged(which, on)
    }

    fun onResetToDefaultClick() = presenter.resetToDefault()

    fun onLogout() = presenter.logout()

    /** Measures the download speed three times and shows the mean. */
    fun onSpeedTestClick() {
        // Without a view there is nowhere to show the result, so no test starts.
        val info = view?.findViewById<TextView>(R.id.fragment_settings_tv_info) ?: return
        info.setText(R.string.settings_speed_running)
        // Disabled while a test runs so tests cannot overlap; onPostExecute enables it again.
        btnSpeedTest.isEnabled = false
        @Suppress("DEPRECATION")
        object : SpeedTestTask(getString(R.string.speed_test_url)) {
            override fun onPostExecute(result: Double?) {
                // The fragment may be gone by the time the result arrives, and getString needs a
                // host, so the result is dropped in that case.
                if (!isAdded) return
                btnSpeedTest.isEnabled = true
                // A null or NaN result counts as a failure and shows the failure text instead of a
                // speed.
                info.text = if (result == null || result.isNaN()) getString(R.string.settings_speed_failed)
                else getString(R.string.settings_speed_result, result)
            }
        }.execute()
    }

    @Suppress("DEPRECATION")
    private fun showPublicIp() {
        object : PublicIpTask(getString(R.string.public_ip_url)) {
            override fun onPostExecute(result: String?) {
                // A missing address leaves the text as it is.
                if (!isAdded || result == null) return
                view?.findViewById<TextView>(R.id.fragment_settings_tv_info)?.text = getString(R.string.settings_public_ip, result)
            }
        }.execute()
    }

    override fun showSwitch(which: SettingsContract.Switch, on: Boolean) {
        // The when covers every Switch value, so adding a value to the enum fails to compile until
        // it is mapped here.
        val switch = when (which) {
            SettingsContract.Switch.LITE_PLAYER -> switchPlayerLite
            SettingsContract.Switch.AUTO_START -> switchAutoStart
            SettingsContract.Switch.FULL_SCREEN -> switchFullScreen
            SettingsContract.Switch.GRANDMA -> switchGrandma
            SettingsContract.Switch.SHOW_CURRENT_PROGRAM -> switchShowCurrentProgram
            SettingsContract.Switch.DEBUG -> switchDebugMode
        }
        // Setting isChecked fires the switch's checked-change listener synchronously, so raising
        // showing around it makes changed ignore this update.
        showing = true
        switch.isChecked = on
        showing = false
    }

    override fun showAccount(phone: String?, deviceId: String?, server: String?) {
        // The phone from the B2C session wins over the phone the presenter passes.
        val b2cPhone = b2cSessionManager.getSession()?.phone?.toString()
        val shown = b2cPhone ?: phone
        headerPhoneNumber.visibility = if (shown.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Values that are missing are left out: a phone and a device id with an empty server give
        // two lines, the phone and then the formatted device id.
        phoneNumber.text = listOfNotNull(shown, deviceId?.let { getString(R.string.settings_device_id, it) },
            server?.takeIf { it.isNotEmpty() }?.let { getString(R.string.settings_server, it) }).joinToString("\n")
    }

    override fun onLoggedOut() {
        // The button is disabled so log out cannot be pressed again while the app leaves the
        // account.
        btnLogout.isEnabled = false
    }

    override fun goBack(): Boolean = false

    override fun release() {
        view?.clearFocus()
    }

    override fun requestFocus() {
        // Focus starts on the first switch.
        switchPlayerLite.requestFocus()
    }
}
