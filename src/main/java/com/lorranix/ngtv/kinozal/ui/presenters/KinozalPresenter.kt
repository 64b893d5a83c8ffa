/*
 * Routes events between the child presenters through callbacks set once in init. Menu clicks pick
 * what the programs grid shows, and poster clicks in the grid or the filmography load the detail.
 * A search query shows the search category, and every child's close-all lands in close(). open()
 * shows either the confirmation page or the content. onConfirmClicked asks the interactor to
 * approve the user and stores the result. close() disposes pending subscriptions and shuts the
 * children from the topmost layer down.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import android.view.View
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.common.ui.AppStorage
import com.lorranix.ngtv.kinozal.analytics.KinozalCategoryEvent
import com.lorranix.ngtv.kinozal.analytics.KinozalGenreEvent
import com.lorranix.ngtv.kinozal.analytics.UtilAnalytics
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.model.Genre
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import com.lorranix.ngtv.kinozal.ui.views.KinozalView
import com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.mvp.view.Openable
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker
import io.reactivex.disposables.Disposable
import ua.`in`.wifihouse.tv.R

/**
 * The catalogue overlay: wires the category menu, the programs grid, the film detail, the
 * filmography and the search to each other, shows the confirmation page before first use and
 * opens and closes the KinozalView.
 */
class KinozalPresenter(
    private val interactor: KinozalInteractor,
    private val leftMenuPresenter: KinozalLeftMenuPresenter,
    private val programsPresenter: KinozalProgramsPresenter,
    private val detailProgramPresenter: KinozalDetailProgramPresenter,
    private val filmographyPresenter: KinozalFilmographyPresenter,
    private val searchPresenter: KinozalSearchPresenter,
    private val schedulerProvider: SchedulerProvider,
    private val appStorage: AppStorage,
    private val eventTracker: EventTracker,
    private val utilAnalytics: UtilAnalytics,
    private val errorDialogManager: MediatekaContract.DialogManager,
    private val resourceProvider: ResourceProvider
) : Openable {

    /**
     * The view is null before bindView and after unBindView, and every use goes through ?., so
     * calls made then are skipped.
     */
    private var view: KinozalView? = null
    private var onStateChangedListener: Openable.OnStateChangedListener? = null
    /**
     * Each of these three fields holds only the latest subscription of its kind. The old one is
     * disposed before a new one is stored, so at most one of each is pending.
     */
    private var approveDisposable: Disposable? = null
    private var namesDisposable: Disposable? = null
    private var toTvDisposable: Disposable? = null

    // The view reports its own show and close; the presenter passes them on
    private val viewStateListener = object : Openable.OnStateChangedListener {
        override fun onStateChanged(isOpened: Boolean) {
            onStateChangedListener?.onStateChanged(isOpened)
        }
    }

    /**
     * The presenters are constructor arguments, so this wiring is done once and lasts as long as
     * this presenter.
     */
    init {
        leftMenuPresenter.actionListener = object : SimpleRecyclerView.ActionListener<Category> {
            override fun onClickItem(viewHolder: SimpleViewHolder<Category>, t: Category) = onCategoryClick(t)
        }
        leftMenuPresenter.actionCloseAll = { close() }

        programsPresenter.actionCategoryListener = object : ExtendedActionListener<Category> {
            override fun onClickItem(viewHolder: SimpleViewHolder<VideoItem>, t: VideoItem) {
                detailProgramPresenter.loadAndShowDetail(t.id)
            }

            // The "more" button on a row opens the whole category and also marks it in the left
            // menu, so the menu and the grid show the same thing.
            override fun onExpandItem(t: Category) {
                showCategory(t)
                leftMenuPresenter.setSelected(t)
            }

            override fun returnToBack() {
                leftMenuPresenter.returnFromLeft()
            }
        }
        programsPresenter.actionGenreListener = object : SimpleRecyclerView.ActionListener<Genre> {
            override fun onClickItem(viewHolder: SimpleViewHolder<Genre>, t: Genre) = onGenreClick(t)
        }
        programsPresenter.actionCloseAll = { close() }
        programsPresenter.returnToLeft = { leftMenuPresenter.returnFromLeft() }
        programsPresenter.onSearchListener = { searchPresenter.show() }

        // Search results are shown as the category with id -4. The menu selection is cleared
        // because that category is not a menu entry. If the interactor has no such category, the
        // query does nothing.
        searchPresenter.onSearchQueryListener = {
            interactor.getCategoryById(SEARCH_CATEGORY_ID)?.let { search ->
                leftMenuPresenter.setSelected(null)
                programsPresenter.showByGenre(search)
            }
        }

        detailProgramPresenter.actionFilmographybyPerson = { filmographyPresenter.show(it) }
        detailProgramPresenter.currentCategoryName = { programsPresenter.getCurrentCategoryName() }
        detailProgramPresenter.actionCloseAll = { close() }
        // The observers are chained: the filmography reports to the detail, and the detail reports
        // to the programs grid.
        detailProgramPresenter.addObserver(programsPresenter.childObserver)

        filmographyPresenter.actionListener = object : SimpleRecyclerView.ActionListener<VideoItem> {
            override fun onClickItem(viewHolder: SimpleViewHolder<VideoItem>, t: VideoItem) {
                detailProgramPresenter.loadAndShowDetail(t.id)
            }
        }
        filmographyPresenter.addObserver(detailProgramPresenter.childObserver)
    }

    fun getSearchPresenter(): KinozalSearchPresenter = searchPresenter

    fun getProgramsPresenter(): KinozalProgramsPresenter = programsPresenter

    fun bindView(view: KinozalView) {
        this.view = view
        view.setOnStageChangedListener(viewStateListener)
    }

    fun unBindView() {
        view?.setOnStageChangedListener(null)
        view = null
    }

    /**
     * This is false whenever no view is bound.
     */
    override val isOpened: Boolean
        get() = view?.isOpened() == true

    override fun open() {
        view?.show()
        // The catalogue is shown only after the user has confirmed its terms once
        if (appStorage.getBoolean(AppStorage.megogoNeedConfirmKey) == true) {
            view?.openConfirmPage()
        } else {
            showContent()
        }
    }

    override fun close() {
        // Disposing these stops a late approval or to-TV answer from reopening the page or closing
        // again after the overlay is gone.
        approveDisposable.disposeSafely()
        toTvDisposable.disposeSafely()
        searchPresenter.hide()
        // The filmography is closed only while it is visible. The detail, the grid and the menu
        // are closed every time.
        if (filmographyPresenter.view?.visibility == View.VISIBLE) filmographyPresenter.close()
        detailProgramPresenter.close2()
        programsPresenter.close()
        leftMenuPresenter.close()
        view?.close()
    }

    override fun setOnStageChangedListener(listener: Openable.OnStateChangedListener?) {
        onStateChangedListener = listener
    }

    fun onBackPressed() {
        // Back closes only the topmost visible layer: first the filmography, then the detail. The
        // whole overlay closes only when neither is showing.
        when {
            filmographyPresenter.view?.visibility == View.VISIBLE -> filmographyPresenter.close()
            detailProgramPresenter.view?.visibility == View.VISIBLE -> detailProgramPresenter.close2()
            else -> close()
        }
    }

    fun onConfirmClicked() {
        approveDisposable.disposeSafely()
        approveDisposable = interactor.approveUser()
            .subscribe({
                // approveUser stores checkingNowKey = !approved
                if (appStorage.getBoolean(AppStorage.checkingNowKey) == true) {
                    view?.openConfirmPage()
                } else {
                    // The flag is cleared only after a successful approval, so the next open()
                    // skips the confirmation page. A rejected user sees the page again.
                    appStorage.putBoolean(AppStorage.megogoNeedConfirmKey, false)
                    showContent()
                }
            }, { error ->
                errorDialogManager.showDialogError(
                    error,
                    resourceProvider.getString(R.string.retry) to { onConfirmClicked() },
                    resourceProvider.getString(R.string.close) to { close() }
                )
            })
    }

    fun onConfirmClosed() {
        close()
    }

    fun backAction() {
        close()
    }

    fun updateLanguage() {
        // The interactor switches first, so the children read the new language when they refresh.
        // An open overlay then reloads its content from the All category.
        interactor.updateLanguage()
        leftMenuPresenter.updateLanguage()
        programsPresenter.updateLanguage()
        detailProgramPresenter.updateLanguage()
        filmographyPresenter.updateLanguage()
        searchPresenter.updateLanguage()
        view?.updateLanguage()
        if (isOpened) showContent()
    }

    // Drops everything cached for the signed-out user
    fun clearData() {
        interactor.clearData()
    }

    /**
     * The analytics names reload alongside the menu. Once the menu has loaded, All is selected and
     * shown in both the menu and the grid.
     */
    private fun showContent() {
        loadAnalyticsNames()
        leftMenuPresenter.showMenu {
            leftMenuPresenter.setSelected(Category.All)
            showCategory(Category.All)
            leftMenuPresenter.returnFromLeft()
        }
    }

    private fun onCategoryClick(category: Category) {
        // ResumeWatch and Settings just close the overlay. BackToTV closes it only after the user
        // confirms the dialog, and an error from the dialog is ignored.
        when (category) {
            is Category.ResumeWatch, is Category.Settings -> close()
            is Category.BackToTV -> {
                toTvDisposable.disposeSafely()
                toTvDisposable = errorDialogManager.showKinozalToTvConfirm().subscribe({ close() }, { })
            }
            else -> showCategory(category)
        }
    }

    private fun showCategory(category: Category) {
        if (category == Category.All) programsPresenter.showAll() else programsPresenter.showByGenre(category)
        // Predefined categories other than All are not tracked.
        if (!category.isPredefined || category == Category.All) {
            eventTracker.trackEvent(KinozalCategoryEvent(utilAnalytics.genreName(category.categoryId)))
        }
    }

    // A selected genre chip removes its genre; any other adds it ("All" clears them)
    private fun onGenreClick(genre: Genre) {
        // A null currentGenre counts as not selected. Clicking genre 5 when the current set is {5}
        // calls setGenre(genre, false); clicking it again calls setGenre(genre, true) and tracks
        // the event.
        val selected = interactor.currentGenre?.contains(genre.id) == true
        interactor.setGenre(genre, !selected)
        if (!selected && genre != Genre.All) {
            eventTracker.trackEvent(KinozalGenreEvent(utilAnalytics.categoryName(genre.id)))
        }
    }

    // English titles for analytics
    private fun loadAnalyticsNames() {
        namesDisposable.disposeSafely()
        // Errors are ignored, so the analytics names from the last successful load are kept.
        namesDisposable = interactor.getAllFilters()
            .observeOn(schedulerProvider.mainThread())
            .subscribe({ (categories, genres) -> utilAnalytics.update(categories, genres) }, { })
    }

    companion object {
        private const val SEARCH_CATEGORY_ID = -4
    }
}
