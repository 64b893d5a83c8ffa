/*
 * Builds the list of payment options for a top-up or tariff purchase by asking the B2C API for a
 * QR-code payment and a card payment at the same time. Each request goes through
 * authenticateSingle from BaseRepository and runs on the io scheduler. Each result is then mapped
 * into a PaymentMethodOmega. The two public methods differ only in the card form's "formid" value.
 * If either request fails, the merged Single fails and no partial list is returned.
 */
package com.lorranix.omegatvb2c.data.repository

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService
import com.lorranix.omegatvb2c.domain.model.PaymentMethodOmega
import com.lorranix.omegatvb2c.domain.model.PaymentMethodType
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository
import com.lorranix.omegatvb2c.domain.repositories.BaseRepository
import com.lorranix.omegatvb2c.domain.repositories.SubscriptionRepository
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import io.reactivex.Single
import java.util.Locale

class SubscriptionRepositoryImpl(b2CSessionManager: B2CSessionManager,
                                 authRepository: AuthRepository,
                                 private val apiB2CService: ApiB2CService,
                                 private val schedulerProvider: SchedulerProvider) : BaseRepository(b2CSessionManager, authRepository), SubscriptionRepository {

    /**
     * Merges the QR-code and card Singles and collects them with toList, so a successful result
     * holds exactly two entries. They appear in the order the requests complete, not in argument
     * order. An error from either source ends the merge with that error.
     */
    override fun createPaymentOmega(amount: Int, tariffId: Int): Single<List<PaymentMethodOmega>> {
        return Single.merge(paymentOnLiqpayOmega(amount, tariffId),
                paymentOnPlatonOmega(amount, tariffId))
                .toList()
    }

    /**
     * Same as createPaymentOmega, except that the card entry comes from paymentOnPlatonOmegaPort,
     * whose form parameters carry a blank "formid" instead of "TV".
     */
    override fun createPaymentOmegaPort(amount: Int, tariffId: Int): Single<List<PaymentMethodOmega>> {
        return Single.merge(paymentOnLiqpayOmega(amount, tariffId),
                paymentOnPlatonOmegaPort(amount, tariffId))
                .toList()
    }

    // A tariffId of -1 requests a payment without a tariff
    private fun paymentOnPlatonOmega(amount: Int, tariffId: Int): Single<PaymentMethodOmega> {
        return if (tariffId == -1)
            authenticateSingle(apiB2CService.paymentOnOmegaPlaton(amount))
                    .subscribeOn(schedulerProvider.io())
                    .map {
                        PaymentMethodOmega(PaymentMethodType.CARD,
                                it.url,
                                it.params.apply {
                                    this["formid"] = "TV"
                                    // Takes the default locale's language code in upper case; for
                                    // example, an English default locale gives "EN".
                                    this["lang"] = Locale.getDefault().language.toUpperCase()
                                },
                                it.orderId)
                    }
        else
            authenticateSingle(apiB2CService.paymentOnOmegaPlatonTariff(amount, tariffId))
                    .subscribeOn(schedulerProvider.io())
                    .map {
                        PaymentMethodOmega(PaymentMethodType.CARD,
                                it.url,
                                it.params.apply {
                                    this["formid"] = "TV"
                                    this["lang"] = Locale.getDefault().language.toUpperCase()
                                },
                                it.orderId)
                    }
    }

    private fun paymentOnPlatonOmegaPort(amount: Int, tariffId: Int): Single<PaymentMethodOmega> {
        // Uses the same -1 rule as paymentOnPlatonOmega for choosing between the tariff-less
        // endpoint and the tariff endpoint.
        return if (tariffId == -1)
            authenticateSingle(apiB2CService.paymentOnOmegaPlaton(amount))
                    .subscribeOn(schedulerProvider.io())
                    .map {
                        PaymentMethodOmega(PaymentMethodType.CARD,
                                it.url,
                                it.params.apply {
                                    // The only difference from paymentOnPlatonOmega is this value,
                                    // a single space rather than "TV".
                                    this["formid"] = " "
                                    this["lang"] = Locale.getDefault().language.toUpperCase()
                                },
                                it.orderId)
                    }
        else
            authenticateSingle(apiB2CService.paymentOnOmegaPlatonTariff(amount, tariffId))
                    .subscribeOn(schedulerProvider.io())
                    .map {
                        PaymentMethodOmega(PaymentMethodType.CARD,
                                it.url,
                                it.params.apply {
                                    this["formid"] = " "
                                    this["lang"] = Locale.getDefault().language.toUpperCase()
                                },
                                it.orderId)
                    }
    }
    private fun paymentOnLiqpayOmega(amount: Int, tariffId: Int): Single<PaymentMethodOmega> {
        // A tariffId of -1 selects the tariff-less endpoint here too.
        return if (tariffId == -1)
            authenticateSingle(apiB2CService.paymentOnOmegaLiqpay(amount))
                    .subscribeOn(schedulerProvider.io())
                    .map {
                        // Unlike the card methods, the QR-code entry passes the server's params
                        // through unchanged, with no formid or lang keys added.
                        PaymentMethodOmega(PaymentMethodType.QRCODE,
                                it.url,
                                it.params,
                                it.orderId)
                    }
        else
            authenticateSingle(apiB2CService.paymentOnOmegaLiqpayTariff(amount, tariffId))
                    .subscribeOn(schedulerProvider.io())
                    .map {
                        PaymentMethodOmega(PaymentMethodType.QRCODE,
                                it.url,
                                it.params,
                                it.orderId)
                    }
    }

    companion object
}
