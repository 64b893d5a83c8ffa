/*
 * Shows a home-menu screen whose only action starts MysteryInfoActivity, which is where the
 * tariffs are loaded.
 */
package com.lorranix.ngtv.ui.homemenu.mystery

import android.content.Context
import android.content.Intent
import com.lorranix.ngtv.mvp.router.ActivityRouter
import com.lorranix.ngtv.ui.homemenu.ListContentFragment
import dagger.android.support.AndroidSupportInjection
import ua.`in`.wifihouse.tv.R

/** A home-menu entry that opens the tariffs on offer. */
class MysteryFragment : ListContentFragment() {

    lateinit var router: ActivityRouter

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun setupViews() {
        titleView.setText(R.string.mystery_title)
        // Nothing loads here, so the progress indicator is hidden at once.
        showLoading(false)
        addAction(getString(R.string.tariffs)) {
            startActivity(Intent(requireContext(), MysteryInfoActivity::class.java))
        }
    }
}
