/*
 * Backs the phone input screen. Input arrives through the public methods; results go out through
 * LiveData the fragment observes and through navigation commands. Block state is read from
 * PhoneBlockTracker. Each start*Block method turns the tracker's remaining time into a blocked
 * flag plus a countdown that updates every second. Every request observes on the main thread
 * before it touches LiveData, and is added to the base view model's disposables.
 */
package com.lorranix.omegatv.auth.ui.b2c.phoneinput

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorranix.analytics.tracking.AnalyticsTracker
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.domain.Authenticator
import com.lorranix.omegatv.auth.domain.exception.ServerException
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager
import com.lorranix.omegatv.auth.domain.model.TVSession
import com.lorranix.omegatv.auth.hashing.md5
import com.lorranix.omegatv.auth.ui.AuthRouter
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.ResultDispatcher
import com.lorranix.omegatv.auth.ui.b2c.DialogBundle
import com.lorranix.omegatv.auth.ui.b2c.devicemanager.WarningType
import com.lorranix.omegatv.auth.ui.base.BaseViewModel
import com.lorranix.omegatv.auth.ui.base.NavigationCommand
import com.lorranix.omegatv.auth.ui.preferences.PreferencesHelper
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import com.lorranix.omegatvb2c.PhoneAuthMethod
import com.lorranix.omegatvb2c.data.api.response.TarifInfoUser
import com.lorranix.omegatvb2c.data.api.response.error.ServerInternalError
import com.lorranix.omegatvb2c.domain.model.User
import com.lorranix.omegatvb2c.domain.repository.DomainRepository
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import com.lorranix.omegatvb2c.domain.usecases.GetDeviceActivationCode
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

/**
 * Sign-in by phone and SMS code, or by activation code.
 *
 * Phone: the phone is sent (the server sends a code by SMS); sending again is blocked for a while
 * (PhoneBlockTracker.registerPhoneBlock). The code confirms a customer token; then the device is
 * bound to the customer with a device activation code and signed in (Authenticator), unless the
 * tariff's device limit is reached, which opens the device manager.
 * Activation code: the device is signed in with the code.
 * Repeated wrong codes block the input (PhoneBlockTracker), with a countdown.
 */
class PhoneInputViewModel(
    private val authMethod: PhoneAuthMethod,
    private val domainRepository: DomainRepository,
    private val authRouter: AuthRouter,
    private val getDeviceActivationCode: GetDeviceActivationCode,
    private val getUserInfoUseCase: GetUserInfoUseCase,
    private val authenticator: Authenticator,
    private val schedulerProvider: SchedulerProvider,
    private val resourceProvider: ResourceProvider,
    private val preferencesHelper: PreferencesHelper,
    private val eventTracker: EventTracker,
    private val authConfig: AuthConfig,
    private val b2CSessionManager: B2CSessionManager,
    private val gsonUtils: GsonUtils,
    private val phoneBlockTracker: PhoneBlockTracker,
    private val appStorage: AppStorage,
    private val analyticsTracker: AnalyticsTracker,
    private val accessTokenManager: AccessTokenManager
) : BaseViewModel() {

    private var resultDispatcher: ResultDispatcher? = null

    /**
     * Defaults set the screen's start: phone view shown, switcher hidden, mystery and extra flows
     * off.
     */
    val switcherAuthView = MutableLiveData(false)
    val phoneAuthView = MutableLiveData(true)
    val onMysteryFlow = MutableLiveData(false)
    val onExtraFlow = MutableLiveData(false)
    /**
     * Set false when sending fails and true on success; it has no initial value, so observers get
     * nothing before the first send.
     */
    val smsSent = MutableLiveData<Boolean>()

    private val activationBlockedMutable = MutableLiveData<Boolean>()
    val activationBlocked: LiveData<Boolean> = activationBlockedMutable
    private val phoneBlockedMutable = MutableLiveData<Boolean>()
    val phoneBlocked: LiveData<Boolean> = phoneBlockedMutable
    private val backToPhoneMutable = MutableLiveData<Boolean>()
    val backToPhone: LiveData<Boolean> = backToPhoneMutable
    private val smsBlockedMutable = MutableLiveData<Boolean>()
    val smsBlocked: LiveData<Boolean> = smsBlockedMutable
    private val mysterySmsSentMutable = MutableLiveData<Boolean>()
    val mysterySmsSent: LiveData<Boolean> = mysterySmsSentMutable

    /**
     * Remaining block times in milliseconds, posted once a second by countdown and never negative.
     */
    private val phoneBlockTimeMutable = MutableLiveData<Long>()
    val phoneBlockTime: LiveData<Long> = phoneBlockTimeMutable
    private val activationBlockTimeMutable = MutableLiveData<Long>()
    val activationBlockTime: LiveData<Long> = activationBlockTimeMutable
    private val smsBlockTimeMutable = MutableLiveData<Long>()
    val smsBlockTime: LiveData<Long> = smsBlockTimeMutable

    private val sessionMutable = MutableLiveData<TVSession>()
    val session: LiveData<TVSession> = sessionMutable

    private val toastMessageMutable = MutableLiveData<String>()
    val toastMessage: LiveData<String> = toastMessageMutable
    private val activationErrorMutable = MutableLiveData<String>()
    val activationError: LiveData<String> = activationErrorMutable
    private val smsMessageMutable = MutableLiveData<String>()
    val smsMessage: LiveData<String> = smsMessageMutable
    private val smsErrorMutable = MutableLiveData<String>()
    val smsError: LiveData<String> = smsErrorMutable
    private val phoneToResendMutable = MutableLiveData<String>()
    val phoneToResend: LiveData<String> = phoneToResendMutable

    private val errorDialogMutable = MutableLiveData<DialogBundle>()
    val errorDialog: LiveData<DialogBundle> = errorDialogMutable

    private val tariffInfoMutable = MutableLiveData<TarifInfoUser>()
    val tariffInfo: LiveData<TarifInfoUser> = tariffInfoMutable

    /**
     * Which step the screen shows; onBackPressed uses it to choose between leaving and returning
     * to the phone step.
     */
    var isPhoneStep = true
    var smsCode = ""
    /**
     * Holds the last submitted activation code until sign-in succeeds; a failure leaves it set.
     */
    var activationCode = ""
    var phone = ""
    var serialNumber = ""

    /**
     * One running countdown per block kind. Each start method disposes the old one first, so two
     * timers never post to the same LiveData.
     */
    private var phoneCountdown: Disposable? = null
    private var smsCountdown: Disposable? = null
    private var activationCountdown: Disposable? = null

    fun setResultDispatcher(dispatcher: ResultDispatcher) {
        resultDispatcher = dispatcher
    }

    /** From the welcome page on a TV: to the sign-in screen as configured. */
    fun onStbNextClick() {
        // Passes no authMode, leaving the choice to the router's default; the phone variant below
        // passes 0.
        navigate(NavigationCommand.Navigate(authRouter.toPhoneInput()))
    }

    /** From the welcome page on a phone: to the phone input. */
    fun onPhoneNextClick() {
        navigate(NavigationCommand.Navigate(authRouter.toPhoneInput(authMode = 0)))
    }

    fun onBackPressed() {
        // On the code step, back returns to the phone step instead of leaving the screen.
        if (isPhoneStep) {
            navigate(NavigationCommand.GoBackCommand)
        } else {
            backToPhoneMutable.value = true
        }
    }

    fun setPhoneVisible(visible: Boolean) {
        isPhoneStep = visible
    }

    /** Shows the blocks still running (after the screen is recreated). */
    fun checkBlockState() {
        // The activation flag is cleared explicitly when there is no block; the SMS and phone
        // flags are only raised here.
        if (phoneBlockTracker.isAuthBlocked) startActivationBlock() else activationBlockedMutable.value = false
        if (phoneBlockTracker.isSmsBlocked) startSmsBlock()
        if (phoneBlockTracker.phoneBlockRemainingMillis > 0) startPhoneBlock()
    }

    fun sendPhone(phone: String, maskFilled: Boolean) {
        // Invalid input has already produced a toast inside validPhone.
        val number = validPhone(phone, maskFilled) ?: return
        // A running SMS-code block is checked before the resend block. Either one restarts its
        // countdown, and nothing is sent.
        if (phoneBlockTracker.isSmsBlocked) {
            startSmsBlock()
            return
        }
        if (phoneBlockTracker.phoneBlockRemainingMillis > 0) {
            startPhoneBlock()
            return
        }
        // On success the resend block is registered and its countdown started, and smsMessage is
        // cleared before smsSent turns true. On failure the error becomes a toast and smsSent
        // turns false.
        authMethod.sendPhone(number, deviceHash())
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = { error ->
                    toastMessageMutable.value = errorText(error)
                    smsSent.value = false
                },
                onSuccess = {
                    eventTracker.track(EVENT_PHONE_SENT)
                    phoneBlockTracker.registerPhoneBlock()
                    startPhoneBlock()
                    smsMessageMutable.value = ""
                    smsSent.value = true
                }
            ).also(::addDisposable)
    }

    /**
     * Mystery-shopper variant: it checks only the resend block, sends no device hash and tracks no
     * event.
     */
    fun sendMysteryPhone(phone: String, maskFilled: Boolean) {
        val number = validPhone(phone, maskFilled) ?: return
        if (phoneBlockTracker.phoneBlockRemainingMillis > 0) {
            startPhoneBlock()
            return
        }
        authMethod.sendMysteryPhone(number)
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = { error ->
                    toastMessageMutable.value = errorText(error)
                    mysterySmsSentMutable.value = false
                },
                onSuccess = {
                    phoneBlockTracker.registerPhoneBlock()
                    startPhoneBlock()
                    mysterySmsSentMutable.value = true
                }
            ).also(::addDisposable)
    }

    /**
     * Both confirmations go through confirmCode; only the server call differs.
     */
    fun checkSms(code: String) {
        confirmCode(code) { authMethod.confirm(it) }
    }

    fun checkMysterySms(code: String) {
        confirmCode(code) { authMethod.confirmMystery(it) }
    }

    /** Signs the device in with an activation code. */
    fun activate(code: String) {
        // A running block takes precedence over input checks: the countdown restarts from the
        // tracker and nothing is sent.
        if (phoneBlockTracker.isAuthBlocked) {
            startActivationBlock()
            return
        }
        // With CODE_LENGTH 4, "123" or "12345" stops here, while any four characters pass, digits
        // or not.
        if (code.length != CODE_LENGTH) {
            activationErrorMutable.value = resourceProvider.getString(R.string.phone_input_error_code)
            return
        }
        activationCode = code
        authenticator.authenticate(activationCode = code, listDomainsJSON = domainRepository.getListDomainsJson())
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = { error ->
                    phoneBlockTracker.registerAuthError()
                    if (phoneBlockTracker.isAuthBlocked) {
                        // This failure pushed the tracker into a block, so the countdown replaces
                        // the error text.
                        startActivationBlock()
                    } else {
                        activationErrorMutable.value = errorText(error)
                    }
                },
                onSuccess = { tvSession ->
                    phoneBlockTracker.resetAuthErrors()
                    activationCode = ""
                    signedIn(tvSession)
                }
            ).also(::addDisposable)
    }

    /**
     * Rejects input while the SMS block runs, then requires four characters that parse as an Int.
     * Example: "0123" is sent as 123, while "12a4" fails toIntOrNull and shows the format error.
     */
    private fun confirmCode(code: String, confirm: (Int) -> Single<*>) {
        if (phoneBlockTracker.isSmsBlocked) {
            startSmsBlock()
            return
        }
        val number = code.toIntOrNull()
        if (code.length != CODE_LENGTH || number == null) {
            smsErrorMutable.value = resourceProvider.getString(R.string.phone_input_error_code)
            return
        }
        // Each failure counts toward the SMS block. Success resets that counter, clears smsCode
        // and continues to bindDevice.
        confirm(number)
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onError = { error ->
                    phoneBlockTracker.registerSmsError()
                    if (phoneBlockTracker.isSmsBlocked) {
                        startSmsBlock()
                    } else {
                        smsErrorMutable.value = errorText(error)
                    }
                },
                onSuccess = {
                    phoneBlockTracker.resetSmsErrors()
                    smsCode = ""
                    bindDevice()
                }
            ).also(::addDisposable)
    }

    /**
     * Binds this device to the signed-in customer and signs it in, unless the customer's tariff
     * has no free device slot: then the device manager opens.
     */
    private fun bindDevice() {
        // The device id checked against the customer's bound devices; see currentUniq for its
        // sources.
        val uniq = currentUniq()
        // Observed on the main thread before flatMap, because the limit branch calls navigate
        // inside it.
        getUserInfoUseCase.getUserInfo()
            .observeOn(schedulerProvider.mainThread())
            .flatMap { user ->
                if (!user.isBoundDevice(uniq) && !user.hasAvailableSlotForBindDevive()) {
                    navigate(NavigationCommand.Navigate(authRouter.toDeviceManager(limitWarning(user))))
                    // never() neither succeeds nor fails, so no sign-in and no error dialog follow
                    // the navigation; the subscription stays pending until it is disposed.
                    Single.never<TVSession>()
                } else {
                    // Fetches an activation code for the signed-in customer and signs the device
                    // in with it, as the activation path does.
                    getDeviceActivationCode.getActivationCode()
                        .flatMap {
                            authenticator.authenticate(
                                activationCode = it.code,
                                listDomainsJSON = domainRepository.getListDomainsJson()
                            )
                        }
                        .observeOn(schedulerProvider.mainThread())
                }
            }
            .subscribeBy(
                onError = { error -> errorDialogMutable.value = errorBundle(error) },
                onSuccess = ::signedIn
            ).also(::addDisposable)
    }

    /**
     * Common end of both sign-in paths: sets the analytics user id, stores the session through
     * GsonUtils, then publishes it to the screen.
     */
    private fun signedIn(tvSession: TVSession) {
        analyticsTracker.setUserIdentifier(tvSession.uniqDevice)
        gsonUtils.putTvSession(tvSession)
        sessionMutable.value = tvSession
    }

    /**
     * Users with a base tariff get the base warning and everyone else the general B2C one; the
     * other warning kinds are never chosen here.
     */
    private fun limitWarning(user: User): WarningType = when {
        user.hasBaseTariff() -> WarningType.MAX_DEVICE_BASE
        else -> WarningType.MAX_DEVICE_B2C
    }

    private fun startPhoneBlock() {
        phoneCountdown?.dispose()
        phoneBlockedMutable.value = true
        // The tracker is read again on each tick, so the countdown follows the tracker's remaining
        // time.
        phoneCountdown = countdown({ phoneBlockTracker.phoneBlockRemainingMillis }, phoneBlockTimeMutable) {
            phoneBlockedMutable.value = false
        }
    }

    private fun startSmsBlock() {
        smsCountdown?.dispose()
        smsBlockedMutable.value = true
        smsCountdown = countdown({ phoneBlockTracker.smsBlockRemainingMillis }, smsBlockTimeMutable) {
            phoneBlockTracker.isSmsBlocked
            smsBlockedMutable.value = false
        }
    }

    private fun startActivationBlock() {
        activationCountdown?.dispose()
        activationBlockedMutable.value = true
        activationCountdown = countdown({ phoneBlockTracker.authBlockRemainingMillis }, activationBlockTimeMutable) {
            phoneBlockTracker.isAuthBlocked
            activationBlockedMutable.value = false
        }
    }

    /** Posts the remaining time every second until it runs out, then runs onEnd. */
    private fun countdown(remaining: () -> Long, time: MutableLiveData<Long>, onEnd: () -> Unit): Disposable {
        // Posts the current value at once, because interval's first tick comes one second later.
        time.value = remaining().coerceAtLeast(0)
        // takeUntil passes the first value at or below zero and then completes, so observers see 0
        // before onEnd clears the flag. Example: 2500 ms left posts 2500, then about 1500, 500 and
        // 0.
        return Observable.interval(1, TimeUnit.SECONDS, schedulerProvider.computation())
            .map { remaining().coerceAtLeast(0) }
            .takeUntil { it <= 0L }
            .observeOn(schedulerProvider.mainThread())
            .subscribeBy(
                onNext = { time.value = it },
                onComplete = onEnd
            ).also(::addDisposable)
    }

    /**
     * Needs a filled mask and text that parses as a Long. Example: "380501234567" returns that
     * number, while text with a space returns null and shows the format toast.
     */
    private fun validPhone(phone: String, maskFilled: Boolean): Long? {
        val number = phone.toLongOrNull()
        if (!maskFilled || number == null) {
            toastMessageMutable.value = resourceProvider.getString(R.string.phone_input_error_format)
            return null
        }
        return number
    }

    /**
     * Prefers the live access token's uniq, then the saved session's, and is empty when neither
     * exists.
     */
    private fun currentUniq(): String =
        accessTokenManager.currentToken?.uniq ?: gsonUtils.getTvSession()?.uniqDevice ?: ""

    /** The device the phone signs in on: md5 of its uniq. */
    private fun deviceHash(): String = md5(currentUniq())

    /**
     * Server errors show their own message when they have one, else the code-error text; every
     * other error gets the generic text.
     */
    private fun errorText(error: Throwable): String = when (error) {
        is ServerInternalError -> error.message ?: resourceProvider.getString(R.string.phone_input_error_code)
        is ServerException -> error.apiAnswer.errorMsg ?: resourceProvider.getString(R.string.phone_input_error_code)
        else -> resourceProvider.getString(R.string.error)
    }

    /**
     * The dialog's button action is empty, so nothing is retried.
     */
    private fun errorBundle(error: Throwable) = DialogBundle(
        title = resourceProvider.getString(R.string.dialog_attention),
        message = errorText(error),
        positiveButton = resourceProvider.getString(R.string.dialog_seen) to {}
    )

    companion object {
        // Required length of both activation and SMS codes.
        const val CODE_LENGTH = 4
        const val EVENT_PHONE_SENT = "phone_sent"
    }
}
