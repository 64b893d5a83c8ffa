/*
 * Base for presenters that hold a nullable view, set by bind and cleared by unbind, plus observers
 * that onOpened and onClosed notify in the order they were added.
 */
package com.lorranix.ngtv.kinozal.ui.presenters

import com.lorranix.ngtv.kinozal.ui.views.ViewHelper.Observer
import java.util.ArrayList

abstract class Presenter<V> {

    abstract var view: V?

    open fun bind(v: V) {
        view = v
    }

    open fun unbind(v: V) {
        view = null
    }

    private val observers: MutableList<Observer> = ArrayList()

    open fun addObserver(observer: Observer) {
        observers.add(observer)
    }

    open fun onOpened() {
        observers.forEach(Observer::onClosed)
    }

    open fun onClosed() {
        observers.forEach(Observer::onOpened)
    }

    open fun updateLanguage() {
    }
}
