/*
 * Watches navigation in a payment WebView, loading every link inside the view and scanning each
 * URL for a checkout token. When a token different from the last one appears, it becomes a QR-code
 * URL by swapping the word checkout for a fixed address and goes to the listener. Finished pages
 * whose URL reports success or failure are also passed on.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment.liqpay

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.regex.Pattern

class LiqPayWebViewClient(
    private val liqPayCheckoutListener: LiqPayCheckoutListener
) : WebViewClient() {

    interface LiqPayCheckoutListener {
        fun onReadyQrCodeUrl(url: String)
        fun onSuccess()
        fun onFailed()
    }

    private var checkoutToken: String? = null

    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        debugLog("shouldOverrideUrlLoading :" + request.url)

        val url = request.url.toString()
        // Both overloads scan the URL, load it themselves and return true, so navigation stays in
        // this WebView.
        retrieveCheckoutToken(url)
        view.loadUrl(request.url.toString())
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        debugLog("shouldOverrideUrlLoading :" + url)

        retrieveCheckoutToken(url)
        view.loadUrl(url)
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {

        // Success is checked first, so a URL containing both markers counts as success.
        if (url?.contains("payment_success") == true) {
            liqPayCheckoutListener.onSuccess()
        } else if (url?.contains("status=fail") == true) {
            liqPayCheckoutListener.onFailed()
        }

        super.onPageFinished(view, url)
    }

    private fun retrieveCheckoutToken(url: String) {

        val matcher = checkoutTokenPattern.matcher(url)
        if (matcher.find()) {

            // group() is the whole match, e.g. checkout_12_34_ab, and replace swaps each
            // "checkout" in it for the QR address, giving that address followed by _12_34_ab.
            val token = matcher.toMatchResult().group()
            if (checkoutToken != token) {
                checkoutToken = token
                liqPayCheckoutListener
                    .onReadyQrCodeUrl(
                        checkoutToken?.replace(
                            "checkout",
                            checkoutUrl
                        ) as String
                    )
            }
        }
    }

    fun debugLog(msg: String) {
        // Intentionally does nothing.
    }

    companion object {
        private var checkoutUrl = "https://www.privat24.ua/rd/send_qr/liqpay_static_qr/checkoutqr"
        private val checkoutTokenPattern =
            Pattern.compile("checkout_\\d+_\\d+_\\w+")
    }
}
