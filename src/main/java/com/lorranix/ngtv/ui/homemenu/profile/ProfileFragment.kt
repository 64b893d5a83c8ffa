/*
 * Shows a profile screen holding only a log-out action, which is handed to a ProfileViewModel
 * scoped to this fragment. Nothing loads here, so progress and message are cleared when the views
 * are set up.
 */
package com.lorranix.ngtv.ui.homemenu.profile

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.lorranix.ngtv.ui.homemenu.ListContentFragment
import dagger.android.support.AndroidSupportInjection
import ua.`in`.wifihouse.tv.R

/** The profile screen: logging out of the account ends the session. */
class ProfileFragment : ListContentFragment() {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: ProfileViewModel

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProfileViewModel::class.java)
    }

    override fun setupViews() {
        titleView.setText(R.string.profile)
        showLoading(false)
        showMessage(null)
        addAction(getString(R.string.logout)) { viewModel.logOut() }
    }
}
