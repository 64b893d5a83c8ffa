package com.lorranix.omegatv.auth.ui.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * View model of an auth screen: holds its subscriptions (disposed with the view model) and sends
 * navigation commands to its BaseFragment.
 */
abstract class BaseViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    private val navigationMutable = SingleLiveEvent<NavigationCommand>()
    val navigation: LiveData<NavigationCommand> = navigationMutable

    /** Main thread only. */
    fun navigate(command: NavigationCommand) {
        navigationMutable.value = command
    }

    /** Any thread. */
    fun postCommand(command: NavigationCommand) {
        navigationMutable.postValue(command)
    }

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    fun log(message: String) {
        Timber.tag(javaClass.simpleName).d(message)
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
