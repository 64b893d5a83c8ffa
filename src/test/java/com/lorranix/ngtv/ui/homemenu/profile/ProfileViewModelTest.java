/*
 * Checks that logging out from the profile view model ends both the watching session held by
 * SessionManager and the account session held by B2CSessionManager. The StandInServer runs for
 * each test. The test signs in through SignedIn and then as a phone account, confirms that a
 * session exists, and calls logOut. It then waits, because the session is not cleared by the time
 * logOut returns.
 */
package com.lorranix.ngtv.ui.homemenu.profile;

import static com.lorranix.omegatvb2c.StandInCustomer.member;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.ViewModelProvider;
import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.omegatvb2c.StandInCustomer;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileViewModelTest {

    @Before
    public void setUp() throws Exception {
        StandInCustomer.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void logOutEndsTheAccountAndTheWatchingSession() throws Exception {
        new SignedIn().signIn();
        StandInCustomer.signIn(380509990001L);
        SessionManager sessions = member("getSessionManager");
        B2CSessionManager account = member("getB2cSessionManager");
        assertNotNull(sessions.getSession());

        ((ViewModelProvider.Factory) member("getViewModelFactory")).create(ProfileViewModel.class).logOut();
        SignedIn.await("the session ends", () -> sessions.getSession() == null);
        // The account session is expected to be gone by the time the watching session is.
        assertNull(account.getSession());
    }
}
