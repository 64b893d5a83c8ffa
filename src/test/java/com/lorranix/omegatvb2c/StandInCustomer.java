package com.lorranix.omegatvb2c;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.lorranix.core.AuthConfig;
import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.App;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.omegatv.auth.domain.Authenticator;
import com.lorranix.omegatv.auth.domain.model.TVSession;
import com.lorranix.omegatv.auth.ui.SessionCreator;
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import io.reactivex.Single;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** Test support: the stand-in server, the app's graph and a phone sign-in through the app's own classes. */
public final class StandInCustomer {

    private StandInCustomer() {
    }

    /** Starts the stand-in on the port the app's resources name (waits if another run still holds it). */
    public static void startServer() throws Exception {
        // a device has its ANDROID_ID, which the device sign-in sends; Robolectric starts without one
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "5e7a1d0c9b3f2a65");
        SignedIn.startServer();
    }

    public static Object graph() {
        return ((App) RuntimeEnvironment.getApplication()).getAppComponent();
    }

    /** A private getter or provider method of AppComponentImpl. */
    @SuppressWarnings("unchecked")
    public static <T> T member(String name) throws Exception {
        Object graph = graph();
        Method m = graph.getClass().getDeclaredMethod(name);
        m.setAccessible(true);
        return (T) m.invoke(graph);
    }

    /** Signs the phone in as PhoneInputViewModel does: the phone, then the SMS code the stand-in sent. */
    public static void signIn(long phone) throws Exception {
        PhoneAuthMethod auth = member("phoneAuthMethod");
        auth.sendPhone(phone, "test-device-hash").blockingGet();
        auth.confirm(Integer.parseInt(StandInServer.lastCodeFor(phone))).blockingGet();
    }

    /**
     * Signs the phone in, then binds this device with an activation code and makes its session
     * current, as the sign-in screens and the gate do (B2C mode as AuthActivity's first start sets).
     */
    public static void signInDevice(long phone) throws Exception {
        AuthConfig authConfig = member("getAuthConfig");
        authConfig.setB2cMode(true);
        // the support contacts AuthActivity stores at its start (the about screen lists them)
        android.content.Context context = RuntimeEnvironment.getApplication();
        ((com.lorranix.omegatv.auth.ui.utils.GsonUtils) member("gsonUtils")).setSupportInfo(new com.lorranix.omegatv.auth.ui.b2c.welcome.SupportInfo(
                context.getString(ua.in.wifihouse.tv.R.string.support_phone), context.getString(ua.in.wifihouse.tv.R.string.support_mail)));
        signIn(phone);
        await(((GetUserInfoUseCase) member("getUserInfoUseCase")).getUserInfo());
        String code = await(((GetDeviceActivationCode) member("getDeviceActivationCode")).getActivationCode()).getCode();
        TVSession session = await(((Authenticator) member("getOmegaAuthenticator")).authenticate(code, false, null));
        ((SessionManager) member("getSessionManager")).setCurrentSession(
                SessionCreator.INSTANCE.createSession(session, member("getUserAgentProvider"), authConfig));
        authConfig.setAuthorized(true);
    }

    /** The Single's value; the main looper runs meanwhile (for answers observed on the main thread). */
    public static <T> T await(Single<T> single) throws Exception {
        AtomicReference<Object> result = new AtomicReference<>();
        single.subscribe(result::set, result::set);
        for (int i = 0; i < 400 && result.get() == null; i++) idle();
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        @SuppressWarnings("unchecked") T value = (T) result.get();
        if (value == null) throw new AssertionError("no answer");
        return value;
    }

    public static void idle() throws InterruptedException {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
    }
}
