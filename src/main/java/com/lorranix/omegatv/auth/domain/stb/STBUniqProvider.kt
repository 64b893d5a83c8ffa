/*
 * Obtains a device identifier from an external service app through an activity-result round trip
 * and caches it. setActivity must run first, since it supplies the package manager and creates the
 * cache. stbUniq then returns the cached value or launches the service app, and the host activity
 * must pass its onActivityResult calls to handleOnActivityResult. All results go through one
 * shared SingleSubject.
 */
package com.lorranix.omegatv.auth.domain.stb

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject

class STBUniqProvider private constructor() {
    /**
     * Every request shares this subject, and a SingleSubject emits at most one terminal event, so
     * the first success or error is replayed to all later subscribers.
     */
    private val resultDispatcher = SingleSubject.create<String>()
    val isAvailableService: Boolean
        get() = appInstalledOrNot(PACKAGE_NG_SERVICE)
    private var activity: Activity? = null
    private var stbUniqCache: STBUniqCache? = null
    /** True once setActivity has given the provider an activity to ask the service through. */
    val isReady: Boolean
        get() = activity != null

    fun setActivity(activity: Activity) {
        this.activity = activity
        stbUniqCache = STBUniqCache(activity)
    }

    fun releaseActivity() {
        activity = null
        stbUniqCache = null
    }

    val stbUniq: Single<String>
        get() = if (stbUniqCache!!.stbUniq != null) {
            Single.just(stbUniqCache!!.stbUniq!!)
        } else {
            requestSTBUniq()
        }

    fun requestSTBUniq(): Single<String> {
        return if (isAvailableService) {
            startActivityForResult()
            resultDispatcher
        } else {
            Single.error(Exception("Not Installed DeviceService"))
        }
    }

    private fun startActivityForResult() {
        // If the service app has no launch intent, nothing is started and the returned subject
        // stays pending.
        activity!!.packageManager.getLaunchIntentForPackage(PACKAGE_NG_SERVICE)?.let { launchIntent ->
            launchIntent.flags = 0
            launchIntent.putExtra(KEY_REQUEST_FOR_RESULT, REQUEST_GET_UN)

            activity!!.startActivityForResult(launchIntent, REQUEST_CODE_SERVICE)
        }
    }

    private fun appInstalledOrNot(packageName: String): Boolean {
        val packageManager = activity!!.packageManager
        return try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_SERVICE -> {
                // A missing intent or any result code other than RESULT_OK counts as a failure.
                if (data != null && resultCode == Activity.RESULT_OK) {
                    onResultOk(data)
                } else {
                    onFailed(data)
                }
            }
        }
    }

    private fun onResultOk(intent: Intent) {
        // If the extra is absent or null, neither the cache nor the subject is touched, so
        // subscribers keep waiting.
        if (intent.hasExtra(UN)) {
            intent.getStringExtra(UN)?.let {
                stbUniqCache!!.stbUniq = it
                resultDispatcher.onSuccess(it)
            }
        }
    }

    private fun onFailed(intent: Intent?) {
        // An error is only sent if no value or error was delivered yet.
        if (!resultDispatcher.hasValue() && !resultDispatcher.hasThrowable()) {
            resultDispatcher.onError(STBUniqException())
        }
    }

    companion object {
        private const val REQUEST_GET_UN = 225
        private const val KEY_REQUEST_FOR_RESULT = "request"
        private const val PACKAGE_NG_SERVICE = "com.lorranix.service"
        private const val REQUEST_CODE_SERVICE = 375
        private const val UN = "UN"

        private var INSTANCE: STBUniqProvider? = null

        // Lazily creates the shared provider
        fun getInstance(): STBUniqProvider =
            INSTANCE ?: synchronized(this) {
                INSTANCE = STBUniqProvider()
                INSTANCE!!
            }
    }
}
