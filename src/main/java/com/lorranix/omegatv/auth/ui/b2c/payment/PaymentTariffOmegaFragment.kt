/*
 * Runs the tariff payment screen, which offers a card checkout page in a WebView and, in
 * landscape, a QR-code checkout whose link is drawn into an ImageView. newInstance stores the
 * amount, tariff and channel before the view exists. onViewCreated wires the view model observers
 * and calls setupPayment, and the view model answers with a PaymentViewState that builds the
 * WebViews and posts the checkout forms into them. The checkout listeners report page readiness,
 * success or failure back to the view model. On success a single injected WorkManager request is
 * enqueued, at most once per payment method, and its result is shown through one shared DialogB2C.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.webkit.WebViewCompat
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.zxing.BarcodeFormat
import com.lorranix.common.extensions.isNotNull
import com.lorranix.common.ui.AppStorage
import com.lorranix.common.time.Profiler
import com.lorranix.common.time.ScreenUtils
import com.lorranix.core.SessionManager
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.b2c.DialogB2C
import com.lorranix.omegatv.auth.ui.b2c.DialogBundle
import com.lorranix.omegatv.auth.ui.b2c.payment.PaymentTariffOmegaViewModel.PaymentViewState
import com.lorranix.omegatv.auth.ui.b2c.payment.liqpay.LiqPayWebViewClient
import com.lorranix.omegatv.auth.ui.b2c.payment.liqpay.QrCodeRenderer
import com.lorranix.omegatv.auth.ui.b2c.payment.platon.PlatonPaymentWebViewClient
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.NextButton
import com.lorranix.omegatv.auth.ui.base.BaseFragment
import com.lorranix.omegatv.auth.ui.utils.DeviceInfo
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatv.auth.ui.utils.TextUtils2
import com.lorranix.omegatvb2c.domain.model.PaymentMethodType
import javax.inject.Inject

class PaymentTariffOmegaFragment : BaseFragment<PaymentTariffOmegaViewModel>() {
    /**
     * Assigned only by newInstance and never checked, so it must be set before the view is
     * created; reauth, the amount input click and the policy click all call into it.
     */
    lateinit var paymentListener: PaymentListener
    @Inject
    lateinit var paymentChecker: OneTimeWorkRequest
    @Inject
    lateinit var appStorage: AppStorage
    @Inject
    lateinit var gsonUtils: GsonUtils
    @Inject
    lateinit var sessionManager: SessionManager
    /**
     * Set by newInstance and truncated wherever it is shown or sent as an Int, so 99.9f appears as
     * "99"; PaymentOrderInfo receives the unrounded Float.
     */
    private var amount: Float = 0f
    private var platonLoaded: Boolean = false
    /**
     * True after focus enters the card block and false once the policy text takes focus; back
     * handling reads it to move focus out of the card page before offering the exit dialog.
     */
    private var platonFocused: Boolean = false
    /**
     * This flag and the next make checkPayment start the checker at most once per method for the
     * life of this fragment instance.
     */
    private var cardPaymentStarted = false
    private var qrPaymentStarted = false
    /**
     * All three WebViews are created lazily when first needed; onDestroyView destroys them and
     * sets them back to null, so a new view builds fresh ones.
     */
    private var webViewPlaton: WebView? = null
    private var webViewLiqpay: WebView? = null
    private var webViewPlatonCardPort: WebView? = null

    private val profiler = Profiler("PaymentTariffOmegaFragment")

    private val regexPrice = "([+-]?(\\d+\\.)?\\d+)([*])"

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var tariffName = ""
    /**
     * newInstance may store null here, and in that case onViewCreated skips setupPayment
     * completely.
     */
    private var tariffId: Int? = -1
    /**
     * -1 means no channel; startPaymentChecker writes the value to AppStorage only when it differs
     * from -1.
     */
    private var paidChannelId = -1
    /**
     * Built lazily with requireContext, so the first use must come after attach; every message,
     * from checking to success or error, is bound into this one instance.
     */
    private val dialog: DialogB2C by lazy { DialogB2C("", requireContext()) }

    private val liqPayListener: LiqPayWebViewClient.LiqPayCheckoutListener =
        object : LiqPayWebViewClient.LiqPayCheckoutListener {

            // Draws the URL as a square QR code at the payment_qr_code_size dimension, then tells
            // the view model that the QR payment has started.
            override fun onReadyQrCodeUrl(url: String) {
                timber.log.Timber.d("LIQPAY READY")
                val imageView: ImageView = requireView().findViewById(R.id.iv_qr_payment_omega)
                QrCodeRenderer.render(
                    requireContext(),
                    BarcodeFormat.QR_CODE,
                    R.dimen.payment_qr_code_size,
                    R.dimen.payment_qr_code_size,
                    url,
                    imageView
                )
                imageView.setCropToPadding(true)
                viewModel.startPayment(PaymentMethodType.QRCODE)
            }

            // Records "QR" as the payment type; if the view model has no QR order id, no check is
            // started.
            override fun onSuccess() {
                timber.log.Timber.d("LIQPAY SUCCESS")
                appStorage.putString(AppStorage.paymentTypeKey, "QR")
                val orderId = viewModel.getOrderId(PaymentMethodType.QRCODE)
                orderId?.let { checkPayment(PaymentMethodType.QRCODE, it) }
            }

            override fun onFailed() {
                timber.log.Timber.d("LIQPAY FAILED")
                showMessagePaymentFailed()
                viewModel.onPaymentFailed()
            }
        }

    /**
     * Shared by the landscape card WebView's client and by the separate client created for the
     * portrait card WebView, so both report to the same handlers.
     */
    private val platonCheckoutListener = object : PlatonPaymentWebViewClient.PlatonCheckoutListener {
        override fun onPaymentPageLoaded() {
            platonLoaded = true
            viewModel.startPayment(PaymentMethodType.CARD)
        }

        override fun onSuccess() {
            appStorage.putString(AppStorage.paymentTypeKey, "CARD")
            viewModel.getOrderId(PaymentMethodType.CARD)?.let {
                checkPayment(PaymentMethodType.CARD, it)
            }
        }

        override fun onFailed() {
            showMessagePaymentFailed()
            viewModel.onPaymentFailed()
        }

    }

    /**
     * Attached only to webViewPlaton; the back callback consults this instance, never the client
     * of the portrait card view.
     */
    private val platonPaymentWebViewClient = PlatonPaymentWebViewClient(platonCheckoutListener)

    /**
     * Enabled from construction. When the client asks for immediate notice, or the card page has
     * no history (a null webViewPlaton counts, because null == true is false), back either moves
     * focus to the policy text if the card block has focus, or opens the exit dialog. Only
     * otherwise does it step back in web history. In portrait webViewPlaton stays null, so back
     * always goes to the first two outcomes.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (platonPaymentWebViewClient.shouldNotifyImmediately()) {
                if (platonFocused) {
                    requireView().findViewById<TextView>(R.id.payment_policy)?.requestFocus()
                } else {
                    showErrorDialog(prepareExitDialog())
                }
            } else if (!(webViewPlaton?.canGoBack() == true)) {
                if (platonFocused) {
                    requireView().findViewById<TextView>(R.id.payment_policy)?.requestFocus()
                } else {
                    showErrorDialog(prepareExitDialog())
                }
            } else {
                webViewPlaton?.goBack()
            }
        }
    }

    override fun initializeViewModel(): PaymentTariffOmegaViewModel {
        return ViewModelProvider(this, viewModelFactory).get(PaymentTariffOmegaViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_payment_tariff_omega
    }

    @SuppressLint("UseRequireInsteadOfGet", "SetTextI18n")
    override fun onResume() {
        super.onResume()

        activity?.requestedOrientation = when (activity?.resources?.configuration?.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            Configuration.ORIENTATION_PORTRAIT -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            else -> ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }

        val supportContacts = gsonUtils.getSupportInfo()
        requireView().findViewById<TextView>(R.id.support_phone)?.text = supportContacts.phone
        requireView().findViewById<TextView>(R.id.support_mail)?.text = supportContacts.mail

        // A null tariff name leaves the default empty string, so the title then ends in a trailing
        // space.
        val title =
            resources!!.getString(R.string.payment_fragment_head) + " " + (tariffName)
        requireView().findViewById<TextView>(R.id.fragment_payment_title)?.text = title

        val tag = TextUtils2()
        // The mask drops the alpha byte before hex conversion, so an opaque 0xFF40E0D0 becomes
        // "#40e0d0"; entries 0 and 1 of the result wrap the highlighted part of each formatted
        // string.
        val replaceColorTag =
            tag.getColorTags("#" + Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.color_turqoise) and 0x00ffffff))
        requireView().findViewById<TextView>(R.id.payment_fragment_sum_charge1)?.let {
            val text = TextUtils2().getTextFromHtml(
                getResources().getString(
                    R.string.payment_fragment_amount_charge1,
                    replaceColorTag[0],
                    amount.toInt().toString(),
                    replaceColorTag[1]
                )
            )
            it.text = text
        }
        requireView().findViewById<TextView>(R.id.payment_policy)?.let {
            it.text = TextUtils2().getTextFromHtml(
                getResources().getString(
                    R.string.payment_fragment_policy,
                    replaceColorTag[0],
                    replaceColorTag[1]
                )
            )
        }

        val tagLiqpay =
            tag.getColorTags("#" + Integer.toHexString(ContextCompat.getColor(requireContext(), R.color.color_liqpay_green) and 0x00ffffff))
        requireView().findViewById<TextView>(R.id.liqpay_privat)?.let {
            it.text = TextUtils2().getTextFromHtml(
                getResources().getString(
                    R.string.payment_fragment_privat,
                    tagLiqpay[0],
                    tagLiqpay[1]
                )
            )
        }

        // Runs on every resume, not only the first, so the state is reloaded each time the screen
        // returns.
        viewModel.loadPaymentState()

        // When the card block container gets focus, it marks card focus and hands focus straight
        // to the card WebView so D-pad input reaches the page.
        requireView().findViewById<ConstraintLayout>(R.id.platon_block)?.let {
            it.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
                if (hasFocus) {
                    platonFocused = true
                    webViewPlaton?.requestFocus()
                }
            }
        }

        requireView().findViewById<TextView>(R.id.payment_policy)?.let {
            it.setOnFocusChangeListener { v: View, hasFocus: Boolean ->
                if (hasFocus) {
                    platonFocused = false
                }
            }
        }

        requireView().findViewById<TextView>(R.id.payment_policy)?.let {
            // Right or up on the policy text moves focus into the card block and consumes the key;
            // every other key falls through to default handling.
            it.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    requireView().findViewById<ConstraintLayout>(R.id.platon_block)
                        ?.requestFocus(View.FOCUS_DOWN)
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }

        // Each resume starts focus on the policy text; in portrait layouts that view is absent, so
        // the call does nothing.
        requireView().findViewById<TextView>(R.id.payment_policy)?.requestFocus()
    }

    private fun showMessagePaymentFailed() {
        dialog.bind(getFailedMessage())
    }

    private fun reauth() {
        paymentListener.onExit()
    }

    private fun showErrorDialog(dialogBundle: DialogBundle) {
        dialog.bind(dialogBundle)
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On non-tablets the card block is stretched to the full height its constraints allow.
        if (!DeviceInfo().isTablet(context)) {
            val layoutParams =
                view.findViewById<ConstraintLayout>(R.id.platon_block)?.layoutParams as ConstraintLayout.LayoutParams?
            layoutParams?.matchConstraintPercentHeight = 1f
            view.findViewById<ConstraintLayout>(R.id.platon_block)?.layoutParams = layoutParams
        }

        // With ADJUST_NOTHING the soft keyboard opens over the layout without resizing it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        requireView().findViewById<TextView>(R.id.payment_input)?.text =
            Editable.Factory.getInstance().newEditable(amount.toInt().toString())
        requireView().findViewById<TextView>(R.id.payment_input)?.setOnClickListener {
            paymentListener.onPaymentInputClick()
        }

        val webViewPackage = WebViewCompat.getCurrentWebViewPackage(requireContext())
        if (webViewPackage != null) {
            val webViewVersion = webViewPackage.versionName
            val webViewPackageStr = webViewPackage.packageName
            timber.log.Timber.i("WebView version: $webViewVersion package = $webViewPackageStr")
        }

        // Registered without a lifecycle owner, so onDestroyView has to remove it explicitly.
        requireActivity().onBackPressedDispatcher.addCallback(onBackPressedCallback)

        viewModel.paymentNumber.observe(viewLifecycleOwner) { number ->
            val text = getResources().getString(R.string.payment_fragment_number, number)
            requireView().findViewById<TextView>(R.id.payment_number)?.text = text
        }
        // The cast throws if the hosting activity does not implement ResultPaymentDispatcher.
        viewModel.setResultDispatcher(activity as ResultPaymentDispatcher)

        viewModel.viewState.observe(viewLifecycleOwner) { setupViewState(it) }
        viewModel.isLoading.observe(viewLifecycleOwner) { isVisible ->
            requireView().findViewById<FrameLayout>(R.id.container_progress_omega).isVisible =
                isVisible
        }
        // Data loading is requested before setupPayment, which receives the whole amount, the
        // tariff id and whether the screen is portrait.
        viewModel.loadData()

        tariffId?.let { id ->
            viewModel.setupPayment(
                amount.toInt(),
                id,
                resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            )
        }

        requireView().findViewById<TextView>(R.id.payment_policy)?.setOnClickListener {
            paymentListener.onPolicyClick()
        }

        requireView().findViewById<NextButton>(R.id.button_back)?.setOnClickListener {
            showErrorDialog(prepareExitDialog())
        }

        // The go_to_back text is made visible and given the exit dialog only in portrait.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requireView().findViewById<TextView>(R.id.go_to_back)?.isVisible = true
            requireView().findViewById<TextView>(R.id.go_to_back)?.setOnClickListener {
                showErrorDialog(prepareExitDialog())
            }
        }
    }

    /**
     * Decides whether to start the checker. The first success for a method sets its flag and
     * starts it; a repeat for the same method is ignored. For example, card success twice starts
     * one check, while a later QR success still starts its own.
     */
    private fun checkPayment(method: PaymentMethodType, orderId: String) {
        val startChecker = when {
            method == PaymentMethodType.CARD && !cardPaymentStarted -> {
                cardPaymentStarted = true
                true
            }

            method == PaymentMethodType.QRCODE && !qrPaymentStarted -> {
                qrPaymentStarted = true
                true
            }

            else -> {
                false
            }
        }
        if (startChecker) {
            startPaymentChecker(method, orderId)
        }
    }

    /**
     * Shows the progress overlay and message plus the checking dialog, clears the stored work id
     * and order info, stores the channel and the new order info, then enqueues the request, saves
     * its id and observes its state on the view lifecycle.
     */
    private fun startPaymentChecker(method: PaymentMethodType, orderId: String) {
        requireView().findViewById<FrameLayout>(R.id.container_progress_omega).isVisible = true
        requireView().findViewById<TextView>(R.id.fragment_payment_progress_message_omega).isVisible =
            true

        dialog.bind(getCheckPaymentBundle())

        appStorage.putUuid(AppStorage.workManagerUuidKey, null)
        appStorage.putString(AppStorage.paymentOrderInfoKey, null)

        if (paidChannelId != -1) appStorage.putInt(AppStorage.channelToPaidKey, paidChannelId)

        val paymentOrderInfo = PaymentOrderInfo(orderId, amount, method)
        gsonUtils.setPaymentOrderInfo(paymentOrderInfo)

        WorkManager.getInstance().enqueue(paymentChecker)

        appStorage.putString(AppStorage.workManagerUuidKey, paymentChecker.id.toString())

        // SUCCEEDED reads payment_result and reauth, both defaulting to false, plus an optional
        // message; a success dialog appears only when payment_result is true. In every SUCCEEDED
        // case the work is cancelled and the stored id cleared.
        paymentChecker.id?.let { id ->
            WorkManager.getInstance().getWorkInfoByIdLiveData(id)
                .observe(viewLifecycleOwner) { workInfo ->
                    if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                        var success = false
                        var reauth = false
                        var message: String? = null

                        val successOptional = workInfo.outputData.getBoolean("payment_result", false)
                        val reauthOptional = workInfo.outputData.getBoolean("reauth", false)
                        val messageOptional = workInfo.outputData.getString("message")

                        success = successOptional
                        reauth = reauthOptional
                        message = messageOptional

                        if (success) {
                            dialog.bind(getSuccessPaymentBundle(message, reauth))
                        }

                        WorkManager.getInstance().cancelWorkById(id)
                        appStorage.putUuid(AppStorage.workManagerUuidKey, null)
                    }

                    // FAILED reads code, defaulting to 0. For any code other than -11 it replaces
                    // the dialog with an error built from the optional message and clears the
                    // stored id. In either case the work is cancelled.
                    if (workInfo.state == WorkInfo.State.FAILED) {
                        val code: Int = workInfo.outputData.getInt("code", 0)
                        if (code != -11) {
                            var message: String? = null
                            val messageOptional =
                                workInfo.outputData.getString("message")
                            message = messageOptional

                            if (dialog.isNotNull()) {
                                dialog.cancel()
                            }
                            dialog.bind(getErrorPaymentBundle(message))

                            appStorage.putUuid(AppStorage.workManagerUuidKey, null)
                        }

                        WorkManager.getInstance().cancelWorkById(id)
                    }
                }
        }
    }

    /**
     * Creates the landscape card WebView, adds it to the checkout container, enables JavaScript
     * and picks its initial scale from the screen width.
     */
    private fun addPlatonWebViewIfNecessary() {
        profiler.log("addWebViewIfNecessary start")
        // The WebView is created once per view. Later calls only reuse it.
        if (webViewPlaton == null) {
            val webView = WebView(requireContext())
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            setupWebView(webView, platonPaymentWebViewClient)
            webViewPlaton = webView
            requireView().findViewById<LinearLayout>(R.id.container_checkout_web_view_omega)
                .addView(webViewPlaton)

            webViewPlaton!!.settings.javaScriptEnabled = true
            recalculateSizePlatonWebView()
        }
        profiler.log("addWebViewIfNecessary end")
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private fun setupViewState(viewState: PaymentViewState) {
        when (viewState) {
            is PaymentViewState.Progress -> {
                with(requireView().findViewById<FrameLayout>(R.id.container_progress_omega)) {
                    isVisible = viewState.visible
                }
                with(requireView().findViewById<TextView>(R.id.fragment_payment_progress_message_omega)) {
                    isVisible = !viewState.message.isNullOrBlank()
                }
                requireView().findViewById<TextView>(R.id.fragment_payment_progress_message_omega).text =
                    viewState.message
            }

            is PaymentViewState.Web -> {
                if (isPortOrientation()) {
                    setupPaymentViewPort(viewState.cardPair)
                } else {
                    requireView().findViewById<TextView>(R.id.tv_info_about_auto_payment)?.text =
                        viewState.infoText
                    setupPaymentView(
                        viewState.cardPair,
                        viewState.qrPair!!
                    )
                }
            }

            is PaymentViewState.Redirect -> {
                showCancelDialog(viewState.dialogBundle)
                showErrorDialog(viewState.dialogBundle)
            }
        }
    }

    /**
     * Resets the card client, then POSTs the second element of each pair, as UTF-8 bytes, to the
     * URL in the first. clearHistory runs right after each load so back handling sees no earlier
     * page.
     */
    private fun setupPaymentView(
        cardPaymentMethod: Pair<String, String>,
        qrCodePaymentMethod: Pair<String, String>
    ) {
        addPlatonWebViewIfNecessary()
        platonPaymentWebViewClient.reset()
        webViewPlaton?.postUrl(cardPaymentMethod.first, cardPaymentMethod.second.toByteArray())
        webViewPlaton?.clearHistory()
        webViewPlaton?.settings?.javaScriptEnabled = true
        // Exposes performClick to page scripts under the name "back"; calls arrive off the UI
        // thread, hence runOnUiThread before the dialog is shown.
        webViewPlaton?.addJavascriptInterface(object {
            @JavascriptInterface
            fun performClick() {
                activity?.runOnUiThread { showErrorDialog(prepareExitDialog()) }
            }
        }, "back")
        // The LiqPay page loads in a hidden container; its client reports the QR URL through
        // liqPayListener, which draws the code in the visible ImageView.
        addWebViewLiqpay()
        webViewLiqpay?.postUrl(qrCodePaymentMethod.first, qrCodePaymentMethod.second.toByteArray())
        webViewLiqpay?.clearHistory()
    }


    /**
     * Screens wider than 1280 px use the platon_initial_scale integer resource, while 1280 px or
     * less uses 75. For example, 1920 takes the resource value and exactly 1280 takes 75, because
     * the comparison is strict.
     */
    private fun recalculateSizePlatonWebView() {
        context?.let {
            webViewPlaton?.let { w ->
                val displayMetrics: DisplayMetrics = requireContext().resources.displayMetrics
                val width = displayMetrics.widthPixels

                if (width > 1280) {
                    w.setInitialScale(requireContext().resources.getInteger(R.integer.platon_initial_scale))
                } else {
                    w.setInitialScale(75)
                }
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun addWebViewLiqpay() {
        profiler.log("addWebViewIfNecessary start")
        if (webViewLiqpay == null) {
            val webView = WebView(requireContext())
            webView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            webViewLiqpay = webView
            requireView().findViewById<FrameLayout>(R.id.container_liqpay_web_view_omega)
                .setBackgroundColor(resources.getColor(R.color.white_television))
            requireView().findViewById<FrameLayout>(R.id.container_liqpay_web_view_omega)
                .addView(webViewLiqpay)
            requireView().findViewById<FrameLayout>(R.id.container_liqpay_web_view_omega).isGone =
                true
            setupWebView(webViewLiqpay!!, LiqPayWebViewClient(liqPayListener))
        }
        profiler.log("addWebViewIfNecessary end")
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onDestroyView() {
        ScreenUtils.setFullScreen(activity as AppCompatActivity, true)
        dialog.dismiss()
        onBackPressedCallback.remove()
        webViewPlaton?.destroy()
        webViewPlaton = null
        webViewLiqpay?.destroy()
        webViewLiqpay = null
        webViewPlatonCardPort?.destroy()
        webViewPlatonCardPort = null
        super.onDestroyView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(view: WebView, webViewClient: WebViewClient) {
        view.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(
                message: String,
                lineNumber: Int,
                sourceID: String
            ) {
                timber.log.Timber.d(message + " -- From line " + lineNumber + " of " + sourceID)
            }
        }
        view.setBackgroundColor(Color.TRANSPARENT)
        view.webViewClient = webViewClient
        view.settings.javaScriptEnabled = true
        view.isScrollbarFadingEnabled = true
        view.isVerticalScrollBarEnabled = false
        view.isHorizontalScrollBarEnabled = false
        view.settings.allowFileAccess = false
        view.settings.allowContentAccess = true
        view.settings.domStorageEnabled = true
        view.settings.setGeolocationEnabled(true)
        view.settings.databaseEnabled = true
        view.settings.javaScriptCanOpenWindowsAutomatically = true
        view.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        view.settings.allowFileAccessFromFileURLs = false
        view.settings.allowUniversalAccessFromFileURLs = false

        view.settings.loadWithOverviewMode = true

        view.settings.setSupportZoom(true)
    }

    /**
     * Binds the bundle exactly as showErrorDialog does.
     */
    private fun showCancelDialog(dialogBundle: DialogBundle) {
        dialog.bind(dialogBundle)
    }

    /**
     * Yes cancels the payment through the view model, while No only closes the dialog.
     */
    private fun prepareExitDialog(): DialogBundle {
        return DialogBundle(
            title = getString(R.string.dialog_attention),
            message = getString(R.string.dialog_payment_exit),
            twoButtons = true,
            positiveButton = getString(R.string.dialog_yes) to { viewModel.cancelPayment() },
            negativeButton = getString(R.string.dialog_no) to { dialog.cancel() },
            cancelable = true to {}
        )
    }

    /**
     * These bundles pass positional arguments; the sixth is the single button's label paired with
     * its action.
     */
    private fun getFailedMessage(): DialogBundle {
        return DialogBundle(
            getResources().getString(R.string.dialog_attention),
            (getString(R.string.message_error_payment)),
            null,
            false,
            null,
            getString(R.string.dialog_seen) to { viewModel.cancelPayment(); },
            null,
            null,
            false
        )
    }

    /**
     * With reauth the button calls reauth, and so paymentListener.onExit; without it the button
     * cancels the payment through the view model.
     */
    private fun getSuccessPaymentBundle(message: String?, reauth: Boolean): DialogBundle {
        return if (reauth) {
            DialogBundle(
                getResources().getString(R.string.dialog_attention),
                message,
                null,
                false,
                null,
                getString(R.string.dialog_seen) to ::reauth,
                null,
                null,
                false
            )
        } else {
            DialogBundle(
                getResources().getString(R.string.dialog_attention),
                message,
                null,
                false,
                null,
                getString(R.string.dialog_seen) to { viewModel.cancelPayment() },
                null,
                null,
                false
            )
        }
    }

    private fun getCheckPaymentBundle(): DialogBundle {
        return DialogBundle(
            getResources().getString(R.string.dialog_attention),
            (getString(R.string.payment_message_checking)),
            null,
            false,
            null,
            getString(R.string.payment_exit_button) to { viewModel.cancelPayment() },
            null,
            null,
            false
        )
    }

    /**
     * A null worker message falls back to the generic error_payment_without_code text.
     */
    private fun getErrorPaymentBundle(message: String?): DialogBundle {
        return if (message == null) {
            DialogBundle(
                getResources().getString(R.string.dialog_attention),
                (getResources().getString(R.string.error_payment_without_code)),
                null,
                false,
                null,
                getString(R.string.dialog_seen) to { viewModel.cancelPayment() },
                null,
                null,
                false
            )
        } else {
            DialogBundle(
                getResources().getString(R.string.dialog_attention),
                message,
                null,
                false,
                null,
                getString(R.string.dialog_seen) to { viewModel.cancelPayment() },
                null,
                null,
                false
            )
        }
    }

    /**
     * Portrait shows only the card checkout, loaded the same way as the landscape card form.
     */
    private fun setupPaymentViewPort(pair: Pair<String, String>) {
        addWebViewPlatonCardPort()
        webViewPlatonCardPort?.postUrl(pair.first, pair.second.toByteArray())
        webViewPlatonCardPort?.clearHistory()
    }

    /**
     * Uses the same checkout container as the landscape card view but gets its own
     * PlatonPaymentWebViewClient instance.
     */
    private fun addWebViewPlatonCardPort() {
        profiler.log("addWebViewLiqpayCard start")
        if (webViewPlatonCardPort == null) {
            val webView = WebView(requireContext())
            webView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            webViewPlatonCardPort = webView
            requireView().findViewById<LinearLayout>(R.id.container_checkout_web_view_omega)
                .setBackgroundColor(resources.getColor(R.color.white_television))
            requireView().findViewById<LinearLayout>(R.id.container_checkout_web_view_omega)
                .addView(webViewPlatonCardPort)
            setupWebView(webViewPlatonCardPort!!, PlatonPaymentWebViewClient(platonCheckoutListener))
        }
        profiler.log("addWebViewLiqpayCard end")
    }

    /**
     * Releases the orientation lock that onResume set.
     */
    override fun onDestroy() {
        super.onDestroy()
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }

    companion object {

        /**
         * Fields are set right after construction, so they are in place before onViewCreated reads
         * them; a null tariffName keeps the empty default.
         */
        fun newInstance(
            paymentListener: PaymentListener,
            tariffName: String?,
            amount: Float,
            id: Int?,
            paidChannelId: Int
        ): PaymentTariffOmegaFragment {
            val fragment =
                PaymentTariffOmegaFragment()
                    .apply {
                        this.paymentListener = paymentListener
                    }
            tariffName?.let { fragment.tariffName = it }
            fragment.apply {
                this.amount = amount
                this.tariffId = id
                this.paidChannelId = paidChannelId
            }
            return fragment
        }

    }

    // Portrait layouts have no policy text, so its absence marks the portrait mode.
    fun isPortOrientation(): Boolean {
        return view?.findViewById<TextView>(R.id.payment_policy) == null
    }

}
