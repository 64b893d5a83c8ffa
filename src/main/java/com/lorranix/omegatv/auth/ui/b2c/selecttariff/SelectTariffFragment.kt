/*
 * Shows the tariffs from SelectTariffViewModel, sorted by price, together with the support
 * contacts, the account number and the balance, and sends the user's choices back to the view
 * model or to the host activity. Data moves from the view model's LiveData (tariffs, balance,
 * dialog, message, paymentTariff) into views, and taps move back through setTariff, goToPayment,
 * clickBack and the go_to_free button. The navigation arguments read in onViewCreated fill the
 * three flag fields, which set the go_to_free button's text, visibility and action.
 * onActivityCreated must hand the host activity to the view model as its navigationDispatcher.
 */
package com.lorranix.omegatv.auth.ui.b2c.selecttariff

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.common.time.ScreenUtils
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.domain.model.TVSession
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.ResultDispatcher
import com.lorranix.omegatv.auth.ui.b2c.DialogB2C
import com.lorranix.omegatv.auth.ui.b2c.DialogBundle
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.NextButton
import com.lorranix.omegatv.auth.ui.base.BaseFragment
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatv.auth.ui.utils.TextUtils2
import com.lorranix.omegatvb2c.domain.model.Tariff
import com.lorranix.omegatvb2c.domain.session.B2CSessionManager
import javax.inject.Inject

class SelectTariffFragment : BaseFragment<SelectTariffViewModel>() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var resourceProvider: ResourceProvider

    @Inject
    lateinit var appStorage: AppStorage

    @Inject
    lateinit var gsonUtils: GsonUtils

    @Inject
    lateinit var authConfig: AuthConfig

    @Inject
    lateinit var b2cSessionManager: B2CSessionManager

    /**
     * Loaded from gsonUtils only when the fragment is opened from the device manager; the
     * go_to_free click passes it to continueWithSession.
     */
    private var tvSessionSelect: TVSession? = null
    private var fromDeviceManagerVal: Boolean = false
    /**
     * Comes from the arguments; 0f keeps go_to_free visible, and any other value hides it unless
     * freeTariffSelect is true.
     */
    private var currentPriceSelect: Float = 0f
    /**
     * When true, go_to_free becomes a "back" button that calls clickBack instead of continuing.
     */
    private var freeTariffSelect: Boolean = false

    /**
     * Lazy, so requireContext runs only once the fragment is attached; the dialog LiveData and
     * MessageObserver both bind into this one instance.
     */
    private val dialogB2C: DialogB2C by lazy {
        DialogB2C("", requireContext())
    }

    override fun initializeViewModel(): SelectTariffViewModel =
            ViewModelProviders.of(this, viewModelFactory)[SelectTariffViewModel::class.java]

    override fun getLayoutId(): Int =
            R.layout.fragment_select_tariff_rw

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (viewModel as SelectTariffViewModel).navigationDispatcher = activity!! as ResultDispatcher
    }

    /**
     * This runs on every resume, so the contacts are re-read and refresh reloads the view model's
     * data each time the fragment comes back.
     */
    override fun onResume() {
        super.onResume()
        val supportContacts = gsonUtils.getSupportInfo()
        requireView().findViewById<TextView>(R.id.support_phone).text = supportContacts.getPhone()
        // The mail view is only made visible here and is never hidden, so it keeps its inflated
        // visibility when the config turns it off.
        if (authConfig.isSupportMailShown()) {
            requireView().findViewById<TextView>(R.id.support_mail).apply {
                visibility = View.VISIBLE
                text = supportContacts.getMail()
            }
        }

        (viewModel as SelectTariffViewModel).refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (viewModel as SelectTariffViewModel).tariffs.observe(viewLifecycleOwner, Observer {
            val sortedTariffs = UtilsTariffs().sortByPrice(it)
            setToView(sortedTariffs)
        })

        (viewModel as SelectTariffViewModel).balance.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(R.id.select_empty_balance_info).apply {
                text = getString(R.string.select_message_balance_label, it.toString())
            }
        })

        (viewModel as SelectTariffViewModel).dialog.observe(viewLifecycleOwner, Observer {
            // Null emissions are skipped, which leaves any bound dialog as it is.
            it?.let { dialogB2C.bind(it) }
        })

        (viewModel as SelectTariffViewModel).message.observe(viewLifecycleOwner, MessageObserver())

        (viewModel as SelectTariffViewModel).paymentTariff.observe(viewLifecycleOwner, Observer {
            it?.let { goToPayment(it) }
        })

        // The label may be absent from the layout; when present, it reuses go_to_free's click so
        // both run the same logic.
        requireView().findViewById<TextView>(R.id.skip_label)?.apply {
            setOnClickListener {
                requireView().findViewById<NextButton>(R.id.go_to_free).performClick()
            }
        }

        // The checks run in order: a free tariff goes back first, a device-manager session comes
        // second, and goToFree handles everything else.
        requireView().findViewById<NextButton>(R.id.go_to_free).setOnClickListener {
            if (freeTariffSelect) {
                clickBack()
                return@setOnClickListener
            }

            if (fromDeviceManagerVal && tvSessionSelect != null) {
                // The field is a mutable var, so it is read again through the elvis even though it
                // was checked for null above.
                val tvSession = tvSessionSelect ?: throw NullPointerException()
                (viewModel as SelectTariffViewModel).continueWithSession(tvSession)
            } else {
                (viewModel as SelectTariffViewModel).goToFree()
            }
        }

        // The listeners above read these fields only when clicked, so they see the values set here
        // even though they were installed earlier.
        arguments?.let {
            val args = SelectTariffArgs.fromBundle(it)
            fromDeviceManagerVal = args.fromDeviceManager
            currentPriceSelect = args.price
            freeTariffSelect = args.freeTariff
        }

        if (fromDeviceManagerVal) {
            tvSessionSelect = gsonUtils.getTvSession()
        }

        if (freeTariffSelect) {
            requireView().findViewById<TextView>(R.id.select_empty_balance_message)?.apply {
                visibility = View.GONE
            }
        }

        // Example: a price of 0f shows go_to_free and 4.5f hides it; the freeTariffSelect block
        // below runs later and forces it visible again.
        if (currentPriceSelect != 0f) {
            requireView().findViewById<NextButton>(R.id.go_to_free).apply {
                visibility = View.GONE
            }
        } else {
            requireView().findViewById<NextButton>(R.id.go_to_free).apply {
                visibility = View.VISIBLE
            }
        }

        // This has to come after the price check so that the "back" text and visibility override
        // the price-based result.
        if (freeTariffSelect) {
            requireView().findViewById<TextView>(R.id.select_empty_balance_message)?.apply {
                visibility = View.GONE
            }
            requireView().findViewById<NextButton>(R.id.go_to_free).text = getString(R.string.back)
            requireView().findViewById<NextButton>(R.id.go_to_free).visibility = View.VISIBLE
        }

        // INVISIBLE rather than GONE, so the promo view still takes its space in the layout.
        requireView().findViewById<TextView>(R.id.try_promo).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.tariffs_block).visibility = View.VISIBLE
        requireView().findViewById<ConstraintLayout>(R.id.select_support_block).visibility = View.VISIBLE

        val accountDisplay =
                requireView().findViewById<TextView>(R.id.select_message_customer_account)

        // This is null when there is no session or no account number, and it goes to getString
        // unchanged.
        val messageAccount = b2cSessionManager.getSession()
                ?.getAccountNumber()
                ?.let { TextUtils2().formatPhone(it) }

        accountDisplay.text = getString(R.string.select_message_account, messageAccount)

        val tariffsBlock = requireView().findViewById<LinearLayout>(R.id.tariff_block)
        val tariffsLayoutParams = tariffsBlock.layoutParams
        // The 0.8f is written into matchConstraintPercentWidth only when the params are
        // ConstraintLayout params and orientation is 0; any other layout params are left as inflated.
        if (tariffsLayoutParams is ConstraintLayout.LayoutParams && tariffsLayoutParams.orientation == 0) {
            tariffsLayoutParams.matchConstraintPercentWidth = 0.8f
        }
    }

    private fun setToView(tariffs: List<Tariff>) {
        // Any orientation other than landscape, including undefined, counts as portrait and gets
        // the TariffAdapter layout.
        val isPortrait = resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        // Holds the id of every tariff in the list, in sorted order, and only the portrait adapter
        // receives it.
        val currentTariffs = mutableListOf<Int>()
        for (i in 0 until tariffs.size) {
            currentTariffs.add(tariffs[i].id)
        }
        if (isPortrait) {
            val tariffAdapter = TariffAdapter(object : TariffActionHandler {
                override fun onTariffSelected(tariff: Tariff) {
                    // A tap on the current tariff is ignored unless it has promo days: isCurrent
                    // true with daysPromo 0 does nothing, and daysPromo 3 goes on to setTariff.
                    if (!tariff.isCurrent || tariff.daysPromo != 0) {
                        setTariff(tariff)
                    }
                }
            }, true, currentTariffs.toIntArray(), true, appStorage.getBoolean(AppStorage.megogoFirebaseEnabledKey))
            tariffAdapter.setTariffs(tariffs)
            requireView().findViewById<RecyclerView>(R.id.tariff_rw).adapter = tariffAdapter
        } else {
            val tariffAdapter = TariffListAdapter(object : TariffActionHandler {
                override fun onTariffSelected(tariff: Tariff) {
                    if (!tariff.isCurrent || tariff.daysPromo != 0) {
                        setTariff(tariff)
                    }
                }
            },
                    ScreenUtils.getDensity(context!!),
                    resources.getColor(R.color.white_television),
                    appStorage.getBoolean(AppStorage.megogoFirebaseEnabledKey),
                    authConfig.getTariffListOption())
            // The landscape adapter gets an empty package list and the RecyclerView's current
            // size, which is 0 by 0 if the view has not been laid out yet.
            val currentPackages: MutableList<Int> = ArrayList()
            tariffAdapter.setTariffs(tariffs, currentPackages, requireView().findViewById<RecyclerView>(R.id.tariff_rw).width,
                    requireView().findViewById<RecyclerView>(R.id.tariff_rw).height)
            // The layout manager is set before the adapter, so the horizontal list is built with
            // it.
            val layoutManagerCenterFocus = LinearLayoutManagerCenterFocus(context!!, LinearLayoutManager.HORIZONTAL, false)
            requireView().findViewById<RecyclerView>(R.id.tariff_rw).layoutManager = layoutManagerCenterFocus

            requireView().findViewById<RecyclerView>(R.id.tariff_rw).adapter = tariffAdapter
            // After the list is set, focus goes to go_to_free and not to a tariff.
            requireView().findViewById<NextButton>(R.id.go_to_free).requestFocus()
        }
    }

    /**
     * Only the message dialog's button calls this, and the host has to be an AuthOmegaTvActivity.
     */
    private fun reauth() {
        (activity as AuthOmegaTvActivity).c()
    }

    /**
     * A tariff with promo days goes straight to payment through the activity; any other tariff
     * goes through the view model's selectTariff.
     */
    private fun setTariff(tariff: Tariff) {
        if (tariff.daysPromo != 0) {
            goToPayment(tariff)
        } else {
            (viewModel as SelectTariffViewModel).selectTariff(tariff)
        }
    }

    /**
     * Also called by the paymentTariff observer, so a tariff chosen in the view model reaches the
     * same activity call.
     */
    fun goToPayment(tariff: Tariff) {
        (activity as AuthOmegaTvActivity).a(tariff)
    }

    fun clickBack() {
        (viewModel as SelectTariffViewModel).goBack()
    }

    /**
     * Each non-null message opens an attention dialog whose single button runs reauth; null
     * messages show nothing.
     */
    private inner class MessageObserver : Observer<String?> {
        override fun onChanged(t: String?) {
            t?.let {
                val bundle =
                        DialogBundle(
                                resourceProvider.getString(R.string.dialog_attention),
                                it,
                                null,
                                false,
                                null,
                                Pair(resourceProvider.getString(R.string.dialog_seen)) { reauth() },
                                null,
                                null,
                                false)
                dialogB2C.bind(bundle)
            }
        }
    }
}
