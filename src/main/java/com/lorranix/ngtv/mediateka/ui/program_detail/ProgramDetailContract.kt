package com.lorranix.ngtv.mediateka.ui.program_detail

import com.lorranix.ngtv.mediateka.data.model.Episode
import com.lorranix.ngtv.mediateka.data.model.MediatekaProgram
import com.lorranix.ngtv.mediateka.data.model.Season

/**
 * The program detail panel of the media library.
 */
interface ProgramDetailContract {

    interface Presenter {
        fun bindView(view: ProgramDetailView)
        fun unbindView()
        fun onWatchNow()
        fun downloadProgramDetail(mediatekaProgram: MediatekaProgram)
        fun setSuccessListener(success: () -> Any)
        fun onWatchEpisode(episode: Episode)
        fun onSeasonClick(season: Season)

        /**
         * The watch button: plays the shown program, or returns to the player when it is the one
         * playing.
         */
        fun onBackList()

        /**
         * The user left the detail back to the program list.
         */
        fun resetSelection()
    }

    interface View {
        /**
         * Title of the shown program.
         */
        val title: CharSequence?

        fun showProgress()

        /**
         * Drops what the previous program left in the panel.
         */
        fun clearContent()
        fun showError(program: MediatekaProgram, error: Throwable)
        fun setTitleAppBar(title: String)
        fun setTitleAppBar(title: Int)
        fun showDetailForProgram(infoTelecast: InfoDetailProgramItem)
        fun setSeasons(seasons: List<Season>)
        fun setEpisodes(episodes: List<Episode>?)
        fun showAsPaidContent(isPaid: Boolean)

        /**
         * The user asked to watch a paid program; shows the offer for its channel.
         */
        fun showViewPaidContent(channelId: Int)
        fun requestFocusOnItem()

        /**
         * Moves focus into the panel.
         */
        fun takeFocus()

        fun setDirectionReturnBack(directionReturnBack: Int)
    }
}
