/*
 * Tests SelectTariffViewModel on account PHONE, signed in on a fresh server for each test, with
 * the film catalogue flag turned off in AppStorage before the view model is created. loadTariffs
 * calls refresh and polls the tariffs LiveData. selectTariff either changes the tariff on the
 * server, which then posts a message, or, when the balance is too low, posts the tariff to the
 * payment LiveData.
 */
package com.lorranix.omegatv.auth.ui.b2c.selecttariff;

import static com.lorranix.omegatvb2c.StandInCustomer.idle;
import static com.lorranix.omegatvb2c.StandInCustomer.member;
import static com.lorranix.omegatvb2c.StandInCustomer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ViewModelProvider;
import com.lorranix.omegatvb2c.StandInCustomer;
import com.lorranix.omegatvb2c.domain.model.Tariff;
import com.lorranix.omegatvb2c.domain.model.User;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.lorranix.common.ui.AppStorage;
import org.robolectric.RobolectricTestRunner;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SelectTariffViewModelTest {

    /** Stand-in account with 500 UAH on the balance, on the base tariff. */
    private static final long PHONE = 380509990003L;

    private SelectTariffViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        StandInCustomer.startServer();
        signIn(PHONE);
        // the film catalogue is off (the gate sets this from remote config)
        ((AppStorage) member("getAppStorage")).putBoolean(AppStorage.megogoFirebaseEnabledKey, false);
        viewModel = ((ViewModelProvider.Factory) member("getViewModelFactory")).create(SelectTariffViewModel.class);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void listsTheTariffsDearestFirstWithoutTheFilmTariff() throws Exception {
        // sortByPrice ranks by monthly price from highest to lowest, so the yearly tariff is
        // placed by its monthly figure rather than its full price.
        List<Tariff> sorted = new UtilsTariffs().sortByPrice(loadTariffs());
        List<String> names = new ArrayList<>();
        for (Tariff t : sorted) names.add(t.getName());
        // films are offered only while the catalogue is on; Premium Year costs 122.5 a month
        assertEquals(List.of("Premium", "Premium Year", "Standard", "Base"), names);
        // The last and cheapest entry is the account's current Base tariff.
        assertTrue(sorted.get(3).isCurrent());
        assertEquals(500f, viewModel.getBalance().getValue(), 0f);
    }

    @Test
    public void theBalanceDecidesBetweenTariffChangeAndPayment() throws Exception {
        List<Tariff> tariffs = loadTariffs();
        // Premium Year costs more than the 500 balance, so it goes to payment without any server
        // change and without a message.
        viewModel.selectTariff(byName(tariffs, "Premium Year"));
        // 1490 is more than the balance: payment, and the tariff stays
        assertEquals("Premium Year", viewModel.getPaymentTariff().getValue().getName());
        assertNull(viewModel.getMessage().getValue());

        viewModel.selectTariff(byName(tariffs, "Premium"));
        // Premium is affordable, so the view model changes it on the server and sets a message
        // once the answer arrives, which this loop waits for.
        for (int i = 0; i < 200 && viewModel.getMessage().getValue() == null; i++) idle();
        assertTrue(viewModel.getMessage().getValue() != null);
        User user = ((GetUserInfoUseCase) member("getUserInfoUseCase")).getUserInfo().blockingGet();
        assertEquals("Premium", user.getCurrentTariff().getName());
        // a change is billed by the day: 149 / 30
        assertEquals(500f - 149f / 30, user.getBalance(), 0.01f);
    }

    private List<Tariff> loadTariffs() throws Exception {
        viewModel.refresh();
        // refresh answers asynchronously, so the loop idles until the LiveData has a value and
        // returns null if 200 rounds pass without one.
        for (int i = 0; i < 200 && viewModel.getTariffs().getValue() == null; i++) idle();
        return viewModel.getTariffs().getValue();
    }

    private static Tariff byName(List<Tariff> tariffs, String name) {
        for (Tariff t : tariffs) if (t.getName().equals(name)) return t;
        throw new AssertionError("no tariff " + name);
    }
}
