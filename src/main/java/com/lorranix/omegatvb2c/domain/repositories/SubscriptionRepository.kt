package com.lorranix.omegatvb2c.domain.repositories

import com.lorranix.omegatvb2c.domain.model.PaymentMethodOmega
import io.reactivex.Single

/** Payment orders: a QR (LiqPay) and a card (Platon) order for an amount and tariff. */
interface SubscriptionRepository {
    /** tariffId -1 pays an amount without a tariff. */
    fun createPaymentOmega(amount: Int, tariffId: Int): Single<List<PaymentMethodOmega>>

    /** The same for the portrait card form. */
    fun createPaymentOmegaPort(amount: Int, tariffId: Int): Single<List<PaymentMethodOmega>>

    fun paymentOmega(amount: Int, tariffId: Int) = createPaymentOmega(amount, tariffId)

    fun paymentOmegaPort(amount: Int, tariffId: Int) = createPaymentOmegaPort(amount, tariffId)
}
