/*
 * Shows a vertical list of menu items in a RecyclerView through MenuItemPortraitAdapter and passes
 * each tapped item to the clickItemListener given to newInstance. The caller must assign
 * menuItemsList before setupViews runs. A selection set with setSelectedItem is stored until the
 * adapter exists, and is passed on directly afterwards.
 */
package com.lorranix.ngtv.ui.bottommenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.lorranix.ngtv.App
import com.lorranix.ngtv.domain.helpers.logging.Analytics
import com.lorranix.ngtv.ui.homemenu.BaseContentFragment
import com.lorranix.ngtv.ui.homemenu.item.MenuItem

import ua.`in`.wifihouse.tv.R

class GeneralMenuPortraitFragment
    : BaseContentFragment() {

    @BindView(R.id.general_rw) internal lateinit var generalRw: RecyclerView
    @BindView(R.id.general_pict) internal lateinit var generalPict: ImageView
    @BindView(R.id.general_head) internal lateinit var generalHead: TextView
    // Holds a selection made before setupViews, so that setupViews can apply it.
    private var selectedItem: MenuItem? = null
    lateinit var menuItemAdapter: MenuItemPortraitAdapter

    var clickItemListener: ((MenuItem) -> Unit)? = null

    // Reading this before it is assigned throws UninitializedPropertyAccessException.
    lateinit var menuItemsList: List<MenuItem>

    // The adapter holds a reference to this method rather than to the lambda, so clickItemListener
    // can be replaced later; while it is null, clicks do nothing.
    private fun innerClickItemListener(item: MenuItem) {
        clickItemListener?.let {
            it.invoke(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            = inflateAndBindView(inflater, container, savedInstanceState, R.layout.fragment_bottom_menu_general)

    override fun setupViews() {
        menuItemAdapter = MenuItemPortraitAdapter()

        // The ArrayList copy keeps later changes to menuItemsList away from the adapter.
        menuItemAdapter.setItems(ArrayList(menuItemsList), ::innerClickItemListener)

        menuItemAdapter.setSelectedItem(selectedItem)

        generalRw.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        generalRw.adapter = menuItemAdapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (activity?.application as App?)?.appComponent?.injectGeneralMenuPortraitFragment(this)
        // Dependency injection happens before the screen-open event and before super.onCreate.
        Analytics.getUiEventTracker().trackScreenOpen("SETTINGS")

        super.onCreate(savedInstanceState)
    }

    fun setSelectedItem(item: MenuItem?) {
        selectedItem = item
        // Before setupViews there is no adapter, so the value is only stored.
        if (::menuItemAdapter.isInitialized) {
            menuItemAdapter.setSelectedItem(item)
        }
    }

    fun updateLanguage() {
        // Rebinding every row lets item texts be read again; this does nothing before setupViews.
        if (::menuItemAdapter.isInitialized) {
            menuItemAdapter.notifyDataSetChanged()
        }
    }

    override fun release() {
    }

    override fun requestFocus() {
    }

    override fun goBack(): Boolean
    {
        return false
    }



    companion object {
        /**
         * The listener is set on the new instance before it is returned.
         */
        fun newInstance(clickItemListener: (MenuItem) -> Unit): GeneralMenuPortraitFragment
            = GeneralMenuPortraitFragment().apply {
            this.clickItemListener = clickItemListener

        }

    }
}
