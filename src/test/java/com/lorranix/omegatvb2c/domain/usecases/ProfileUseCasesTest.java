/*
 * Runs the B2C profile use cases for account PHONE against a fresh server after a phone sign-in:
 * reading the profile, logging out, applying promo codes, listing channels, and renaming then
 * unbinding a device. Use cases either come from the app's component through
 * StandInCustomer.member or are built here from repositories taken from it. Server-side effects
 * are checked by reading the profile again afterwards.
 */
package com.lorranix.omegatvb2c.domain.usecases;

import static com.lorranix.omegatvb2c.StandInCustomer.await;
import static com.lorranix.omegatvb2c.StandInCustomer.member;
import static com.lorranix.omegatvb2c.StandInCustomer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.omegatvb2c.StandInCustomer;
import com.lorranix.omegatvb2c.domain.model.ChannelInfo;
import com.lorranix.omegatvb2c.domain.model.Device;
import com.lorranix.omegatvb2c.domain.model.User;
import com.lorranix.omegatvb2c.domain.repositories.DeviceRepository;
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository;
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ProfileUseCasesTest {

    private static final long PHONE = 380509990001L;

    @Before
    public void setUp() throws Exception {
        StandInCustomer.startServer();
        signIn(PHONE);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void profileThenLogOut() throws Exception {
        User user = ((GetUserInfoUseCase) member("getUserInfoUseCase")).getUserInfo().blockingGet();
        assertEquals(String.valueOf(PHONE), user.getPhoneNumber());
        assertEquals("Olena", user.getFirstName());
        assertEquals("Base", user.getCurrentTariff().getName());
        // The account starts on Base with one connected device, which the channel test later
        // renames and unbinds.
        assertEquals(1, user.getConnectedDevices().size());
        // the current tariff is kept for the playlist and the menus
        assertNotNull(((AppStorage) member("getAppStorage")).getString(AppStorage.currentTariffKey));

        ((LogOutUseCase) member("logOutUseCase")).logOut().blockingAwait();
        // Logging out leaves the B2C session manager with no session.
        assertNull(((B2CSessionManager) member("getB2cSessionManager")).getSession());
    }

    @Test
    public void promocodeCountsOnce() throws Exception {
        SetPromocodeUseCase promocode = new SetPromocodeUseCase(member("getTariffRepository"),
                member("getUserInfoUseCase"), (SchedulerProvider) member("getSchedulerProvider"));
        // Codes match regardless of case: the upper-case repeat gets 409 and an unknown code gets
        // 404, so only the first adds to the balance.
        assertEquals(200, await(promocode.setPromocode("welcome50")).getCode());
        assertEquals(409, await(promocode.setPromocode("WELCOME50")).getCode());
        assertEquals(404, await(promocode.setPromocode("NOPE")).getCode());
        // Only one of the three codes applied, so the balance is exactly 50, which a float holds
        // exactly, hence the zero delta.
        assertEquals(50f, ((GetUserInfoUseCase) member("getUserInfoUseCase")).getUserInfo().blockingGet().getBalance(), 0f);
    }

    @Test
    public void channelsOfTheWidestTariffAndADeviceComment() throws Exception {
        // The repository is taken back out of the use case and queried directly for the channel
        // list.
        TariffRepository tariffs = new GetListChannelsForTariffUseCase(member("getTariffRepository")).getTariffRepository();
        List<ChannelInfo> channels = tariffs.getListChannels().blockingGet();
        assertEquals(5, channels.size());
        assertEquals("News", channels.get(1).getGenre().getName());

        Device device = ((GetUserInfoUseCase) member("getUserInfoUseCase")).getUserInfo().blockingGet()
                .getConnectedDevices().get(0);
        new UpdateCommentForDeviceUseCase((DeviceRepository) member("getDeviceRepository"))
                .updateCommentOmega(device, "Bedroom").test().awaitDone(10, TimeUnit.SECONDS).assertNoErrors();
        assertEquals("Bedroom", ((GetUserInfoUseCase) member("getUserInfoUseCase")).getUserInfo().blockingGet()
                .getConnectedDevices().get(0).getRoom());

        // After unbinding, a fresh profile read shows no connected devices.
        new UnbindDeviceUseCase((DeviceRepository) member("getDeviceRepository")).unbind(device).blockingAwait();
        assertEquals(0, ((GetUserInfoUseCase) member("getUserInfoUseCase")).getUserInfo().blockingGet()
                .getConnectedDevices().size());
    }
}
