/*
 * Checks the settings presenter from the SignedIn graph through Screen, a view that records the
 * value shown for each switch. One test binds a screen, flips two switches and unbinds. It then
 * expects the presenter fetched again from the same graph to show the new values to a fresh
 * screen, so the values outlive the binding. The other test stores a TV session through GsonUtils
 * and logs out through the presenter. It waits both for onLoggedOut and for the stored session to
 * be cleared, and starts and stops its own server in try/finally.
 */
package com.lorranix.ngtv.ui.homemenu.settings

import com.lorranix.ngtv.SignedIn
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsPresenterTest {

    /** What a settings screen shows of each switch. */
    private class Screen : SettingsContract.View {
        val switches = mutableMapOf<SettingsContract.Switch, Boolean>()
        override fun showSwitch(which: SettingsContract.Switch, on: Boolean) { switches[which] = on }
        override fun showAccount(phone: String?, deviceId: String?, server: String?) {}
        override fun onLoggedOut() {}
    }

    @Test
    fun switchedSettingIsShownByTheNextSettingsScreen() {
        val graph = SignedIn()
        val first = Screen()
        val presenter = graph.get<SettingsContract.SettingsPresenter>("settingsPresenter")
        presenter.bindView(first)
        // Five is the number of switches the presenter shows, so waiting on the count means every
        // switch has been shown before any value is read.
        SignedIn.await("switches shown") { first.switches.size == 5 }
        assertEquals(false, first.switches[SettingsContract.Switch.AUTO_START])

        presenter.onSwitchChanged(SettingsContract.Switch.AUTO_START, true)
        presenter.onSwitchChanged(SettingsContract.Switch.GRANDMA, true)
        presenter.unbindView()

        val next = Screen()
        graph.get<SettingsContract.SettingsPresenter>("settingsPresenter").bindView(next)
        SignedIn.await("switches shown again") { next.switches.size == 5 }
        assertEquals(true, next.switches[SettingsContract.Switch.AUTO_START])
        assertEquals(true, next.switches[SettingsContract.Switch.GRANDMA])
        // an untouched switch keeps its value
        assertEquals(first.switches[SettingsContract.Switch.FULL_SCREEN], next.switches[SettingsContract.Switch.FULL_SCREEN])
    }

    @Test
    fun logOutForgetsTheStoredTvSessionSoTheNextStartAsksToSignIn() {
        SignedIn.startServer()
        try {
            val graph = SignedIn()
            graph.signIn()
            val gsonUtils = graph.get<GsonUtils>("gsonUtils")
            gsonUtils.putTvSession(graph.get<com.lorranix.omegatv.auth.domain.Authenticator>("getOmegaAuthenticator")
                .authenticate(null, false, null).blockingGet())
            assertNotNull(gsonUtils.getTvSession())
            var loggedOut = false
            graph.get<SettingsContract.SettingsPresenter>("settingsPresenter").apply {
                // Kotlin delegation: the object forwards every View call to a new Screen except
                // onLoggedOut, which sets the flag the test waits on.
                bindView(object : SettingsContract.View by Screen() { override fun onLoggedOut() { loggedOut = true } })
            }.logout()
            SignedIn.await("logged out") { loggedOut }
            // the sign-in gate opens the sign-in screens only while no TV session is stored
            SignedIn.await("the stored TV session is gone") { gsonUtils.getTvSession() == null }
        } finally {
            standin.server.StandInServer.stop()
        }
    }
}
