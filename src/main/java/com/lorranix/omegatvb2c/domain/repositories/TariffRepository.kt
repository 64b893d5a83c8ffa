/*
 * Interface for tariff operations, each returning an RxJava Single, apart from the base-tariff
 * change, which returns a Completable.
 */
package com.lorranix.omegatvb2c.domain.repositories

import com.lorranix.omegatvb2c.data.api.response.PromoActionResponse
import com.lorranix.omegatvb2c.domain.model.ChannelInfo
import com.lorranix.omegatvb2c.domain.model.ChannelTariff
import com.lorranix.omegatvb2c.domain.model.Payment
import com.lorranix.omegatvb2c.domain.model.Promocode
import com.lorranix.omegatvb2c.domain.model.Tariff
import com.lorranix.omegatvb2c.domain.model.TariffInfo
import io.reactivex.Completable
import io.reactivex.Single

/** Tariffs, prices, tariff changes, promocodes, payment checks and tariff channels. */
interface TariffRepository {
    fun getCurrentTariff(): Single<Tariff>

    fun getAvailableTariffs(kinozal: Boolean): Single<List<Tariff>>

    fun getPromoActionInfo(): Single<PromoActionResponse>

    fun getAvailableTariffsByChannelId(channelId: Int, kinozal: Boolean): Single<ChannelTariff>

    fun getPriceTariffs(): Single<List<TariffInfo>>

    /** Emits the difference to pay for the change. */
    fun changeCurrentTariff(tariff: Tariff): Single<Int>

    /**
     * Completes without a value, unlike changeCurrentTariff, which emits the difference.
     */
    fun changeOnBaseTariff(): Completable

    fun setPromocode(code: String): Single<Promocode>

    /**
     * Emits the order state; Payment.isPaid tells whether the money arrived.
     */
    fun checkPayment(orderId: String): Single<Payment>

    fun getListChannels(): Single<List<ChannelInfo>>

    fun getListChannelsByMaxTariff(): Single<List<ChannelInfo>>
}
