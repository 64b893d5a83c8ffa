/*
 * Host fragment for the auth flow. It builds its AuthNavigatorViewModel from a factory and, on
 * every resume, asks the host activity which entry is wanted. It then tells the view model to
 * navigate either to the tariff action or to the start action.
 */
package com.lorranix.omegatv.auth.ui.main

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.base.BaseFragment

class AuthHostFragment : BaseFragment<AuthNavigatorViewModel>() {

    /**
     * Must be assigned before initializeViewModel runs, or reading this lateinit property throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun initializeViewModel(): AuthNavigatorViewModel {
        return ViewModelProviders.of(this, viewModelFactory).get(AuthNavigatorViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_auth_host
    }

    override fun onResume() {
        super.onResume()
        // The cast throws if the fragment is detached or hosted by another activity type.
        val authOmegaTvActivity = activity as AuthOmegaTvActivity
        // This runs on every resume, so a navigation command is posted again each time the
        // fragment comes back to the foreground.
        if (authOmegaTvActivity.isStartTariff()) {
            viewModel.startTariff()
        } else {
            viewModel.start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
