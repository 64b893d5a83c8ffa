package com.lorranix.ngtv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.provider.Settings;
import com.lorranix.core.AuthConfig;
import com.lorranix.core.SessionManager;
import com.lorranix.omegatv.auth.domain.Authenticator;
import com.lorranix.omegatv.auth.domain.model.TVSession;
import com.lorranix.omegatv.auth.misc.UserAgentProvider;
import com.lorranix.omegatv.auth.ui.SessionCreator;
import java.lang.reflect.Method;
import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/**
 * App's graph with a session signed in on the stand-in server through the app's own device
 * sign-in (Authenticator, then SessionCreator as the sign-in gate does).
 */
public final class SignedIn {
    public final Object graph = ((App) RuntimeEnvironment.getApplication()).getAppComponent();

    /** Starts the stand-in on the app's port (waiting if another run still holds it). */
    public static void startServer() throws Exception {
        startServer(null);
    }

    /** The same, with the server asking apps below minAppVersion (null: none) to update. */
    public static void startServer(String minAppVersion) throws Exception {
        // each test is a fresh process: no AppStorage singleton over an earlier test's preferences
        java.lang.reflect.Field storage = com.lorranix.common.ui.AppStorage.class.getDeclaredField("instance");
        storage.setAccessible(true);
        storage.set(null, null);
        for (int attempt = 1; ; attempt++) {
            try {
                StandInServer.start(StandInServer.DEFAULT_PORT, minAppVersion);
                return;
            } catch (BindException e) {
                if (attempt == 60) throw e;
                Thread.sleep(500);
            }
        }
    }

    /**
     * Creates the manifest's content providers, as Android does when the process starts
     * (Robolectric leaves them until first asked for; Picasso takes its context from its own).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void createProviders() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        android.content.pm.ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers;
        if (providers == null) return;
        for (android.content.pm.ProviderInfo provider : providers) {
            org.robolectric.Robolectric.buildContentProvider((Class) Class.forName(provider.name)).create(provider);
        }
    }

    /**
     * Lists an AAC and an AVC decoder and opens them, as a device's platform does (Robolectric lists
     * none, and the player would pick no track): Robolectric's codec stand-in turns an AAC frame into
     * 1024 stereo samples of silence and passes a picture's bytes on. Play with {@link RealTimeAudioTrack}.
     */
    public static void decoders() {
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder().setName("stand-in.aac.decoder")
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(android.media.MediaFormat.createAudioFormat("audio/mp4a-latm", 48000, 2)).build()).build());
        org.robolectric.shadows.ShadowMediaCodecList.addCodec(org.robolectric.shadows.MediaCodecInfoBuilder.newBuilder().setName("stand-in.avc.decoder")
                .setCapabilities(org.robolectric.shadows.MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(android.media.MediaFormat.createVideoFormat("video/avc", 1920, 1080))
                        .setColorFormats(new int[] {android.media.MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible}).build()).build());
        // the codec stand-in finds its decoder by the name the player opens
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("stand-in.aac.decoder", new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(
                4096, 4096, (in, out) -> out.put(new byte[in.hasRemaining() ? 4096 : 0])));
        org.robolectric.shadows.ShadowMediaCodec.addDecoder("stand-in.avc.decoder", new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(
                65536, 65536, (in, out) -> out.put(in)));
    }

    /**
     * The audio output as a device's: the play head moves at the track's sample rate while it plays,
     * never past what was written (Robolectric's AudioTrack has played all it is given at once, so
     * the player's audio clock would race ahead of time and stall).
     */
    @org.robolectric.annotation.Implements(android.media.AudioTrack.class)
    public static class RealTimeAudioTrack extends org.robolectric.shadows.ShadowAudioTrack {
        @org.robolectric.annotation.RealObject private android.media.AudioTrack track;
        /** Frames played when the head last started moving, and since when (µs, -1 while stopped). */
        private long base;
        private long sinceUs = -1;

        @Override
        @org.robolectric.annotation.Implementation
        protected int getPlaybackHeadPosition() {
            long written = super.getPlaybackHeadPosition();
            if (sinceUs < 0) return (int) Math.min(base, written);
            long now = android.os.SystemClock.elapsedRealtimeNanos() / 1000;
            long byTime = base + (now - sinceUs) * track.getSampleRate() / 1_000_000;
            if (byTime <= written) return (int) byTime;
            base = written; // ran dry: the head waits for more
            sinceUs = now;
            return (int) written;
        }

        @org.robolectric.annotation.Implementation
        protected void native_start() {
            sinceUs = android.os.SystemClock.elapsedRealtimeNanos() / 1000;
        }

        @org.robolectric.annotation.Implementation
        protected void native_pause() {
            base = getPlaybackHeadPosition();
            sinceUs = -1;
        }

        @org.robolectric.annotation.Implementation
        protected void native_stop() {
            native_pause();
        }

        @Override
        @org.robolectric.annotation.Implementation
        protected void flush() {
            super.flush();
            base = 0;
        }
    }

    /** Signs the device in on the stand-in and makes the answer the current session. */
    public void signIn() throws Exception {
        // a device has its ANDROID_ID, which the device sign-in sends; Robolectric starts without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5e7a1d0c9b3f2a64");
        Authenticator authenticator = get("getOmegaAuthenticator");
        TVSession tvSession = authenticator.authenticate(null, false, null).blockingGet();
        SessionManager sessionManager = get("getSessionManager");
        sessionManager.setCurrentSession(SessionCreator.INSTANCE.createSession(
                tvSession, get("getUserAgentProvider"), (AuthConfig) get("getAuthConfig")));
    }

    /** A programme of the channel's week (through the EPG interactor) that ended about an hour ago. */
    public com.lorranix.ngtv.data.models.epg.Program endedAnHourAgo(int channelId) throws Exception {
        com.lorranix.ngtv.contracts.EpgContract.EpgInteractor epg = get("getEpgInteractor");
        long anHourAgo = System.currentTimeMillis() / 1000 - 3600;
        for (com.lorranix.ngtv.data.models.epg.Program p : epg.getFullEpgForChannel(
                com.lorranix.ngtv.domain.interactors.EpgInteractorTest.channel(channelId)).blockingGet().getPrograms()) {
            if (p.getStartAt() < anHourAgo && anHourAgo <= p.getStopAt()) {
                p.setChannelId(channelId); // as the programme list (MapperEpg) marks its programmes
                return p;
            }
        }
        throw new AssertionError("no programme an hour ago on " + channelId);
    }

    /** The address the screen's player plays (null while it plays nothing). */
    public static String streamUrl(android.app.Activity activity) {
        com.devbrackets.android.exomedia.ui.widget.VideoView video = activity.findViewById(ua.in.wifihouse.tv.R.id.videoView);
        com.google.android.exoplayer2.MediaItem item = video.getPlayer() == null ? null : video.getPlayer().getCurrentMediaItem();
        return item == null || item.playbackProperties == null ? null : item.playbackProperties.uri.toString();
    }

    /** A graph object by its (private) getter in AppComponentImpl. */
    @SuppressWarnings("unchecked")
    public <T> T get(String getter) throws Exception {
        Method m = graph.getClass().getDeclaredMethod(getter);
        m.setAccessible(true);
        return (T) m.invoke(graph);
    }

    /** Lets background work and the main looper run until the condition holds (10 s at most). */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 200 && !met; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            met = condition.getAsBoolean();
        }
        assertTrue(what, met);
    }

    /**
     * A remote's key as the window delivers it: out of touch mode first, and an arrow no view used
     * moves the focus (as ViewRootImpl does on a device).
     */
    public static void press(android.app.Activity activity, int keyCode) throws Exception {
        View root = activity.getWindow().getDecorView();
        java.lang.reflect.Method touchMode = root.getViewRootImpl().getClass().getDeclaredMethod("ensureTouchModeLocally", boolean.class);
        touchMode.setAccessible(true);
        touchMode.invoke(root.getViewRootImpl(), false);
        boolean used = root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        int direction = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? View.FOCUS_LEFT : keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                ? View.FOCUS_RIGHT : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP
                : keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN : 0;
        if (!used && direction != 0 && root.findFocus() != null) {
            View next = root.findFocus().focusSearch(direction);
            if (next != null) next.requestFocus(direction);
        }
        root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts shown under a view, in order (the main looper idled first). */
    public static java.util.List<String> texts(android.view.View view) {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> list = new java.util.ArrayList<>();
        collect(view, list);
        return list;
    }

    private static void collect(android.view.View view, java.util.List<String> list) {
        if (view.getVisibility() != android.view.View.VISIBLE) return;
        if (view instanceof android.widget.TextView) list.add(((android.widget.TextView) view).getText().toString());
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), list);
        }
    }
}
