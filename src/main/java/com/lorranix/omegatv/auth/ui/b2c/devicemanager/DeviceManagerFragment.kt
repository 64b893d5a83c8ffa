/*
 * Device manager screen: the fragment arguments and the stored TVSession seed
 * DeviceManagerViewModel, the buttons call its actions, and each ResolverViewState it emits is
 * rendered into the title, device list, tariff comparison and subscribe block. Unbind clicks in
 * the list go back to the view model. Its TO_PAYMENT event opens AuthOmegaTvActivity.showPayment
 * for the comparison's second, dearer tariff. The view model reports the outcome through the host
 * activity as ResultDispatcher.
 */
package com.lorranix.omegatv.auth.ui.b2c.devicemanager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.common.ui.AppStorage
import com.lorranix.core.AuthConfig
import com.lorranix.omegatv.auth.ui.AuthOmegaTvActivity
import com.lorranix.omegatv.auth.ui.R
import com.lorranix.omegatv.auth.ui.ResultDispatcher
import com.lorranix.omegatv.auth.ui.b2c.payment.setupDescriptionTextByPaymentPromotion
import com.lorranix.omegatv.auth.ui.b2c.payment.setupTextByPaymentPromotion
import com.lorranix.omegatv.auth.ui.b2c.phoneinput.NextButton
import com.lorranix.omegatv.auth.ui.base.BaseFragment
import com.lorranix.omegatv.auth.ui.utils.GsonUtils
import com.lorranix.omegatvb2c.domain.model.Device
import com.lorranix.omegatvb2c.domain.model.Tariff
import javax.inject.Inject

/**
 * Device manager: shown when the tariff's device limit is reached or the tariff changed. Lists
 * the bound devices (unbind one to free a slot), compares tariffs and offers the base tariff,
 * another phone, another tariff or a subscription.
 */
class DeviceManagerFragment : BaseFragment<DeviceManagerViewModel>() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var authConfig: AuthConfig

    @Inject
    lateinit var appStorage: AppStorage

    @Inject
    lateinit var gsonStorage: GsonUtils

    /**
     * The lambda reads viewModel only when a row's unbind is clicked, not while the fragment is
     * constructed.
     */
    private val devicesAdapter = DevicesAdapter { viewModel.unbindDevice(it) }

    override fun getLayoutId(): Int = R.layout.fragment_device_manager

    override fun initializeViewModel(): DeviceManagerViewModel =
        ViewModelProvider(this, viewModelFactory).get(DeviceManagerViewModel::class.java).apply {
            // The safe cast turns a missing argument, or one of another type, into NONE;
            // toDeviceManager in AuthRouter stores it under the same key.
            warningType = arguments?.getSerializable(WarningType.ARG_NAME) as? WarningType
                ?: WarningType.NONE
            // Empty when no TVSession has been stored; the adapter marks the current row from
            // Device.isCurrent, not from this value.
            currentDeviceUniq = gsonStorage.getTvSession()?.uniqDevice ?: ""
            // Missing arguments or a missing key read as false.
            customerBlocked = arguments?.getBoolean(ARG_CUSTOMER_BLOCKED, false) ?: false
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Set after the activity is attached; the host must implement ResultDispatcher or the cast
        // throws.
        viewModel.resultDispatcher = requireActivity() as ResultDispatcher
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.device_manager_devices).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = devicesAdapter
        }
        view.findViewById<NextButton>(R.id.device_manager_watch_base).setOnClickListener { viewModel.onWatchBaseClick() }
        view.findViewById<NextButton>(R.id.device_manager_change_phone).setOnClickListener { viewModel.onChangePhoneClick() }
        view.findViewById<NextButton>(R.id.device_manager_change_tariff).setOnClickListener { viewModel.onChangeTariff(false) }
        view.findViewById<Button>(R.id.device_manager_subscribe).setOnClickListener { viewModel.onSuccessPayment() }
        view.findViewById<NextButton>(R.id.device_manager_back).setOnClickListener { viewModel.onBack() }
        view.findViewById<NextButton>(R.id.device_manager_close).setOnClickListener { viewModel.onSubscribeClick() }

        // Every state redraws the whole screen through render.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { render(view, it) })
        // Null or blank messages show no toast.
        viewModel.errorMsg.observe(viewLifecycleOwner, Observer {
            if (!it.isNullOrBlank()) Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show()
        })
        // A true value hides the change-tariff button, and false shows it.
        viewModel.tariffWithMaxDevices.observe(viewLifecycleOwner, Observer { hasMax ->
            view.findViewById<View>(R.id.device_manager_change_tariff).visibility =
                if (hasMax) View.GONE else View.VISIBLE
        })
        viewModel.navigationEvent.observe(viewLifecycleOwner, Observer {
            // Only TO_PAYMENT is acted on here; this observer ignores any other event.
            if (it == DeviceManagerViewModel.NavigationEvent.TO_PAYMENT) toPayment()
        })
    }

    /**
     * Views are looked up by id on each call. A null title or subtitle becomes empty text, and
     * null devices become an empty list.
     */
    private fun render(view: View, state: ResolverViewState) {
        view.findViewById<TextView>(R.id.device_manager_title).text = state.title ?: ""
        view.findViewById<TextView>(R.id.device_manager_subtitle).text = state.subtitle ?: ""
        view.findViewById<View>(R.id.device_manager_back).visibility = if (state.showBack) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.device_manager_devices).visibility = if (state.showDevices) View.VISIBLE else View.GONE
        devicesAdapter.submit(state.devices ?: emptyList())
        view.findViewById<View>(R.id.device_manager_compare).visibility =
            if (state.showTariffCompare) View.VISIBLE else View.GONE
        // The pair is (base, premium), and each line shows a name and monthly price. When the pair
        // is null the lines keep their previous text.
        state.pairCompare?.let { (base, premium) ->
            view.findViewById<TextView>(R.id.device_manager_compare_base).text =
                getString(R.string.device_manager_compare_line, base.name, base.pricePerMonth.toString())
            view.findViewById<TextView>(R.id.device_manager_compare_premium).text =
                getString(R.string.device_manager_compare_line, premium.name, premium.pricePerMonth.toString())
        }
        val subscribe = view.findViewById<Button>(R.id.device_manager_subscribe)
        // With payment shown, the button text follows paymentType. When payment is hidden, the
        // description below gets null instead of paymentType.
        if (state.showPayment) subscribe.setupTextByPaymentPromotion(state.paymentType)
        else subscribe.visibility = View.GONE
        view.findViewById<TextView>(R.id.device_manager_payment_info)
            .setupDescriptionTextByPaymentPromotion(if (state.showPayment) state.paymentType else null)
    }

    /** Pays for the dearer tariff of the comparison. */
    private fun toPayment() {
        // Returns without opening payment when there is no state or no comparison pair. Only id,
        // name, price, period and channels come from the premium tariff; the other Tariff
        // positions get fixed zero, null or false values.
        val premium = viewModel.viewState.value?.pairCompare?.second ?: return
        (activity as AuthOmegaTvActivity).showPayment(
            Tariff(
                premium.id, premium.name, null, 0, premium.price, premium.period, 0,
                premium.channels, false, false, 0L, 0
            )
        )
    }

    /** The bound devices; the current one is marked, any can be unbound. */
    private class DevicesAdapter(private val onUnbind: (Device) -> Unit) :
        RecyclerView.Adapter<DevicesAdapter.Holder>() {

        /**
         * Replaced whole by submit; rows read it by position.
         */
        private var devices: List<Device> = emptyList()

        fun submit(list: List<Device>) {
            devices = list
            // Redraws every row, since no per-item diff is computed.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = devices.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val device = devices[position]
            // The label falls back from name to room to uniq.
            holder.name.text = device.name ?: device.room ?: device.uniq
            holder.current.visibility = if (device.isCurrent) View.VISIBLE else View.GONE
            // Set on each bind, so a recycled row unbinds the device now at its position.
            holder.unbind.setOnClickListener { onUnbind(device) }
        }

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.device_name)
            val current: TextView = view.findViewById(R.id.device_current)
            val unbind: TextView = view.findViewById(R.id.device_unbind)
        }
    }

    companion object {
        /**
         * Boolean argument read into customerBlocked; absent means false.
         */
        const val ARG_CUSTOMER_BLOCKED = "customerBlocked"
    }
}
