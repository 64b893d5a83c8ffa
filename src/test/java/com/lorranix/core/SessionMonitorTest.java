package com.lorranix.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorranix.core.session.Session;
import com.lorranix.ngtv.App;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Session expiry and the 12-hour re-auth, on the SessionManager and SessionMonitor of App's graph. */
@RunWith(RobolectricTestRunner.class)
public class SessionMonitorTest {
    private static final long TWELVE_HOURS = TimeUnit.HOURS.toSeconds(12);

    private SessionManager sessionManager;
    private SessionMonitor sessionMonitor;

    @Before
    public void fromTheAppGraph() throws Exception {
        Object graph = ((App) RuntimeEnvironment.getApplication()).getAppComponent();
        sessionManager = (SessionManager) member(graph, "getSessionManager");
        sessionMonitor = (SessionMonitor) member(graph, "getSessionMonitor");
    }

    @Test
    public void noSessionOrAnExpiredOneMeansReAuth() throws Exception {
        assertTrue(sessionMonitor.triggerVerificationIfNecessary());

        sessionManager.setCurrentSession(session(3600, 3000));
        assertTrue(sessionManager.hasActiveSession());
        assertFalse(sessionMonitor.triggerVerificationIfNecessary());

        sessionManager.setCurrentSession(session(3600, 3600));
        assertFalse(sessionManager.hasActiveSession());
        assertTrue(sessionMonitor.triggerVerificationIfNecessary());
        assertNull(sessionManager.getCurrentSession());
    }

    @Test
    public void aSessionOlderThanTwelveHoursMeansReAuth() throws Exception {
        // timeout 0: the session itself never expires, only its age counts
        sessionManager.setCurrentSession(session(0, TWELVE_HOURS - 60));
        assertFalse(sessionMonitor.triggerVerificationIfNecessary());

        sessionManager.setCurrentSession(session(0, TWELVE_HOURS + 60));
        assertTrue(sessionManager.hasActiveSession());
        assertTrue(sessionMonitor.triggerVerificationIfNecessary());
        assertNull(sessionManager.getCurrentSession());
    }

    /** A session with that timeout, created ageSeconds ago (its creation time is a private field). */
    private static Session session(int timeoutSeconds, long ageSeconds) throws Exception {
        Session session = new Session.Builder()
                .setContentHolder(new ContentHolder(SourceType.DEFAULT, "", "", "", "", "", null))
                .setUserId("device-1")
                .setAccessTokenProvider(() -> null)
                .setSessionTimeout(timeoutSeconds)
                .build();
        Field created = Session.class.getDeclaredField("createdAtSeconds");
        created.setAccessible(true);
        created.setLong(session, System.currentTimeMillis() / 1000 - ageSeconds);
        return session;
    }

    private static Object member(Object graph, String getter) throws Exception {
        Method m = graph.getClass().getDeclaredMethod(getter);
        m.setAccessible(true);
        return m.invoke(graph);
    }
}
