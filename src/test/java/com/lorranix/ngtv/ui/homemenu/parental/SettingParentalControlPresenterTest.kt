/*
 * Checks that the parental settings presenter changes the stored PIN only when the current PIN is
 * given. HomeMenuModule builds the presenter around the ParentalControlManager from the SignedIn
 * graph. A recording View appends each call to the shown list as a string, so the test reads the
 * presenter's reactions in order. The test binds the presenter and waits until it reports a stored
 * PIN. It then tries a wrong and then a right current PIN, and checks the manager's checkPin after
 * each attempt.
 */
package com.lorranix.ngtv.ui.homemenu.parental

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.lorranix.ngtv.SignedIn
import com.lorranix.ngtv.contracts.ParentalControl
import com.lorranix.ngtv.ui.homemenu.HomeMenuModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ua.`in`.wifihouse.tv.R

@RunWith(RobolectricTestRunner::class)
class SettingParentalControlPresenterTest {

    @Test
    fun changingThePinNeedsTheCurrentPin() {
        val manager = SignedIn().get<ParentalControl.ParentalControlManager>("getParentalControlManager")
        manager.savePin("1234")
        val shown = mutableListOf<String>()
        val view = object : SettingParentalControlContract.View {
            override fun getViewContext(): Context = RuntimeEnvironment.getApplication()
            override fun getLifecycleOwner(): LifecycleOwner = ProcessLifecycleOwner.get()
            override fun showPasswordSet() { shown += "set" }
            override fun showPasswordNotSet() { shown += "not set" }
            override fun showOldPasswordError(messageRes: Int) { shown += "old: $messageRes" }
            override fun showNewPasswordEmptyError(messageRes: Int) { shown += "new: $messageRes" }
            override fun showConfirmPasswordError(messageRes: Int) { shown += "confirm: $messageRes" }
            override fun showPasswordChanged() { shown += "changed" }
            override fun closeScreen() { shown += "closed" }
        }
        // as the settings' parental screen gets it
        val presenter = HomeMenuModule().provideParentControlPresenter(manager)
        presenter.bindView(view)
        SignedIn.await("stored PIN seen") { shown.contains("set") }

        // A wrong old PIN with matching new ones ends in showOldPasswordError, and the stored PIN
        // stays 1234.
        presenter.saveNewPassword("9999", "5555", "5555")
        assertEquals("old: ${R.string.error_invalid_old_password}", shown.last())
        assertTrue(manager.checkPin("1234"))
        assertFalse(manager.checkPin("5555"))

        presenter.saveNewPassword("1234", "5555", "5555")
        assertEquals(listOf("changed", "closed"), shown.takeLast(2))
        assertTrue(manager.checkPin("5555"))
    }
}
