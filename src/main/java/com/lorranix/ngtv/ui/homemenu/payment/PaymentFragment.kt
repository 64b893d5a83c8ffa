/*
 * Wires PaymentViewModel's loading, message and user LiveData to the list screen, then adds a
 * promo-code field with its action and a top-up action. The rows are rebuilt from scratch on each
 * user emission. loadUser runs last so that the observers see its result.
 */
package com.lorranix.ngtv.ui.homemenu.payment

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.lorranix.core.AuthConfig
import com.lorranix.ngtv.ui.homemenu.ListContentFragment
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import dagger.android.support.AndroidSupportInjection
import ua.`in`.wifihouse.tv.R

/** The payment screen: balance, tariff, top up and promo code. */
class PaymentFragment : ListContentFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var b2cSessionManager: B2CSessionManager
    lateinit var authConfig: AuthConfig

    private lateinit var viewModel: PaymentViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(PaymentViewModel::class.java)
    }

    override fun setupViews() {
        titleView.setText(R.string.payment)
        viewModel.loading.observe(viewLifecycleOwner) { showLoading(it) }
        viewModel.message.observe(viewLifecycleOwner) { showMessage(it) }
        viewModel.user.observe(viewLifecycleOwner) { user ->
            clearRows()
            // A null user leaves the list empty.
            user ?: return@observe
            // The balance is shown with two decimals in the default locale, e.g. 12.5 becomes
            // "12.50".
            addRow(getString(R.string.profile_balance, "%.2f".format(user.balance)), null)
            addRow(getString(R.string.profile_tariff, user.currentTariff.name), null)
        }
        val promo = EditText(requireContext())
        promo.hint = getString(R.string.payment_promocode)
        actionsView.addView(promo)
        // The raw text is passed on; the view model ignores blank codes and trims the rest.
        addAction(getString(R.string.payment_promocode)) { viewModel.activatePromocode(promo.text.toString()) }
        addAction(getString(R.string.payment_top_up)) { viewModel.topUp() }
        viewModel.loadUser()
    }
}
