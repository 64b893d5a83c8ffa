package com.lorranix.ngtv.ui.bottommenu

import com.lorranix.ngtv.ui.homemenu.item.MenuItem

/** The portrait (bottom) menu: its items, the screen of the chosen item, the tariffs. */
interface HomeMenuContractPortrait {

    interface View {
        /** Told when the menu opens (true) or closes (false). */
        var openedMenu: (Boolean) -> Unit
        var menuIsOpen: Boolean

        fun showMenu(clickItemListener: (MenuItem) -> Unit)
        fun showTariffs()
        fun closeAllViews()
        fun updateLanguage()
        fun onBackPressed(): Boolean
        fun showMenuItemContent(menuItem: MenuItem)
    }

    interface Presenter {
        fun bindView(view: View)
        fun unBindView()
        fun closeAllViews()
        fun onBackPressed()
        fun showMenu()
        fun showTariffs()
        fun updateLanguage()
    }
}
