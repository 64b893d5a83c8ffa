/*
 * Builds the devices screen on ListContentFragment: a comment field and three actions go into
 * actionsView, and one row per device goes into the list. A DevicesViewModel scoped to this
 * fragment does every request, and the fragment only observes its state and devices. Tapping a row
 * stores that device in chosen, which the save and unbind actions need; each new device list
 * clears that choice. Reaching LOGGED_OUT wipes the stored TV session and hands over to the
 * router.
 */
package com.lorranix.ngtv.ui.homemenu.devices

import android.content.Context
import android.os.Bundle
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.ngtv.ui.homemenu.ListContentFragment
import com.lorranix.omegatvb2c.domain.model.Device
import dagger.android.support.AndroidSupportInjection
import java.text.DateFormat
import java.util.Date
import ua.`in`.wifihouse.tv.R

/**
 * The devices screen: the account's devices; choosing one puts its comment in the field, then
 * "Save comment" renames it and "Unbind" unbinds it. Log out ends the session and returns to sign-in.
 */
class DevicesFragment : ListContentFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var appStorage: AppStorage
    lateinit var activityRouter: ActivityRouter

    private lateinit var viewModel: DevicesViewModel

    /**
     * The device picked by tapping a row. It is null until a row is tapped and again after each
     * reload; while it is null, save and unbind only show a prompt.
     */
    private var chosen: Device? = null

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before any later
        // lifecycle step reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(DevicesViewModel::class.java)
    }

    override fun setupViews() {
        titleView.setText(R.string.devices)
        val comment = EditText(requireContext())
        comment.id = R.id.devices_comment
        comment.hint = getString(R.string.devices_comment_hint)
        actionsView.addView(comment)
        addAction(getString(R.string.devices_save_comment)) {
            // The comment is trimmed before renaming, so "  Kitchen " is sent as "Kitchen".
            chosen?.let { viewModel.rename(it, comment.text.toString().trim()) } ?: showMessage(getString(R.string.devices_choose))
        }
        addAction(getString(R.string.devices_unbind)) {
            chosen?.let { viewModel.unbind(it) } ?: showMessage(getString(R.string.devices_choose))
        }
        addAction(getString(R.string.logout)) { viewModel.logOut() }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            showLoading(state == DevicesViewModel.State.LOADING)
            showMessage(if (state == DevicesViewModel.State.ERROR) getString(R.string.devices_error) else null)
            if (state == DevicesViewModel.State.LOGGED_OUT) {
                // as Settings' log out: without a stored TV session the gate asks to sign in
                appStorage.putString(AppStorage.tvSessionKey, null)
                activityRouter.onForbidden()
            }
        }
        viewModel.devices.observe(viewLifecycleOwner) { devices ->
            clearRows()
            // The old rows and their device objects are gone, so the choice and the field are
            // reset with them.
            chosen = null
            comment.setText("")
            if (devices.isEmpty()) showMessage(getString(R.string.devices_empty))
            devices.forEach { device ->
                val name = listOfNotNull(device.name, device.room).joinToString(" · ").ifEmpty { device.uniq }
                // connectionDate is multiplied by 1000 because Date takes milliseconds, so it is
                // read as seconds since the epoch and shown in the default locale's date style.
                val since = DateFormat.getDateInstance().format(Date(device.connectionDate * 1000))
                val marker = if (viewModel.isCurrentDevice(device)) " ✓" else ""
                val row = addRow(name + marker, since) {}
                row.setOnClickListener {
                    chosen = device
                    // Deselects every row first so only the tapped one stays highlighted.
                    for (i in 0 until itemsView.childCount) itemsView.getChildAt(i).isSelected = false
                    row.isSelected = true
                    // The field is prefilled with the room, or emptied when there is none, ready
                    // for the user to edit.
                    comment.setText(device.room ?: "")
                }
            }
        }
        // Loading starts after both observers are attached, so the first LOADING and the results
        // reach the screen.
        viewModel.loadDevices()
    }
}
