/*
 * Exercises the media library's data layer without the UI. setUp starts the server, gives
 * Robolectric an ANDROID_ID, authenticates through the app graph's own authenticator and installs
 * the resulting session before taking the interactor. Graph members are reached by reflection on
 * their getter names through member. Every Single is awaited through run, which alternates
 * main-looper idling with real sleeps so work on io threads and work posted back to the main
 * thread both finish. Tests cover genres and paging, sort and the HD filter, detail and the
 * watched history, and 403 handling including a retry.
 */
package com.lorranix.ngtv.mediateka.data.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.lorranix.ngtv.SignedIn.startServer;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.core.AuthConfig;
import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.App;
import com.lorranix.ngtv.domain.exceptions.HttpForbiddenException;
import com.lorranix.ngtv.mediateka.MediatekaContract;
import com.lorranix.ngtv.mediateka.data.model.Genre;
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram;
import com.lorranix.ngtv.mediateka.data.model.MediatekaSortType;
import com.lorranix.ngtv.mediateka.data.model.response.MediatekaDetailProgramsResponse;
import com.lorranix.omegatv.auth.domain.Authenticator;
import com.lorranix.omegatv.auth.domain.model.TVSession;
import com.lorranix.omegatv.auth.misc.UserAgentProvider;
import com.lorranix.omegatv.auth.ui.SessionCreator;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Method;
import java.net.SocketTimeoutException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** The media library's data jobs through the graph's interactor and loader, signed in on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MediatekaProgramsLoaderTest {

    /**
     * The app's dependency graph, held as Object, so its getters are called reflectively.
     */
    private Object graph;
    private MediatekaContract.MediatekaInteractor interactor;

    @Before
    public void signIn() throws Exception {
        startServer();
        // a device has its ANDROID_ID, which the device sign-in sends; Robolectric starts without one
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "3c9e5a7b1d2f4068");
        // The Robolectric application is the app's App class, which owns the graph.
        graph = ((App) RuntimeEnvironment.getApplication()).getAppComponent();
        Authenticator authenticator = (Authenticator) member("getOmegaAuthenticator");
        TVSession tvSession = await(authenticator.authenticate(null, false, null));
        ((SessionManager) member("getSessionManager")).setCurrentSession(SessionCreator.INSTANCE.createSession(
                tvSession, (UserAgentProvider) member("getUserAgentProvider"), (AuthConfig) member("getAuthConfig")));
        interactor = (MediatekaContract.MediatekaInteractor) member("getMediatekaInteractor");
    }

    @After
    public void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void genresAndAGenrePagedToItsEndMarker() throws Exception {
        List<Genre> genres = await(interactor.getListGenre(false));
        List<String> names = new ArrayList<>();
        for (Genre g : genres) names.add(g.getName());
        // Genres come back in the server's order, and the list must match exactly.
        assertEquals(List.of("Films", "Shows", "Documentary", "Kids", "Sport"), names);

        Genre films = genres.get(0);
        // loadNextPage takes no genre, so films is set as last watched beforehand for it to
        // continue.
        interactor.setLastWatchedGenre(films);
        // A page size of 4 gives four ids, and with more to come isLastPage stays false.
        assertEquals(List.of(510, 501, 509, 506), ids(await(interactor.getProgramsForGenre(films, 4))));
        assertFalse(interactor.getProgramsGenreItemsHolder().isLastPage(films));
        // the last page's end marker is taken off and marks the genre as done
        assertEquals(List.of(508), ids(await(interactor.loadNextPage(4))));
        assertTrue(interactor.getProgramsGenreItemsHolder().isLastPage(films));
    }

    @Test
    public void sortAndTheHdFilter() throws Exception {
        Genre shows = await(interactor.getListGenre(false)).get(1);
        interactor.setSort(MediatekaSortType.POPULAR);
        // The first four Shows in popular order.
        assertEquals(List.of(506, 508, 502, 511), ids(await(interactor.getProgramsForGenre(shows, 4))));

        ((AppStorage) member("getAppStorage")).putBoolean(AppStorage.megogoFilterHdKey, true);
        // The HD flag is read from AppStorage, and updateProgramsList makes the next fetch apply
        // it, leaving two of the four.
        interactor.updateProgramsList();
        assertEquals(List.of(506, 511), ids(await(interactor.getProgramsForGenre(shows, 4))));
    }

    @Test
    public void detailAndTheWatchedHistory() throws Exception {
        Genre films = await(interactor.getListGenre(false)).get(0);
        // The second programme of the first page; its id 501 reappears in the watched history
        // below.
        MediatekaProgram program = await(interactor.getProgramsForGenre(films, 4)).get(1);
        MediatekaProgramsLoader loader = (MediatekaProgramsLoader) member("getMediatekaProgramsLoader");
        MediatekaDetailProgramsResponse detail = await(loader.getDetailProgram(program));
        assertTrue(detail.getDescription().startsWith("A quiet evening film"));
        assertEquals("Films", detail.getTags().get(0).getName());

        // Before anything is watched, the extended genre list has no watched row.
        assertFalse(await(interactor.getListGenreExtended(false)).contains(Genre.WatchedMe.INSTANCE));
        // The Completable runs on the io scheduler and is turned into a Single of true so the
        // shared await can wait for it.
        await(interactor.addWatchedProgram(program).subscribeOn(Schedulers.io()).toSingleDefault(true));
        List<Genre> extended = await(interactor.getListGenreExtended(false));
        // Once something is watched, the watched row leads the extended list.
        assertEquals(Genre.WatchedMe.INSTANCE, extended.get(0));
        assertEquals(List.of(501), ids(await(interactor.getProgramsForGenre(Genre.WatchedMe.INSTANCE, 4))));
    }

    @Test
    public void forbiddenMeansReAuthAlsoWhenARetryMeetsIt() throws Exception {
        // Genres are fetched before the restart, while the session is still known.
        Genre films = await(interactor.getListGenre(false)).get(0);
        // a new server holds no device's session: its CDN answers 403
        StandInServer.stop();
        startServer();
        // The page request fails as HttpForbiddenException, not as a generic error.
        assertTrue(awaitError(interactor.getProgramsForGenre(films, 4)) instanceof HttpForbiddenException);

        // a timeout is retried; the retry's 403 is judged, not the first error again
        MediatekaProgramsLoader loader = (MediatekaProgramsLoader) member("getMediatekaProgramsLoader");
        // Single.wrap adapts the returned source so awaitError can observe it; the error's text
        // becomes the assertion message.
        Throwable error = awaitError(Single.wrap(loader.solveErrorPrograms(new SocketTimeoutException(), films, 1, 4, null)));
        assertTrue(String.valueOf(error), error instanceof HttpForbiddenException);
    }

    /**
     * Keeps the programmes' order, so tests compare order as well as content.
     */
    private static List<Integer> ids(List<MediatekaProgram> programs) {
        List<Integer> list = new ArrayList<>();
        for (MediatekaProgram p : programs) list.add(p.getId());
        return list;
    }

    /**
     * Polls up to 400 times, each idling the main looper for 25 ms of looper time and sleeping 25
     * ms of real time, about 10 s at most. It stops as soon as a value or an error arrives and
     * returns the observer either way, leaving the checks to the caller.
     */
    private static <T> TestObserver<T> run(Single<T> single) throws Exception {
        TestObserver<T> observer = single.test();
        for (int i = 0; i < 400 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        return observer;
    }

    /** The Single's value, letting the main looper run what is posted to it meanwhile. */
    private static <T> T await(Single<T> single) throws Exception {
        TestObserver<T> observer = run(single);
        // Fails if the Single errored or gave no value within run's bound.
        observer.assertNoErrors();
        observer.assertValueCount(1);
        return observer.values().get(0);
    }

    /**
     * Returns the first error; assertError fails if the Single succeeded or never answered.
     */
    private static Throwable awaitError(Single<?> single) throws Exception {
        TestObserver<?> observer = run(single);
        observer.assertError(Throwable.class);
        return observer.errors().get(0);
    }

    /**
     * The getter is looked up as declared on the graph's own class and made accessible, so
     * non-public getters work too; an unknown name throws NoSuchMethodException.
     */
    private Object member(String getter) throws Exception {
        Method m = graph.getClass().getDeclaredMethod(getter);
        m.setAccessible(true);
        return m.invoke(graph);
    }
}
