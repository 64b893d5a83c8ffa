/*
 * Exercises the devices screen's view model against the StandInServer, which is started before
 * each test and stopped after it. Each test signs in through SignedIn, then as the phone account
 * that has three devices, and gets the view model from the graph's ViewModelProvider.Factory.
 * Results arrive through LiveData after the calls return, so the tests poll with SignedIn.await
 * instead of asserting right away. One test unbinds a device other than the current one and
 * expects the reloaded list without it. The other logs out and expects the LOGGED_OUT state and no
 * current session.
 */
package com.lorranix.ngtv.ui.homemenu.devices;

import static com.lorranix.omegatvb2c.StandInCustomer.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import androidx.lifecycle.ViewModelProvider;
import com.lorranix.core.SessionManager;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.omegatvb2c.StandInCustomer;
import com.lorranix.omegatvb2c.domain.model.Device;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DevicesViewModelTest {

    @Before
    public void setUp() throws Exception {
        StandInCustomer.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void unbindingAnotherDeviceReloadsTheListWithoutIt() throws Exception {
        DevicesViewModel viewModel = signedInViewModel();
        viewModel.loadDevices();
        SignedIn.await("three devices", () -> viewModel.getDevices().getValue().size() == 3);
        // The test takes the first device of the list and relies on it being Kitchen TV and not
        // this device. The unbind therefore concerns another device, and the view model is
        // expected to reload the list rather than log out.
        Device kitchen = viewModel.getDevices().getValue().get(0);
        assertEquals("Kitchen TV", kitchen.getRoom());
        assertFalse(viewModel.isCurrentDevice(kitchen));

        viewModel.unbind(kitchen);
        SignedIn.await("two devices", () -> viewModel.getDevices().getValue().size() == 2
                && viewModel.getState().getValue() == DevicesViewModel.State.SUCCESS);
        for (Device d : viewModel.getDevices().getValue()) assertFalse(d.getUniq().equals(kitchen.getUniq()));
    }

    @Test
    public void logOutEndsTheSessionAndTellsTheScreenToReturnToSignIn() throws Exception {
        DevicesViewModel viewModel = signedInViewModel();
        viewModel.logOut();
        // on LOGGED_OUT the screen forgets the stored TV session and opens the sign-in gate
        SignedIn.await("logged out", () -> viewModel.getState().getValue() == DevicesViewModel.State.LOGGED_OUT);
        assertNull(((SessionManager) member("getSessionManager")).getCurrentSession());
    }

    /** The devices screen's view model, signed in as the phone account with three devices. */
    private static DevicesViewModel signedInViewModel() throws Exception {
        new SignedIn().signIn();
        StandInCustomer.signIn(380509990002L);
        return ((ViewModelProvider.Factory) member("getViewModelFactory")).create(DevicesViewModel.class);
    }
}
