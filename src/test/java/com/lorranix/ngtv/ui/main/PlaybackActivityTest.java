/*
 * Checks the playback activity under Robolectric on a landscape TV configuration, against a local
 * StandInServer started before each test and stopped after it. Each test signs a customer's device
 * in through StandInCustomer, builds the activity and waits with SignedIn.await until the screen
 * either names a channel or has settled on its playlist-state error view. It then sends keys or
 * clicks through the press and click helpers, which idle the main looper 100 ms so posted UI work
 * runs before the assertions. The screen field holds the last activity controller, so a test can
 * recreate that activity or take it down and start another.
 */
package com.lorranix.ngtv.ui.main;

import static com.lorranix.ngtv.SignedIn.streamUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.devbrackets.android.exomedia.core.video.AspectRatio;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.lorranix.core.SessionManager;
import com.lorranix.core.session.Session;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.domain.catchup.CatchUpManager;
import com.lorranix.ngtv.ui.auth.AuthActivity;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.omegatvb2c.StandInCustomer;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.server.StandInServer;
import ua.in.wifihouse.tv.R;

/**
 * The playback screen as the sign-in gate starts it, for a phone customer signed in through the
 * app's own classes on the stand-in server (its Base tariff holds channels 1, 2 and 4; 3 and 5 are
 * paid; phone 0509990004's service is suspended), on a TV as the Start harness.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = SignedIn.RealTimeAudioTrack.class)
public class PlaybackActivityTest {
    /**
     * Customer used by most tests; per the comment in the tariffs-from-the-menu test it has no
     * balance, so choosing a tariff leads to payment.
     */
    private static final long PHONE = 380501234567L;
    /**
     * Customer whose service is suspended, so the playlist load ends on the contact-the-provider
     * error instead of a channel.
     */
    private static final long SUSPENDED = 380509990004L;

    /**
     * Reaches objects of the app's graph by getter name, as in get("getChannelsInteractor"), so
     * tests can inspect what the activity uses.
     */
    private final SignedIn app = new SignedIn();
    /**
     * Controller of the activity last started by signInAndStart; tests use it to recreate the
     * screen, or to pause, stop and destroy it before starting a second one.
     */
    private org.robolectric.android.controller.ActivityController<PlaybackActivity> screen;

    /**
     * Providers and decoders are set up through SignedIn before the server starts, for every test.
     */
    @Before
    public void startServer() throws Exception {
        SignedIn.createProviders();
        SignedIn.decoders();
        StandInCustomer.startServer();
    }

    @After
    public void stopServer() {
        // Stopping the server after each test leaves it free for the next test's startServer.
        StandInServer.stop();
    }

    @Test
    public void playlistLoadsAndTheFirstChannelPlays() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE);
        assertEquals("1. Stand-in One", text(activity, R.id.info_view_tv_channel_name));
        assertEquals("http://127.0.0.1:8080/live/101/auto.m3u8", streamUrl(activity));
        // With a channel on screen, the playlist-state overlay is gone and the player holds the
        // first channel's live stream.
        assertEquals(View.GONE, activity.findViewById(R.id.view_download_playlist_state).getVisibility());
    }

    @Test
    public void keysSwitchChannels() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE);
        // DPAD_DOWN steps from channel 1 to channel 2 and CHANNEL_UP steps back, so the two key
        // kinds move through the list in opposite directions.
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        assertEquals("2. Stand-in News HD", text(activity, R.id.info_view_tv_channel_name));
        assertEquals("http://127.0.0.1:8080/live/102/auto.m3u8", streamUrl(activity));
        press(activity, KeyEvent.KEYCODE_CHANNEL_UP);
        assertEquals("1. Stand-in One", text(activity, R.id.info_view_tv_channel_name));
    }

    @Test
    public void theSelectorPicksTheChannelOfTheTypedNumber() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE);
        press(activity, KeyEvent.KEYCODE_4);
        View selector = activity.findViewById(R.id.selector_of_channel);
        assertEquals(View.VISIBLE, selector.getVisibility());
        assertEquals("4", text(activity, R.id.tv_enter_keycode));
        // the channel switches and the selector closes a while after the last digit
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The switch may finish only after the idle, so the channel name is polled rather than
        // asserted at once.
        SignedIn.await("channel 4", () -> "4. Stand-in Kids".equals(text(activity, R.id.info_view_tv_channel_name)));
        assertEquals("http://127.0.0.1:8080/live/104/auto.m3u8", streamUrl(activity));
        assertEquals(View.GONE, selector.getVisibility());
        press(activity, KeyEvent.KEYCODE_9); // no channel has 9: the number shows, nothing is picked
        assertEquals("9", text(activity, R.id.tv_enter_keycode));
        // With no matching channel, the selector still closes after the same delay, and the
        // playing channel and its stream stay as they were.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, selector.getVisibility());
        assertEquals("4. Stand-in Kids", text(activity, R.id.info_view_tv_channel_name));
        assertEquals("http://127.0.0.1:8080/live/104/auto.m3u8", streamUrl(activity));
    }

    @Test
    public void aPaidChannelShowsItsTariffOfferAndNoStream() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE);
        press(activity, KeyEvent.KEYCODE_3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        SignedIn.await("channel 3", () -> "3. Stand-in Sport".equals(text(activity, R.id.info_view_tv_channel_name)));
        // Channel 3 is outside the Base tariff: the paid overlay shows and the player gets no
        // stream.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_overlay_paid).getVisibility());
        assertNull(streamUrl(activity));
        ViewGroup offer = activity.findViewById(R.id.compare_tariff_list);
        // The offer list fills asynchronously, so the test waits only for it to be non-empty and
        // checks no count.
        SignedIn.await("tariffs on offer", () -> offer.getChildCount() > 0);
    }

    @Test
    public void theOffersTariffsButtonOpensTariffsAndAChangeSignsInAgain() throws Exception {
        PlaybackActivity activity = signInAndStart(380509990003L); // 500 UAH on Base
        press(activity, KeyEvent.KEYCODE_3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ViewGroup offer = activity.findViewById(R.id.compare_tariff_list);
        SignedIn.await("tariffs on offer", () -> offer.getChildCount() > 0);
        click(activity, R.id.compare_tariff_btn_tariffs);
        androidx.fragment.app.Fragment tariffs = activity.getSupportFragmentManager().findFragmentByTag("TariffFragment");
        // The tariffs fragment gets the offered tariffs as the tariffs_available int array, so its
        // length must equal the number of rows in the offer.
        assertEquals(offer.getChildCount(), tariffs.requireArguments().getIntArray("tariffs_available").length);
        ViewGroup cards = activity.findViewById(R.id.rw_tariffs);
        SignedIn.await("tariff cards", () -> cards.getChildCount() > 0);
        // Picking the first card and confirming with Yes changes this customer's tariff; the OK on
        // the report then starts AuthActivity and finishes this screen.
        cards.getChildAt(0).performClick();
        dialogButton("Yes").performClick();
        SignedIn.await("the change is reported", () -> dialogButton("OK") != null);
        dialogButton("OK").performClick();
        assertEquals(AuthActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // signed in again, the new screen plays channel 3 of the new tariff
        screen.pause().stop().destroy();
        PlaybackActivity again = signInAndStart(380509990003L);
        press(again, KeyEvent.KEYCODE_3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The new session's playlist and the switch to channel 3 finish asynchronously, so the
        // test polls until channel 3's live stream plays, which shows the new tariff includes it.
        SignedIn.await("channel 3 plays", () -> "http://127.0.0.1:8080/live/103/auto.m3u8".equals(streamUrl(again)));
    }

    @Test
    public void tariffsOpenedFromTheOfferAfterAVisitFromTheMenuPayForThatChannel() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE); // no balance: a tariff is paid for
        // The menu visit opens the tariffs screen for no channel; the test then checks that
        // opening the tariffs later from channel 3's offer still hands that channel on to payment.
        SignedIn.press(activity, KeyEvent.KEYCODE_INFO);
        SignedIn.press(activity, KeyEvent.KEYCODE_DPAD_DOWN);
        SignedIn.press(activity, KeyEvent.KEYCODE_DPAD_DOWN); // the tariffs screen, for no channel
        SignedIn.press(activity, KeyEvent.KEYCODE_BACK);
        press(activity, KeyEvent.KEYCODE_3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ViewGroup offer = activity.findViewById(R.id.compare_tariff_list);
        SignedIn.await("tariffs on offer", () -> offer.getChildCount() > 0);
        click(activity, R.id.compare_tariff_btn_tariffs);
        ViewGroup cards = activity.findViewById(R.id.rw_tariffs);
        SignedIn.await("tariff cards", () -> cards.getChildCount() > 0);
        cards.getChildAt(0).performClick();
        dialogButton("Yes").performClick();
        SignedIn.await("the payment screen", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The payment intent carries the channel's id, 103 for channel 3 as in its stream path;
        // the default of -1 applies if the extra is missing, and the check then fails.
        assertEquals(103, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("paid_channel_id", -1));
    }

    /**
     * Idles 100 ms so a newly opened dialog is up, then returns the latest dialog's dialog_ok view
     * only if its text is exactly the given label, else null; callers poll it with await until the
     * expected label appears, such as OK after Yes.
     */
    private static View dialogButton(String text) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TextView ok = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok);
        // contentEquals compares the CharSequence from getText without converting it to a String
        // first.
        return ok != null && text.contentEquals(ok.getText()) ? ok : null;
    }

    @Test
    public void theClockShowsWithTheControlBar() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE);
        View clock = activity.findViewById(R.id.clock_view);
        assertEquals(View.GONE, clock.getVisibility());
        // DPAD_CENTER opens the control bar, and the clock shows along with it.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, clock.getVisibility());
        // the control bar hides by itself, and the clock with it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.GONE, clock.getVisibility());
    }

    @Test
    public void aSuspendedServiceShowsContactTheProvider() throws Exception {
        PlaybackActivity activity = signInAndStart(SUSPENDED);
        // The company error container appears once the server's answer has been handled; the
        // playlist-state overlay stays up and no stream is started.
        SignedIn.await("service unavailable", () -> activity.findViewById(R.id.error_view_container_company).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_download_playlist_state).getVisibility());
        assertEquals(activity.getString(R.string.service_unavailable_contact_to_provider), text(activity, R.id.error_view_tv_error_msg));
        // The company name shown comes from the server's data for this customer.
        assertEquals("Stand-in TV", text(activity, R.id.tv_company_name));
        assertNull(streamUrl(activity));
    }

    @Test
    public void theControlBarCyclesTheAspectRatio() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE);
        // the button comes on once the stream has started
        SignedIn.await("the stream started", () -> {
            // Each poll idles 100 ms so the player's start callbacks on the main thread can run
            // and enable the button.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return activity.findViewById(R.id.playback_view_btn_aspect).isEnabled();
        });
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playback_view).getVisibility());
        VideoView video = activity.findViewById(R.id.videoView);
        AspectRatio before = video.getAspectRatio();
        click(activity, R.id.playback_view_btn_aspect);
        // The test requires only that the ratio changes, not which value comes next.
        assertNotEquals(before, video.getAspectRatio());
    }

    @Test
    public void theFavouriteButtonMarksTheChannel() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        click(activity, R.id.playback_view_btn_favorite);
        // The current channel is read from the channels interactor reached through SignedIn, to
        // check that the button set its favourite flag.
        ChannelsContract.Interactor channels = app.get("getChannelsInteractor");
        assertTrue(channels.getCurrentChannel().isFavorite());
    }

    @Test
    public void comingBackToAChannelOffersToContinueItsProgramme() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE);
        String archive = playPastProgramme(activity);
        // The archive address is the prefix, then the start second, then .m3u8, so stripping both
        // ends leaves that number; for example, prefix + 5000.m3u8 gives from = 5000.
        long from = Long.parseLong(streamUrl(activity).substring(archive.length()).replace(".m3u8", ""));
        press(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD); // 30 s on
        // Going down a channel and back up returns to channel 2, where a dialog asking to continue
        // the programme should appear.
        press(activity, KeyEvent.KEYCODE_CHANNEL_DOWN);
        press(activity, KeyEvent.KEYCODE_CHANNEL_UP);
        // A one-element array lets the lambda hand the found dialog back to the test.
        android.app.Dialog[] resume = new android.app.Dialog[1];
        SignedIn.await("continue watching?", () -> {
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                TextView title = shown.findViewById(R.id.ngdialog_title);
                // Only a dialog that is showing and has the continue-watching title is taken, so
                // other dialogs shown earlier are skipped.
                if (title != null && shown.isShowing() && activity.getString(R.string.continue_watching).contentEquals(title.getText())) resume[0] = shown;
            }
            return resume[0] != null;
        });
        resume[0].findViewById(R.id.ngdialog_button_positive).performClick();
        // The expected start is from + 30, since fast-forward moved 30 s before the channel was
        // left; with from = 5000 the address must end in 5030.m3u8.
        SignedIn.await("resumed where it was left", () -> (archive + (from + 30) + ".m3u8").equals(streamUrl(activity)));
        press(activity, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD); // the bar counts from the programme's start
        // The resume point plus a second 30 s step gives 60 s into the programme, shown as 1:00.
        assertEquals("1:00", text(activity, R.id.playback_view_tv_start_time));
    }

    @Test
    public void anArchiveProgrammePlaysOnWhenTheScreenIsRecreated() throws Exception {
        String archive = playPastProgramme(signInAndStart(PHONE));
        // Recreating destroys the activity and builds a new one, which screen.get() then returns.
        screen.recreate();
        SignedIn.await("it plays on", () -> { // tried again each second until the playlist is in
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // String.valueOf turns a null stream into "null", which never matches the prefix, so
            // polling goes on while the new activity has no stream yet.
            return String.valueOf(streamUrl(screen.get())).startsWith(archive);
        });
    }

    @Test
    public void theAudioButtonListsTheLanguagesAndPlaysTheChosenOne() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE);
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN); // channel 2 is in Ukrainian and English
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        ViewGroup[] rows = new ViewGroup[1];
        // The click is repeated inside the poll because the tracks may not be known yet; it stops
        // once the popup's item list holds exactly two rows.
        SignedIn.await("two languages", () -> {
            click(activity, R.id.playback_bt_select_audio);
            android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            rows[0] = popup == null ? null : popup.getContentView().findViewById(R.id.selector_dialog_items);
            return rows[0] != null && rows[0].getChildCount() == 2;
        });
        View english = null;
        for (int i = 0; i < 2; i++) {
            // The English row is found by its label, since the order of the two rows is not fixed
            // by the test.
            if (((TextView) rows[0].getChildAt(i)).getText().toString().contains("English")) english = rows[0].getChildAt(i);
        }
        english.performClick();
        VideoView video = activity.findViewById(R.id.videoView);
        DefaultTrackSelector selector = (DefaultTrackSelector) video.getPlayer().getTrackSelector();
        // Choosing the row makes English the first preferred audio language of the player's
        // DefaultTrackSelector.
        assertEquals("en", selector.getParameters().preferredAudioLanguages.get(0));
    }

    @Test
    public void blockingTheChannelAsksForThePin() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        click(activity, R.id.playback_view_btn_block);
        // The PIN dialog is looked up in the framework fragment manager from getFragmentManager,
        // unlike TariffFragment, which is found in the support manager.
        assertNotNull(activity.getFragmentManager().findFragmentByTag("ParentalControlDialog"));
    }

    @Test
    public void mediaKeysPauseAndPlay() throws Exception {
        PlaybackActivity activity = signInAndStart(PHONE);
        VideoView video = activity.findViewById(R.id.videoView);
        press(activity, KeyEvent.KEYCODE_MEDIA_PAUSE);
        // playWhenReady false means the player is paused; the secondary state text then shows the
        // paused string.
        assertFalse(video.getPlayer().getPlayWhenReady());
        assertEquals(activity.getString(R.string.paused), text(activity, R.id.playback_state_container_tv_secondary));
        press(activity, KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(video.getPlayer().getPlayWhenReady());
    }

    @Test
    public void withoutNetworkTheOfflineScreenShows() throws Exception {
        // The device is signed in while the server is up; then the server stops and connectivity
        // reports no active network, so the activity built next finds no connection.
        StandInCustomer.signInDevice(PHONE);
        StandInServer.stop();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The activity is built directly, because signInAndStart would sign in again and needs the
        // server.
        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
        String offline = activity.getString(R.string.error_check_internet_connection);
        SignedIn.await("offline screen", () -> offline.equals(text(activity, R.id.error_view_tv_error_msg)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_download_playlist_state).getVisibility());
    }

    @Test
    public void aSessionPastItsLifetimeSendsBackToSignIn() throws Exception {
        StandInCustomer.signInDevice(PHONE);
        Session session = ((SessionManager) app.get("getSessionManager")).getCurrentSession();
        Field created = Session.class.getDeclaredField("createdAtSeconds");
        created.setAccessible(true);
        // Backdates the private createdAtSeconds to 13 hours ago through reflection, which the
        // test expects to be past the session's lifetime.
        created.setLong(session, System.currentTimeMillis() / 1000 - TimeUnit.HOURS.toSeconds(13));

        // Setup alone is enough: starting the activity is expected to open AuthActivity and clear
        // the current session, which the next lines check.
        Robolectric.buildActivity(PlaybackActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
        assertNull(((SessionManager) app.get("getSessionManager")).getCurrentSession());
    }

    // ---- sign-in and the screen ----

    /**
     * Signs the phone in as the sign-in screens do (SMS code, the customer's tariff, the device
     * bound with an activation code), makes the session current as the gate does and starts the
     * playback screen.
     */
    private PlaybackActivity signInAndStart(long phone) throws Exception {
        StandInCustomer.signInDevice(phone);
        // Keeps the controller in screen so tests can recreate or destroy this activity later.
        screen = Robolectric.buildActivity(PlaybackActivity.class).setup();
        PlaybackActivity activity = screen.get();
        // Returns once a channel name shows, or once the playlist-state overlay is up with its
        // progress bar gone, so callers get both loaded screens and settled error screens such as
        // the suspended one.
        SignedIn.await("playlist loaded", () -> text(activity, R.id.info_view_tv_channel_name) != null
                || activity.findViewById(R.id.view_download_playlist_state).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.error_view_progress_bar).getVisibility() != View.VISIBLE);
        return activity;
    }

    /** Plays channel 2's programme of an hour ago from the archive; returns its archive address's start. */
    private String playPastProgramme(PlaybackActivity activity) throws Exception {
        ((CatchUpManager) app.get("getCatchUpManager")).playProgram(app.endedAnHourAgo(102)).subscribe();
        // Channel 2's archive addresses share this prefix, followed by the programme's start
        // second; the programme is started through the CatchUpManager from the graph.
        String archive = "http://127.0.0.1:8080/live/102/archive-";
        // streamUrl can be null before playback starts; String.valueOf keeps the check from
        // throwing on null.
        SignedIn.await("the programme plays", () -> String.valueOf(streamUrl(activity)).startsWith(archive));
        return archive;
    }

    /**
     * Returns null for empty text as well as missing text, so callers can treat an empty view as
     * showing nothing and await a non-null value.
     */
    private static String text(PlaybackActivity activity, int id) {
        CharSequence text = ((TextView) activity.findViewById(id)).getText();
        return text == null || text.length() == 0 ? null : text.toString();
    }

    /**
     * Idles 100 ms after the click so handlers posted by it run before the caller's checks.
     */
    private static void click(PlaybackActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Dispatches a full key press, down then up, through the activity, so handlers on either event
     * run, then idles 100 ms.
     */
    private static void press(PlaybackActivity activity, int keyCode) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
