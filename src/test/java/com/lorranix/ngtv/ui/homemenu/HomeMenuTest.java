/*
 * Drives the playback screen with remote key presses to check the home menu: INFO must make the
 * home_menu view visible, each DPAD_DOWN must move to the next menu item, whose fragment is looked
 * up by tag in the support fragment manager and must be visible, and BACK must hide the menu
 * again. The test starts the StandInServer and signs the device in itself, and the @After method
 * stops the server even when an assertion fails.
 */
package com.lorranix.ngtv.ui.homemenu;

import static com.lorranix.ngtv.SignedIn.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.ngtv.ui.main.PlaybackActivity;
import com.lorranix.omegatvb2c.StandInCustomer;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.server.StandInServer;

/** The TV home menu as the remote's INFO key opens it on the playback screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class HomeMenuTest {

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void infoOpensTheMenuEachItemShowsItsScreenAndBackClosesIt() throws Exception {
        SignedIn.createProviders();
        StandInCustomer.startServer();
        StandInCustomer.signInDevice(380501234567L);
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
        View menu = activity.findViewById(ua.in.wifihouse.tv.R.id.home_menu);

        press(activity, KeyEvent.KEYCODE_INFO);
        assertEquals(View.VISIBLE, menu.getVisibility());
        // The order of this list is the menu order. The first screen is checked before any key
        // press, and each DOWN is expected to show the next one, so reordering the menu means
        // reordering this list.
        List<String> screens = Arrays.asList("SettingParentalControlFragment", "PaymentFragment", "TariffFragment",
                "SettingsFragment", "DevicesFragment", "AboutAppFragment");
        for (String name : screens) {
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(name);
            assertTrue(name + " shown", shown != null && shown.isVisible());
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(activity, KeyEvent.KEYCODE_BACK);
        assertEquals(View.GONE, menu.getVisibility());
    }
}
