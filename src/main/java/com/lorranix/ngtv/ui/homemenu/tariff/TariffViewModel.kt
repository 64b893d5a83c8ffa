/*
 * Feeds a tariff screen: it loads the available tariffs and a channel list, publishes them through
 * LiveData, and carries out a tariff choice. selectTariff fetches the user, then, depending on
 * balance and promo days, either changes the tariff through selectTariffOmega or routes to payment
 * through one of the two payment helpers. Every request observes on the main thread, so the
 * LiveData values are set where Android requires. Each subscription is handed to addDisposable
 * from BaseViewModel.
 */
package com.lorranix.ngtv.ui.homemenu.tariff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import com.lorranix.omegatv.auth.ui.b2c.DialogBundle
import com.lorranix.omegatv.auth.ui.base.BaseViewModel
import com.lorranix.omegatvb2c.domain.model.ChannelInfo
import com.lorranix.omegatvb2c.domain.model.Tariff
import com.lorranix.omegatvb2c.domain.model.User
import com.lorranix.omegatvb2c.domain.usecases.ChangeTariffUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetListChannelsForTariffUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import ua.`in`.wifihouse.tv.R

class TariffViewModel(
    private val getAvailableTariffsUseCase: GetAvailableTariffsUseCase,
    private val getListChannelsForTariffUseCase: GetListChannelsForTariffUseCase,
    private val changeTariffUseCase: ChangeTariffUseCase,
    private val activityRouter: ActivityRouter,
    private val eventTracker: EventTracker,
    private val resourceProvider: ResourceProvider,
    private val rxSchedulerProvider: SchedulerProvider,
    private val getUserInfoUseCase: GetUserInfoUseCase
) : BaseViewModel() {
    /**
     * Backing state for the read-only visibility properties below; both start false, so the panel
     * stays hidden until loadChannels runs.
     */
    private val mutableVisibilityContainerMoreInfo = MutableLiveData(false)
    private val mutableVisibilityProgressMoreInfo = MutableLiveData(false)

    /**
     * Filled only by success callbacks; if a load fails, these stay unset rather than becoming
     * empty lists.
     */
    val availableTariffs = MutableLiveData<List<Tariff>>()
    /**
     * The two outcomes of selectTariffOmega; exactly one of them is set per successful change,
     * chosen by the price comparison.
     */
    var dialogInfo = MutableLiveData<DialogBundle>()
    var dialogMessage = MutableLiveData<String>()
    val channelsForTariff = MutableLiveData<List<ChannelInfo>>()
    val categoryOfChannels = MutableLiveData<List<String>>()

    val visibilityContainerMoreInfo: LiveData<Boolean>
        get() = mutableVisibilityContainerMoreInfo
    val visibilityMoreInfoProgress: LiveData<Boolean>
        get() = mutableVisibilityProgressMoreInfo

    /**
     * Fires two requests, and neither waits for the other's result.
     */
    fun loadTariff() {
        addDisposable(
            getAvailableTariffsUseCase.execute()
                .observeOn(rxSchedulerProvider.mainThread())
                .subscribeBy(
                    onError = { log("loadTariff: ${it.message}") },
                    onSuccess = { availableTariffs.value = it }
                )
        )
        // Called after subscribing, not from onSuccess, so the channels load even when the tariff
        // list fails.
        loadChannels()
    }

    /**
     * The "more info" panel: the channels of the widest tariff and their genres as filter tags;
     * the progress shows while they load, and a failed load hides the panel.
     */
    private fun loadChannels() {
        // Both flags are set synchronously before the request. On success only the progress is
        // cleared and the container stays visible.
        mutableVisibilityContainerMoreInfo.value = true
        mutableVisibilityProgressMoreInfo.value = true
        // Genres keep the order in which they first appear: channels with genres News, Sport, News
        // give the categories News, Sport.
        addDisposable(
            getListChannelsForTariffUseCase.tariffRepository.getListChannels()
                .observeOn(rxSchedulerProvider.mainThread())
                .subscribeBy(
                    onError = {
                        log("loadChannels: ${it.message}")
                        mutableVisibilityProgressMoreInfo.value = false
                        mutableVisibilityContainerMoreInfo.value = false
                    },
                    onSuccess = { channels ->
                        channelsForTariff.value = channels
                        categoryOfChannels.value = channels.map { it.genre.name }.distinct()
                        mutableVisibilityProgressMoreInfo.value = false
                    }
                )
        )
    }

    /**
     * Changes the tariff; a cheaper tariff shows an attention dialog, otherwise a message is shown.
     */
    fun selectTariffOmega(currentPrice: Float, tariff: Tariff) {
        addDisposable(
            changeTariffUseCase.execute(tariff)
                .observeOn(rxSchedulerProvider.mainThread())
                .subscribeBy(
                    onError = { log("onError: $it") },
                    onSuccess = {
                        if (tariff.pricePerDay < currentPrice) {
                            // The comparison is strict: with a current price of 5.0, a new price
                            // of 3.0 shows this dialog, while a new price of 5.0 takes the else
                            // branch.
                            val message =
                                resourceProvider.getString(R.string.message_tariff_changes_within_day)
                            dialogInfo.value =
                                DialogBundle(
                                    resourceProvider.getString(R.string.dialog_attention),
                                    message,
                                    null,
                                    false,
                                    null,
                                    null,
                                    null,
                                    null,
                                    false
                                )
                        } else {
                            // Puts the new tariff's name into the formatted message.
                            val message = resourceProvider.getFormattedString(
                                R.string.message_tariff_change,
                                tariff.name
                            )
                            dialogMessage.value = message
                        }
                    }
                )
        )
    }

    /**
     * Sends the same change request as selectTariffOmega but ignores the result. Only failures are
     * logged, and no LiveData changes.
     */
    fun prepareToSetTariff(tariff: Tariff) {
        addDisposable(
            changeTariffUseCase.execute(tariff)
                .observeOn(rxSchedulerProvider.mainThread())
                .subscribeBy(
                    onError = { log("onError: $it") },
                    onSuccess = { }
                ))
    }

    fun selectTariff(tariff: Tariff, paidChannelId: Int) {
        // Tracked before the user lookup, so the event is recorded even if that lookup fails.
        eventTracker.trackEvent("HomeMenu", tariff.id)

        // Unlike the other requests, this one uses a hand-written SingleObserver and registers its
        // Disposable in onSubscribe.
        getUserInfoUseCase.getUserInfo()
            .subscribeOn(rxSchedulerProvider.ioThread())
            .observeOn(rxSchedulerProvider.mainThread())
            .subscribe(object : SingleObserver<User> {
                override fun onSubscribe(d: Disposable) {
                    addDisposable(d)
                }

                override fun onSuccess(user: User) {
                    // The balance must exceed the daily price. A balance of 10 with a price of 10
                    // still goes to the payment screen with the channel id.
                    if (user.balance > tariff.pricePerDay) {
                        // With enough balance, any non-zero promo days route to payment without a
                        // channel id. Zero promo days change the tariff directly.
                        if (tariff.daysPromo != 0) {
                            goToPaymentWithAmount(tariff)
                        } else {
                            // Passes the current tariff's daily price, so that selectTariffOmega
                            // can tell whether this is a downgrade.
                            selectTariffOmega(user.currentTariff.pricePerDay, tariff)
                        }
                    } else {
                        goToPaymentWithAmountAndId(tariff, paidChannelId)
                    }
                }

                override fun onError(e: Throwable) {
                    // A failure only logs. Nothing is navigated to or published, so the screen
                    // shows no reaction.
                    Timber.d("getTUserInfoError: %s", e.localizedMessage)
                }
            })
    }

    /**
     * Both payment helpers pass the monthly price, not the daily price that selectTariff checks
     * against the balance.
     */
    fun goToPaymentWithAmountAndId(tariff: Tariff, paidChannelId: Int) {
        activityRouter.navigateToPayment(
            "home_menu_payment",
            tariff.pricePerMonth,
            tariff.name,
            tariff.id,
            paidChannelId
        )
    }

    /**
     * Differs from goToPaymentWithAmountAndId by passing a fixed -1 where that helper passes the
     * tariff id, and by passing no channel id.
     */
    fun goToPaymentWithAmount(tariff: Tariff) {
        activityRouter.navigateToPayment(
            "home_menu_payment",
            tariff.pricePerMonth,
            tariff.name,
            -1
        )
    }
}
