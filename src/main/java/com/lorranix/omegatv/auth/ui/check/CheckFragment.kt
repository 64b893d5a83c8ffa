/*
 * Drives AuthViewModel.check and reacts to its two LiveData: noConnection shows its text and a
 * retry button, and hasToken decides whether to go to the host activity or to the sign-in method
 * choice. The observers are registered before the first check() call at the end of onViewCreated.
 */
package com.lorranix.omegatv.auth.ui.check

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity
import com.lorranix.omegatv.auth.ui.AuthViewModel
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.NextButton
import com.lorranix.omegatv.auth.ui.base.BaseFragment
import javax.inject.Inject

/**
 * Checks the connection and the device's access token: with a token the device signs in again,
 * without one the sign-in method choice opens.
 */
class CheckFragment : BaseFragment<AuthViewModel>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appStorage: AppStorage

    @Inject
    lateinit var authConfig: AuthConfig

    override fun getLayoutId(): Int = R.layout.fragment_check

    override fun initializeViewModel(): AuthViewModel =
        ViewModelProvider(this, viewModelFactory).get(AuthViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val retry = view.findViewById<NextButton>(R.id.check_retry)
        val message = view.findViewById<TextView>(R.id.check_message)
        // Retry hides itself and shows the in-progress text until the next noConnection value
        // shows it again.
        retry.setOnClickListener {
            retry.visibility = View.GONE
            message.text = getString(R.string.check_in_progress)
            viewModel.check()
        }
        viewModel.noConnection.observe(viewLifecycleOwner, Observer {
            message.text = it
            retry.visibility = View.VISIBLE
            // Focus moves to retry so it can be pressed without first navigating to it.
            retry.requestFocus()
        })
        // Without a token, the navigation action to the sign-in method choice runs.
        viewModel.hasToken.observe(viewLifecycleOwner, Observer { hasToken ->
            if (hasToken) (activity as AuthOmegaTvActivity).c()
            else findNavController().navigate(R.id.action_check_to_select_auth)
        })
        viewModel.check()
    }
}
