/*
 * Drives a Platon payment WebView: links load in the same view, and each finished page is recorded
 * and checked for status=success or status=fail, which go to the listener. It also tells the
 * listener once that the payment page is ready. That happens at once if the page is the Platon
 * purchase form, and otherwise after a 4-second Handler delay that a later page restarts and a
 * result page cancels. A flag blocks further notices until reset() clears it along with the
 * current URL, the pending message and the history.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment.platon

import android.os.Handler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import timber.log.Timber
import java.util.Stack

class PlatonPaymentWebViewClient(
    private val platonCheckoutListener: PlatonCheckoutListener
) : WebViewClient() {

    companion object {
        private const val MSG_1 = 1
    }

    interface PlatonCheckoutListener {
        fun onPaymentPageLoaded()
        fun onSuccess()
        fun onFailed()
    }

    private var ignoreNotifyPaymentPageLoaded: Boolean = false
    private var currentWebUrl: String? = null

    /**
     * A delayed MSG_1 does the same as the immediate path: it notifies the listener and sets the
     * one-shot flag.
     */
    private val handler = Handler {
        when (it.what) {
            MSG_1 -> {
                platonCheckoutListener.onPaymentPageLoaded()
                ignoreNotifyPaymentPageLoaded = true
                true
            }
            else -> false
        }
    }

    private val stackUrlHistory = Stack<String>()

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        super.onScaleChanged(view, oldScale, newScale)
        Timber.d("onScaleChanged :${oldScale} ${newScale}")
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        Timber.d("doUpdateVisitedHistory :${url}")
        super.doUpdateVisitedHistory(view, url, isReload)

    }

    override fun shouldOverrideUrlLoading(
        view: WebView, request: WebResourceRequest
    ): Boolean {
        Timber.d("shouldOverrideUrlLoading :" + request.url)
        view.loadUrl(request.url.toString())
        // True for every URL except about:blank, for which the WebView's own handling is also
        // allowed.
        return request.url.toString() != "about:blank"
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        Timber.d("shouldOverrideUrlLoading :" + url)
        view.loadUrl(url)
        return url != "about:blank"
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        Timber.d("onPageFinished :$url")
        stackUrlHistory.push(url)
        currentWebUrl = url
        when {
            url?.contains("status=success") == true -> {
                Timber.d("SUCCESS")
                platonCheckoutListener.onSuccess()
            }
            url?.contains("status=fail") == true -> {
                platonCheckoutListener.onFailed()
            }

            url?.contains("token") == true -> {

            }
        }

        // Runs for every finished page after the status checks; on a result page it only cancels a
        // pending delayed notice.
        handlePaymentPageLoaded(url)

        super.onPageFinished(view, url)
    }

    private fun handlePaymentPageLoaded(url: String?) {
        if (shouldIgnore(url)) {
            handler.removeMessages(MSG_1)
            return
        }
        if (shouldNotifyImmediately(url)) {
            notifyPaymentPageLoaded()
        } else {
            // Any other page, such as a 3-D Secure step, waits 4000 ms. A new page within that
            // time restarts the wait, because notifyPaymentPageLoaded removes MSG_1 first.
            notifyPaymentPageLoaded(4000)
        }
    }

    /**
     * В редких случаях платон сразу же показывает пользователю 3DSecurePage,
     * в случае если платон уже не показал 3DSecurePage, то необходимо показать что страница загружена
     */
    fun is3DSecurePage(): Boolean {
        // True before any page has finished; otherwise true unless the URL starts with the
        // purchase-form address or about:blank (indexOf 0 means prefix).
        return currentWebUrl?.let {
            it.indexOf("https://secure.platononline.com/payment/purchase?token") != 0 &&
                    it.indexOf("about:blank") != 0
        } ?: true
    }

    /**
     * Call before reusing the client for a new payment so that the one-shot notice can fire again.
     */
    fun reset() {
        handler.removeMessages(MSG_1)
        ignoreNotifyPaymentPageLoaded = false
        currentWebUrl = null
        stackUrlHistory.clear()
    }

    /** The current page is the Platon payment form itself (no 3-D Secure page in between). */
    fun shouldNotifyImmediately(): Boolean = shouldNotifyImmediately(currentWebUrl)

    private fun shouldNotifyImmediately(url: String?): Boolean {
        return url?.contains("https://secure.platononline.com/payment/purchase?token") == true
    }

    private fun shouldIgnore(url: String?): Boolean {
        return url?.contains("status=success") == true || url?.contains("status=fail") == true
    }

    private fun notifyPaymentPageLoaded(delay: Long = 0) {
        // After the first notice, whether immediate or delayed, later calls do nothing until
        // reset().
        if (ignoreNotifyPaymentPageLoaded) return
        Timber.d("notifyPaymentPageLoaded : delay = $delay")
        handler.removeMessages(MSG_1)
        if (delay == 0L) {
            platonCheckoutListener.onPaymentPageLoaded()
            ignoreNotifyPaymentPageLoaded = true
        } else {
            handler.sendEmptyMessageDelayed(MSG_1, delay)
        }
    }
}
