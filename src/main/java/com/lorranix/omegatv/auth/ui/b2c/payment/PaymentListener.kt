package com.lorranix.omegatv.auth.ui.b2c.payment

/** What the payment screen asks its host for. */
interface PaymentListener {
    /** Leave after a finished payment. */
    fun onExit()

    fun onPaymentInputClick()

    fun onPolicyClick()
}

/**
 * The payment activity's listener: a finished payment is a success, the policy link opens the
 * policy page.
 */
interface PaymentFragmentListener : PaymentListener {
    fun onSuccess()

    fun onDismiss()

    fun openPolicy()

    override fun onExit() = onSuccess()

    override fun onPaymentInputClick() {}

    override fun onPolicyClick() = openPolicy()
}

/** Ends the payment screen without a payment. */
interface ResultPaymentDispatcher {
    fun onFailure(throwable: Throwable)

    fun onCanceled(attribute: com.lorranix.omegatv.auth.ui.viewmodels.EventTracker.PaymentAttribute)
}
