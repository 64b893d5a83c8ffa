/*
 * Stores auth-flow objects as JSON strings in AppStorage, one key per object kind, and reads them
 * back with one Gson instance. Each put method serializes with toJson and writes the result under
 * its key. Each get method reads that key and deserializes it with fromJson. The set and get
 * aliases delegate to these pairs.
 */
package com.lorranix.omegatv.auth.ui.utils

import android.content.Context
import com.google.gson.Gson
import com.lorranix.common.ui.AppStorage
import com.lorranix.omegatv.auth.domain.model.TVSession
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentOrderInfo
import com.lorranix.omegatv.auth.ui.b2c.welcome.SupportInfo
import com.lorranix.omegatvb2c.domain.model.Tariff

class GsonUtils(var context: Context,
                var appStorage: AppStorage
) {
    /**
     * A default Gson instance shared by every read and write here.
     */
    var gson: Gson = Gson()

    fun getTvSession(): TVSession? {
        val string = appStorage.getString(AppStorage.tvSessionKey)
        // Gson returns null when the stored string is null or empty, which matches the nullable
        // return type.
        return gson.fromJson(string, TVSession::class.java)
    }

    fun putTvSession(tvSession: TVSession)  {
        val string = gson.toJson(tvSession)
        appStorage.putString(AppStorage.tvSessionKey, string)
    }

    fun putSupportInfo(supportInfo: SupportInfo)  {
        val string = gson.toJson(supportInfo)
        appStorage.putString(AppStorage.supportInfoKey, string)
    }

    /**
     * This alias and the three that follow only forward to the matching put or get method.
     */
    fun setSupportInfo(supportInfo: SupportInfo) = putSupportInfo(supportInfo)

    fun getSupportContacts(): SupportInfo = getSupportInfo()

    fun getSession(): TVSession? = getTvSession()

    fun setPaymentOrderInfo(paymentOrderInfo: PaymentOrderInfo) = putPaymentOrderInfo(paymentOrderInfo)

    fun getSupportInfo(): SupportInfo {
        val string = appStorage.getString(AppStorage.supportInfoKey)
        return gson.fromJson(string, SupportInfo::class.java)
    }

    fun putPaymentOrderInfo(paymentOrderInfo: PaymentOrderInfo)  {
        val string = gson.toJson(paymentOrderInfo)
        appStorage.putString(AppStorage.paymentOrderInfoKey, string)
    }

    fun getPaymentOrderInfo(): PaymentOrderInfo {
        val string = appStorage.getString(AppStorage.paymentOrderInfoKey)
        return gson.fromJson(string, PaymentOrderInfo::class.java)
    }

    /**
     * The list is written as a JSON array.
     */
    fun putAvailableTariffs(list: List<Tariff>)  {
        val string = gson.toJson(list)
        appStorage.putString(AppStorage.availableTariffsKey, string)
    }

    /**
     * An array class token is used because List<Tariff>::class cannot carry the element type. A
     * list stored by putAvailableTariffs comes back as an array in the same order.
     */
    fun getAvailableTariffs(): Array<Tariff> {
        val string = appStorage.getString(AppStorage.availableTariffsKey)
        return gson.fromJson(string, Array<Tariff>::class.java)
    }

    /**
     * Reads whatever JSON is stored under currentTariffKey.
     */
    fun getCurrentTariff(): Tariff {
        val string = appStorage.getString(AppStorage.currentTariffKey)
        return gson.fromJson(string, Tariff::class.java)
    }


}
