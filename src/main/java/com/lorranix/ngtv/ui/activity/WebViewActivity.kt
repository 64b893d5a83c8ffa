/*
 * Shows a web page in a WebView and keeps all navigation inside it. onCreate injects the
 * dependencies, applies the saved language and configures the view. onResume then loads the "url"
 * extra on every resume, so coming back to the activity reloads that address. Back presses step
 * through the WebView history before the activity closes, and the inner client opens each clicked
 * link in the same view.
 */
package com.lorranix.ngtv.ui.activity

import androidx.appcompat.app.AppCompatActivity
import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.App
import com.lorranix.ngtv.ViewIds
import ua.`in`.wifihouse.tv.R
import java.util.Locale
import javax.inject.Inject

class WebViewActivity : AppCompatActivity() {

    @Inject
    lateinit var authConfig: AuthConfig

    @Inject
    lateinit var appStorage: AppStorage

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        (application as App).appComponent.injectWebViewActivity(this)
        // This reads appStorage, so it has to run after the injection call above it. It runs after
        // setContentView, so only resources loaded later pick up the new locale.
        setLanguage()

        // Without this client, clicked links could be handed to an outside browser instead of
        // staying in this activity.
        findViewById<WebView>(ViewIds.ItemIds.web_view).webViewClient = MyWebViewClient()
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.javaScriptEnabled = true
        findViewById<WebView>(ViewIds.ItemIds.web_view).isScrollbarFadingEnabled = true
        findViewById<WebView>(ViewIds.ItemIds.web_view).isVerticalScrollBarEnabled = true
        findViewById<WebView>(ViewIds.ItemIds.web_view).isHorizontalScrollBarEnabled = false
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.allowFileAccess = true
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.allowContentAccess = true
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.javaScriptEnabled = true
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.domStorageEnabled = true
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.setGeolocationEnabled(true)
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.databaseEnabled = true
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.javaScriptCanOpenWindowsAutomatically = true
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        // File access is switched on above, but pages loaded from file URLs still cannot read
        // other files or content from other origins.
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.allowFileAccessFromFileURLs = false
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.allowUniversalAccessFromFileURLs = false
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.loadWithOverviewMode = true
        findViewById<WebView>(ViewIds.ItemIds.web_view).settings.setSupportZoom(true)

        // The back label calls the same handler as the hardware key, so it also walks the page
        // history first.
        findViewById<TextView>(ViewIds.ItemIds.go_to_back).setOnClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in onCreate means every return to the activity reloads the page
        // from the intent.
        parseIntent()
    }

    private fun parseIntent() {
        // If the extra is missing or null, nothing is loaded and the view stays blank.
        if (intent != null && intent.hasExtra("url")) {
            val url = intent.getStringExtra("url")
            url?.let { loadUrl(url) }
        }
    }

    override fun onBackPressed() {
        if (findViewById<WebView>(ViewIds.ItemIds.web_view).canGoBack()) {
            findViewById<WebView>(ViewIds.ItemIds.web_view).goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun loadUrl(url: String) {
        findViewById<WebView>(ViewIds.ItemIds.web_view).loadUrl(url)
        findViewById<WebView>(ViewIds.ItemIds.web_view).requestFocus()
    }

    private inner class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // Returning true marks the request as handled here, and loading it in the same view
            // keeps navigation in the app.
            view.loadUrl(request.url.toString())
            return true
        }

        /**
         * This is the older string overload, which older Android versions call instead of the
         * request-based one.
         */
        @SuppressWarnings("deprecation")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    private fun setLanguage() {
        // A null value means no language was saved, so the system locale stays in place.
        val lang = appStorage.getString(AppStorage.appLanguageKey)
        if (lang != null) {
            val locale = Locale(lang)
            // This changes the default locale for the whole process, not just for this activity.
            Locale.setDefault(locale)

            val config = Configuration()
            config.locale = locale
            baseContext.resources.updateConfiguration(
                config,
                baseContext.resources.displayMetrics
            )
        }
    }

    companion object {
    }
}
