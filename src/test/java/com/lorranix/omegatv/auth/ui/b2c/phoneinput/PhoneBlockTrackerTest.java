/*
 * Exercises PhoneBlockTracker's two counters on a plain Application context. SMS errors block
 * input from the sixth error until resetSmsErrors, and each phone block registered lengthens the
 * remaining block time.
 */
package com.lorranix.omegatv.auth.ui.b2c.phoneinput;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The tracker needs only a context: a plain Application, not the app's start-up.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoneBlockTrackerTest {

    @Test
    public void blocksFromTheSixthSmsErrorAndCountsPhoneBlockTimeouts() {
        Application app = RuntimeEnvironment.getApplication();
        PhoneBlockTracker tracker = new PhoneBlockTracker(app);

        for (int i = 0; i < 5; i++) {
            tracker.registerSmsError();
        }
        assertFalse(tracker.isSmsBlocked());
        tracker.registerSmsError();
        assertTrue(tracker.isSmsBlocked());
        // While blocked, the remaining time is positive; the reset then lifts the block
        // immediately.
        assertTrue(tracker.getSmsBlockRemainingMillis() > 0);
        tracker.resetSmsErrors();
        assertFalse(tracker.isSmsBlocked());

        tracker.registerPhoneBlock();
        long first = tracker.getPhoneBlockRemainingMillis();
        // The first phone block leaves between 50 and 60 seconds, the margin allowing for elapsed
        // time, and a second registration must leave more than 60.
        assertTrue(first > 50_000 && first <= 60_000);
        tracker.registerPhoneBlock();
        assertTrue(tracker.getPhoneBlockRemainingMillis() > 60_000);
    }
}
