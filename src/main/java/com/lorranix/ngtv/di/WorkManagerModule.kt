/*
 * Hands Dagger a OneTimeWorkRequest made by a new PaymentCheckerWorkFactory, and being unscoped,
 * each injection gets a freshly built request.
 */
package com.lorranix.ngtv.di

import androidx.work.OneTimeWorkRequest
import com.lorranix.ngtv.di.paymentchecker.PaymentCheckerWorkFactory
import dagger.Module
import dagger.Provides

@Module
class WorkManagerModule
{
    @Provides
    fun provideModule(): OneTimeWorkRequest
    {
        return PaymentCheckerWorkFactory().createWorkRequest()
    }
}
