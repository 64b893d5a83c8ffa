/*
 * Implements the tariff repository on top of the B2C API service. Most methods pass a service
 * Single through authenticateSingle from BaseRepository, subscribe it on the background scheduler,
 * and map the response into domain models with small stateless Function objects. getCurrentTariff
 * also stores the raw tariff response in a field as a side effect. Promo action failures are
 * turned into a fixed placeholder response instead of an error. setPromocode and checkPayment
 * return the service Single unchanged, with no authentication wrapper and no scheduler.
 */
package com.lorranix.omegatvb2c.data.repository

import com.lorranix.common.SchedulerProvider
import com.lorranix.omegatvb2c.data.api.response.ChangeTariffResponse
import com.lorranix.omegatvb2c.data.api.response.ChannelsTariffResponse
import com.lorranix.omegatvb2c.data.api.response.ListTariffInfoResponse
import com.lorranix.omegatvb2c.data.api.response.ListTariffPriceResponse
import com.lorranix.omegatvb2c.data.api.response.PromoActionResponse
import com.lorranix.omegatvb2c.data.api.response.TariffInfoResponse
import com.lorranix.omegatvb2c.data.api.response.TariffInfoUserResponse
import com.lorranix.omegatvb2c.data.api.response.toListChannel
import com.lorranix.omegatvb2c.data.api.response.toListChannelMax
import com.lorranix.omegatvb2c.data.api.service.ApiB2CService
import com.lorranix.omegatvb2c.data.prefs.SharedPrefApi
import com.lorranix.omegatvb2c.domain.repositories.AuthRepository
import com.lorranix.omegatvb2c.domain.repositories.BaseRepository
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import com.lorranix.omegatvb2c.domain.model.ChannelInfo
import com.lorranix.omegatvb2c.domain.model.ChannelTariff
import com.lorranix.omegatvb2c.domain.model.Payment
import com.lorranix.omegatvb2c.domain.model.Promocode
import com.lorranix.omegatvb2c.domain.model.Tariff
import com.lorranix.omegatvb2c.domain.model.TariffInfo
import com.lorranix.omegatvb2c.domain.model.toTariff
import com.lorranix.omegatvb2c.domain.model.toTariffInfo
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function

internal class TariffRepositoryImpl(
    b2CSessionManager: B2CSessionManager,
    authRepository: AuthRepository,
    private val apiService: ApiB2CService,
    private val sharedPrefApi: SharedPrefApi,
    private val schedulerProvider: SchedulerProvider
) : BaseRepository(b2CSessionManager, authRepository),
    TariffRepository {

    /**
     * Written only by getCurrentTariff's success path. It stays null until that succeeds, and a
     * failed call leaves the previous value in place.
     */
    private var tariffInfoResponse: TariffInfoResponse? = null

    /**
     * doOnSuccess runs before map, so the field keeps the raw TariffInfoResponse rather than the
     * mapped Tariff.
     */
    override fun getCurrentTariff(): Single<Tariff> {
        return authenticateSingle(apiService.getTariffInfoByUser())
            .subscribeOn(schedulerProvider.backgroundThread())
            .doOnSuccess { tariffInfoResponse = it.tariffInfoResponse }
            .map(TariffInfoUserMapper)
    }

    override fun getAvailableTariffs(kinozal: Boolean): Single<List<Tariff>> {
        return authenticateSingle(apiService.getListTariffs(kinozal))
            .subscribeOn(schedulerProvider.backgroundThread())
            .map(TariffListMapper)
    }

    /**
     * This call is not wrapped in authenticateSingle. Any error is replaced by the placeholder
     * built in the private extension at the end of the file, so subscribers get onSuccess even
     * when the request fails.
     */
    override fun getPromoActionInfo(): Single<PromoActionResponse> {
        return apiService.getPromoActionInfo()
            .subscribeOn(schedulerProvider.backgroundThread())
            .onErrorResumeNext()
    }

    /**
     * There is no authentication wrapper and no mapping here; the service already emits the domain
     * ChannelTariff.
     */
    override fun getAvailableTariffsByChannelId(channelId: Int, kinozal: Boolean): Single<ChannelTariff> {
        return apiService.getAvailableTariffsByChannelId(channelId, kinozal)
            .subscribeOn(schedulerProvider.backgroundThread())
    }

    override fun getPriceTariffs(): Single<List<TariffInfo>> {
        return authenticateSingle(apiService.getTariffPrice())
            .subscribeOn(schedulerProvider.backgroundThread())
            .map(TariffPriceMapper)
    }

    /**
     * Only the tariffDiff integer from the response reaches the caller.
     */
    override fun changeCurrentTariff(tariff: Tariff): Single<Int> {
        return authenticateSingle(apiService.changeTariff(tariff.id))
            .subscribeOn(schedulerProvider.backgroundThread())
            .map(ChangeTariffMapper)
    }

    /**
     * The response body is dropped, so callers learn only whether the call succeeded or failed.
     */
    override fun changeOnBaseTariff(): Completable {
        return authenticateSingle(apiService.changeOnBaseTariff())
            .subscribeOn(schedulerProvider.backgroundThread())
            .ignoreElement()
    }

    /**
     * Unlike most methods here, this one has no subscribeOn. The thread it runs on is left to the
     * service or the subscriber.
     */
    override fun setPromocode(code: String): Single<Promocode> {
        return apiService.setPromocode(code)
    }

    override fun checkPayment(orderId: String): Single<Payment> {
        return apiService.checkPayment(orderId)
    }

    /**
     * Calls the same endpoint as getListChannelsByMaxTariff; the two differ only in the mapper
     * applied.
     */
    override fun getListChannels(): Single<List<ChannelInfo>> {
        return authenticateSingle(apiService.getFullListChannelsByTariff())
            .subscribeOn(schedulerProvider.backgroundThread())
            .map(ChannelListMapper)
    }

    override fun getListChannelsByMaxTariff(): Single<List<ChannelInfo>> {
        return authenticateSingle(apiService.getFullListChannelsByTariff())
            .subscribeOn(schedulerProvider.backgroundThread())
            .map(ChannelListMaxMapper)
    }

    /**
     * The mapper objects hold no state, so a single instance of each is shared by every
     * subscription.
     */
    private object ChannelListMapper :
        Function<ChannelsTariffResponse, List<ChannelInfo>> {
        override fun apply(t: ChannelsTariffResponse): List<ChannelInfo> {
            return t.toListChannel()
        }
    }

    private object ChannelListMaxMapper :
        Function<ChannelsTariffResponse, List<ChannelInfo>> {
        override fun apply(t: ChannelsTariffResponse): List<ChannelInfo> {
            return t.toListChannelMax()
        }
    }

    private object TariffPriceMapper :
        Function<ListTariffPriceResponse, List<TariffInfo>> {
        override fun apply(t: ListTariffPriceResponse): List<TariffInfo> {
            return  t.list.toTariffInfo()
        }
    }

    /**
     * The nested tariffInfoResponse is the same value that getCurrentTariff caches before this
     * mapping runs.
     */
    private object TariffInfoUserMapper :
        Function<TariffInfoUserResponse, Tariff> {
        override fun apply(t: TariffInfoUserResponse): Tariff {
            return t.tariffInfoResponse.toTariff()
        }
    }

    private object TariffListMapper :
        Function<ListTariffInfoResponse, List<Tariff>> {
        override fun apply(t: ListTariffInfoResponse): List<Tariff> {
            return t.list.map { it.toTariff() }
        }
    }

    private object ChangeTariffMapper :
        Function<ChangeTariffResponse, Int> {

        override fun apply(t: ChangeTariffResponse): Int {
            return t.tariffDiff
        }
    }

}

// Falls back to an error response when the request fails.
private fun Single<PromoActionResponse>.onErrorResumeNext(): Single<PromoActionResponse> {
    // A new placeholder is built on each call and emitted in place of any upstream error.
    val promoActionResponseError = PromoActionResponse(0, "error", null)
    // RxJava's member overload that takes a SingleSource wins over this extension. This line is
    // therefore a call to the library operator, not a recursive call to the extension.
    return onErrorResumeNext(Single.just(promoActionResponseError))
}
