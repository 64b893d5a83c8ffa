/*
 * Pairs the clock view and its presenter, and makes both sides Openable so either can be opened or
 * closed.
 */
package com.lorranix.ngtv.ui.clock

import com.lorranix.ngtv.mvp.base.BasePresenter
import com.lorranix.ngtv.mvp.base.BaseView
import com.lorranix.ngtv.mvp.view.Openable

interface ClockContract {
    interface View : Openable, BaseView

    abstract class Presenter : BasePresenter<View>(), Openable
}
