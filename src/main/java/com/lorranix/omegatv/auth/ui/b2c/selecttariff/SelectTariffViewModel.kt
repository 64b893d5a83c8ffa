/*
 * Loads the tariff list and the user together, caches the user and publishes balance and tariffs
 * as LiveData on the main thread. selectTariff then compares the cached balance with the tariff's
 * price, and every failure of these Rx chains ends in showError, which fills the dialog LiveData.
 * Each subscription goes to BaseViewModel's disposables, so it is disposed when the view model is
 * cleared. refresh() should finish before selectTariff is used, since until then no user is cached
 * and every tariff goes to payment.
 */
package com.lorranix.omegatv.auth.ui.b2c.selecttariff

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.core.AuthConfig
import com.lorranix.core.SessionManager
import com.lorranix.omegatv.auth.domain.Authenticator
import com.lorranix.omegatv.auth.domain.model.TVSession
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.ResultDispatcher
import com.lorranix.omegatv.auth.ui.b2c.DialogBundle
import com.lorranix.omegatv.auth.ui.base.BaseViewModel
import com.lorranix.omegatv.auth.ui.base.NavigationCommand
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import com.lorranix.omegatvb2c.PhoneAuthMethod
import com.lorranix.omegatvb2c.domain.model.Tariff
import com.lorranix.omegatvb2c.domain.model.User
import com.lorranix.omegatvb2c.domain.usecases.ChangeTariffUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy

/**
 * Tariff selection: lists the available tariffs with the customer's balance. A tariff the balance
 * covers is changed at once (then the app signs in again to apply it); otherwise it goes to
 * payment. The free tariff moves the customer to the base tariff and signs the device in.
 */
class SelectTariffViewModel(
    private val authConfig: AuthConfig,
    private val authMethod: PhoneAuthMethod,
    private val getDeviceActivationCode: GetDeviceActivationCode,
    private val sessionManager: SessionManager,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val authenticator: Authenticator,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val preferencesHelper: PreferencesHelper,
    private val eventTracker: EventTracker,
    private val getAvailableTariffsUseCase: GetAvailableTariffsUseCase,
    private val changeTariffUseCase: ChangeTariffUseCase
) : BaseViewModel() {

    /**
     * Must be assigned by the host before goToFree or continueWithSession runs; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var navigationDispatcher: ResultDispatcher

    /**
     * The user from the last successful refresh; null before it, which selectTariff treats as a
     * balance too low.
     */
    private var user: User? = null

    private val tariffsMutable = MutableLiveData<List<Tariff>>()
    val tariffs: LiveData<List<Tariff>> = tariffsMutable

    private val balanceMutable = MutableLiveData<Float>()
    val balance: LiveData<Float> = balanceMutable

    private val dialogMutable = MutableLiveData<DialogBundle?>()
    val dialog: LiveData<DialogBundle?> = dialogMutable

    private val messageMutable = MutableLiveData<String?>()
    val message: LiveData<String?> = messageMutable

    /**
     * Holds the tariff that selectTariff could not pay from the balance.
     */
    private val paymentTariffMutable = MutableLiveData<Tariff?>()
    val paymentTariff: LiveData<Tariff?> = paymentTariffMutable

    /**
     * zip subscribes to both loads and emits once both succeed; if either fails, onError gets that
     * error and neither LiveData changes. The balance is set before the list.
     */
    fun refresh() {
        Single.zip(
            getAvailableTariffsUseCase.execute(),
            getUserInfoUseCase.getUserInfo(),
            BiFunction<List<Tariff>, User, Pair<List<Tariff>, User>> { list, user -> list to user }
        )
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = ::showError,
                onSuccess = { (list, loadedUser) ->
                    user = loadedUser
                    balanceMutable.value = loadedUser.balance
                    tariffsMutable.value = list
                }
            ).also(::addDisposable)
    }

    /** The balance must cover the tariff's price; otherwise the tariff goes to payment. */
    fun selectTariff(tariff: Tariff) {
        // Tracked for every tap, including those that end in payment.
        eventTracker.track(EVENT_SELECT_TARIFF)
        val currentUser = user
        // The comparison is strict: with a balance of 150, a tariff priced 150 is changed and one
        // priced 150.01 goes to payment.
        if (currentUser == null || currentUser.balance < tariff.price) {
            paymentTariffMutable.value = tariff
            return
        }
        // On success the blocked flag is cleared and a confirmation text is posted; the cached
        // user and balance stay as loaded, so only a later refresh() shows the new balance.
        changeTariffUseCase.execute(tariff)
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = ::showError,
                onSuccess = {
                    preferencesHelper.setCustomerBlocked(false)
                    messageMutable.value = resourceProvider.getString(R.string.tariff_has_been_changed)
                }
            ).also(::addDisposable)
    }

    /** Watch on the base tariff: switch to it and sign the device in. */
    fun goToFree() {
        eventTracker.trackWatchBase()
        // andThen subscribes to authenticate() only after the tariff change completes; a failed
        // change skips it and goes to showError. The resulting session is dispatched after the
        // blocked flag is cleared.
        changeTariffUseCase.changeTariff()
            .andThen(authenticator.authenticate())
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = ::showError,
                onSuccess = { session ->
                    preferencesHelper.setCustomerBlocked(false)
                    navigationDispatcher.dispatch(session)
                }
            ).also(::addDisposable)
    }

    fun goBack() {
        // navigate sets the value directly, so this must run on the main thread.
        navigate(NavigationCommand.GoBackCommand)
    }

    /** The device manager already signed the device in: go on with that session. */
    fun continueWithSession(tvSession: TVSession) {
        navigationDispatcher.dispatch(tvSession)
    }

    private fun showError(error: Throwable) {
        log("error: $error")
        // Uses the error's message when it has one, else the generic error string; the button's
        // action is empty.
        dialogMutable.value = DialogBundle(
            title = resourceProvider.getString(R.string.dialog_attention),
            message = error.message ?: resourceProvider.getString(R.string.error),
            positiveButton = resourceProvider.getString(R.string.dialog_seen) to {}
        )
    }

    companion object {
        const val EVENT_SELECT_TARIFF = "select_tariff"
    }
}
