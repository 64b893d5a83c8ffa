/*
 * Shows a side menu as a focusable list of items next to a content area, and swaps the content
 * area's fragment as D-pad focus moves between items. Focus and blur callbacks from the adapter,
 * the header arrows and the right and back keys all go through changeMenuContent, which finds,
 * reattaches or creates the item's fragment by its class simple name. Two fields are shared by
 * every path: currentMenuItem and currentContentFragment. The list is injected in init and must be
 * set before the adapter is filled.
 */
package com.lorranix.ngtv.ui.homemenu

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.doOnLayout
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import com.lorranix.common.time.AndroidUtil
import com.lorranix.ngtv.App
import com.lorranix.ngtv.domain.helpers.logging.Analytics
import com.lorranix.ngtv.domain.helpers.logging.Logger
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.ngtv.ui.homemenu.item.MenuItem
import com.lorranix.ngtv.ui.homemenu.item.MenuItemAdapter
import com.lorranix.ngtv.ui.homemenu.item.MenuItemsView
import com.lorranix.ngtv.ui.homemenu.tariff.TariffFragment
import com.lorranix.ngtv.widgets.dpadrecyclerview.DpadListAdapter
import com.lorranix.ngtv.widgets.header.HeaderView
import com.lorranix.ngtv.widgets.header.HeaderViewListener
import ua.`in`.wifihouse.tv.R

/**
 * Home menu view: a list of menu items and a content area
 * that shows the fragment of the selected item.
 */
class HomeMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomeMenuContract.View {

    private val tag = HomeMenu::class.java.simpleName
    /**
     * Told true at the end of open and false at the end of close.
     */
    private var onStateChangedListener: Openable.OnStateChangedListener? = null
    /**
     * Item whose fragment is shown, or would be shown once the content area opens; close resets it
     * to the first item.
     */
    private var currentMenuItem: MenuItem? = null

    private val menuContentView: FragmentContainerView by lazy {
        findViewById<FragmentContainerView>(R.id.menu_content_view)
    }

    private val menuItemsView: MenuItemsView by lazy {
        findViewById<MenuItemsView>(R.id.menu_items_view)
    }

    private val headerView: HeaderView by lazy {
        findViewById<HeaderView>(R.id.header_view)
    }

    /**
     * Popped inclusively, together with every entry above it, when the menu or its content area
     * closes.
     */
    private val backStackName = "home_menu_back_stack"

    private var fragmentManager: FragmentManager? = null
    /**
     * Receives goBack, release and releaseFromParent; set by changeMenuContent and cleared when
     * its fragment is detached.
     */
    private var currentContentFragment: BaseContentFragment? = null

    lateinit var menuItemAdapter: MenuItemAdapter
    /**
     * Read while the adapter is filled in init, so it must be set before then; the only step
     * before that is the injectHomeMenu call.
     */
    lateinit var menuItemsList: List<MenuItem>

    init {
        inflate(context, R.layout.home_menu_view, this)

        if (!isInEditMode) {
            // The view must be inflated with an AppCompatActivity context, or this cast throws.
            fragmentManager = (context as AppCompatActivity).supportFragmentManager
            // Starts hidden; open or openTariffs makes it visible.
            visibility = View.GONE
            menuContentView.visibility = View.GONE
            val app = (context as Activity).application as App
            app.appComponent.injectHomeMenu(this)
        } else {
            val fragment = View.inflate(context, R.layout.fragment_settings, null)
            menuContentView.addView(fragment)
        }
        menuItemAdapter = MenuItemAdapter().also {
            it.setListener(object : DpadListAdapter.ItemFocusListener<MenuItem> {

                // When the content area is already open, the old fragment is released before its
                // content is swapped. Otherwise the new content is loaded first and then revealed.
                override fun onItemFocused(item: MenuItem, index: Int) {
                    if (isContentViewVisibleNow()) {
                        notifyContentFragmentLostFocus()
                        changeMenuContent(item)
                    } else {
                        changeMenuContent(item)
                        showContentView()
                    }
                }

                // While content is hidden, blur only records the item, so a later right key or nav
                // arrow opens that item's screen.
                override fun onItemBlurred(item: MenuItem, index: Int) {
                    if (isContentViewVisibleNow()) {
                        changeMenuContent(item)
                    } else {
                        currentMenuItem = item
                    }
                }
            })
            // Copied, so the adapter keeps its own list instance.
            it.setItems(ArrayList(menuItemsList))
        }
        menuItemsView.setAdapter(menuItemAdapter)

        headerView.setOnHeaderViewClickListener(object : HeaderViewListener.HeaderClickListener {
            override fun onNavArrowClick() {
                toggleContentView()
            }

            override fun onBackClick() {
                // The goBack result is ignored here; the menu closes either way.
                isCurrentContentFragmentReady()
                close()
            }
        })
    }

    /**
     * Only ACTION_DOWN of the right and back keys is intercepted. Right is consumed when it opened
     * the content area, and back when the content fragment handled it in goBack. All other cases
     * fall to normal dispatch, which can move focus into visible content.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN) {
            when {
                event.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    return handleRightKey() || super.dispatchKeyEvent(event)
                }
                AndroidUtil.isBackKey(event.keyCode) -> {
                    return isCurrentContentFragmentReady() || super.dispatchKeyEvent(event)
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * False when no content fragment is set.
     */
    private fun isCurrentContentFragmentReady() = currentContentFragment?.goBack() ?: false

    /**
     * Acts only when the list has focus and the content area is hidden. In that case it loads
     * currentMenuItem's screen, shows it and consumes the key.
     */
    private fun handleRightKey(): Boolean =
        if (menuItemsView.hasFocus()) {
            if (isContentViewVisibleNow()) {
                false
            } else {
                changeMenuContent(currentMenuItem)
                showContentView()
                true
            }
        } else {
            false
        }

    private fun showContentView() {
        menuContentView.visibility = View.VISIBLE
        headerView.showBackArrow()
    }

    private fun openContentViewWithFocus() {
        showContentView()
        // Focus returns to the list, not into the content.
        menuItemsView.requestFocus()
    }

    /**
     * If the same item is asked for again with no args and the latest fragment in the manager
     * already has its class, nothing is committed. With no args, a fragment found by its tag is
     * reused. With args, the old one is removed and a new one is created. When immediate is set,
     * commitNow puts the fragment in place before this returns.
     */
    private fun changeMenuContent(item: MenuItem?, args: Bundle? = null, immediate: Boolean = false) {
        Log.d("HomeMenu", "changeMenuContent")
        item ?: return
        var commitThisChange = true
        // Same item whose fragment is already the latest one: nothing to change
        if (currentMenuItem == item) {
            // This looks at every fragment in the activity's manager, not only those in this
            // container.
            val latestFragClass = fragmentManager?.fragments?.lastOrNull()?.javaClass
            if (latestFragClass == item.fragmentClass && args == null) {
                commitThisChange = false
            }
        }
        if (commitThisChange) {
            fragmentManager?.let { fm ->
                val transaction = fm.beginTransaction()
                val oldFrag = fm.findFragmentByTag(item.fragmentClass.simpleName)
                // A kept fragment read its arguments in onCreate only, so new arguments need a
                // new fragment.
                if (oldFrag != null && args != null) transaction.remove(oldFrag)
                if (oldFrag != null && args == null) {
                    Log.d("HomeMenu", "find and replace: $oldFrag")
                    transaction
                        .replace(menuContentView.id, oldFrag, item.fragmentClass.simpleName)
                    // Undoes the detach done by detachContentFragment, so a screen hidden by close
                    // or closeContentView shows again with its state.
                    transaction.attach(oldFrag)
                    currentContentFragment = oldFrag as BaseContentFragment
                } else {
                    val frag = fm.fragmentFactory
                        ?.instantiate(context.classLoader, item.fragmentClass.name)!!
                    if (args != null) frag.arguments = args
                    Log.d("HomeMenu", "create and replace: $frag")
                    transaction
                        .replace(menuContentView.id, frag, item.fragmentClass.simpleName)
                    // Each item's fragment class must extend BaseContentFragment, or this cast
                    // throws.
                    currentContentFragment = frag as BaseContentFragment
                }
                if (immediate) {
                    transaction.commitNow()
                } else {
                    transaction.commit()
                }
            }
            // Set even when fragmentManager is null; in the skipped case it already equals item.
            currentMenuItem = item
        }
    }

    private fun notifyContentFragmentLostFocus() {
        // Only in D-pad (non-touch) mode is the outgoing fragment released.
        if (!isInTouchMode) {
            currentContentFragment?.release()
        }
    }

    /**
     * The list becomes visible, but the content area is left as it was. The forward arrow marks
     * the content area as closed.
     */
    override fun open() {
        headerView.showForwardArrow()
        visibility = View.VISIBLE
        menuItemsView.visibility = View.VISIBLE
        menuItemsView.requestFocus()
        onStateChangedListener?.onStateChanged(true)
    }

    /**
     * The tariff list and paid channel id reach the new TariffFragment under these two argument
     * keys.
     */
    override fun openTariffs(list: IntArray, paidChannelId: Int) {
        val tariffItem = menuItemsList.firstOrNull { it.fragmentClass == TariffFragment::class.java }
        val args = Bundle().apply {
            putIntArray("tariffs_available", list)
            putInt("paid_channel_id", paidChannelId)
        }
        // The tariffs screen with its args goes in first, so the tariff row's focus below finds it
        // in place. The rows exist only once the list is laid out (a first layout with the list
        // focused would focus the first row and load its screen instead): focus comes after it.
        changeMenuContent(tariffItem, args, true)
        visibility = View.VISIBLE
        menuItemsView.doOnLayout {
            menuItemsView.restoreFocusOnItem(
                menuItemsList.indexOf(tariffItem)
            )
            open()
            openContentViewWithFocus()
        }
    }

    /**
     * Opens home menu on the tariffs item
     */
    override fun openTariffsSimple() {
        val tariffItem = menuItemsList.firstOrNull { it.fragmentClass == TariffFragment::class.java }
        menuItemsView.restoreFocusOnItem(
            menuItemsList.indexOf(tariffItem)
        )
        open()
        changeMenuContent(tariffItem, null, true)
        openContentViewWithFocus()
    }

    /**
     * The fragment is released and detached before currentMenuItem is reset, so the detach uses
     * the item that was shown. A failure to pop the back stack is reported, not thrown.
     */
    override fun close() {
        visibility = View.GONE
        releaseCurrentContentFragment()
        currentMenuItem?.let { detachContentFragment(it) }
        currentMenuItem = menuItemsList.firstOrNull()
        // Focus returns to the first row, matching currentMenuItem.
        menuItemsView.restoreFocusOnItem(0)
        menuContentView.visibility = View.GONE
        try {
            fragmentManager?.popBackStack(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } catch (e: Exception) {
            Analytics.getErrorReporter().report(e)
        }
        onStateChangedListener?.onStateChanged(false)
    }

    override fun setOnStageChangedListener(listener: Openable.OnStateChangedListener?) {
        onStateChangedListener = listener
    }

    private fun releaseCurrentContentFragment() {
        // releaseFromParent is called only for a fragment nested inside a parent fragment.
        if (currentContentFragment?.parentFragment != null) {
            currentContentFragment?.releaseFromParent()
        }
    }

    /**
     * A detached fragment stays in the manager, so changeMenuContent can later find it by tag and
     * reattach it. If the commit throws IllegalStateException, only a log line is written and
     * currentContentFragment keeps its value.
     */
    private fun detachContentFragment(item: MenuItem) {
        try {
            fragmentManager?.let { fm ->
                val fragment = fm.findFragmentByTag(item.fragmentClass.simpleName)
                fragment?.let {
                    val transaction = fm.beginTransaction()
                    transaction.detach(it)
                    transaction.commit()
                }
            }
            currentContentFragment = null
        } catch (e: IllegalStateException) {
            Logger.error(tag, "Exception - $e")
        }
    }

    /**
     * Driven by the header nav arrow: opens content for currentMenuItem, or clears focus in it and
     * closes it.
     */
    private fun toggleContentView() {
        if (!isContentViewVisibleNow()) {
            changeMenuContent(currentMenuItem)
            headerView.showBackArrow()
            showContentView()
        } else {
            menuContentView.clearFocus()
            closeContentView()
        }
    }

    private fun closeContentView() {
        menuContentView.visibility = View.GONE
        // Needs a current item; after close that is the first item, so this holds while the list
        // is non-empty.
        detachContentFragment(currentMenuItem!!)
        fragmentManager?.popBackStack(backStackName, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        headerView.showForwardArrow()
        releaseCurrentContentFragment()
    }

    private fun isContentViewVisibleNow() = menuContentView.visibility == View.VISIBLE

    fun updateLanguage(resources: Resources?) {
        // Rebinding every row and setting the header title again reloads their texts from the
        // current resources.
        menuItemAdapter.notifyDataSetChanged()
        headerView.setTitle(R.string.home_menu)
    }

    /**
     * Open exactly when the whole view is visible, whether or not the content area is shown.
     */
    override val isOpened: Boolean
        get() = visibility == View.VISIBLE

}
