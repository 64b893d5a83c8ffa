/*
 * Base presenter that ties itself to its view's lifecycle. bindView stores the view, and the
 * setter then adds this presenter as an observer on the view's LifecycleOwner. bindView then calls
 * the subclass's onBindView hook. On ON_DESTROY the presenter removes itself from that owner's
 * lifecycle. Subclasses collect Rx subscriptions with addDisposable and release them with
 * clearDisposables.
 */
package com.lorranix.ngtv.mvp.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter<V : BaseView> : LifecycleObserver, IPresenter<V> {

    // Setting the view also registers this presenter on the view's lifecycle
    protected var view: V? = null
        protected set(value) {
            field = value
            registerLifecycleObserver()
        }
    private var compositeDisposable: CompositeDisposable? = null

    protected val tag: String = javaClass.simpleName

    init {
        log("init()")
    }

    open fun bindView(view: V) {
        log("bindView=${view.hashCode()}")
        this.view = view
        onBindView(view)
    }

    abstract fun onBindView(view: V)

    open fun registerLifecycleObserver() {
        view?.getLifecycleOwner()?.lifecycle?.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        log("onDestroy")
        owner.lifecycle.removeObserver(this)
    }


    protected fun addDisposable(disposable: Disposable) {
        // Created lazily, and again after clearDisposables nulls it, because a disposed
        // CompositeDisposable immediately disposes anything added later.
        if (compositeDisposable == null) {
            compositeDisposable = CompositeDisposable()
        }
        compositeDisposable?.add(disposable)
    }


    protected fun clearDisposables() {
        log("unDispose")
        compositeDisposable?.dispose()
        compositeDisposable = null
    }

    protected fun log(msg: String) {
    }

}
