/*
 * Presenter contract parameterized by a BaseView type, requiring an unbindView method.
 */
package com.lorranix.ngtv.mvp.base

interface IPresenter<V : BaseView> {
    fun unbindView()
}
