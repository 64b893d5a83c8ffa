package com.lorranix.ngtv.di.paymentchecker

import android.content.Context
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.SessionManager
import com.lorranix.ngtv.App
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import com.lorranix.omegatvb2c.domain.model.Payment
import com.lorranix.omegatvb2c.domain.usecases.ChangeTariffUseCase
import com.lorranix.omegatvb2c.domain.usecases.CheckPaymentUseCase
import timber.log.Timber

/**
 * Waits in the background for the B2C payment order that PaymentTariffOmegaFragment stored to be
 * paid. Success carries "payment_result", "reauth" and the server's "message"; failure carries
 * "code" and "message". Only an order the server reports as paid succeeds.
 */
class PaymentChecker(context: Context, params: WorkerParameters) : Worker(context, params) {

    lateinit var billingSource: CheckPaymentUseCase

    lateinit var eventTracker: EventTracker

    lateinit var changeTariffUseCase: ChangeTariffUseCase

    lateinit var appStorage: AppStorage

    lateinit var gsonStorage: GsonUtils

    lateinit var coreHelper: SessionManager

    override fun doWork(): Result {
        (applicationContext as App).appComponent.injectPaymentChecker(this)

        val orderId = try {
            gsonStorage.getPaymentOrderInfo().orderId
        } catch (e: Exception) {
            // No readable order: nothing to wait for.
            return failure(CODE_NO_ORDER, e.message)
        }

        var lastError: Throwable? = null
        var lastPayment: Payment? = null
        for (attempt in 0 until MAX_ATTEMPTS) {
            // A stopped worker reports -11, which the payment screen leaves without a dialog.
            if (isStopped) return failure(CODE_STOPPED, null)

            try {
                val payment = billingSource.checkPayment(orderId).blockingGet()
                lastPayment = payment
                if (payment.isPaid) {
                    appStorage.putString(AppStorage.paymentOrderInfoKey, null)
                    return Result.success(
                        Data.Builder()
                            .putBoolean(KEY_PAYMENT_RESULT, true)
                            .putBoolean(KEY_REAUTH, payment.reauth)
                            .putString(KEY_MESSAGE, payment.message)
                            .build()
                    )
                }
            } catch (e: Exception) {
                // A failed request is asked again on the next round.
                Timber.d(e, "checkPayment %s", orderId)
                lastError = e
            }

            try {
                Thread.sleep(CHECK_INTERVAL_MS)
            } catch (e: InterruptedException) {
                return failure(CODE_STOPPED, null)
            }
        }

        eventTracker.track(
            EventTracker.PaymentEvent(SOURCE, EventTracker.PaymentAttribute.FAILED)
        )
        val message = lastPayment?.message ?: lastError?.message
        return failure(if (lastPayment != null) CODE_NOT_PAID else CODE_NO_ANSWER, message)
    }

    private fun failure(code: Int, message: String?): Result =
        Result.failure(
            Data.Builder()
                .putInt(KEY_CODE, code)
                .putString(KEY_MESSAGE, message)
                .build()
        )

    companion object {
        const val KEY_PAYMENT_RESULT = "payment_result"
        const val KEY_REAUTH = "reauth"
        const val KEY_MESSAGE = "message"
        const val KEY_CODE = "code"

        const val CODE_STOPPED = -11
        const val CODE_NO_ORDER = -1
        const val CODE_NOT_PAID = -2
        const val CODE_NO_ANSWER = -3

        private const val SOURCE = "payment_checker"

        /** The order is asked about every 3 seconds for 30 seconds. */
        private const val CHECK_INTERVAL_MS = 3_000L
        private const val MAX_ATTEMPTS = 10
    }
}
