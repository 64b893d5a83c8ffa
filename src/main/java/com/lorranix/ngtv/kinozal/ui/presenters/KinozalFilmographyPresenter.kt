/*
 * Loads a person's filmography and shows it in a FilmographyView, opening the view with a progress
 * indicator until the result arrives. show runs the load on the io scheduler and handles the
 * result on the ui scheduler. An error opens a dialog that offers retry or close. show and close
 * share the disposable, which close cancels before tearing the view down.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import com.lorranix.common.SchedulerProvider
import com.lorranix.common.android.ResourceProvider
import com.lorranix.ngtv.kinozal.data.model.Person
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.data.service.KinozalInteractor
import com.lorranix.ngtv.kinozal.ui.views.FilmographyView
import com.lorranix.ngtv.kinozal.ui.views.SimpleRecyclerView
import com.lorranix.ngtv.kinozal.ui.viewholders.SimpleViewHolder
import com.lorranix.ngtv.mediateka.MediatekaContract
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import ua.`in`.wifihouse.tv.R

class KinozalFilmographyPresenter(
    val interactor: KinozalInteractor,
    val schedulerProvider: SchedulerProvider,
    val errorDialogManager: MediatekaContract.DialogManager,
    val resourceProvider: ResourceProvider
) : Presenter<FilmographyView>() {

    /**
     * Outer listener set by the caller; it gets item clicks only after the presenter has closed
     * itself.
     */
    var actionListener: SimpleRecyclerView.ActionListener<VideoItem>? = null

    override var view: FilmographyView? = null

    /**
     * Holds only the latest load started by show; close disposes it, and a retry overwrites it.
     */
    private var disposable: Disposable? = null

    override fun updateLanguage() {
        view?.updateLanguage()
    }

    override fun bind(v: FilmographyView) {
        super.bind(v)
        view?.addActionListener(innerActionListener)
    }

    private val innerActionListener = object: SimpleRecyclerView.ActionListener<VideoItem> {
        override fun onClickItem(viewHolder: SimpleViewHolder<VideoItem>, videoItem: VideoItem) {
            close()
            actionListener?.onClickItem(viewHolder, videoItem)
        }
    }

    /**
     * person.id must be non-null, or !! throws before anything is subscribed; the empty subscribe
     * consumers leave all handling to the doOn callbacks.
     */
    fun show(person: Person) {
        disposable = interactor.repository
            .kinozalLoader.personInfo(person.id!!)
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.ui())
            .doOnSubscribe(Consumer {
                onOpened()
                view?.open()
                view?.showProgress()
            })
            .doOnSuccess(Consumer {
                view?.hideProgress()
                view?.setData(it)
            })
            .doOnError(Consumer {
                // Retry calls show again with the same person, reopening the view and replacing
                // the disposable.
                errorDialogManager.showDialogError(it,
                    resourceProvider.getString(R.string.retry) to { show(person) },
                    resourceProvider.getString(R.string.close) to { close() })

            })
            .subscribe(Consumer { }, Consumer { })
    }

    /**
     * Disposing first stops a pending result from setting data on a view that is being released
     * and closed.
     */
    fun close() {
        disposable?.dispose()
        view?.releaseContent()
        view?.close()
        onClosed()
    }
}
