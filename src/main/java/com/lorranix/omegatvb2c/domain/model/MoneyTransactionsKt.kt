/*
 * Converts a financial transaction API response into the domain MoneyTransactions model.
 */
package com.lorranix.omegatvb2c.domain.model

import com.lorranix.omegatvb2c.data.api.response.FinTransactionResponse

fun FinTransactionResponse.toMoneyTransaction() =
    MoneyTransactions(sum, commission, balance, description)
