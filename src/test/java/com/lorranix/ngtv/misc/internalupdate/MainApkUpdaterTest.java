/*
 * Checks that the update check reports the installed version as latest when the server's release
 * matches it, and offers no dialog.
 */
package com.lorranix.ngtv.misc.internalupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;
import com.lorranix.ngtv.SignedIn;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import standin.server.StandInServer;
import ua.in.wifihouse.tv.R;

/**
 * The about screen's update check. A newer (forced) version on the server is AuthActivityTest's
 * outdatedAppGetsTheForcedUpdateDialog, which goes through the same check.
 */
@RunWith(RobolectricTestRunner.class)
public class MainApkUpdaterTest {

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void serversReleaseEqualToTheInstalledOneIsReportedLatest() throws Exception {
        SignedIn.startServer();
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme goes on before setup, because an AppCompatActivity needs an AppCompat theme
        // when it is created.
        controller.get().setTheme(R.style.AuthTheme);
        AppCompatActivity activity = controller.setup().get();
        MainApkUpdater updater = new SignedIn().get("getMainApkUpdater");
        List<MainApkUpdater.Event> events = new ArrayList<>();

        // The callback records each event and returns null because its type must return a value.
        updater.start(activity, 0L, event -> { events.add(event); return null; });
        SignedIn.await("an answer", () -> !events.isEmpty());
        // The first event decides: LatestVersion, with no dialog shown.
        assertEquals(MainApkUpdater.Event.LatestVersion.class, events.get(0).getClass());
        assertNull("no update offered", ShadowDialog.getLatestDialog());
    }
}
