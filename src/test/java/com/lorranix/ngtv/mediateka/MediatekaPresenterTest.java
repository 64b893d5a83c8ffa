/*
 * Runs the media library inside a Robolectric PlaybackActivity on a TV-sized configuration, with a
 * device signed in through StandInCustomer before the activity is built. Tests open the presenter
 * and poll the texts of the mediateka view. Sort is changed through the interactor and the HD
 * filter through its checkbox. findText locates a row by its visible text and click climbs to the
 * nearest clickable ancestor, so tests act the way a user picks an item. Playback is checked
 * through the activity's stream URL and the presenter's opened state.
 */
package com.lorranix.ngtv.mediateka;

import static com.lorranix.ngtv.SignedIn.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.mediateka.data.model.MediatekaSortType;
import com.lorranix.ngtv.ui.auth.AuthActivity;
import com.lorranix.ngtv.ui.main.PlaybackActivity;
import com.lorranix.omegatvb2c.StandInCustomer;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import standin.server.StandInServer;
import ua.in.wifihouse.tv.R;

/** The media library as the playback screen hosts it on a TV. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
public class MediatekaPresenterTest {
    private final SignedIn app = new SignedIn();
    private PlaybackActivity activity;
    private MediatekaPresenter presenter;
    /**
     * The library's root view, from which every text assertion reads.
     */
    private View screen;

    @Before
    public void setUp() throws Exception {
        // Providers first, then the customer server and the device sign-in, all before the
        // activity is built so that it starts signed in.
        SignedIn.createProviders();
        StandInCustomer.startServer();
        StandInCustomer.signInDevice(380501234567L);
        activity = Robolectric.buildActivity(PlaybackActivity.class).setup().get();
        presenter = activity.mediatekaViewPresenter;
        screen = activity.findViewById(R.id.mediateka_view);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void genresWithTheirSpecialRowsThenSortAndHdChangeTheGrid() throws Exception {
        presenter.open();
        await("genres and the first genre's programmes", () -> SignedIn.texts(screen).contains("Films")
                && SignedIn.texts(screen).contains("Evening Film"));
        // Besides the genres, the list shows the entry leading back to TV.
        assertTrue(SignedIn.texts(screen).contains(activity.getString(R.string.back_to_tv)));

        ((MediatekaContract.MediatekaInteractor) app.get("getMediatekaInteractor")).setSort(MediatekaSortType.POPULAR);
        // Sorting by popularity must move Premium Premiere above Evening Film in text order.
        await("popular first", () -> SignedIn.texts(screen).indexOf("Premium Premiere") < SignedIn.texts(screen).indexOf("Evening Film"));
        ((CheckBox) screen.findViewById(R.id.hd_only)).performClick();
        // HD-only must narrow the grid: one programme stays and one goes, so a filter that hides
        // everything or nothing fails.
        await("HD only", () -> SignedIn.texts(screen).contains("Evening Film") && !SignedIn.texts(screen).contains("Comedy Night"));
    }

    @Test
    public void aForbiddenAnswerOffersSigningInAgain() throws Exception {
        // a new server holds no device's session: its library answers 403
        StandInServer.stop();
        // SignedIn's server replaces the customer server that signed the device in.
        SignedIn.startServer();
        presenter.open();
        // The dialog comes from an asynchronous error, so the wait needs a dialog that is also
        // showing.
        await("the error dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The re-auth button is found by its string inside the dialog's decor view.
        View reauth = findText(dialog.getWindow().getDecorView(), activity.getString(R.string.reauth));
        reauth.performClick();
        // The started activity is read from the application's shadow and must be AuthActivity.
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void watchNowPlaysTheProgrammeAndAddsItToTheWatchedRow() throws Exception {
        ChannelsContract.Interactor channels = app.get("getChannelsInteractor");
        // Waits until the channels interactor has a current channel with an id before the library
        // is opened.
        await("the playlist", () -> channels.getCurrentChannel().getId() != null);
        presenter.open();
        await("the grid", () -> SignedIn.texts(screen).contains("Evening Film"));
        // The title is text inside a poster; click climbs to the poster that handles the click.
        click(findText(screen, "Evening Film"));
        await("the detail", () -> screen.findViewById(R.id.btn_watch_now).isShown());
        click(screen.findViewById(R.id.btn_watch_now));
        // Only the stream URL's prefix is compared: the channel and the archive path, whatever
        // follows.
        await("its channel's archive plays", () -> String.valueOf(SignedIn.streamUrl(activity)).startsWith("http://127.0.0.1:8080/live/102/archive-"));
        // Handing over to the player closes the library.
        await("the library closes", () -> !presenter.isOpened());

        presenter.open();
        String watched = activity.getString(R.string.watched_me);
        // Reopening must show the watched row, which the programme has now joined.
        await("the watched row", () -> SignedIn.texts(screen).contains(watched));
        click(findText(screen, watched));
        // The history holds only what was watched: Evening Film is there and Ocean Life is not.
        await("the history", () -> SignedIn.texts(screen).contains("Evening Film") && !SignedIn.texts(screen).contains("Ocean Life"));
        // The grid header names the watched row.
        assertEquals(watched, ((TextView) screen.findViewById(R.id.drawer_grid_header).findViewById(R.id.header_title)).getText().toString());
    }

    /**
     * Climbs from the view to its first clickable ancestor, because a found text may sit inside
     * the clickable item; at the root it clicks whatever it reached.
     */
    private static void click(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals the string; contentEquals
     * compares with the CharSequence directly, and null comes back when nothing matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
