/*
 * Drives AuthOmegaTvActivity under Robolectric as the app opens it: AuthActivity is set up, the
 * Intent it starts is captured, and the sign-in activity is built from that Intent while it talks
 * to StandInServer. Tests click and type only into views that are actually visible. After each
 * action, await and idle alternate real sleeps, which let background network calls finish, with
 * main-looper time, which delivers their answers to the UI. Results are checked on screen, on the
 * activity's result Intent and on objects taken from the app's component by reflection. Setup must
 * run in order: set ANDROID_ID, start the server, reset the tracker, then open the gate.
 */
package com.lorranix.omegatv.auth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.navigation.fragment.NavHostFragment;
import com.lorranix.core.SessionManager;
import com.lorranix.core.session.Session;
import com.lorranix.ngtv.App;
import com.lorranix.ngtv.mvp.router.ActivityRouter;
import com.lorranix.ngtv.ui.auth.AuthActivity;
import com.lorranix.omegatv.auth.domain.model.TVSession;
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.PhoneBlockTracker;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** The sign-in screens as the sign-in gate opens them: AuthOmegaTvActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AuthOmegaTvActivityTest {

    /**
     * This is the number the server keys its codes by; the tests type the local form and then read
     * back the SMS code the server recorded for this number.
     */
    private static final long PHONE = 380501234567L;
    private AuthActivity gate;
    private Intent signIn;
    private AuthOmegaTvActivity activity;

    @Before
    public void startServer() throws Exception {
        // a device has its ANDROID_ID, which the device sign-in sends; Robolectric starts without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e7a1d0c9b3f2a64");
        // Binding is retried every half second for up to 60 attempts, about 30 seconds, because
        // the previous test's server may still hold DEFAULT_PORT; the BindException from the last
        // attempt is rethrown.
        for (int attempt = 1; ; attempt++) {
            try {
                StandInServer.start(StandInServer.DEFAULT_PORT);
                break;
            } catch (BindException e) {
                if (attempt == 60) throw e;
                Thread.sleep(500);
            }
        }
        // each test is a new process: the block tracker's singleton starts over on this test's preferences
        Field tracker = PhoneBlockTracker.class.getDeclaredField("instance");
        // The field is private and static, so it is cleared by reflection before any screen can
        // reach the tracker.
        tracker.setAccessible(true);
        tracker.set(null, null);
        // a new user: the sign-in gate opens the sign-in screens for its result
        gate = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // awaitStarted polls until AuthActivity has started something, and the sign-in activity is
        // then built with exactly that Intent and its extras.
        signIn = awaitStarted(gate);
        activity = Robolectric.buildActivity(AuthOmegaTvActivity.class, signIn).setup().get();
        await("welcome page", () -> shown(R.id.welcome_tv_next_phone) != null);
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    /**
     * Covers the full phone path: welcome, phone, SMS code, start tariff page, seven tutorial
     * pages, and finally the activity finishing with RESULT_OK and a JSON TVSession in
     * EXTRA_SESSION.
     */
    @Test
    public void phoneAndSmsCodeFromTheWelcomePageThroughTheTutorialToTheHandOff() throws Exception {
        click(R.id.welcome_tv_next_phone);
        await("phone input", () -> shown(R.id.phone_input_ed1) != null);
        assertNull("the phone screen shows only the phone field", shown(R.id.phone_input_ed2));

        signInTo(R.id.sms_input_ed1);
        // The code is whatever the server last issued for PHONE, so this step only works if the
        // typed local number reached the server as PHONE.
        type(R.id.sms_input_ed1, StandInServer.lastCodeFor(PHONE));
        click(R.id.sms_input_ed1b);
        await("start tariff page", () -> shown(R.id.start_next_phone) != null);

        click(R.id.start_next_phone);
        // The counter reads "p / 7", and waiting for the exact page text before each click keeps a
        // click from landing on the page that is still showing from the previous step.
        for (int page = 1; page <= 7; page++) {
            int p = page;
            await("tutorial page " + p, () -> shown(R.id.tutorial_page) != null
                    && text(R.id.tutorial_page).equals(p + " / 7"));
            click(R.id.tutorial_next);
        }
        await("hand-off", activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The handed-off session is decoded with the app's own Gson, and the current Session's
        // user id must equal that session's unique device id.
        GsonUtils gson = (GsonUtils) member("gsonUtils");
        TVSession handedOff = gson.getGson().fromJson(
                shadowOf(activity).getResultIntent().getStringExtra(AuthOmegaTvActivity.EXTRA_SESSION), TVSession.class);
        Session current = ((SessionManager) member("getSessionManager")).getCurrentSession();
        assertNotNull("no current session", current);
        assertEquals(handedOff.getUniqDevice(), current.getUserId());
    }

    /**
     * An empty phone gives the format error; of six wrong codes, the first five each show the
     * wrong-code message with the button still enabled, and the sixth disables both the field and
     * the button.
     */
    @Test
    public void anEmptyPhoneAndWrongCodesShowTheirMessagesThenTheCodeInputBlocks() throws Exception {
        click(R.id.welcome_tv_next_phone);
        await("phone input", () -> shown(R.id.phone_input_ed1b) != null);
        click(R.id.phone_input_ed1b);
        assertEquals(activity.getString(R.string.phone_input_error_format), text(R.id.phone_input_error_message1));

        signInTo(R.id.sms_input_ed1);
        // the stand-in's codes never start with 0
        type(R.id.sms_input_ed1, "0000");
        String wrongCode = activity.getString(R.string.phone_input_error_code);
        for (int error = 1; error <= 5; error++) {
            ((TextView) activity.findViewById(R.id.sms_input_fragment_input_message)).setText("");
            click(R.id.sms_input_ed1b);
            await("wrong-code message", () -> text(R.id.sms_input_fragment_input_message).equals(wrongCode));
            assertTrue(activity.findViewById(R.id.sms_input_ed1b).isEnabled());
        }
        click(R.id.sms_input_ed1b);
        await("block", () -> !activity.findViewById(R.id.sms_input_ed1b).isEnabled());
        assertFalse(activity.findViewById(R.id.sms_input_ed1).isEnabled());
        // Only the prefix is compared because the remaining time keeps counting down, and the full
        // message is passed as the failure text.
        assertTrue(text(R.id.sms_input_fragment_input_message),
                text(R.id.sms_input_fragment_input_message).startsWith("Input is blocked. Try again in 00:0"));
    }

    @Test
    public void anActivationCodeFromTheCustomerPageSignsTheDeviceIn() throws Exception {
        // The code is issued on the server before the screen opens, and the test navigates
        // straight to selectAuthFragment through the nav controller instead of going through the
        // welcome page.
        String code = StandInServer.issueActivationCode(PHONE);
        ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.auth_nav_host))
                .getNavController().navigate(R.id.selectAuthFragment);
        await("select auth", () -> shown(R.id.select_auth_code) != null);
        click(R.id.select_auth_code);
        await("code input", () -> shown(R.id.phone_input_ed2) != null);
        assertNull("the code screen shows only the code field", shown(R.id.phone_input_ed1));

        // no issued code starts with 0
        type(R.id.phone_input_ed2, "0123");
        click(R.id.phone_input_ed2b);
        await("wrong-code answer", () -> text(R.id.phone_input_error_message2).length() > 0);
        // The server's rejection text is shown verbatim in the code screen's error field.
        assertEquals("Wrong activation code", text(R.id.phone_input_error_message2));

        type(R.id.phone_input_ed2, code);
        click(R.id.phone_input_ed2b);
        await("start tariff page", () -> shown(R.id.start_next_phone) != null);
        TVSession signedIn = activity.getSession();
        assertNotNull(signedIn);
        // After success the activity holds the session, and GsonUtils has stored the same one,
        // compared by unique device id.
        assertEquals(signedIn.getUniqDevice(), ((GsonUtils) member("gsonUtils")).getTvSession().getUniqDevice());
    }

    /** Phone input: types the phone and sends it; waits for the SMS step's field. */
    private void signInTo(int smsField) throws Exception {
        type(R.id.phone_input_ed1, "0501234567");
        click(R.id.phone_input_ed1b);
        // smsField is a parameter, so the caller decides which SMS step field marks the phone as
        // accepted.
        await("SMS step", () -> shown(smsField) != null);
    }

    private void click(int id) throws Exception {
        View v = shown(id);
        // A missing view is reported by its resource entry name rather than as a bare int id.
        assertNotNull("not shown: " + activity.getResources().getResourceEntryName(id), v);
        v.performClick();
        idle();
    }

    private void type(int id, String text) throws Exception {
        TextView v = (TextView) shown(id);
        assertNotNull("not shown: " + activity.getResources().getResourceEntryName(id), v);
        v.requestFocus();
        v.setText(text);
        idle();
    }

    private String text(int id) {
        // String.valueOf turns a null text into the string "null" instead of throwing.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private View shown(int id) {
        // Searches from the decor view and returns only a view that is VISIBLE together with all
        // its ancestors, so a view sitting in a hidden container counts as not shown.
        return find(activity.getWindow().getDecorView(), id);
    }

    private static View find(View v, int id) {
        // A non-visible node prunes its whole subtree, and the depth-first search returns the
        // first match in child order.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static Intent awaitStarted(Activity from) throws Exception {
        // A one-element array lets the lambda pass the Intent out, because locals captured by a
        // lambda must be effectively final.
        Intent[] next = new Intent[1];
        await("started activity", () -> {
            // Each poll checks the activity first and then the application, because the start may
            // go through either context.
            next[0] = shadowOf(from).getNextStartedActivity();
            if (next[0] == null) next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** Lets the io threads answer and the main looper take the answers, until the condition holds. */
    private static void await(String what, BooleanSupplier condition) throws Exception {
        // 200 rounds, each with a 25 ms real sleep, give at least five seconds before the
        // AssertionError names what was awaited.
        for (int i = 0; i < 200; i++) {
            if (condition.getAsBoolean()) return;
            idle();
        }
        throw new AssertionError("timed out waiting for the " + what);
    }

    private static void idle() throws InterruptedException {
        // The real sleep gives background threads time to answer, then idleFor advances the main
        // looper's clock by 25 ms and runs whatever has become due.
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }

    private static Object member(String getter) throws Exception {
        // Finds a declared no-argument method of the component's class by name, which may be
        // private, and returns whatever object it provides.
        Object graph = ((App) RuntimeEnvironment.getApplication()).getAppComponent();
        Method m = graph.getClass().getDeclaredMethod(getter);
        m.setAccessible(true);
        return m.invoke(graph);
    }
}
