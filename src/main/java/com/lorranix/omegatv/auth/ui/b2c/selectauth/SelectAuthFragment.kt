/*
 * Shows two buttons that both open the phone input screen through AuthRouter and differ only in
 * the authMode argument: AUTH_MODE_PHONE for the phone button, AUTH_MODE_CODE for the code button.
 * The phone button is shown only when AuthConfig reports phone sign-in as enabled.
 */
package com.lorranix.omegatv.auth.ui.b2c.selectauth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.ui.AuthRouter
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.NextButton
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import dagger.android.support.DaggerFragment
import javax.inject.Inject

/** Choice of the sign-in method: by phone (when enabled) or by activation code. */
class SelectAuthFragment : DaggerFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var authConfig: AuthConfig

    @Inject
    lateinit var appStorage: AppStorage

    @Inject
    lateinit var gsonStorage: GsonUtils

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_auth, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val router = AuthRouter()
        view.findViewById<NextButton>(R.id.select_auth_phone).apply {
            // GONE rather than INVISIBLE, so a hidden phone button takes no space; its click
            // listener is still set but cannot be reached.
            visibility = if (authConfig.isPhoneAuthEnabled()) View.VISIBLE else View.GONE
            setOnClickListener { findNavController().navigate(router.toPhoneInput(authMode = AUTH_MODE_PHONE)) }
        }
        view.findViewById<NextButton>(R.id.select_auth_code).setOnClickListener {
            findNavController().navigate(router.toPhoneInput(authMode = AUTH_MODE_CODE))
        }
    }

    companion object {
        /**
         * The authMode values passed to toPhoneInput: 0 selects phone sign-in, 1 the activation
         * code.
         */
        const val AUTH_MODE_PHONE = 0
        const val AUTH_MODE_CODE = 1
    }
}
