/*
 * A screen with two buttons. One follows the navigation graph to the tariff list. The other ends
 * the whole flow by handing a CanceledException to the host activity as an error result. The view
 * model comes from an injected factory, so injection has to happen before initializeViewModel
 * runs.
 */
package com.lorranix.omegatv.auth.ui.b2c.freeexpired

import android.view.View
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.lorranix.core.exception.CanceledException
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.ResultDispatcher
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.NextButton
import com.lorranix.omegatv.auth.ui.base.BaseFragment
import javax.inject.Inject

/** The free (promo) period is over: choose a tariff, or leave. */
class FreeExpiredFragment : BaseFragment<FreeExpiredViewModel>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun getLayoutId(): Int = R.layout.fragment_free_expired

    override fun initializeViewModel(): FreeExpiredViewModel =
        ViewModelProvider(this, viewModelFactory).get(FreeExpiredViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<NextButton>(R.id.free_expired_select_tariff).apply {
            setOnClickListener { findNavController().navigate(R.id.action_free_expired_to_tariffs) }
            // Gives this button the initial focus, so key navigation starts on the tariff choice.
            requestFocus()
        }
        // The host activity must implement ResultDispatcher, or this cast throws.
        view.findViewById<NextButton>(R.id.free_expired_exit).setOnClickListener {
            (requireActivity() as ResultDispatcher).dispatchError(CanceledException())
        }
    }
}
