package com.lorranix.ngtv.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity;
import java.net.BindException;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Before
    public void startServer() throws Exception {
        // the app's resources name 127.0.0.1:8080; wait briefly if another run still holds the port
        for (int attempt = 1; ; attempt++) {
            try {
                StandInServer.start(StandInServer.DEFAULT_PORT);
                return;
            } catch (BindException e) {
                if (attempt == 60) throw e;
                Thread.sleep(500);
            }
        }
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void withoutStoredSessionHandsOffToSignIn() throws Exception {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Intent next = null;
        // the authentication runs on Rx's io threads; the main looper takes the answer
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no activity started", next);
        assertEquals(AuthOmegaTvActivity.class.getName(), next.getComponent().getClassName());
    }
}
