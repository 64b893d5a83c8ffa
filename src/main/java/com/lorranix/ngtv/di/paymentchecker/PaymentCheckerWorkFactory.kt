package com.lorranix.ngtv.di.paymentchecker

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest

/**
 * Builds the one-time request that runs PaymentChecker once the device is online.
 */
class PaymentCheckerWorkFactory {

    fun createWorkRequest(): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(PaymentChecker::class.java)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()
            )
            .build()
}
