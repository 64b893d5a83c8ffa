/*
 * Code-only sign-in screen built on PhoneInputViewModel. The next button sends the typed code to
 * activate, and the view model's LiveData drive the error line, a block that disables input, and
 * the remaining block time. A session it emits goes to the host's onAuthorized, which then chooses
 * between free-expired, start-tariff or dispatch.
 */
package com.lorranix.omegatv.auth.ui.activation

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.ResultDispatcher
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.NextButton
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.PhoneInputViewModel
import com.lorranix.omegatv.auth.ui.base.BaseFragment
import javax.inject.Inject

/** Sign-in by activation code alone. */
class ActivationFragment : BaseFragment<PhoneInputViewModel>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var authConfig: AuthConfig

    override fun getLayoutId(): Int = R.layout.fragment_activation

    override fun initializeViewModel(): PhoneInputViewModel =
        ViewModelProvider(this, viewModelFactory).get(PhoneInputViewModel::class.java)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set once the activity is attached; the host must implement ResultDispatcher or this cast
        // throws.
        viewModel.setResultDispatcher(requireActivity() as ResultDispatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val code = view.findViewById<EditText>(R.id.activation_code)
        val next = view.findViewById<NextButton>(R.id.activation_next)
        val error = view.findViewById<TextView>(R.id.activation_error)
        next.setOnClickListener {
            // Clears the last error so only the new attempt's result shows.
            error.text = ""
            viewModel.activate(code.text.toString())
        }
        viewModel.activationError.observe(viewLifecycleOwner, Observer { error.text = it })
        viewModel.activationBlocked.observe(viewLifecycleOwner, Observer { blocked ->
            code.isEnabled = !blocked
            next.isEnabled = !blocked
            // Unblocking clears the line, including any other error already shown.
            if (blocked) error.text = getString(R.string.error_blocked_app) else error.text = ""
        })
        viewModel.activationBlockTime.observe(viewLifecycleOwner, Observer { rest ->
            if (rest > 0) error.text = getString(R.string.error_blocked_app_time, (rest / 1000).toString())
        })
        // The cast ties this screen to AuthOmegaTvActivity as its host.
        viewModel.session.observe(viewLifecycleOwner, Observer {
            (activity as AuthOmegaTvActivity).onAuthorized(it)
        })
        // Asked after all observers are attached, so its result reaches the views.
        viewModel.checkBlockState()
        code.requestFocus()
    }
}
