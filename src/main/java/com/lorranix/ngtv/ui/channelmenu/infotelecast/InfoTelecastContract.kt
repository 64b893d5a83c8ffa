package com.lorranix.ngtv.ui.channelmenu.infotelecast

import com.lorranix.ngtv.data.models.epg.Program

/** The programme detail panel: loading a programme's detail and watching it from the archive. */
interface InfoTelecastContract {

    interface View {
        fun showProgress()

        /** The detail could not be had: the programme alone is shown. */
        fun showError(program: Program)

        fun showEpgDetailForProgram(infoTelecast: InfoTelecast)

        fun requestFocusOnItem()

        fun setDirectionReturnBack(directionReturnBack: Int)
    }

    interface Presenter {
        fun bindView(viewInfoTelecast: View)

        fun downloadProgramDetail(program: Program)

        /** Called once the programme started playing. */
        fun setSuccessListener(success: () -> Any)

        fun onWatchNow()

        fun unbindView()
    }

    interface InfoTelecastPresenterContract : Presenter
}
