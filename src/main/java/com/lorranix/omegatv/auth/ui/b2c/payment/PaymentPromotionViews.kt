/*
 * Extension functions that set the subscribe button label and the price note from the payment
 * promotion. Only an enabled FirstMonthOneUAHPromotion gets the promotional label and a visible
 * note. Null, a disabled promotion and any other type fall back to the standard label and a hidden
 * note.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.lorranix.common.extensions.formatToString
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatvb2c.domain.model.PaymentPromotionType

/**
 * Always makes the button visible, whatever the promotion is, null included.
 */
fun Button.setupTextByPaymentPromotion(paymentPromotionType: PaymentPromotionType?) {
    visibility = View.VISIBLE
    text = when (paymentPromotionType) {
        is PaymentPromotionType.FirstMonthOneUAHPromotion -> {
            if (paymentPromotionType.enabled) {
                context.getString(R.string.subscribe_premium_tariff_for_one_uah)
            } else {
                context.getString(R.string.subscribe_premium_tariff)
            }
        }
        else -> {
            context.getString(R.string.subscribe_premium_tariff)
        }
    }
}

/**
 * For the one-UAH promotion, the note text is built even when disabled, but it stays hidden. Other
 * types only hide the view and leave its text untouched.
 */
fun TextView.setupDescriptionTextByPaymentPromotion(paymentPromotionType: PaymentPromotionType?) {
    when (paymentPromotionType) {
        is PaymentPromotionType.FirstMonthOneUAHPromotion -> {
            visibility = if (paymentPromotionType.enabled) View.VISIBLE else View.GONE
            // Prefixes "* - " to the next-month price, formatted with formatToString.
            text = "* - " + resources.getString(
                R.string.payment_info_about_cost_next_month,
                paymentPromotionType.nextMonthPrice.formatToString())
        }
        else -> {
            visibility = View.GONE
        }
    }
}
