package com.lorranix.ngtv.ui.channelmenu;

import static com.lorranix.ngtv.SignedIn.press;
import static com.lorranix.ngtv.SignedIn.streamUrl;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorranix.core.AuthConfig;
import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.ngtv.contracts.ParentalControl;
import com.lorranix.ngtv.ui.channelmenu.epg.mapper.EpgListItem;
import com.lorranix.ngtv.ui.main.PlaybackActivity;
import com.lorranix.ngtv.ui.parentalcontrol.ParentalDialogFragment;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer;
import com.lorranix.omegatv.auth.domain.Authenticator;
import com.lorranix.omegatv.auth.domain.model.TVSession;
import com.lorranix.omegatv.auth.ui.SessionCreator;
import com.lorranix.omegatvb2c.StandInCustomer;
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import com.squareup.picasso.PicassoProvider;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import standin.server.StandInServer;
import ua.in.wifihouse.tv.R;

/**
 * The TV channel menu over the playback screen, as the remote drives it: MENU opens it on the
 * playing category's channels, LEFT goes to the categories, RIGHT from a category into its channels,
 * from a channel into its programme guide by day; picking a channel plays it, a blocked one only
 * after the parental PIN, and a past programme plays from the archive.
 * The device is a customer's (phone sign-in, then the device with an activation code) on the
 * stand-in, whose Base tariff holds channels 1, 2 and 4.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class ChannelMenuTest {
    private static final long PHONE = 380501234567L;
    private SignedIn app;

    @Before
    public void startServer() throws Exception {
        StandInCustomer.startServer();
        app = new SignedIn();
        // as on a device, Picasso's manifest provider exists with the app (Robolectric creates none)
        Robolectric.setupContentProvider(PicassoProvider.class, "ua.in.wifihouse.tv.com.squareup.picasso");
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void menuShowsCategoriesThenACategorysChannelsThenAChannelsGuideByDay() throws Exception {
        PlaybackActivity activity = start();
        press(activity, KeyEvent.KEYCODE_MENU);
        assertEquals(List.of("Stand-in One", "Stand-in News HD", "Stand-in Kids"),
                texts(activity, R.id.item_channel_tv_name).subList(0, 3));

        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        List<String> categories = texts(activity, R.id.item_category_tv_category_name);
        assertTrue(categories.toString(), categories.containsAll(List.of("All channels", "Kids", "News")));

        // the arrow on a category moves into its channels, and on a channel into its guide
        focus(activity, R.id.item_category_tv_category_name, "Kids");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(List.of("Stand-in Kids"), texts(activity, R.id.item_channel_tv_name));
        assertEquals(1, focusedLevel(activity));

        press(activity, KeyEvent.KEYCODE_DPAD_LEFT);
        focus(activity, R.id.item_category_tv_category_name, "News");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        SignedIn.await("guide shown", () -> !texts(activity, R.id.item_epg_tv_title).isEmpty());
        assertEquals(2, focusedLevel(activity));

        // the guide as its level lists it: a header for each day, then that day's programmes
        List<EpgListItem> guide = ((ExpandableListDrawer<EpgListItem>) activity.findViewById(R.id.channel_menu).findViewById(2)).getItems();
        assertTrue(guide.get(0).isHeader());
        long days = guide.stream().filter(EpgListItem::isHeader).count();
        assertTrue("days: " + days, days >= 8);
        long lastStart = 0;
        for (EpgListItem item : guide) {
            if (item.isHeader()) continue;
            assertTrue(item.getProgram().getStartAt() >= lastStart);
            lastStart = item.getProgram().getStartAt();
        }
    }

    @Test
    public void okOnAPastProgrammePlaysItFromTheArchive() throws Exception {
        PlaybackActivity activity = start();
        press(activity, KeyEvent.KEYCODE_MENU);
        focus(activity, R.id.item_channel_tv_number, "2");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        SignedIn.await("guide shown", () -> !texts(activity, R.id.item_epg_tv_title).isEmpty());
        press(activity, KeyEvent.KEYCODE_DPAD_UP); // from the programme on now to the one before
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        SignedIn.await("archive plays", () -> String.valueOf(streamUrl(activity)).startsWith("http://127.0.0.1:8080/live/102/archive-"));
    }

    @Test
    public void theArrowOnAPastProgrammeOpensItsDetailWhoseWatchNowPlaysTheArchive() throws Exception {
        PlaybackActivity activity = start();
        press(activity, KeyEvent.KEYCODE_MENU);
        focus(activity, R.id.item_channel_tv_number, "2");
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        SignedIn.await("guide shown", () -> !texts(activity, R.id.item_epg_tv_title).isEmpty());
        press(activity, KeyEvent.KEYCODE_DPAD_UP);
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        // the detail opens with the focus on its Watch now button
        SignedIn.await("detail shown", () -> !texts(activity, R.id.tv_info_telecast_name).isEmpty()
                && activity.getWindow().getDecorView().findFocus().getId() == R.id.btn_watch_now);
        activity.getWindow().getDecorView().findFocus().performClick();
        SignedIn.await("archive plays", () -> String.valueOf(streamUrl(activity)).startsWith("http://127.0.0.1:8080/live/102/archive-"));
    }

    @Test
    public void pickingAChannelInTheMenuPlaysIt() throws Exception {
        PlaybackActivity activity = start();
        press(activity, KeyEvent.KEYCODE_MENU);
        pick(activity, "2");
        SignedIn.await("channel 2 plays", () -> "http://127.0.0.1:8080/live/102/auto.m3u8".equals(streamUrl(activity)));
        assertEquals("2. Stand-in News HD", text(activity, R.id.info_view_tv_channel_name));
    }

    @Test
    public void aBlockedChannelPlaysOnlyAfterTheRightPin() throws Exception {
        PlaybackActivity activity = start();
        ParentalControl.ParentalControlManager parental = app.get("getParentalControlManager");
        parental.savePin("2468"); // as the parental settings store a new PIN

        // channel 2 blocked from the control bar: blocking asks for the PIN too
        press(activity, KeyEvent.KEYCODE_MENU);
        pick(activity, "2");
        SignedIn.await("channel 2 plays", () -> "http://127.0.0.1:8080/live/102/auto.m3u8".equals(streamUrl(activity)));
        press(activity, KeyEvent.KEYCODE_BACK);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        activity.findViewById(R.id.playback_view_btn_block).performClick();
        enterPin(activity, "2468");
        SignedIn.await("PIN accepted", () -> pinDialog(activity) == null || !pinDialog(activity).isShowing());

        // blocked, it left its category for Blocked and playback moved on; its number brings it
        // back, and it asks for the PIN before it plays
        SignedIn.await("channel 2 left", () -> !"http://127.0.0.1:8080/live/102/auto.m3u8".equals(streamUrl(activity)));
        press(activity, KeyEvent.KEYCODE_BACK);
        press(activity, KeyEvent.KEYCODE_2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        enterPin(activity, "1357");
        assertEquals(activity.getString(R.string.error_incorrect_password),
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) pinDialog(activity)
                        .findViewById(R.id.parental_til_password)).getError()));
        assertNotEquals("http://127.0.0.1:8080/live/102/auto.m3u8", streamUrl(activity));

        enterPin(activity, "2468");
        SignedIn.await("channel 2 plays", () -> "http://127.0.0.1:8080/live/102/auto.m3u8".equals(streamUrl(activity)));
        assertFalse(pinDialog(activity) != null && pinDialog(activity).isShowing());
    }

    // ---- the screen ----

    /** Signs the customer's device in as the sign-in screens do and starts the playback screen. */
    private PlaybackActivity start() throws Exception {
        StandInCustomer.signIn(PHONE);
        StandInCustomer.await(((GetUserInfoUseCase) app.get("getUserInfoUseCase")).getUserInfo());
        String code = StandInCustomer.await(((GetDeviceActivationCode) app.get("getDeviceActivationCode")).getActivationCode()).getCode();
        TVSession session = StandInCustomer.await(((Authenticator) app.get("getOmegaAuthenticator")).authenticate(code, false, null));
        AuthConfig authConfig = app.get("getAuthConfig");
        ((SessionManager) app.get("getSessionManager")).setCurrentSession(
                SessionCreator.INSTANCE.createSession(session, app.get("getUserAgentProvider"), authConfig));
        authConfig.setAuthorized(true);

        PlaybackActivity activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
        SignedIn.await("channel 1 plays", () -> "1. Stand-in One".equals(text(activity, R.id.info_view_tv_channel_name)));
        return activity;
    }

    /** The remote's focus on the menu's row of the channel with that number, then OK. */
    private static void pick(PlaybackActivity activity, String channel) throws Exception {
        focus(activity, R.id.item_channel_tv_number, channel);
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
    }

    /** The remote's focus on the menu row that shows the text in the view with that id. */
    private static View focus(PlaybackActivity activity, int id, String text) throws Exception {
        View row = null;
        List<View> views = new ArrayList<>();
        collectViews(activity.getWindow().getDecorView(), id, views);
        for (View v : views) if (text.equals(((TextView) v).getText().toString())) row = v;
        while (row != null && !row.isFocusable()) row = (View) row.getParent();
        assertTrue("no row " + text, row != null && row.requestFocus());
        for (int i = 0; i < 5; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return row;
    }

    private static Dialog pinDialog(PlaybackActivity activity) {
        ParentalDialogFragment f = (ParentalDialogFragment) activity.getFragmentManager().findFragmentByTag("ParentalControlDialog");
        return f == null ? null : f.getDialog();
    }

    private static void enterPin(PlaybackActivity activity, String pin) throws InterruptedException {
        SignedIn.await("PIN asked", () -> pinDialog(activity) != null && pinDialog(activity).isShowing()
                && pinDialog(activity).findViewById(R.id.parental_et_password) != null);
        Dialog dialog = pinDialog(activity);
        ((TextView) dialog.findViewById(R.id.parental_et_password)).setText(pin);
        dialog.findViewById(R.id.parental_btn_enter_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawer level (0 categories, 1 channels, 2 guide) that holds the focus. */
    private static int focusedLevel(PlaybackActivity activity) {
        View v = activity.getWindow().getDecorView().findFocus();
        while (v != null && !(v instanceof ExpandableListDrawer)) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        return v == null ? -1 : v.getId();
    }

    private static String text(PlaybackActivity activity, int id) {
        CharSequence text = ((TextView) activity.findViewById(id)).getText();
        return text == null || text.length() == 0 ? null : text.toString();
    }

    /** The shown texts of the views with that id, in screen order. */
    private static List<String> texts(PlaybackActivity activity, int id) {
        List<View> views = new ArrayList<>();
        collectViews(activity.getWindow().getDecorView(), id, views);
        List<String> out = new ArrayList<>();
        for (View v : views) out.add(((TextView) v).getText().toString());
        return out;
    }

    private static void collectViews(View v, int id, List<View> out) {
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectViews(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
