/*
 * Hosts a portrait home menu as a ConstraintLayout that shows a list of menu items, an item's
 * content and a tariffs screen as fragments of the hosting activity's support FragmentManager. The
 * inflated layout picks the mode: when it has a divider, the list and the content share the
 * screen; otherwise an item's content is stacked over the list on the back stack. showMenu,
 * showTariffs and closeAllViews each first remove every fragment the manager holds, then build the
 * new state. currentItemContent records whether item content is showing, and that drives both
 * onBackPressed and showMenuItemContent.
 */
package com.lorranix.ngtv.ui.bottommenu

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lorranix.ngtv.App
import com.lorranix.ngtv.ui.homemenu.item.MenuItem
import com.lorranix.ngtv.ui.homemenu.tariff.TariffFragment
import ua.`in`.wifihouse.tv.R

class HomeMenuViewPortrait(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs),
    HomeMenuContractPortrait.View {

    /**
     * Non-null only while an item's content fragment is shown; showMenu and showTariffs reset it
     * to null.
     */
    private var currentItemContent: Fragment?=null
    /**
     * List fragment reused across showMenuItemContent calls, created lazily there and dropped by
     * closeAllViews.
     */
    private var itemsMenuFragment: GeneralMenuPortraitFragment? = null
    private var listener: GeneralMenuListener? = null
    private lateinit var menuContentMenu:  ViewGroup
    private lateinit var menuContentTariffs:  ViewGroup
    // true when the layout has a divider, i.e. menu items and their content are shown side by side
    private var twoPanelsMenu: Boolean = false
    private lateinit var menuTitle:  TextView
    private lateinit var menuIcon: ImageView
    private lateinit var menuBackHomeButton: ImageButton
    private lateinit var fragmentManager:FragmentManager
    /**
     * Stored by showMenu so onBackPressed and showMenuItemContent can rebuild the list with the
     * same click handling.
     */
    private var clickMenuItemListener: (MenuItem) -> Unit = {}

    /**
     * Must be assigned before showTariffs runs, since it reads this without a check.
     */
    lateinit var menuItemsList: List<MenuItem>

    /**
     * Called with the new open state whenever menuIsOpen actually changes.
     */
    override var openedMenu: (Boolean) -> Unit = {}

    override var menuIsOpen: Boolean = true
        set(value) {
            // Repeated assignments of the same value do nothing, so visibility and openedMenu
            // change only on a real switch.
            if (field != value) {
                field = value
                visibility = if (value) View.VISIBLE else View.GONE
                openedMenu.invoke(value)
            }
        }

    private fun isShownItemContent(): Boolean {
        return (currentItemContent!=null)
    }

    /**
     * Assumes the context is an AppCompatActivity whose application is App; any other context
     * fails the casts below.
     */
    init {
       View.inflate(context, R.layout.settings_fragment_container_port, this)
        // The field starts true, so this assignment hides the view and reports false once through
        // openedMenu.
        menuIsOpen = false
        menuContentMenu = findViewById(R.id.fragment_container_settings)
        menuContentTariffs = findViewById(R.id.fragment_container_tariffs)
        twoPanelsMenu =  findViewById<View>(R.id.iv_divider_settings_port)!=null
        menuTitle = findViewById(R.id.general_head)
        menuIcon = findViewById(R.id.general_pict)
        menuBackHomeButton = findViewById(R.id.back_home_bt)
        menuBackHomeButton.setOnClickListener { onBackPressed() }
        fragmentManager = (context as AppCompatActivity).supportFragmentManager
        ((context as Activity).application as App).appComponent.injectHomeMenuViewPortrait(this)
    }

    override fun showMenu(clickItemListener: (MenuItem) -> Unit) {
        clickMenuItemListener=clickItemListener
        clearStack()
        menuIsOpen = true
        menuContentMenu.visibility = View.VISIBLE
        menuContentTariffs.visibility=View.GONE
        currentItemContent = null
        var transaction = fragmentManager.beginTransaction()
        menuBackHomeButton.visibility = View.GONE
        menuIcon.visibility = View.VISIBLE
        menuTitle.setText(R.string.home_menu)
        menuIcon.setImageResource(R.drawable.ic_home_menu)
       // In two-panel mode the list goes in the content container, and in stacked mode in the
       // items container. currentItemContent was set to null just above, so the isShownItemContent
       // check passes here.
       if(twoPanelsMenu&&(!(isShownItemContent())))
        transaction.add(R.id.fragment_container_settings_content, GeneralMenuPortraitFragment.newInstance(clickItemListener),"GENERAL_MENU").addToBackStack(null)
       else  if (!twoPanelsMenu)
            transaction.add(R.id.fragment_container_settings_items, GeneralMenuPortraitFragment.newInstance(clickItemListener),"GENERAL_MENU").addToBackStack(null)
        transaction.commit()
    }

    override fun showTariffs() {
        clearStack()
        menuIsOpen = true
        menuContentTariffs.visibility=View.VISIBLE
        menuContentMenu.visibility=View.VISIBLE
        currentItemContent = null
        // Finds the first item whose fragment class is TariffFragment, shows a new instance of it,
        // sets the header and returns. If no item matches, only the cleared stack and the visible
        // containers remain.
        menuItemsList.forEach { menuItem ->
                if (menuItem.fragmentClass == TariffFragment::class.java) {listener?.onTariffsShown()
                    var transaction = fragmentManager.beginTransaction()
                    transaction.replace(R.id.fragment_container_tariffs,menuItem.fragmentClass.newInstance(), "TARIFFS").addToBackStack(null).commit()
                   menuBackHomeButton.visibility = View.VISIBLE
                   menuIcon.visibility = View.GONE
                   menuTitle.setText(menuItem.titleRes)
                return  }

          }
    }

    override fun closeAllViews() {
        clearStack()
        itemsMenuFragment = null
        menuIsOpen = false
    }
    /**
     * Removes every fragment the manager holds and commits synchronously, so the caller's next
     * transaction starts from an empty manager.
     */
    private fun clearStack(){
        var transaction = fragmentManager.beginTransaction()
        for(fragment in fragmentManager.fragments){
            transaction.remove(fragment)
        }
        transaction.commitNow()
    }

    /**
     * Only two-panel mode refreshes the list fragment and the title; stacked mode leaves them
     * unchanged.
     */
    override fun updateLanguage() {
        if (twoPanelsMenu){
            val fragment = fragmentManager.findFragmentByTag("GENERAL_MENU") as GeneralMenuPortraitFragment?
            fragment?.updateLanguage()
            menuTitle.setText(R.string.home_menu)
         }
     }

    /**
     * In two-panel mode, back from item content rebuilds the list and back from the list closes
     * the menu. Returns false on every path.
     */
    override fun onBackPressed(): Boolean {
        if (twoPanelsMenu){
        if (isShownItemContent()){
            showMenu(clickMenuItemListener)
        } else {
            closeAllViews()
        }}
        else{

            // Popping an item's content brings the list back; with nothing to pop, the whole menu
            // closes.
            if(fragmentManager.popBackStackImmediate()){
            val fragment=fragmentManager.findFragmentByTag("GENERAL_MENU")
                if(fragment!=null){
                    // Hides and then shows the list fragment in one transaction, then resets the
                    // header to the home menu title and icon.
                    fragmentManager.beginTransaction().hide(fragment).show(fragment).commit()
                menuBackHomeButton.visibility = View.GONE
                menuIcon.visibility = View.VISIBLE
                menuTitle.setText(R.string.home_menu)
                menuIcon.setImageResource(R.drawable.ic_home_menu) } }
            else {closeAllViews()}
        }
       return false
    }



    /**
     * Handles three cases. Two-panel with no content yet replaces both panels and puts the list in
     * the items container. Two-panel with content shown swaps only the content panel. Stacked mode
     * adds the content over the list on the back stack so onBackPressed can pop it. Each case
     * instantiates the item's fragment class reflectively.
     */
    override fun showMenuItemContent(menuItem: MenuItem) {
        var transaction = fragmentManager.beginTransaction()
            if (itemsMenuFragment == null) {
                itemsMenuFragment= GeneralMenuPortraitFragment.newInstance(clickMenuItemListener)
            }
                if (twoPanelsMenu&&(!(isShownItemContent()))){
                    currentItemContent=menuItem.fragmentClass.newInstance()
                    transaction.replace(R.id.fragment_container_settings_items,
                        itemsMenuFragment!!,
                        "GENERAL_MENU")
                    transaction.replace(R.id.fragment_container_settings_content, currentItemContent!!)
                    // Marks the clicked item as selected in the list fragment.
                    itemsMenuFragment?.setSelectedItem(menuItem)

                }
                else if (twoPanelsMenu&&(isShownItemContent())){
                    currentItemContent=menuItem.fragmentClass.newInstance()
                    transaction.replace(R.id.fragment_container_settings_content, currentItemContent!!)
                    itemsMenuFragment?.setSelectedItem(menuItem)
                }
                else if (!twoPanelsMenu) {
                    currentItemContent=menuItem.fragmentClass.newInstance()
                    transaction.add(R.id.fragment_container_settings_items, currentItemContent!!).addToBackStack(null)
                }
        transaction.commit()
        // Only stacked mode swaps the header to a back button and the item's title, because there
        // the content covers the list.
        if (!twoPanelsMenu) {
            menuBackHomeButton.visibility = View.VISIBLE
            menuIcon.visibility = View.GONE
            menuTitle.setText(menuItem.titleRes)

        }
    }
}
