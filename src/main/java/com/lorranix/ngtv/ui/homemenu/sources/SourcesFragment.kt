package com.lorranix.ngtv.ui.homemenu.sources

import com.lorranix.ngtv.ui.homemenu.ListContentFragment
import ua.`in`.wifihouse.tv.R

/**
 * The playlist sources screen: the operator playlist is the one source this build plays, so it is
 * shown as the source in use.
 */
class SourcesFragment : ListContentFragment() {

    override fun setupViews() {
        titleView.setText(R.string.sources)
        showLoading(false)
        showMessage(getString(R.string.sources_selected, getString(R.string.sources_default)))
        addRow(getString(R.string.sources_default), "✓")
    }
}
