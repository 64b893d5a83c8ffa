package com.lorranix.omegatv.auth.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.lorranix.common.android.ConnectionChecker
import com.lorranix.common.android.ResourceProvider
import com.lorranix.omegatv.auth.domain.internal.AccessTokenManager
import com.lorranix.omegatv.auth.ui.base.BaseViewModel

/**
 * The check screen's model: is there a connection, and does the device hold a valid access token
 * (then it can sign in again without the sign-in screens).
 */
class AuthViewModel(
    private val connectionChecker: ConnectionChecker,
    private val accessTokenManager: AccessTokenManager,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    private val noConnectionMutable = MutableLiveData<String>()
    val noConnection: LiveData<String> = noConnectionMutable

    private val hasTokenMutable = MutableLiveData<Boolean>()
    val hasToken: LiveData<Boolean> = hasTokenMutable

    fun check() {
        if (!connectionChecker.hasInternetConnection()) {
            noConnectionMutable.value = resourceProvider.getString(R.string.error_no_connection)
            return
        }
        hasTokenMutable.value =
            accessTokenManager.restoreAccessToken() || accessTokenManager.hasActiveAccessToken()
    }
}
