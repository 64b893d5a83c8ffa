/*
 * Presenter for a portrait home menu that keeps one bound view and forwards menu, tariff,
 * language, back and close requests to it; each call does nothing while no view is bound.
 */
package com.lorranix.ngtv.ui.bottommenu

import com.lorranix.ngtv.ui.homemenu.item.MenuItem

class HomeMenuPresenterPort : HomeMenuContractPortrait.Presenter {

    private var view: HomeMenuContractPortrait.View? = null
    private var listener: GeneralMenuListener? = null

    var closeAction: () -> Unit = { }

    override fun bindView(view: HomeMenuContractPortrait.View) {
        this.view = view

        // Whenever the view reports the menu as no longer open, closeAction is run.
        view.openedMenu = { open ->
            if (!open) closeAction()
        }
    }

    override fun unBindView() {
        // closeAction runs before the references are cleared, so unbinding also counts as closing.
        closeAction()

        view = null
        listener = null
    }

    override fun closeAllViews() {
        view?.closeAllViews()
    }

    override fun onBackPressed() {
        view?.onBackPressed()
    }

    private fun onClickItem(menuItem: MenuItem) {
        view?.showMenuItemContent(menuItem)
    }

    override fun showMenu() {
        view?.showMenu(::onClickItem)
    }

    override fun showTariffs() {
        view?.showTariffs()
    }

    override fun updateLanguage() {
        view?.updateLanguage()
    }
}
