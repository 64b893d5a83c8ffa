/*
 * Presents the left-hand category menu. showMenu shows the view and loads categories on the io
 * scheduler, then handles the result on the ui scheduler, where setData adds fixed entries at the
 * top and passes the list to the view. Clicks from the view go through an inner listener,
 * registered in bind, to the settable actionListener. One disposable tracks the current load, and
 * showMenu or close disposes it.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import android.view.View
import androidx.core.view.isVisible
import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.common.extensions.disposeSafely
import com.lorranix.ngtv.kinozal.FilmItem
import com.lorranix.ngtv.kinozal.data.model.Category
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import com.lorranix.ngtv.kinozal.ui.views.KinozalLeftMenuView
import com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView
import com.lorranix.ngtv.mediateka.MediatekaContract
import com.lorranix.ngtv.ui.channelmenu.ChannelMenuInteractor
import io.reactivex.disposables.Disposable
import ua.`in`.wifihouse.tv.R

class KinozalLeftMenuPresenter(
    val interactor: KinozalInteractor,
    val schedulerProvider: SchedulerProvider,
    val errorDialogManager: MediatekaContract.DialogManager,
    val resourceProvider: ResourceProvider,
    val channelsInteractor: ChannelMenuInteractor
) : Presenter<KinozalLeftMenuView>() {

    override var view: KinozalLeftMenuView? = null

    var actionListener: SimpleRecyclerView.ActionListener<Category>? = null
    /**
     * Reads actionListener at click time, so a listener set or replaced after bind still gets
     * clicks.
     */
    private val innerActionListener = object : SimpleRecyclerView.ActionListener<Category> {
        override fun onClickItem(viewHolder: SimpleViewHolder<Category>, t: Category) {
            actionListener?.onClickItem(viewHolder, t)
        }
    }

    var actionCloseAll: () -> Unit = {}

    private var loadGenreDisposable: Disposable? = null
    fun showMenu(successLoad: (() -> Unit)? = null) {
        view?.let { (it as View).isVisible = true }

        // Cancels any earlier load so that only the latest request updates the view.
        loadGenreDisposable?.disposeSafely()

        loadGenreDisposable = interactor
            .getListCategory()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe {
                this.view?.showProgress()
            }
            .doOnSuccess {
                this.view?.hideProgress()
            }
            .doOnError {
                this.view?.hideProgress()
            }
            .doOnError { e ->
                errorDialogManager.showDialogError(
                    e,
                    resourceProvider.getString(R.string.retry) to { showMenu(successLoad) },
                    resourceProvider.getString(R.string.close) to { actionCloseAll() }
                )
            }
            .doOnSuccess { setData(it) }
            .doOnSuccess { successLoad?.invoke() }
            .subscribe({ }, { })
    }

    /**
     * Each add(0, …) puts its item at the front, so the entries end up in reverse order. For
     * loaded categories A and B with no film playing, the list is BackToTV, Favorite, WatchedMe,
     * Divider, Settings, A, B.
     */
    fun setData(data: List<Category>) {
        val categories = data
            .toMutableList()
            .apply {

                add(0, Category.Settings.instance)

                add(0, Category.Divider.instance)

                add(0, Category.WatchedMe.instance)

                add(0, Category.Favorite.instance)
                add(0, Category.BackToTV.instance)

                // A resume entry appears only when the current channel is a FilmItem.
                val currentChanel = channelsInteractor.currentChannel
                (currentChanel as? FilmItem)?.let {
                    add(0, Category.ResumeWatch(it, resourceProvider.getString(R.string.remume_watching)))
                }
            }

        view?.setData(categories)
    }

    fun setSelected(selected: Category?) {
        view?.setSelected(selected)
    }


    override fun bind(v: KinozalLeftMenuView) {
        super.bind(v)
        v.addActionListener(innerActionListener)
    }

    fun close() {
        view?.releaseContent()
        // Disposing the load stops a pending result from reaching the released view.
        loadGenreDisposable?.disposeSafely()
    }

    fun returnFromLeft() {
        view?.requestFocusOnSelected()
    }

    override fun updateLanguage() {
        view?.updateLanguage()
    }
}
