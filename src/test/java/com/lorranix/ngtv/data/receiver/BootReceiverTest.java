/*
 * Sends a boot-completed broadcast twice through Robolectric, first with the settings flag three
 * off and then on. Only the second broadcast may start AuthActivity.
 */
package com.lorranix.ngtv.data.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.ngtv.ui.auth.AuthActivity;
import com.lorranix.ngtv.ui.homemenu.settings.SettingsContract;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootStartsTheAppOnlyWithAutostartOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SettingsContract.SettingsInteractor settings = new SignedIn().get("getSettingsInteractor");

        // the settings screen's autostart switch, off
        settings.setFlagThree(false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Robolectric holds main-looper tasks until the looper is idled, so the receiver has only
        // run once this call returns.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so null here means the first
        // broadcast started nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        settings.setFlagThree(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), started.getComponent().getClassName());
    }
}
