/*
 * Runs the search panel: search saves the raw query in the interactor, passes a lowercased,
 * trimmed copy to the listener, then hides the panel.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import com.lorranix.common.SchedulerProvider
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.ui.views.KinozalSearchView

class KinozalSearchPresenter(
    private val interactor: KinozalInteractor,
    private val schedulerProvider: SchedulerProvider
) : Presenter<KinozalSearchView>() {

    override var view: KinozalSearchView? = null

    /**
     * Defaults to a no-op, so search can run before a listener is assigned.
     */
    var onSearchQueryListener: (String) -> Unit = {}

    fun search(query: String) {
        interactor.setSearchQuery(query)
        onSearchQueryListener.invoke(query.toLowerCase().trim())
        hide()
    }

    fun show() {
        onOpened()
        view?.show()
    }

    fun hide() {
        view?.hide()
        view?.releaseContent()
        onClosed()
    }

    fun setVoiceSearch() {
    }

}
