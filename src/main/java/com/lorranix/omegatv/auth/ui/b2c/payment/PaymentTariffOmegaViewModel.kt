/*
 * Drives the payment screen through three LiveData streams. setupPayment asks the subscription use
 * case for payment orders and keeps them keyed by method type. It then publishes a Web state with
 * URL-encoded form bodies, or a Redirect dialog when the request fails or no card order arrives.
 * isLoading stays true from setupPayment until an error there, startPayment or onPaymentFailed.
 * The Web state copies infoText at the moment the orders arrive, so loadData's promotion text
 * appears only if it finished first.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.device.DeviceConfigHolder
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.b2c.DialogBundle
import com.lorranix.omegatv.auth.ui.base.BaseViewModel
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import com.lorranix.omegatvb2c.domain.model.PaymentMethodOmega
import com.lorranix.omegatvb2c.domain.model.PaymentMethodType
import com.lorranix.omegatvb2c.domain.model.PaymentPromotionType
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import com.lorranix.omegatvb2c.domain.usecases.CheckPaymentUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase
import com.lorranix.omegatvb2c.domain.usecases.SubscriptionUseCase
import io.reactivex.rxkotlin.subscribeBy
import java.net.URLEncoder

/**
 * Payment screen: creates the card (Platon) and QR (LiqPay) payment orders for the amount and
 * tariff, hands their payment forms to the screen, and ends the screen through the
 * ResultPaymentDispatcher when the user leaves. Whether the money arrived is decided only by the
 * payment checker (the server's check of the order), never here.
 */
class PaymentTariffOmegaViewModel(
    private val subscriptionUseCase: SubscriptionUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val preferencesHelper: PreferencesHelper,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val authConfig: AuthConfig,
    private val deviceConfigHolder: DeviceConfigHolder,
    private val checkPaymentUseCase: CheckPaymentUseCase,
    private val getAvailableTariffsUseCase: GetAvailableTariffsUseCase,
    private val appStorage: AppStorage,
    private val gsonUtils: GsonUtils,
    private val b2CSessionManager: B2CSessionManager
) : BaseViewModel() {

    /**
     * States the screen renders: Progress is the payment-check indicator, Web holds the payment
     * forms, and Redirect is an error dialog whose button ends the screen.
     */
    sealed class PaymentViewState {
        data class Progress(val visible: Boolean, val message: String?) : PaymentViewState()

        /** Payment pages: address and form body of the card page and of the QR page. */
        data class Web(
            val cardPair: Pair<String, String>,
            val qrPair: Pair<String, String>?,
            val infoText: CharSequence?
        ) : PaymentViewState()

        data class Redirect(val dialogBundle: DialogBundle) : PaymentViewState()
    }

    /**
     * Set by the host screen; while it is null, cancelPayment and the error dialog's button do
     * nothing.
     */
    private var resultDispatcher: ResultPaymentDispatcher? = null
    /**
     * Latest orders by method type. setupPayment clears the map first, so a method missing from a
     * new response disappears; if one response has duplicate types, the last one wins.
     */
    private val orders = HashMap<PaymentMethodType, PaymentMethodOmega>()
    /**
     * Promotion note from loadData, or null; it is read only when a Web state is built.
     */
    private var infoText: CharSequence? = null

    private val paymentNumberMutable = MutableLiveData<String>()
    val paymentNumber: LiveData<String> = paymentNumberMutable

    private val viewStateMutable = MutableLiveData<PaymentViewState>()
    val viewState: LiveData<PaymentViewState> = viewStateMutable

    private val isLoadingMutable = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = isLoadingMutable

    fun setResultDispatcher(dispatcher: ResultPaymentDispatcher) {
        resultDispatcher = dispatcher
    }

    /** The account the payment goes to, and the note about the next month's price. */
    fun loadData() {
        // Empty string when there is no session or the session has no account number.
        paymentNumberMutable.value = b2CSessionManager.getSession()?.getAccountNumber() ?: ""
        // A failure is only logged, and infoText keeps its previous value.
        getUserInfoUseCase.getPaymentPromotion()
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = { log("loadData: $it") },
                onSuccess = { promotion ->
                    infoText = if (promotion is PaymentPromotionType.FirstMonthOneUAHPromotion && promotion.enabled) {
                        "* - " + resourceProvider.getFormattedString(
                            R.string.payment_info_about_cost_next_month,
                            promotion.nextMonthPrice.toString()
                        )
                    } else {
                        // A disabled promotion, or any other promotion type, clears the note.
                        null
                    }
                }
            ).also(::addDisposable)
    }

    /** Shows the checking progress while a payment check started earlier is still running. */
    fun loadPaymentState() {
        // A stored work manager id means a check is still running. Only then is the checking text
        // shown; otherwise Progress(false, null) hides the indicator.
        val checking = appStorage.getUuid(AppStorage.workManagerUuidKey) != null
        viewStateMutable.value = PaymentViewState.Progress(
            checking,
            if (checking) resourceProvider.getString(R.string.payment_message_checking) else null
        )
    }

    /** Creates the payment orders; tariffId -1 pays the amount without a tariff. */
    fun setupPayment(amount: Int, tariffId: Int, portrait: Boolean) {
        // Loading stays on even after the Web state is shown; it drops only on an error here, or
        // when the screen calls startPayment or onPaymentFailed.
        isLoadingMutable.value = true
        (if (portrait) subscriptionUseCase.paymentOmegaPort(amount, tariffId)
        else subscriptionUseCase.paymentOmega(amount, tariffId))
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = { error ->
                    isLoadingMutable.value = false
                    viewStateMutable.value = PaymentViewState.Redirect(errorBundle(error))
                },
                onSuccess = { methods ->
                    orders.clear()
                    methods.forEach { orders[it.type] = it }
                    val card = orders[PaymentMethodType.CARD]
                    if (card == null) {
                        // Without a card order there is no page to show, so the case is handled
                        // like a failed request.
                        isLoadingMutable.value = false
                        viewStateMutable.value = PaymentViewState.Redirect(
                            errorBundle(IllegalStateException("No card payment order"))
                        )
                    } else {
                        // The QR page is optional: without a QRCODE order, qrPair is null.
                        viewStateMutable.value = PaymentViewState.Web(
                            card.url to formBody(card.params),
                            orders[PaymentMethodType.QRCODE]?.let { it.url to formBody(it.params) },
                            infoText
                        )
                    }
                }
            ).also(::addDisposable)
    }

    /** A payment page is ready for the user. */
    fun startPayment(type: PaymentMethodType) {
        log("startPayment: $type")
        // Ends the loading started in setupPayment.
        isLoadingMutable.value = false
    }

    /**
     * Null before setupPayment has succeeded, or when that method had no order.
     */
    fun getOrderId(type: PaymentMethodType): String? = orders[type]?.orderId

    fun onPaymentFailed() {
        isLoadingMutable.value = false
    }

    /** The user leaves the payment screen without a confirmed payment. */
    fun cancelPayment() {
        // Does nothing until setResultDispatcher has been called.
        resultDispatcher?.onCanceled(EventTracker.PaymentAttribute.CANCELED)
    }

    /**
     * Prefers the error's own message and falls back to the generic payment text. The dialog's
     * single button ends the screen with this error.
     */
    private fun errorBundle(error: Throwable): DialogBundle =
        DialogBundle(
            title = resourceProvider.getString(R.string.dialog_attention),
            message = error.message ?: resourceProvider.getString(R.string.message_error_payment),
            positiveButton = resourceProvider.getString(R.string.dialog_seen) to {
                resultDispatcher?.onFailure(error)
                Unit
            }
        )

    /**
     * Encodes each pair in UTF-8 form encoding, joined by "&": {amount=10, desc=a b} gives
     * amount=10&desc=a+b. Pairs follow the map's iteration order, and an empty map gives an empty
     * string.
     */
    private fun formBody(params: Map<String, String>): String =
        params.entries.joinToString("&") { (key, value) ->
            URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8")
        }
}
