/*
 * Checks the channel menu of the playback activity on a portrait phone configuration by reading
 * the texts of visible views. The start helper signs a fixed customer in and builds the activity.
 * The click helper climbs to a clickable ancestor, clicks, then alternates short real sleeps with
 * looper idles so that work on other threads can post its results. texts and shown walk the whole
 * view tree through collect, keeping only shown TextViews with the given id, so pages that have
 * left the screen drop out. A local server runs for each test.
 */
package com.lorranix.ngtv.ui.portraitmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.ngtv.ui.main.PlaybackActivity;
import com.lorranix.omegatvb2c.StandInCustomer;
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
 * The channel menu of an upright phone: tabs over pages. It opens on the playing category's
 * channels; the category tab lists the categories, a category opens its channels, the programme
 * tab the playing channel's guide. The bottom menu's home button opens the menu's items.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-mdpi")
public class PortraitMenuTest {
    @Before
    public void startServer() throws Exception {
        StandInCustomer.startServer();
        SignedIn.createProviders();
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void tabsPageFromCategoriesToChannelsToTheGuide() throws Exception {
        PlaybackActivity activity = start();
        // The check is ">= 3" because only the first three rows are compared and the page may hold
        // more.
        SignedIn.await("channel page", () -> texts(activity, R.id.item_channel_tv_name).size() >= 3);
        assertEquals(List.of("Stand-in One", "Stand-in News HD", "Stand-in Sport"),
                texts(activity, R.id.item_channel_tv_name).subList(0, 3));

        click(activity.findViewById(R.id.tab_1));
        SignedIn.await("category page", () -> texts(activity, R.id.item_category_tv_category_name).contains("Kids"));
        // Only shown views are collected, so once the category page replaces the channel page, no
        // channel names remain.
        assertTrue(texts(activity, R.id.item_channel_tv_name).isEmpty());

        click(shown(activity, R.id.item_category_tv_category_name, "Kids"));
        // The Kids category must list exactly one channel.
        SignedIn.await("the category's channels", () -> texts(activity, R.id.item_channel_tv_name).equals(List.of("Stand-in Kids")));

        // the programme tab: the guide of the playing channel, named on the tab
        click(activity.findViewById(R.id.tab_3));
        SignedIn.await("the guide", () -> !texts(activity, R.id.item_epg_tv_title).isEmpty());
        assertEquals("Stand-in One", ((TextView) activity.findViewById(R.id.tab_3)).getText().toString());
        // The guide page replaces the channel list, so no channel names are shown.
        assertTrue(texts(activity, R.id.item_channel_tv_name).isEmpty());

        // the bottom menu's home button lists the menu's items
        click(activity.findViewById(R.id.bottom_menu_home));
        SignedIn.await("bottom menu", () -> texts(activity, R.id.tv_title_menu_item_port).contains("Parental control"));
    }

    @Test
    public void backFromAMenuItemReturnsToTheListAndBackThereClosesTheMenu() throws Exception {
        PlaybackActivity activity = start();
        click(activity.findViewById(R.id.bottom_menu_home));
        SignedIn.await("bottom menu", () -> texts(activity, R.id.tv_title_menu_item_port).contains("Settings"));
        click(shown(activity, R.id.tv_title_menu_item_port, "Settings"));

        click(activity.findViewById(R.id.back_home_bt));
        // back_home_bt leaves the Settings item and shows the menu's item list again.
        assertTrue(texts(activity, R.id.tv_title_menu_item_port).contains("Parental control"));

        activity.onBackPressed();
        // A full idle runs everything the back press posted, after which no menu titles are
        // visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(activity, R.id.tv_title_menu_item_port).isEmpty());
    }

    /** Signs the customer's device in as the sign-in screens do and starts the playback screen. */
    private PlaybackActivity start() throws Exception {
        StandInCustomer.signInDevice(380501234567L);
        return Robolectric.buildActivity(PlaybackActivity.class).setup().get();
    }

    /**
     * A row's text view may not be clickable itself, so the loop climbs parents until it finds a
     * clickable one or reaches the root; ten rounds of a 20 ms real sleep plus a 100 ms looper
     * idle then give about 200 ms of real time and 1 s of looper time.
     */
    private static void click(View v) throws InterruptedException {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /**
     * Returns the first shown view whose text equals the given text exactly, in tree order;
     * otherwise it fails the test with an AssertionError naming that text.
     */
    private static View shown(PlaybackActivity activity, int id, String text) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        for (View v : found) if (text.equals(((TextView) v).getText().toString())) return v;
        throw new AssertionError("no " + text);
    }

    /**
     * Texts of all shown views with the id, in depth-first tree order; the list is empty when none
     * are visible.
     */
    private static List<String> texts(PlaybackActivity activity, int id) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, found);
        List<String> out = new ArrayList<>();
        for (View v : found) out.add(((TextView) v).getText().toString());
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // isShown is false if the view or any of its ancestors is hidden, so views on hidden pages
        // are left out.
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
        }
    }
}
