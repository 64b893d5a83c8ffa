/*
 * Checks how the B2C repositories recover from a rejected customer token. A saved session whose
 * token the server refuses leads to a new token for that session's phone and a repeat of the call.
 * With no session, the call ends in one error and no value. A customer is signed in on a fresh
 * server before each test.
 */
package com.lorranix.omegatvb2c.domain.repositories;

import static com.lorranix.omegatvb2c.StandInCustomer.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorranix.omegatvb2c.StandInCustomer;
import com.lorranix.omegatvb2c.domain.model.User;
import com.lorranix.omegatvb2c.domain.session.B2CSession;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import io.reactivex.observers.TestObserver;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

/** The customer token refresh of the B2C repositories (BaseRepository.authenticateSingle). */
@RunWith(RobolectricTestRunner.class)
public class BaseRepositoryTest {

    private static final long PHONE = 380509990002L;

    @Before
    public void setUp() throws Exception {
        StandInCustomer.startServer();
        StandInCustomer.signIn(PHONE);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void aRejectedTokenIsRenewedForTheSessionsPhoneAndTheCallRepeated() throws Exception {
        B2CSessionManager sessions = member("getB2cSessionManager");
        GetUserInfoUseCase profile = member("getUserInfoUseCase");
        // The session keeps PHONE but carries a token the server does not recognise.
        sessions.save(new B2CSession(PHONE, "expired-token", System.currentTimeMillis()));

        // the server answers 4011; the repository renews the token and asks again
        User user = profile.getUserInfo().blockingGet();
        assertEquals(String.valueOf(PHONE), user.getPhoneNumber());
        // The renewal replaced the token in the session manager and kept the same phone.
        assertNotEquals("expired-token", sessions.getSession().getToken());
        assertEquals(PHONE, sessions.getSession().getPhone());

        // without a session there is no phone to renew the token for: the call fails
        sessions.clearCurrentSession();
        TestObserver<User> signedOut = profile.getUserInfo().test();
        // test() plus a bounded await lets the error be inspected without throwing, and true means
        // the Single finished within 30 seconds.
        assertTrue(signedOut.await(30, TimeUnit.SECONDS));
        signedOut.assertNoValues();
        assertEquals(1, signedOut.errorCount());
        // The failed attempt leaves no session behind.
        assertNull(sessions.getSession());
    }
}
