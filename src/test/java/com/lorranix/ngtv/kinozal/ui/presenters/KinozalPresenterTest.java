/*
 * Drives the film catalogue inside a Robolectric PlaybackActivity on a TV-sized landscape
 * configuration, against a local server that setUp starts and signs into with authorization
 * switched on. Each test first calls start, which writes the confirm flag to AppStorage before
 * building the activity, so the presenter reads it on open. Catalogue loads answer asynchronously,
 * so tests poll the visible texts with SignedIn.await instead of asserting at once. The watch
 * helper goes from detail to player and reads the result back from the channels interactor, where
 * the player's current item can be observed.
 */
package com.lorranix.ngtv.kinozal.ui.presenters;

import static com.lorranix.ngtv.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.kinozal.FilmItem;
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor;
import com.lorranix.ngtv.ui.main.PlaybackActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import standin.server.StandInServer;
import ua.in.wifihouse.tv.R;

/** The film catalogue as the playback screen hosts it: gate, search, detail and watch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class KinozalPresenterTest {
    /**
     * Reaches members of the app graph by getter name through get; setUp, start and watch share
     * this one instance within a test.
     */
    private final SignedIn app = new SignedIn();
    private PlaybackActivity activity;
    private KinozalPresenter presenter;

    /**
     * Order matters: the server must be up before signIn talks to it, and the providers exist
     * before anything asks for them. Marking AuthConfig authorized afterwards gives every test an
     * authorized state.
     */
    @Before
    public void setUp() throws Exception {
        SignedIn.startServer();
        SignedIn.createProviders();
        app.signIn();
        ((AuthConfig) app.get("getAuthConfig")).setAuthorized(true);
    }

    /**
     * Stops the server so the next test's setUp can start a new one.
     */
    @After
    public void tearDown() {
        StandInServer.stop();
    }

    /**
     * The flag must be stored before the activity is built and before open, since open decides
     * from it what comes first: true gives the confirm page, false goes straight to the
     * categories.
     */
    private void start(boolean needConfirm) throws Exception {
        ((AppStorage) app.get("getAppStorage")).putBoolean(AppStorage.megogoNeedConfirmKey, needConfirm);
        activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
        presenter = activity.kinozalPresenter;
        presenter.open();
    }

    @Test
    public void theConfirmPageComesFirstAndConfirmingShowsTheCategories() throws Exception {
        start(true);
        View confirm = activity.findViewById(R.id.kinozal_confirm_page);
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // Before confirming, the left menu must not list the categories yet.
        assertFalse(SignedIn.texts(activity.findViewById(R.id.kinozal_left_menu)).contains("Films"));

        activity.findViewById(R.id.button_confirm).performClick();
        await("categories shown", () -> SignedIn.texts(activity.findViewById(R.id.kinozal_left_menu)).contains("Films"));
        // Confirming clears the stored flag, so a later start behaves like start(false).
        assertFalse(((AppStorage) app.get("getAppStorage")).getBoolean(AppStorage.megogoNeedConfirmKey));
    }

    @Test
    public void searchFindsByNameAndAnEmptyQueryToasts() throws Exception {
        start(false);
        await("catalogue shown", () -> SignedIn.texts(activity.findViewById(R.id.kinozal_left_menu)).contains("Films"));
        EditText field = activity.findViewById(R.id.kinozal_search_tv);
        // An empty field is rejected before any search runs, and the latest toast carries the
        // empty-search string.
        field.setText("");
        activity.findViewById(R.id.kinozal_search_iv).performClick();
        assertEquals(activity.getString(R.string.empty_search_field), ShadowToast.getTextOfLatestToast());

        field.setText("proxy");
        activity.findViewById(R.id.kinozal_search_iv).performClick();
        KinozalInteractor interactor = app.get("getKinozalInteractor");
        // The query is already in the repository's search category, while the grid is polled until
        // it holds the matching title and lacks a non-matching one.
        assertEquals("proxy", interactor.getRepository().getSearchCategory().getQuery());
        View grid = activity.findViewById(R.id.kinozal_programs);
        await("search results", () -> SignedIn.texts(grid).contains("The Last Proxy") && !SignedIn.texts(grid).contains("Northern Lights"));
    }

    @Test
    public void aRemoteSearchLeavesTheFocusOnTheSearchButtonWhichOpensItAgain() throws Exception {
        start(false);
        await("catalogue shown", () -> SignedIn.texts(activity.findViewById(R.id.kinozal_left_menu)).contains("Films"));
        presenter.getSearchPresenter().show();
        EditText field = activity.findViewById(R.id.kinozal_search_tv);
        field.setText("water");
        // With the cursor at the end, DPAD_RIGHT leaves the field instead of moving the cursor,
        // and ENTER then searches from the remote.
        field.setSelection(field.length());
        SignedIn.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        SignedIn.press(activity, KeyEvent.KEYCODE_ENTER);
        await("search results", () -> SignedIn.texts(activity.findViewById(R.id.kinozal_programs)).contains("Deep Water"));
        // After a remote search the focus rests on the header's search view, not in the grid;
        // ENTER there shows the field again, focused.
        assertEquals(activity.findViewById(R.id.header_searchView), activity.getWindow().getCurrentFocus());

        SignedIn.press(activity, KeyEvent.KEYCODE_ENTER);
        assertTrue(field.isShown() && field.hasFocus());
    }

    @Test
    public void watchingAFilmHandsItToThePlayerAndItsSavedPositionIsReadBack() throws Exception {
        start(false);
        FilmItem first = watch(11, "Northern Lights");
        assertEquals(Integer.valueOf(11), first.getId());
        // A film started from the detail plays in full, not as a trailer, and from the start when
        // no position was saved.
        assertFalse(first.isTrailer());
        assertEquals(0L, first.getDurationPassed());

        // the player saves where it stopped; after another film, watching it again starts there
        ((KinozalInteractor) app.get("getKinozalInteractor")).saveSeenDot(first, 7_000L, 6_000L);
        // The pause gives saveSeenDot's write time to land before it is read back, since nothing
        // here waits for it otherwise.
        Thread.sleep(500);
        assertEquals(Integer.valueOf(12), watch(12, "The Last Proxy").getId());
        // 7_000 is the first value passed to saveSeenDot, and it comes back as the duration
        // passed.
        assertEquals(7_000L, watch(11, "Northern Lights").getDurationPassed());
    }

    @Test
    public void aFilmsControlBarMovesPastItsHiddenNextButton() throws Exception {
        start(false);
        watch(11, "Northern Lights");
        // DPAD_CENTER brings up the player's control bar so the forward button can take focus.
        SignedIn.press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        View forward = activity.findViewById(R.id.playback_view_btn_forward);
        assertTrue(forward.requestFocus());
        SignedIn.press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        View focused = activity.getWindow().getDecorView().findFocus();
        // Moving right from forward must skip the hidden next button and land on a shown view; the
        // message names the focused view on failure.
        assertTrue("focus: " + focused, focused != forward && focused.isShown());
    }

    /** Opens the detail as a poster's click does, presses Watch and returns what the player got. */
    private FilmItem watch(int id, String title) throws Exception {
        // open runs again so the catalogue is in front even when an earlier watch handed over to
        // the player.
        presenter.open();
        ChannelsContract.Interactor channels = app.get("getChannelsInteractor");
        // Holding the current item from before Watch lets the wait below tell a new hand-over from
        // one already in place.
        Object before = channels.getCurrentChannel();
        ((KinozalDetailProgramPresenter) app.get("getKinozalDetailProgramPresenter")).loadAndShowDetail(id);
        View detail = activity.findViewById(R.id.kinozal_detail);
        await("detail shown", () -> SignedIn.texts(detail).contains(title));
        activity.findViewById(R.id.btn_watch_now).performClick();
        // Both checks are needed: the item must be a FilmItem and a different object from before,
        // otherwise the previous film would satisfy the wait.
        await("film handed to the player", () -> channels.getCurrentChannel() instanceof FilmItem
                && channels.getCurrentChannel() != before);
        return (FilmItem) channels.getCurrentChannel();
    }
}
