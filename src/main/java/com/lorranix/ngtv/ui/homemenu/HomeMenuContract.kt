package com.lorranix.ngtv.ui.homemenu

/** The TV home menu: its items on the left, the chosen item's screen beside them. */
interface HomeMenuContract {

    /** What can open and close the home menu and open its tariffs screen. */
    interface Openable : com.lorranix.ngtv.mvp.view.Openable {
        /** Opens the tariffs screen with the tariffs that unlock the paid channel. */
        fun openTariffs(tariffIds: IntArray, paidChannelId: Int)

        fun openTariffsSimple()
    }

    interface View : Openable

    abstract class Presenter : Openable {
        abstract fun bindView(view: View)

        abstract fun unbindView()
    }
}
