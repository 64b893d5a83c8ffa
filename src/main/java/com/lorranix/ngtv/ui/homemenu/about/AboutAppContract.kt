package com.lorranix.ngtv.ui.homemenu.about

import com.lorranix.ngtv.mvp.base.BasePresenter
import com.lorranix.ngtv.mvp.base.BaseView

/** The about screen: what the app and the account are, and leaving the phone account. */
interface AboutAppContract {

    interface View : BaseView {
        /** Rows of label and value. */
        fun showInfo(rows: List<Pair<String, String>>)

        fun showLogout(visible: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun logout()
    }
}
