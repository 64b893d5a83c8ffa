/*
 * Starts StandInServer, signs a device in through the graph's Authenticator and installs the
 * resulting session in SessionManager. It then drives KinozalInteractor through the film
 * catalogue: categories and paging, search and filters, a series detail with an episode playlist,
 * saved viewing positions, approval, favourites, history, and a genre row's paging limit. Graph
 * members are fetched by getter name through reflection. Every Single is awaited by polling while
 * Robolectric's main looper is advanced, so anything posted to the main thread meanwhile can run.
 */
package com.lorranix.ngtv.kinozal.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import com.devbrackets.android.exomedia.core.video.AspectRatio;
import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.App;
import com.lorranix.ngtv.data.models.categories.PlaylistCategory;
import com.lorranix.ngtv.kinozal.FilmItem;
import com.lorranix.ngtv.kinozal.data.model.Category;
import com.lorranix.ngtv.kinozal.data.model.Genre;
import com.lorranix.ngtv.kinozal.data.model.KinozalSortType;
import com.lorranix.ngtv.kinozal.data.model.SeriesPosition;
import com.lorranix.ngtv.kinozal.data.model.VideoItem;
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists;
import com.lorranix.ngtv.kinozal.repository.KinozalDb;
import com.lorranix.ngtv.kinozal.ui.adapters.KinozalProgramAdapter;
import com.lorranix.ngtv.kinozal.ui.paginations.PaginationByGenre;
import com.lorranix.ngtv.kinozal.ui.presenters.VideoDetailWithMetadata;
import com.lorranix.omegatv.auth.domain.Authenticator;
import com.lorranix.omegatv.auth.domain.model.TVSession;
import com.lorranix.omegatv.auth.misc.UserAgentProvider;
import com.lorranix.omegatv.auth.ui.SessionCreator;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Method;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** The film catalogue's data jobs through the graph's KinozalInteractor, signed in on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class KinozalInteractorTest {

    private Object graph;
    private KinozalInteractor interactor;

    @Before
    public void signIn() throws Exception {
        // Binding is retried every 500 ms for up to 60 attempts, about 30 s, in case the previous
        // test's server still holds DEFAULT_PORT; the 60th BindException is rethrown.
        for (int attempt = 1; ; attempt++) {
            try {
                StandInServer.start(StandInServer.DEFAULT_PORT);
                break;
            } catch (BindException e) {
                if (attempt == 60) throw e;
                Thread.sleep(500);
            }
        }
        // a device has its ANDROID_ID, which the device sign-in sends; Robolectric starts without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "3c9e5a7b1d2f4068");
        graph = ((App) RuntimeEnvironment.getApplication()).getAppComponent();
        Authenticator authenticator = (Authenticator) member("getOmegaAuthenticator");
        // The TVSession from the device sign-in is turned into the app's session with the graph's
        // user agent provider and auth config, and set as current before the interactor is
        // fetched.
        TVSession tvSession = await(authenticator.authenticate(null, false, null));
        ((SessionManager) member("getSessionManager")).setCurrentSession(SessionCreator.INSTANCE.createSession(
                tvSession, (UserAgentProvider) member("getUserAgentProvider"), (AuthConfig) member("getAuthConfig")));
        interactor = (KinozalInteractor) member("getKinozalInteractor");
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void categoriesAndACategoryPagedToItsEnd() throws Exception {
        List<Category> categories = await(interactor.getListCategory());
        // The first category, Films, is the one used below.
        assertEquals(List.of("Films", "Series", "Cartoons"), titles(categories));
        Category films = categories.get(0);

        // The first page of Films has four items in the server's order, not sorted by id.
        assertEquals(List.of(12, 11, 15, 16), ids(await(interactor.getListByCategory(films))));
        // isLastPage stays false after the first page; the second page of three completes the
        // seven Films and sets it.
        assertFalse(interactor.isLastPage(films));
        assertEquals(List.of(13, 14, 17), ids(await(interactor.getNextItemsByCategory(films))));
        assertTrue(interactor.isLastPage(films));
        // past the end marker nothing more is asked for
        assertEquals(Collections.emptyList(), await(interactor.getNextItemsByCategory(films)));
    }

    @Test
    public void searchGenreFilterAndSortNarrowTheGrid() throws Exception {
        Category films = await(interactor.getListCategory()).get(0);

        // The search query drives the repository's search category; only item 12 matches "proxy".
        interactor.setSearchQuery("proxy");
        Category search = interactor.getRepository().getSearchCategory();
        assertEquals(List.of(12), ids(await(interactor.getListByCategory(search))));

        // Filters accumulate: genre Drama leaves 11, 14, 17; rating sort reorders them to 11, 17,
        // 14; the fourth year period drops 11. clearFilters brings 11 back but the rating order
        // stays, so the sort is not among what it resets.
        interactor.setGenre(new Genre(1, "Drama", null), true);
        assertEquals(List.of(11, 14, 17), ids(await(interactor.getListByCategory(films))));
        interactor.setSort(KinozalSortType.RATING);
        assertEquals(List.of(11, 17, 14), ids(await(interactor.getListByCategory(films))));
        interactor.setYearsPeriodFilter(interactor.getRepository().getYears().get(3));
        assertEquals(List.of(17, 14), ids(await(interactor.getListByCategory(films))));
        interactor.clearFilters();
        assertEquals(List.of(11, 17, 14), ids(await(interactor.getListByCategory(films))));
    }

    @Test
    public void seriesDetailItsSeasonEpisodesAndAnEpisodePlaylist() throws Exception {
        // Categories are fetched before loadDetail, and the detail is then expected to name its
        // category as Series.
        await(interactor.getListCategory());
        // subscribeOn(Schedulers.io()) runs the loadDetail subscription off the test thread; the
        // database reads below do the same.
        VideoDetailWithMetadata detail = await(interactor.loadDetail(21).subscribeOn(Schedulers.io()));
        assertEquals("Harbour Station", detail.getName());
        assertEquals("Series", detail.getCategory().getTitle());
        assertEquals(2, detail.getSeasons().size());
        assertEquals(3, detail.getEpisodeList().size());
        assertEquals(2, detail.getPersons().size());

        // Episode 2112 of series 21: its playlist points back to the series and to a stream under
        // the server's base URL.
        VideoPlaylists playlist = await(interactor.loadPlaylist(2112));
        assertEquals(Integer.valueOf(21), playlist.getParentId());
        assertEquals(StandInServer.baseUrl() + "live/103/vod-2700.m3u8", playlist.getUrl());
        // the priority language's track comes first and is the one picked
        assertEquals(playlist.getAudioTracks().get(0).getUrl(), playlist.getLanguageSelect());
        assertTrue(playlist.getAudioTracks().get(0).getSelected());
    }

    @Test
    public void anEpisodePositionIsSavedAndReadBackButNotATrailers() throws Exception {
        KinozalDb db = (KinozalDb) member("getKinozalDb");
        // The episode is saved at 60 s and a trailer of the same series at 90 s; both calls pass
        // 2700L as their last argument.
        interactor.saveSeenDot(film(21, 2112, false), 60_000L, 2700L);
        interactor.saveSeenDot(film(21, 2113, true), 90_000L, 2700L);

        List<SeriesPosition> positions = new ArrayList<>();
        // Saves are not awaited, so the database is polled every 50 ms, up to 100 times, until a
        // position appears. The extra 300 ms then gives a trailer write time to land before the
        // final read, so a count of 1 shows it was not stored.
        for (int i = 0; i < 100 && positions.isEmpty(); i++) {
            Thread.sleep(50);
            positions = await(db.getSeriesPositions(21).subscribeOn(Schedulers.io()));
        }
        Thread.sleep(300);
        positions = await(db.getSeriesPositions(21).subscribeOn(Schedulers.io()));
        assertEquals(1, positions.size());
        assertEquals(2112, positions.get(0).getEpisodeId());
        assertEquals(60_000L, positions.get(0).getSeenDot());
    }

    @Test
    public void approvalFavouritesAndWatchedComeBack() throws Exception {
        AppStorage appStorage = (AppStorage) member("getAppStorage");
        // checkingNowKey is set to true first, so reading false afterwards can only come from
        // approveUser.
        appStorage.putBoolean(AppStorage.checkingNowKey, true);
        // toSingleDefault turns the Completable into a Single, so the same await helper can wait
        // for it.
        await(interactor.approveUser().toSingleDefault(true));
        assertFalse(appStorage.getBoolean(AppStorage.checkingNowKey));

        await(interactor.getListCategory());
        KinozalDb db = (KinozalDb) member("getKinozalDb");
        VideoDetailWithMetadata detail = await(interactor.loadDetail(11).subscribeOn(Schedulers.io()));
        // Favourites and history are written straight to the database, and waitForItems then polls
        // the interactor until the category lists film 11.
        db.addFavorites(detail.getKinozalPosition());
        assertEquals(List.of(11), ids(waitForItems(Category.Favorite.INSTANCE)));
        // The watched category is empty before addToHistory, so the 11 that appears later comes
        // from that write.
        assertEquals(Collections.emptyList(), await(interactor.getListByCategory(Category.WatchedMe.INSTANCE)));
        db.addToHistory(detail.getKinozalPosition());
        assertEquals(List.of(11), ids(waitForItems(Category.WatchedMe.INSTANCE)));
    }

    @Test
    public void aGenreRowPagedPastItsLimitKeepsTenFilmsAndEndsInAMoreButton() throws Exception {
        Category films = await(interactor.getListCategory()).get(0);
        KinozalProgramAdapter adapter = new KinozalProgramAdapter(0);
        // The row gets a limit of 10 as its last argument; its SchedulerProvider delivers on the
        // Android main thread and works on io.
        PaginationByGenre row = new PaginationByGenre(interactor, new SchedulerProvider() {
            public Scheduler mainThread() { return AndroidSchedulers.mainThread(); }
            public Scheduler backgroundThread() { return Schedulers.io(); }
        }, 10);
        row.setCategory(films);
        row.setItemsAdapter(adapter);
        // three pages of four, as the catalogue sends them
        for (int page = 0; page < 3; page++) {
            row.addToEnd(List.of(new VideoItem(), new VideoItem(), new VideoItem(), new VideoItem()));
        }
        // Twelve items are offered; the row keeps ten and appends one PlaceholderItem at index 10,
        // the more button, making 11 entries.
        assertEquals(11, adapter.getData().size());
        assertTrue(adapter.getData().get(10) instanceof VideoItem.PlaceholderItem);
    }

    /**
     * Polls every 50 ms, up to 100 times (about 5 s), until the category is non-empty; if it never
     * fills, the empty list fails the caller's equality check.
     */
    private List<VideoItem> waitForItems(Category category) throws Exception {
        List<VideoItem> items = Collections.emptyList();
        for (int i = 0; i < 100 && items.isEmpty(); i++) {
            Thread.sleep(50);
            items = await(interactor.getListByCategory(category));
        }
        return items;
    }

    private static FilmItem film(int series, int episode, boolean trailer) {
        return new FilmItem(series, episode, "Harbour Station", null, new PlaylistCategory("Series"), "hls", 1,
                List.of(1, 2), 2, List.of(1, 2, 3), null, "", 0L, "en", trailer, false, true, AspectRatio.HORIZONTAL);
    }

    private static List<String> titles(List<Category> categories) {
        List<String> list = new ArrayList<>();
        for (Category c : categories) list.add(c.getTitle());
        return list;
    }

    private static List<Integer> ids(List<VideoItem> items) {
        List<Integer> list = new ArrayList<>();
        for (VideoItem v : items) list.add(v.getId());
        return list;
    }

    /** The Single's value, letting the main looper run what is posted to it meanwhile. */
    private static <T> T await(Single<T> single) throws Exception {
        TestObserver<T> observer = single.test();
        // Up to 400 rounds, each advancing the main looper by 25 ms and sleeping 25 ms of real
        // time, about 10 s in all; the loop stops at the first value or error.
        for (int i = 0; i < 400 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // Errors are asserted before the count, so a failed Single reports its error rather than a
        // missing value; a timeout fails assertValueCount.
        observer.assertNoErrors();
        observer.assertValueCount(1);
        return observer.values().get(0);
    }

    private Object member(String getter) throws Exception {
        // Getters are looked up as declared methods and made accessible, so non-public ones work
        // too; a wrong name throws NoSuchMethodException.
        Method m = graph.getClass().getDeclaredMethod(getter);
        m.setAccessible(true);
        return m.invoke(graph);
    }
}
