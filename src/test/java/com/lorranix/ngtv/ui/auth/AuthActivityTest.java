/*
 * Covers the gate AuthActivity runs at start. Without a stored session it hands off to the sign-in
 * activity, with a valid session to playback, and when the server wants a newer version it shows
 * an update dialog without a later option. Each test first writes an ANDROID_ID and starts the
 * server. Authentication answers on Rx io threads, so awaitStarted and the dialog loop alternate
 * real sleeps with main-looper idling while they poll for the outcome.
 */
package com.lorranix.ngtv.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorranix.ngtv.App;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.ngtv.contracts.PreferencesContract;
import com.lorranix.ngtv.mvp.router.ActivityRouter;
import com.lorranix.omegatv.auth.domain.Authenticator;
import com.lorranix.omegatv.auth.domain.model.TVSession;
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;
import java.lang.reflect.Method;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    @Before
    public void startServer() throws Exception {
        // a device has its ANDROID_ID, which the device sign-in sends; Robolectric starts without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e7a1d0c9b3f2a64");
        SignedIn.startServer();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void withoutStoredSessionHandsOffToSignIn() throws Exception {
        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertEquals(AuthOmegaTvActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void withValidSessionHandsOffToPlayback() throws Exception {
        SignedIn signedIn = new SignedIn();
        // signIn leaves a session for the gate to find.
        signedIn.signIn();
        // a returning user: the guide was finished before
        signedIn.<PreferencesContract.GuidePreferences>get("guidePreferences").setShowGuide(false);

        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        assertEquals(ActivityRouter.PLAYBACK_ACTIVITY, awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void outdatedAppGetsTheForcedUpdateDialog() throws Exception {
        Object graph = ((App) RuntimeEnvironment.getApplication()).getAppComponent();
        // a device that signed in before: the gate asks the server again, which now wants 1.1
        ((GsonUtils) member(graph, "gsonUtils")).putTvSession(deviceSignIn(graph));
        StandInServer.stop();
        SignedIn.startServer("1.1");

        AuthActivity activity = Robolectric.buildActivity(AuthActivity.class).setup().get();
        Dialog dialog = null;
        // Up to 300 rounds of idle, each about 50 ms of real time and 50 ms of looper time.
        for (int i = 0; i < 300 && dialog == null; i++) {
            idle();
            dialog = ShadowDialog.getLatestDialog();
        }
        assertNotNull("no update dialog", dialog);
        String texts = texts(dialog.getWindow().getDecorView());
        assertTrue(texts, texts.contains("1.1"));
        // The dialog must name 1.1 and lack the later button, which is what makes it forced.
        assertTrue(texts, !texts.contains(activity.getString(ua.in.wifihouse.tv.R.string.later)));
    }

    /** The device sign-in against the stand-in, through the graph's own authenticator. */
    private static TVSession deviceSignIn(Object graph) throws Exception {
        // blockingGet waits on this thread for the sign-in result.
        return ((Authenticator) member(graph, "getOmegaAuthenticator")).authenticate(null, false, null).blockingGet();
    }

    /**
     * Both the activity's and the application's started intents are checked, since either may
     * start the next screen, and each shadow hands out an intent only once. Up to 300 rounds,
     * about 15 s of real sleep.
     */
    private static Intent awaitStarted(AuthActivity activity) throws Exception {
        Intent next = null;
        // the authentication runs on Rx's io threads; the main looper takes the answer
        for (int i = 0; i < 300 && next == null; i++) {
            idle();
            next = shadowOf(activity).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no activity started", next);
        return next;
    }

    /**
     * The sleep comes first so io threads can post, then the main looper runs 50 ms forward.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Joins all TextView texts below the view depth-first, one per line, so assertions can search
     * a single string.
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * The getter is looked up as declared on the graph's class and made accessible, so non-public
     * getters work too.
     */
    private static Object member(Object graph, String getter) throws Exception {
        Method m = graph.getClass().getDeclaredMethod(getter);
        m.setAccessible(true);
        return m.invoke(graph);
    }
}
