/*
 * Loads the account's user info and exposes user, message and loading for the payment screen.
 * Requests run on schedulerProvider's IO thread and deliver on uiSchedulerProvider's main thread.
 * Activating a promo code reloads the user on success, so the balance and tariff refresh. Topping
 * up uses the loaded user's tariff and leaves the payment itself to the router.
 */
package com.lorranix.ngtv.ui.homemenu.payment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.contracts.DialogsContract
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.omegatv.auth.ui.base.BaseViewModel
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import com.lorranix.omegatvb2c.domain.model.User
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase
import com.lorranix.omegatvb2c.domain.usecases.PaymentUseCase
import com.lorranix.omegatvb2c.domain.usecases.SetPromocodeUseCase
import com.lorranix.omegatvb2c.domain.usecases.SubscriptionUseCase
import ua.`in`.wifihouse.tv.R

/**
 * The payment screen: balance and tariff of the account, topping up (to the payment screen for
 * the tariff's monthly price) and activating a promo code.
 */
class PaymentViewModel(
    private val schedulerProvider: SchedulerProvider,
    private val paymentUseCase: PaymentUseCase,
    private val setPromocodeUseCase: SetPromocodeUseCase,
    private val subscriptionUseCase: SubscriptionUseCase,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val uiSchedulerProvider: SchedulerProvider,
    private val dialogManager: DialogsContract.DialogManager,
    private val activityRouter: ActivityRouter,
    private val resourceProvider: ResourceProvider,
    private val eventTracker: EventTracker,
    private val authConfig: AuthConfig
) : BaseViewModel() {

    private val mutableUser = MutableLiveData<User?>()
    private val mutableMessage = MutableLiveData<String?>()
    /**
     * Starts false, so the screen shows no progress before the first request.
     */
    private val mutableLoading = MutableLiveData(false)

    val user: LiveData<User?> get() = mutableUser
    val message: LiveData<String?> get() = mutableMessage
    val loading: LiveData<Boolean> get() = mutableLoading

    fun loadUser() {
        // Without authorization nothing is requested and user stays null, so the screen shows no
        // rows.
        if (!authConfig.isAuthorized()) return
        mutableLoading.value = true
        addDisposable(
            getUserInfoUseCase.getUserInfo()
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(uiSchedulerProvider.mainThread())
                .subscribe({
                    mutableLoading.value = false
                    mutableUser.value = it
                }, {
                    mutableLoading.value = false
                    mutableMessage.value = resourceProvider.getString(R.string.error_loading)
                })
        )
    }

    /** Pays the current tariff's month; the payment itself runs on the payment screen. */
    fun topUp() {
        // Does nothing until a user has been loaded.
        val tariff = mutableUser.value?.currentTariff ?: return
        eventTracker.track(EventTracker.PaymentEvent(SOURCE))
        // The tariff's monthly price, name and id go to the payment screen, with the same SOURCE
        // as the tracked event.
        activityRouter.navigateToPayment(SOURCE, tariff.pricePerMonth, tariff.name, tariff.id)
    }

    fun activatePromocode(code: String) {
        // Blank codes are ignored and others are trimmed, so " ABC12 " is sent as "ABC12".
        if (code.isBlank()) return
        mutableLoading.value = true
        addDisposable(
            setPromocodeUseCase.setPromocode(code.trim())
                .subscribeOn(schedulerProvider.ioThread())
                .observeOn(uiSchedulerProvider.mainThread())
                .subscribe({
                    mutableLoading.value = false
                    // Loading is cleared here and then set again by loadUser while the user
                    // reloads.
                    loadUser()
                }, {
                    mutableLoading.value = false
                    // The error's own message is preferred, falling back to the generic loading
                    // error when it has none.
                    mutableMessage.value = it.message ?: resourceProvider.getString(R.string.error_loading)
                })
        )
    }

    private companion object {
        /**
         * Used as the source for both the tracked payment event and the payment navigation.
         */
        const val SOURCE = "home_menu_payment"
    }
}
