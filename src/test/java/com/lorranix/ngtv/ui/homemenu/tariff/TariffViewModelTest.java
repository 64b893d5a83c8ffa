/*
 * Checks the tariff view model against the StandInServer for two phone accounts: one whose balance
 * cannot cover the Premium tariff and one whose balance can. The open helper signs an account in,
 * sets an AppStorage flag to false and creates the view model through the graph's factory. It then
 * loads the tariffs and waits until both the tariff list and the channel list are set. Choosing
 * Premium without enough balance must start the payment activity with the price, tariff id and
 * paid channel id as extras, and the current tariff must stay Base. With enough balance, the
 * current tariff must become Premium.
 */
package com.lorranix.ngtv.ui.homemenu.tariff;

import static com.lorranix.omegatvb2c.StandInCustomer.member;
import static com.lorranix.omegatvb2c.StandInCustomer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import androidx.lifecycle.ViewModelProvider;
import com.lorranix.common.ui.AppStorage;
import com.lorranix.ngtv.SignedIn;
import com.lorranix.omegatvb2c.StandInCustomer;
import com.lorranix.omegatvb2c.domain.model.Tariff;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TariffViewModelTest {

    /**
     * Set by open and read by the tests afterwards, so each test calls open before using it.
     */
    private TariffViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        StandInCustomer.startServer();
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    private List<Tariff> open(long phone) throws Exception {
        signIn(phone);
        ((AppStorage) member("getAppStorage")).putBoolean(AppStorage.megogoFirebaseEnabledKey, false);
        viewModel = ((ViewModelProvider.Factory) member("getViewModelFactory")).create(TariffViewModel.class);
        viewModel.loadTariff();
        SignedIn.await("tariffs and channels", () -> viewModel.getAvailableTariffs().getValue() != null
                && viewModel.getChannelsForTariff().getValue() != null);
        return viewModel.getAvailableTariffs().getValue();
    }

    /**
     * Looks the tariff up by its exact name. A missing name fails the test with an AssertionError
     * instead of returning null.
     */
    private static Tariff byName(List<Tariff> tariffs, String name) {
        for (Tariff t : tariffs) if (t.getName().equals(name)) return t;
        throw new AssertionError("no tariff " + name);
    }

    @Test
    public void withoutBalanceTheChangeGoesToPaymentAndTheTariffStays() throws Exception {
        Tariff premium = byName(open(380509990001L), "Premium");
        // the channel list and its genre tags fill with the tariffs
        assertEquals(5, viewModel.getChannelsForTariff().getValue().size());
        assertEquals(List.of("General", "News", "Sport", "Kids", "Adult"), viewModel.getCategoryOfChannels().getValue());

        // The second argument is a paid channel id: 7 is expected back unchanged in the payment
        // intent's paid_channel_id extra, and the other test passes -1.
        viewModel.selectTariff(premium, 7);
        SignedIn.await("payment opens", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent payment = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.lorranix.omegatv.auth.ui.b2c.payment.PaymentActivity", payment.getComponent().getClassName());
        assertEquals(premium.getPricePerMonth(), payment.getFloatExtra("amount", 0f), 0f);
        assertEquals(premium.getId(), payment.getIntExtra("tariff_id", -1));
        assertEquals(7, payment.getIntExtra("paid_channel_id", -1));
        assertNull(viewModel.getDialogMessage().getValue());
        // blockingGet reads the user info on the test thread, so the tariff is checked as the
        // server reports it after the selection.
        assertEquals("Base", ((GetUserInfoUseCase) member("getUserInfoUseCase")).getUserInfo().blockingGet()
                .getCurrentTariff().getName());
    }

    @Test
    public void aCoveringBalanceChangesTheTariff() throws Exception {
        Tariff premium = byName(open(380509990003L), "Premium");
        viewModel.selectTariff(premium, -1);
        SignedIn.await("the change is reported", () -> viewModel.getDialogMessage().getValue() != null);
        assertEquals("Premium", ((GetUserInfoUseCase) member("getUserInfoUseCase")).getUserInfo().blockingGet()
                .getCurrentTariff().getName());
    }
}
