/*
 * Tests the app graph's Authenticator against the local server. setUp fixes the device's
 * ANDROID_ID, starts the server, gets the authenticator through a getter on the graph by
 * reflection, and records each retry-checker message in a list. The error helper waits up to 30 s
 * for the Single to end, requires that no value came, and returns the first error. Server
 * rejections are expected to end with no retry messages, while an unreachable server is expected
 * to give one message per retry, counted as n/5, before the IOException reaches the caller.
 */
package com.lorranix.omegatv.auth.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import com.lorranix.core.exception.OutdatedAppException;
import com.lorranix.ngtv.App;
import com.lorranix.omegatv.auth.domain.exception.ServerException;
import com.lorranix.omegatv.auth.domain.model.TVSession;
import com.lorranix.ngtv.SignedIn;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** The device sign-in's retry and error-code rules, through the graph's Authenticator and the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticatorTest {

    private Authenticator authenticator;
    /**
     * A copy-on-write list, because retry messages may arrive on another thread while the test
     * reads the list.
     */
    private final List<String> retries = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // A fixed ANDROID_ID keeps the device identifier the same for every run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e7a1d0c9b3f2a64");
        // Starts the server with a null version argument; the first test later restarts it with
        // "99.0" to get the outdated-app answer.
        SignedIn.startServer(null);
        Object graph = ((App) RuntimeEnvironment.getApplication()).getAppComponent();
        // getDeclaredMethod with setAccessible lets the call succeed whatever the getter's
        // visibility.
        Method m = graph.getClass().getDeclaredMethod("getOmegaAuthenticator");
        m.setAccessible(true);
        authenticator = (Authenticator) m.invoke(graph);
        authenticator.getRetryChecker().subscribe(retries::add);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void serverRejectionsAreNotRetriedAndErrorSixMeansAnOutdatedApp() throws Exception {
        // an activation code nobody issued: 10
        assertEquals(10, ((ServerException) error(authenticator.authenticate("0123", false, null))).getErrorCode());

        StandInServer.stop();
        // With "99.0" the server answers with error six, which the authenticator is expected to
        // turn into an OutdatedAppException.
        SignedIn.startServer("99.0");
        assertTrue(error(authenticator.authenticate(null, false, null)) instanceof OutdatedAppException);
        // Neither rejection may produce a retry message.
        assertTrue("retried: " + retries, retries.isEmpty());
    }

    @Test
    public void anUnreachableServerIsTriedFiveTimesMoreThenTheErrorGoesOn() throws Exception {
        StandInServer.stop();
        // offline use is off in this build: no cached answer stands in
        assertTrue(error(authenticator.authenticate(null, false, null)) instanceof IOException);
        // Five messages, 1/5 to 5/5, one for each retry after the first attempt.
        assertEquals(Arrays.asList("1/5", "2/5", "3/5", "4/5", "5/5"), retries);

        // a later sign-in gets its own five tries
        retries.clear();
        assertTrue(error(authenticator.authenticate(null, false, null)) instanceof IOException);
        // Clearing the list and seeing the count start again at 1/5 shows that the retry count is
        // per call, not shared between calls.
        assertEquals(Arrays.asList("1/5", "2/5", "3/5", "4/5", "5/5"), retries);
    }

    private static Throwable error(Single<TVSession> sign) throws InterruptedException {
        TestObserver<TVSession> result = sign.test();
        assertTrue("no answer", result.await(30, TimeUnit.SECONDS));
        // A sign-in that unexpectedly succeeds fails here, before any error is read.
        result.assertNoValues();
        return result.errors().get(0);
    }

}
