/*
 * Signs in against StandInServer before each test and drives the graph's EpgInteractor, checking
 * what lands in the shared EpgHolder. The download fills the holder with a current programme for
 * each channel. getFullEpgForChannel extends one channel's range to a week either side, after
 * which the holder's time lookup finds older programmes. A 403 refusal starts AuthActivity, and a
 * failed download is retried after twenty seconds on the computation scheduler. The static channel
 * helper is also used by CatchUpManagerTest.
 */
package com.lorranix.ngtv.domain.interactors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.ngtv.contracts.EpgContract;
import com.lorranix.ngtv.data.models.channel.ChannelItem;
import com.lorranix.ngtv.data.models.epg.Program;
import com.lorranix.ngtv.domain.epg.EpgHolder;
import com.lorranix.ngtv.ui.auth.AuthActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** The EPG of the signed-in session: download into EpgHolder, lookups, and the download errors. */
@RunWith(RobolectricTestRunner.class)
public class EpgInteractorTest {
    private SignedIn app;
    private EpgContract.EpgInteractor epgInteractor;
    private EpgHolder epgHolder;

    @Before
    public void signIn() throws Exception {
        SignedIn.startServer();
        app = new SignedIn();
        app.signIn();
        epgInteractor = app.get("getEpgInteractor");
        epgHolder = app.get("getEpgHolder");
    }

    @After
    public void stop() {
        // Removes the computation-scheduler hook so the TestScheduler installed by the retry test
        // does not freeze later tests' timers.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        StandInServer.stop();
    }

    @Test
    public void downloadedEpgGivesEachChannelItsCurrentProgramme() throws Exception {
        epgInteractor.updateEpg();
        SignedIn.await("EPG", epgHolder::isEpgPresent);

        Program current = epgHolder.getCurrentProgramForChannel(channel(102));
        assertNotNull(current);
        assertTrue(current.isCurrent());
        assertFalse(current.getTitle().isEmpty());
        // this build asks for the full EPG (EPG_MODE 1): every channel's programmes come with it
        assertTrue(epgHolder.hasEpgForChannel(channel(102)));
    }

    @Test
    public void aChannelsWeekIsMergedAndLookedUpByTime() throws Exception {
        epgInteractor.updateEpg();
        SignedIn.await("EPG", epgHolder::isEpgPresent);
        ChannelItem sport = channel(103);
        // the full EPG reaches back to yesterday only
        long threeDaysAgoMs = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(3);
        assertNull(epgHolder.getProgramForTimestamp(sport, threeDaysAgoMs));

        // a week back and a week ahead
        List<Program> week = epgInteractor.getFullEpgForChannel(sport).blockingGet().getPrograms();
        long now = System.currentTimeMillis();
        assertTrue(week.get(0).getStartAtMillis() <= now - TimeUnit.DAYS.toMillis(7));
        assertTrue(week.get(week.size() - 1).getStopAtMillis() >= now + TimeUnit.DAYS.toMillis(7));
        // The same lookup that returned null above now finds a programme, which shows the week was
        // merged into the holder.
        Program then = epgHolder.getProgramForTimestamp(sport, threeDaysAgoMs);
        assertNotNull(then);
        assertTrue(then.getStartAtMillis() <= threeDaysAgoMs && threeDaysAgoMs <= then.getStopAtMillis());
    }

    @Test
    public void refusedEpgSendsTheViewerToSignIn() throws Exception {
        // the server forgets the device: its content token is refused (403)
        StandInServer.stop();
        // The restarted server has no record of the current session, and signIn is not called
        // again, so the next EPG request is refused.
        SignedIn.startServer();
        epgInteractor.updateEpg();
        Intent[] next = new Intent[1];
        // The condition both reads and stores the started intent, because getNextStartedActivity
        // removes it from the queue.
        SignedIn.await("sign-in started", () ->
                (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(AuthActivity.class.getName(), next[0].getComponent().getClassName());
        // The refusal leaves the holder without EPG.
        assertFalse(epgHolder.isEpgPresent());
    }

    @Test
    public void failedDownloadIsRetriedTwentySecondsLater() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every computation-scheduler use now runs on the TestScheduler, whose time moves only
        // when advanced, so the retry delay passes only under the test's control.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        StandInServer.stop();
        epgInteractor.updateEpg();
        // Lets the failed first download reach its retry scheduling before the clock is moved.
        settle();

        SignedIn.startServer();
        // The restarted server needs a fresh sign-in for the retry to be accepted; without it the
        // request is refused, as in the 403 test.
        app.signIn();
        // At 19 s the retry has not run yet, so there is still no EPG.
        clock.advanceTimeBy(19, TimeUnit.SECONDS);
        settle();
        assertFalse(epgHolder.isEpgPresent());
        // The twentieth second triggers the retry, and await then polls until the download has
        // filled the holder.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        SignedIn.await("EPG after the retry", epgHolder::isEpgPresent);
    }

    /** A channel of the stand-in's playlist, as the playlist download builds it. */
    public static ChannelItem channel(int id) {
        // Only the id and the name "Channel <id>" are filled; every other argument is null or 0.
        return new ChannelItem.Builder().build(id, "Channel " + id, null, null, null, null, null, null, null, 0, 0);
    }

    /** Lets a second of background work and main-looper tasks pass. */
    private static void settle() throws InterruptedException {
        // A fixed second of real time, independent of any TestScheduler installed by the retry
        // test.
        long until = System.currentTimeMillis() + 1000;
        SignedIn.await("", () -> System.currentTimeMillis() >= until);
    }
}
