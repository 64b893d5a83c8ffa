package com.lorranix.omegatvb2c.domain.usecases

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.omegatvb2c.domain.model.Tariff
import com.lorranix.omegatvb2c.domain.model.TariffInfo
import com.lorranix.omegatvb2c.domain.repositories.TariffRepository
import io.reactivex.Single

class GetAvailableTariffsUseCase(
    private val tariffRepository: TariffRepository,
    private val schedulerProvider: SchedulerProvider,
    private val appStorage: AppStorage
) {
    /** The tariffs the customer can choose; partner-VOD tariffs only while that feature is on. */
    fun execute(): Single<List<Tariff>> =
        tariffRepository.getAvailableTariffs(appStorage.getBoolean(AppStorage.megogoFirebaseEnabledKey) == true)
            .subscribeOn(schedulerProvider.io())

    /** The largest device count any available tariff allows. */
    fun getMaxCountDevices(): Single<Int> =
        execute().map { tariffs -> tariffs.maxOfOrNull { it.maxCountDevices } ?: 0 }

    /** The cheapest and the dearest tariff of the price list, for comparison. */
    fun getTariffsForCompare(): Single<Pair<TariffInfo, TariffInfo>> =
        tariffRepository.getPriceTariffs()
            .subscribeOn(schedulerProvider.io())
            .map { prices ->
                val sorted = prices.sortedBy { it.pricePerMonth }
                sorted.first() to sorted.last()
            }
}
