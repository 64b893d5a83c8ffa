package com.lorranix.ngtv.ui.homemenu.devices

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lorranix.ngtv.ui.homemenu.ListContentFragment
import dagger.android.support.AndroidSupportInjection
import java.text.DateFormat
import java.util.Date
import ua.`in`.wifihouse.tv.R

/** The devices screen: the account's devices, each unbound by choosing it, and log out. */
class DevicesFragment : ListContentFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: DevicesViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(DevicesViewModel::class.java)
    }

    override fun setupViews() {
        titleView.setText(R.string.devices)
        addAction(getString(R.string.logout)) { viewModel.logOut() }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            showLoading(state == DevicesViewModel.State.LOADING)
            showMessage(if (state == DevicesViewModel.State.ERROR) getString(R.string.devices_error) else null)
        }
        viewModel.devices.observe(viewLifecycleOwner) { devices ->
            clearRows()
            if (devices.isEmpty()) showMessage(getString(R.string.devices_empty))
            devices.forEach { device ->
                val name = listOfNotNull(device.name, device.room).joinToString(" · ").ifEmpty { device.uniq }
                val since = DateFormat.getDateInstance().format(Date(device.connectionDate * 1000))
                val marker = if (viewModel.isCurrentDevice(device)) " ✓" else ""
                addRow(name + marker, "$since  ${getString(R.string.devices_unbind)}") { viewModel.unbind(device) }
            }
        }
        viewModel.loadDevices()
    }
}
