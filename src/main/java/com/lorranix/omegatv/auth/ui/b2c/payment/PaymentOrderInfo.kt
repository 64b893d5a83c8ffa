package com.lorranix.omegatv.auth.ui.b2c.payment

import com.lorranix.omegatvb2c.domain.model.PaymentMethodType

/** The order the payment checker checks (stored as JSON by GsonUtils). */
data class PaymentOrderInfo(val orderId: String, val amount: Float, val method: PaymentMethodType)
