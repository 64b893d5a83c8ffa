/*
 * Runs DeviceManagerViewModel and the tariff use cases against accounts known to StandInServer,
 * after StandInCustomer.signIn has put a customer session in place. View models come from the
 * app's ViewModelProvider.Factory, and their view state is polled with idle until the devices
 * load. Results are read back through GetUserInfoUseCase. Each test starts a fresh server and
 * stops it afterwards, so every account starts in the state the server defines.
 */
package com.lorranix.omegatv.auth.ui.b2c.devicemanager;

import static com.lorranix.omegatvb2c.StandInCustomer.idle;
import static com.lorranix.omegatvb2c.StandInCustomer.member;
import static com.lorranix.omegatvb2c.StandInCustomer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.omegatv.auth.domain.model.TVSession;
import com.lorranix.omegatv.auth.ui.ResultDispatcher;
import com.lorranix.omegatvb2c.StandInCustomer;
import com.lorranix.omegatvb2c.data.api.response.error.ServerInternalError;
import com.lorranix.omegatvb2c.domain.model.Device;
import com.lorranix.omegatvb2c.domain.model.Tariff;
import com.lorranix.omegatvb2c.domain.model.User;
import com.lorranix.omegatvb2c.domain.usecases.ChangeTariffUseCase;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerViewModelTest {

    @Before
    public void setUp() throws Exception {
        StandInCustomer.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void unbindingTheOtherDeviceBindsThisOne() throws Exception {
        // base tariff (one device), already held by the living-room TV
        signIn(380509990001L);
        DeviceManagerViewModel viewModel =
                ((ViewModelProvider.Factory) member("getViewModelFactory")).create(DeviceManagerViewModel.class);
        // MAX_DEVICE_BASE marks a full one-device tariff, so unbinding the bound device should end
        // with this device signed in through the ResultDispatcher.
        viewModel.setWarningType(WarningType.MAX_DEVICE_BASE);
        AtomicReference<TVSession> signedIn = new AtomicReference<>();
        // The dispatcher only records the session, and dispatchError throws, so any failure in the
        // flow fails the test instead of being lost.
        viewModel.setResultDispatcher(new ResultDispatcher() {
            @Override public void dispatch(TVSession tvSession) { signedIn.set(tvSession); }
            @Override public void dispatchError(Throwable throwable) { throw new AssertionError(throwable); }
        });
        // The loop polls up to 200 rounds, at least five seconds of sleeps, until getDevices is no
        // longer null.
        for (int i = 0; i < 200 && viewModel.getViewState().getValue().getDevices() == null; i++) idle();
        List<Device> devices = viewModel.getViewState().getValue().getDevices();
        assertEquals(1, devices.size());
        assertEquals("Living room TV", devices.get(0).getRoom());

        viewModel.unbindDevice(devices.get(0));
        // Unbinding followed by signing in takes several server calls, so this wait allows 400
        // rounds.
        for (int i = 0; i < 400 && signedIn.get() == null; i++) idle();
        assertNotNull("the device was not signed in", signedIn.get());
        User user = ((GetUserInfoUseCase) member("getUserInfoUseCase")).getUserInfo().blockingGet();
        assertEquals(1, user.getConnectedDevices().size());
        // Afterwards the single slot holds exactly one device, and it is the device whose session
        // was dispatched.
        assertTrue(user.isBoundDevice(signedIn.get().getUniqDevice()));
    }

    @Test
    public void signingInWithAnotherPhoneDropsTheFirstCustomersTariff() throws Exception {
        signIn(380509990001L);
        DeviceManagerViewModel viewModel =
                ((ViewModelProvider.Factory) member("getViewModelFactory")).create(DeviceManagerViewModel.class);
        for (int i = 0; i < 200 && viewModel.getViewState().getValue().getDevices() == null; i++) idle();
        // member is generic, so the declared type of the variable decides the cast.
        AppStorage appStorage = member("getAppStorage");
        assertNotNull(appStorage.getString(AppStorage.currentTariffKey));

        // No idle follows the call, so onChangePhoneClick must remove the cached tariff before it
        // returns.
        viewModel.onChangePhoneClick();
        // a free tariff left cached makes the next account's playlist ask for this customer's channels
        assertNull(appStorage.getString(AppStorage.currentTariffKey));
    }

    @Test
    public void aFullTariffGetsNoSlotAndTheDearerOneNeedsTheBalance() throws Exception {
        // Standard (three devices) with three bound and 2 UAH on the balance, less than a day of Premium
        signIn(380509990002L);
        GetUserInfoUseCase userInfo = member("getUserInfoUseCase");
        User user = userInfo.getUserInfo().blockingGet();
        // All three slots are taken, so there is no free slot, the account is not over its limit,
        // and its tariff is not the base one.
        assertFalse(user.hasAvailableSlotForBindDevive());
        assertFalse(user.isDeviceLimitExceeded());
        assertFalse(user.hasBaseTariff());

        // Premium is built here from constructor arguments rather than fetched, and the server
        // refuses the change with code 402 while the current tariff stays Standard.
        Tariff premium = new Tariff(3, "Premium", null, 2, 149f, 30, 3, 5, true, true, 0L, 30, 5, 3, false, 0);
        ChangeTariffUseCase changeTariff = member("changeTariffUseCase");
        ServerInternalError refused = (ServerInternalError) changeTariff.execute(premium).test()
                .awaitDone(10, TimeUnit.SECONDS).assertError(ServerInternalError.class).errors().get(0);
        assertEquals(402, refused.getCode());
        assertEquals("Standard", userInfo.getUserInfo().blockingGet().getCurrentTariff().getName());
        // and the base tariff, with one device, cannot take three
        changeTariff.changeTariff().test().awaitDone(10, TimeUnit.SECONDS).assertError(ServerInternalError.class);
    }
}
