/*
 * Runs PaymentChecker work requests, built by WorkManagerModule as the app builds them, against
 * StandInServer's billing, and checks each work's final state and output data. Each test signs a
 * customer in, then stores or clears the last payment order through the graph's GsonUtils or
 * AppStorage. It enqueues the request and polls WorkManager until the work finishes. An unpaid
 * order fails with CODE_NOT_PAID and a message; an order marked paid succeeds and asks for
 * reauthorisation; a missing order fails with CODE_NO_ORDER.
 */
package com.lorranix.ngtv.di.paymentchecker;

import static com.lorranix.omegatvb2c.StandInCustomer.idle;
import static com.lorranix.omegatvb2c.StandInCustomer.member;
import static com.lorranix.omegatvb2c.StandInCustomer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.work.Configuration;
import com.lorranix.common.ui.AppStorage;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;
import com.lorranix.ngtv.di.WorkManagerModule;
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentOrderInfo;
import com.lorranix.omegatv.auth.ui.utils.GsonUtils;
import com.lorranix.omegatvb2c.StandInCustomer;
import com.lorranix.omegatvb2c.domain.model.PaymentMethodOmega;
import com.lorranix.omegatvb2c.domain.model.PaymentMethodType;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import com.lorranix.omegatvb2c.domain.usecases.SubscriptionUseCase;
import java.util.List;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import standin.server.BillingPart;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PaymentCheckerTest {

    private static final long PHONE = 380509990003L;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as on a device, the network is validated (Robolectric's lacks the capability that
        // WorkManager's network constraint asks for from API 26)
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        // The app starts WorkManager once a process; each Robolectric test has its own App, so the
        // test points WorkManager at this one (what androidx.work's test initializer does).
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, new Configuration.Builder().build(),
                new WorkManagerTaskExecutor(Executors.newSingleThreadExecutor())));
        // The server has to run before signIn, which talks to it; tearDown stops it so the next
        // test can start its own.
        StandInCustomer.startServer();
        signIn(PHONE);
    }

    @After
    public void tearDown() {
        StandInServer.stop();
    }

    @Test
    public void anUnpaidOrderFailsWithItsCodeAndMessage() throws Exception {
        // The card order is checked without being marked paid, so the checker finds no payment.
        WorkInfo info = check(cardOrder());
        assertEquals(WorkInfo.State.FAILED, info.getState());
        assertEquals(PaymentChecker.CODE_NOT_PAID, info.getOutputData().getInt(PaymentChecker.KEY_CODE, 0));
        assertEquals("The payment has not arrived", info.getOutputData().getString(PaymentChecker.KEY_MESSAGE));
    }

    @Test
    public void anOrderMarkedPaidSucceedsAndAsksForSignIn() throws Exception {
        String orderId = cardOrder();
        // markPaid returns whether the billing side accepted the order id; true shows that
        // cardOrder's id is known there.
        assertTrue(BillingPart.markPaid(orderId));
        WorkInfo info = check(orderId);
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertTrue(info.getOutputData().getBoolean(PaymentChecker.KEY_PAYMENT_RESULT, false));
        assertTrue(info.getOutputData().getBoolean(PaymentChecker.KEY_REAUTH, false));
        // User info fetched after the payment reports the Premium tariff that the order in
        // cardOrder was made for.
        assertEquals("Premium", ((GetUserInfoUseCase) member("getUserInfoUseCase")).getUserInfo().blockingGet()
                .getCurrentTariff().getName());
    }

    @Test
    public void withoutAStoredOrderTheCheckerFailsAtOnce() throws Exception {
        // the payment screen clears the last order before it stores a new one
        ((AppStorage) member("getAppStorage")).putString(AppStorage.paymentOrderInfoKey, null);
        OneTimeWorkRequest request = new WorkManagerModule().provideModule();
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo info = await(request);
        assertEquals(WorkInfo.State.FAILED, info.getState());
        assertEquals(PaymentChecker.CODE_NO_ORDER, info.getOutputData().getInt(PaymentChecker.KEY_CODE, 0));
        assertFalse(info.getOutputData().getBoolean(PaymentChecker.KEY_PAYMENT_RESULT, false));
    }

    /** A card order for Premium (149), as the payment screen creates it. */
    private String cardOrder() throws Exception {
        // Of the orders the server returns, the first with type CARD is used; if none has that
        // type, an AssertionError is thrown rather than a null id returned.
        List<PaymentMethodOmega> orders = ((SubscriptionUseCase) member("subscriptionUseCase")).paymentOmega(149, 3).blockingGet();
        for (PaymentMethodOmega o : orders) if (o.getType() == PaymentMethodType.CARD) return o.getOrderId();
        throw new AssertionError("no card order");
    }

    /** Stores the order and enqueues the graph's checker request, as the payment screen does. */
    private WorkInfo check(String orderId) throws Exception {
        ((GsonUtils) member("gsonUtils")).setPaymentOrderInfo(new PaymentOrderInfo(orderId, 149f, PaymentMethodType.CARD));
        OneTimeWorkRequest request = new WorkManagerModule().provideModule();
        WorkManager.getInstance(app).enqueue(request);
        return await(request);
    }

    private WorkInfo await(OneTimeWorkRequest request) throws Exception {
        WorkInfo info = null;
        // the checker asks every 3 s for 30 s at most
        for (int i = 0; i < 1800 && (info == null || !info.getState().isFinished()); i++) {
            idle();
            // get() blocks on the future from getWorkInfoById; the loop condition treats a null
            // info as not yet finished.
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        }
        return info;
    }
}
