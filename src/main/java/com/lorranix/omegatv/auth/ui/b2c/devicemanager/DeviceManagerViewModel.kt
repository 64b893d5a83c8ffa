/*
 * Drives a screen that resolves device-limit and tariff-change warnings: on creation it loads the
 * user, the pair of tariffs to compare and the overall maximum device count, then builds a
 * ResolverViewState whose content is chosen by warningType. User actions unbind devices, switch to
 * the base tariff, reset the session or start payment, and results leave through LiveData, a
 * SingleLiveEvent, NavigationCommand navigation and the resultDispatcher. The fields user,
 * premiumTariff and pairTariffCompare are filled as side effects of the load chain and read later
 * by setupView and navigateToChangeTariff. setupView reads warningType when a result arrives on
 * the main thread, not when a request starts.
 */
package com.lorranix.omegatv.auth.ui.b2c.devicemanager

import timber.log.Timber
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.core.exception.CanceledException
import com.lorranix.omegatv.auth.domain.Authenticator
import com.lorranix.omegatv.auth.domain.model.TVSession
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.ResultDispatcher
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import com.lorranix.omegatv.auth.ui.base.BaseViewModel
import com.lorranix.omegatv.auth.ui.base.NavigationCommand
import com.lorranix.omegatv.auth.ui.base.SingleLiveEvent
import com.lorranix.omegatv.auth.ui.data.PreferencesHelper
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatvb2c.data.api.response.error.ServerInternalError
import com.lorranix.omegatvb2c.domain.model.Device
import com.lorranix.omegatvb2c.domain.model.TariffInfo
import com.lorranix.omegatvb2c.domain.model.User
import com.lorranix.omegatvb2c.domain.model.setCurrentDevice
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import com.lorranix.omegatvb2c.domain.usecases.ChangeTariffUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetAvailableTariffsUseCase
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase
import com.lorranix.omegatvb2c.domain.usecases.UnbindDeviceUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleTransformer
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy

class DeviceManagerViewModel(
    private val b2CSessionManager: B2CSessionManager,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val changeTariffUseCase: ChangeTariffUseCase,
    private val unbindDeviceUseCase: UnbindDeviceUseCase,
    private val getAvailableTariffsUseCase: GetAvailableTariffsUseCase,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val preferencesHelper: PreferencesHelper,
    private val eventTracker: EventTracker,
    private val authConfig: AuthConfig,
    private val authenticator: Authenticator,
    private val rxSchedulerProvider: SchedulerProvider,
    private val appStorage: AppStorage,
    private val gsonUtils: GsonUtils,
    private val getDeviceActivationCode: GetDeviceActivationCode
) : BaseViewModel() {

    /**
     * Must be assigned before onSubscribeClick or a successful bindDevice runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var resultDispatcher: ResultDispatcher

    /**
     * Cached by updateUserInfo on every successful fetch; navigateToChangeTariff dereferences it
     * with !!, so it throws if no load has succeeded yet.
     */
    private var user: User? = null
    /**
     * Second element of the compared pair; its pricePerMonth feeds getPromotionPaymentType, with
     * DEFAULT_PRICE_PREMIUM used while it is null.
     */
    private var premiumTariff: TariffInfo? = null
    var freeTariff: Boolean = false
    /**
     * Set by updateTariffsInfo; the CHANGE_TARIFF branch of setupView uses !! on it, so that
     * branch needs the tariff load to have succeeded first.
     */
    private var pairTariffCompare: Pair<TariffInfo, TariffInfo>? = null
    /**
     * Set to true when the current tariff already allows at least the overall maximum; for example
     * a tariff with 3 devices against a maximum of 5 gives false.
     */
    val tariffWithMaxDevices: MutableLiveData<Boolean> = MutableLiveData()

    /*******************************************************************************
     * MANAGE STATE
     */
    var warningType = WarningType.NONE
    /**
     * Compared against bound devices by isBoundDevice and used to mark the current entry in device
     * lists; with its empty default no device matches.
     */
    var currentDeviceUniq: String = ""
    /**
     * Read only by bindDevice, where true diverts a fresh session to the tariff screen instead of
     * dispatching it.
     */
    var customerBlocked: Boolean = false
    /**
     * Starting from ResolverViewState.initial() keeps valueWithLast from ever finding this
     * LiveData empty.
     */
    private val viewStateMutable =
        MutableLiveData<ResolverViewState>(ResolverViewState.initial())
    val viewState: LiveData<ResolverViewState> = viewStateMutable

    private val errorMsgMutable = MutableLiveData<String>()
    val errorMsg: LiveData<String> = errorMsgMutable

    var changeTariffVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    var uniqValue: String = ""

    /*******************************************************************************
     * NAVIGATION
     */

    enum class NavigationEvent {
        TO_PAYMENT
    }
    /**
     * A SingleLiveEvent, so TO_PAYMENT is delivered once and not replayed to a new observer.
     */
    val navigationEvent = SingleLiveEvent<NavigationEvent>()

    init {
        // Loading starts during construction, so callers that set warningType must do so before
        // the result is delivered on the main thread.
        load()
    }

    /*******************************************************************************
     * INFO LOAD BLOCK
     */

    private fun load() {
        log("load: $warningType")

        // zip emits only when both sources succeed; a failure in either sets errorMsg to the
        // message, or to toString when the message is null.
        Single.zip(
            updateUserInfo().compose(updateTariffsInfo()),
            getAvailableTariffsUseCase.getMaxCountDevices(),
            BiFunction<User, Int, Pair<User, Boolean>> { user, maxDevices ->
                user to (user.currentTariff.maxCountDevices < maxDevices)
            }
        )
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = {
                    log("load [onError] : $it")
                    errorMsgMutable.value = it.message ?: it.toString()
                },
                onSuccess = {
                    setupView(it.first)

                    tariffWithMaxDevices.value = !(it.second)
                }
            )
            .also(::addDisposable)

    }

    /**
     * Caches the fetched user before passing it downstream, so every caller of this Single
     * refreshes the user field.
     */
    private fun updateUserInfo(): Single<User> = getUserInfoUseCase.getUserInfo()
        .doOnSuccess {
            user = it
        }

    // Loads the tariffs to compare and passes the upstream value through unchanged
    private fun <T> updateTariffsInfo(): SingleTransformer<T, T> =
        SingleTransformer {
            // The tariff request starts only after the upstream value arrives, so tariffs always
            // load after the user in load.
            it.flatMap { value ->
                getAvailableTariffsUseCase.getTariffsForCompare()
                    .doOnSuccess { m -> premiumTariff = m.second }
                    .doOnSuccess { m -> pairTariffCompare = m }
                    .map { value }
            }
        }

    /**
     * Reads the current value, maps it and writes it back; because it assigns value directly,
     * LiveData requires it to run on the main thread, and an empty LiveData throws.
     */
    inline fun <reified T> MutableLiveData<T>.valueWithLast(map: (T) -> T) {
        val last = value
            ?: throw NullPointerException("BehaviorSubject<${T::class.java}> not contain value.")
        value = map(last)
    }

    /*******************************************************************************
     * ACTIONS BLOCK
     */
    fun onSuccessPayment() {
        // The event is tracked before navigation is requested.
        eventTracker.track("change_tariff")
        navigateToPaymentTariff()
    }

    fun onBack() {
        navigateToLogin()
    }

    fun onSubscribeClick() {
        // Ends the flow by reporting a CanceledException through the dispatcher's error path
        // rather than a success.
        resultDispatcher.dispatchError(CanceledException())
    }


    /**
     * Each branch copies the previous state, so fields a branch does not list keep their earlier
     * values, such as showBack in CHANGE_TARIFF and MAX_DEVICE_PREMIUM; any other warningType
     * leaves the state unchanged.
     */
    private fun setupView(user: User) {
        log("setupView: $warningType")
        log("setupView: $user")
        when (warningType) {
            // Shows the tariff comparison and payment instead of a device list.
            WarningType.CHANGE_TARIFF -> {
                viewStateMutable.valueWithLast {
                    it.copy(
                        title = resourceProvider.getString(R.string.tariff_has_been_changed),
                        subtitle = null,
                        devices = null,
                        pairCompare = pairTariffCompare!!,
                        showDevices = false,
                        showTariffCompare = true,
                        showPayment = true,
                        paymentType = user.getPromotionPaymentType(premiumTariff?.pricePerMonth ?: DEFAULT_PRICE_PREMIUM)
                    )
                }
            }
            // listPhones.first() throws NoSuchElementException on an empty list; the same holds
            // for every device-limit branch below.
            WarningType.MAX_DEVICE_PREMIUM -> {
                viewStateMutable.valueWithLast {
                    it.copy(
                        title = resourceProvider.getString(R.string.max_count_devices),
                        subtitle = resourceProvider.getFormattedString(
                            R.string.max_count_devices_premium_change_phone,
                            user.listPhones.first(),
                            user.currentTariff.currentCountBoundDevices.toString(),
                            user.currentTariff.maxCountDevices.toString()
                        ),
                        devices = user.connectedDevices.setCurrentDevice(currentDeviceUniq),
                        showDevices = true,
                        showTariffCompare = false,
                        showPayment = false,
                        paymentType = null
                    )
                }
            }
            // Unlike the premium branch, the third format argument is the literal "1" rather than
            // the tariff's maxCountDevices.
            WarningType.MAX_DEVICE_BASE -> {
                viewStateMutable.valueWithLast {
                    it.copy(
                        showBack = false,
                        title = resourceProvider.getString(R.string.max_count_devices),
                        subtitle = resourceProvider.getFormattedString(
                            R.string.max_count_devices_promo,
                            user.listPhones.first(),
                            user.currentTariff.currentCountBoundDevices.toString(),
                            "1"
                        ),
                        devices = user.connectedDevices.setCurrentDevice(currentDeviceUniq),
                        pairCompare = null,
                        showDevices = true,
                        showTariffCompare = false,
                        showPayment = true,
                        paymentType = user.getPromotionPaymentType(premiumTariff?.pricePerMonth ?: DEFAULT_PRICE_PREMIUM)
                    )
                }
            }
            //this is for b2c max devices
            WarningType.MAX_DEVICE_B2C -> {
                // Passes five format arguments, two of them the literals "colour1" and "colour2".
                viewStateMutable.valueWithLast {
                    it.copy(
                        showBack = false,
                        title = resourceProvider.getString(R.string.max_count_devices),
                        subtitle = resourceProvider.getFormattedString(
                            R.string.max_count_devices_b2c,
                            user.listPhones.first(),
                            user.currentTariff.currentCountBoundDevices.toString(),
                            user.currentTariff.maxCountDevices.toString(),
                            "colour1",
                            "colour2"
                        ),
                        devices = user.connectedDevices.setCurrentDevice(currentDeviceUniq),
                        pairCompare = null,
                        showDevices = true,
                        showTariffCompare = false,
                        showPayment = true,
                        paymentType = user.getPromotionPaymentType(premiumTariff?.pricePerMonth ?: DEFAULT_PRICE_PREMIUM)
                    )
                }
            }
            // Identical to MAX_DEVICE_B2C except for the string resource used for the subtitle.
            WarningType.MAX_DEVICE_B2C_MAX -> {
                viewStateMutable.valueWithLast {
                    it.copy(
                        showBack = false,
                        title = resourceProvider.getString(R.string.max_count_devices),
                        subtitle = resourceProvider.getFormattedString(
                            R.string.max_count_devices_b2c_maximum,
                            user.listPhones.first(),
                            user.currentTariff.currentCountBoundDevices.toString(),
                            user.currentTariff.maxCountDevices.toString(),
                            "colour1",
                            "colour2"
                        ),
                        devices = user.connectedDevices.setCurrentDevice(currentDeviceUniq),
                        pairCompare = null,
                        showDevices = true,
                        showTariffCompare = false,
                        showPayment = true,
                        paymentType = user.getPromotionPaymentType(premiumTariff?.pricePerMonth ?: DEFAULT_PRICE_PREMIUM)
                    )
                }
            }
            else -> {
            }
        }
    }

    fun onChangePhoneClick() {
        // The session is reset before navigating so the next screen starts without the current
        // account.
        b2CSessionManager.reset()
        // and that customer's tariff with it: the next account's playlist must not be built on it
        appStorage.putString(AppStorage.currentTariffKey, null)
        if (authConfig.isPhoneAuthEnabled()) {
            navigateToPhoneInput()
        } else {
            navigateBack()
        }
    }

    fun onChangeTariff(hideFree: Boolean) {
        navigateToChangeTariff(hideFree)
    }

    fun onWatchBaseClick() {
        eventTracker.trackWatchBase()
        // Refreshes the user, may switch the screen to MAX_DEVICE_BASE, then reduces the user to a
        // pair of (already on base tariff, allowed to use base tariff).
        updateUserInfo()
            .doOnSuccess { showWarningMaxDeviceIfNecessary(it) }
            .map { it.hasBaseTariff() to canChangeTariffOnBase(it) }
            .flatMapCompletable {
                // When allowed, a user already on the base tariff is only marked and sent back,
                // while others are switched by changeTariff first; when not allowed nothing
                // happens and the base warning stays visible. Errors are only logged.
                if (it.second) {
                    if (it.first) {
                        Completable.complete()
                            .doOnComplete { noteTariffChangeOnBase() }
                            .doOnComplete { navigateBack() }
                    } else {
                        changeTariffUseCase.changeTariff()
                            .doOnComplete { noteTariffChangeOnBase() }
                            .doOnComplete { navigateBack() }
                    }
                } else {
                    Completable.complete()
                }
            }
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = {
                    log("onWatchBasicClick [onError] : $it")
                },
                onComplete = {}
            )
            .also(::addDisposable)
    }

    /*******************************************************************************
     * NAVIGATION BLOCK
     */

    fun navigateToPhoneInput() {
        navigate(
            NavigationCommand.Navigate(
                DeviceManagerFragmentDirections.actionToPhoneInput()
            )
        )
    }

    private fun navigateBack() {
        // Pops the current destination via the base class navigation.
        navigate(NavigationCommand.GoBackCommand)
    }

    private fun navigateToPaymentTariff() {
        // Payment is requested through navigationEvent rather than NavigationCommand, so the
        // observer of that event performs it.
        navigationEvent.value = NavigationEvent.TO_PAYMENT
    }

    private fun navigateToLogin() {
        navigate(NavigationCommand.Navigate(DeviceManagerFragmentDirections.actionToLogin()))
    }

    private fun noteTariffChangeOnBase() {
        // Stores the blocked flag in preferences; the customerBlocked field itself is not changed
        // here.
        preferencesHelper.setCustomerBlocked(true)
    }

    /**
     * Opens the tariff list with false, the hideFree flag and the current price; throws if user
     * has not been loaded.
     */
    private fun navigateToChangeTariff(hideFree: Boolean) {
        navigate(
            NavigationCommand.Navigate(
                DeviceManagerFragmentDirections.actionToTariffs(
                    false,
                    hideFree,
                    user?.currentTariff?.pricePerMonth!!
                )
            )
        )
    }

    /*******************************************************************************
     * DEVICE BLOCK
     */

    private fun showWarningMaxDeviceIfNecessary(user: User) {
        // Switches to MAX_DEVICE_BASE when not already there and either more than one device is
        // connected or this device is not bound; two connected devices are enough. setupView is
        // run via a Completable subscribed on the main thread because it writes LiveData.
        val hasNotBaseDevice = user.connectedDevices.size > 1
        val isCurrentBaseDevice = user.isBoundDevice(currentDeviceUniq)
        if (warningType != WarningType.MAX_DEVICE_BASE && (hasNotBaseDevice || !isCurrentBaseDevice)) {
            Completable.fromAction {
                warningType = WarningType.MAX_DEVICE_BASE
                setupView(user)
            }.subscribeOn(schedulerProvider.mainThread()).subscribe()
        }
    }

    /**
     * hasFreeDeviceForBase holds only when no device is connected (size 0 gives 1 > 0, size 1
     * gives 0). Tracing: one connected device that is the current one gives true; two devices
     * including the current one give false; one device that is not the current one gives false.
     */
    private fun canChangeTariffOnBase(user: User): Boolean {
        val hasNotBaseDevice = user.connectedDevices.size > 1
        val isBaseDevice = user.isBoundDevice(currentDeviceUniq)
        val hasFreeDeviceForBase = 1 - user.connectedDevices.size > 0
        return (hasFreeDeviceForBase && !isBaseDevice) || ((isBaseDevice && !hasNotBaseDevice))
    }

    fun unbindDevice(device: Device) {
        // Unbinds, then refetches the user; doOnSuccess sits after observeOn, so
        // onChangePhoneClick runs on the main thread before onSuccess.
        unbindDeviceUseCase.unbind(device)
            .andThen(updateUserInfo())
            .observeOn(schedulerProvider.mainThread())
            .doOnSuccess {
                if (device.isCurrent) onChangePhoneClick()
            }
            .subscribeBy(
                onError = {
                    // The server reports error 1907: reload the screen data
                    if (it is ServerInternalError && it.code == 1907) {
                        load()
                    }
                },
                onSuccess = {
                    // Unbinding the current device has already reset the session and left the screen.
                    if (device.isCurrent) return@subscribeBy
                    if (authConfig.isAutoBindEnabled()) {
                        // With auto-binding, this device is bound as soon as the refreshed user is
                        // under the limit; otherwise the view is redrawn with the new device list.
                        if (!it.isDeviceLimitExceeded) {
                            bindDevice()
                        } else {
                            setupView(it)
                        }
                    } else {
                        // Without auto-binding only two warning types react: the premium warning
                        // closes once a slot is free, and the base warning either switches to the
                        // base tariff or redraws; other types leave the screen as it is.
                        if (warningType == WarningType.MAX_DEVICE_PREMIUM && it.hasAvailableSlotForBindDevive()) {
                            navigateBack()
                        }
                        if (warningType == WarningType.MAX_DEVICE_BASE) {
                            if (canChangeTariffOnBase(it)) {
                                changeTariffOnBase(it)
                            } else {
                                setupView(it)
                            }
                        }
                    }
                }
            ).also(::addDisposable)
    }

    private fun bindDevice() {
        // Fetches an activation code and authenticates with it plus the stored domain list; the
        // flatMap comes after observeOn, so authenticate is subscribed on the main thread. Errors
        // use postValue, which is safe from any thread.
        getDeviceActivationCode.getActivationCode()
            .observeOn(rxSchedulerProvider.mainThread())
            .flatMap { data ->
                authenticator.authenticate(
                    activationCode = data.code,
                    listDomainsJSON = appStorage.getString(AppStorage.listDomainsKey)
                )
            }
            .subscribeBy(
                onError = {
                    log("bindDevice [onError] : $it")
                    errorMsgMutable.postValue(it.message ?: it.toString())
                },
                onSuccess = {
                    checkKinozalByAuth(it)
                    if (customerBlocked) {
                        // checkKinozalByAuth has already stored its flags; a blocked customer gets
                        // the session serialized and is sent to tariffs with (true, false, 0f),
                        // while others receive the session through the dispatcher.
                        gsonUtils.putTvSession(it)
                        navigate(
                            NavigationCommand.Navigate(
                                DeviceManagerFragmentDirections.actionToTariffs(true, false, 0f)
                            )
                        )
                    } else {
                        dispatchSuccess(it)
                    }
                })
            .also(::addDisposable)
    }

    private fun dispatchSuccess(tvSession: TVSession) {
        // Hands the session to the dispatcher as the final result of this screen.
        resultDispatcher.dispatchSuccess(tvSession)
    }

    private fun changeTariffOnBase(user: User) {
        (if (canChangeTariffOnBase(user)) {
            if (user.hasBaseTariff()) {
                Completable.complete().doOnComplete { navigateBack() }
            } else {
                changeTariffUseCase.changeTariff().doOnComplete { navigateBack() }
            }
        } else {
            Completable.complete()
        })
            .observeOn(schedulerProvider.mainThread())
            .doOnComplete { noteTariffChangeOnBase() }
            .subscribeBy(
                onError = {
                    log("changeTariffOnBase [onError] : $it")
                    errorMsgMutable.value = it.message ?: it.toString()
                },
                onComplete = {}
            ).also(::addDisposable)
    }

    private fun checkKinozalByAuth(tvSession: TVSession) {
        Timber.d("DM CHECK KINOZAL")
        // Nothing is written unless the flag at megogoFirebaseEnabledKey is set; then a session
        // with archiveKinozal enables megogoAuthEnabledKey and sets megogoNeedConfirmKey to
        // whether approved differs from 1, and a session without it disables megogoAuthEnabledKey.
        if (appStorage.getBoolean(AppStorage.megogoFirebaseEnabledKey)) {
            Timber.d("DM AUTH HANDLE - KINOZAL ENABLED")
            tvSession.archiveKinozal?.let {
                Timber.d("DM AUTH HANDLE - ARCHIEVE KINOZAL IN AUTH")
                appStorage.putBoolean(AppStorage.megogoAuthEnabledKey, true)
                if (it.approved != 1) {
                    appStorage.putBoolean(AppStorage.megogoNeedConfirmKey, true)
                    Timber.d("DM AUTH HANDLE - KINOZAL NEED CONFIRM")
                } else {
                    appStorage.putBoolean(AppStorage.megogoNeedConfirmKey, false)
                    Timber.d("DM AUTH HANDLE - KINOZAL DON'T NEED CONFIRM")
                }
            } ?: appStorage.putBoolean(AppStorage.megogoAuthEnabledKey, false)
        }
    }

    /*******************************************************************************
     * FINALS
     */

    companion object {
        /**
         * Price passed to getPromotionPaymentType while the compared premium tariff or its monthly
         * price is absent.
         */
        const val DEFAULT_PRICE_PREMIUM = 129f
    }
}
