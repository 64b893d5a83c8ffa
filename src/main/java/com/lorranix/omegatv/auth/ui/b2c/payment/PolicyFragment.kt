/*
 * Shows a policy page in a WebView and sends both the on-screen back control and the system back
 * press to a PolicyListener. getInstance supplies the listener and URL, onCreateView binds the
 * WebView, and onViewCreated wires the back handlers. onResume sets up the WebView and loads the
 * URL, so the page reloads each time the fragment resumes.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.lorranix.omegatv.auth.ui.R

class PolicyFragment : Fragment() {

    private val backPressedCallback = PolicyBackCallback()
    lateinit var policyListener: PolicyListener

    lateinit var webView: WebView
    lateinit var url: String

    /**
     * Builds a new fragment and sets both lateinit fields on it; they must be set before the view
     * exists, since the click, back and resume paths read them.
     */
    fun getInstance(policyListener: PolicyListener, url: String): PolicyFragment {
        val fragment = PolicyFragment()
        fragment.policyListener = policyListener
        fragment.url = url
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_policy, container, false)
        webView = view.findViewById(R.id.web_view);
        return view;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Added without a lifecycle owner, so it stays registered until onDestroyView removes it,
        // giving one registration per view.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        requireView().findViewById<TextView>(R.id.go_to_back).setOnClickListener {
            policyListener.exit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        backPressedCallback.remove()
    }

    override fun onResume() {
        super.onResume()

        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true
        webView.isScrollbarFadingEnabled = true
        webView.isVerticalScrollBarEnabled = true
        webView.isHorizontalScrollBarEnabled = false
        webView.settings.allowFileAccess = true
        webView.settings.allowContentAccess = true
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.setGeolocationEnabled(true)
        webView.settings.databaseEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false
        webView.settings.loadWithOverviewMode = true
        webView.settings.setSupportZoom(true)
        loadUrl()
    }

    private fun loadUrl() {
        webView.loadUrl(url)
        webView.requestFocus()
    }

    /**
     * Enabled from construction, so while registered it catches every back press and defers to the
     * listener instead of popping the fragment.
     */
    private inner class PolicyBackCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            policyListener.exit()
        }
    }
}
