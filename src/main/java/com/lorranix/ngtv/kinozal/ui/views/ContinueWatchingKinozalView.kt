/*
 * Fills a continue-watching card with the item's name and poster, a title built from the playlist
 * hierarchy, and playback progress shown as a bar and as elapsed/total time text. The constructor
 * inflates the layout and binds the views, and setupView fills them afterwards. It can be called
 * again to refill the same card. A null item leaves the name blank and skips loading the poster.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.devbrackets.android.exomedia.util.TimeFormatUtil
import com.lorranix.ngtv.kinozal.data.model.Episode
import com.lorranix.ngtv.kinozal.data.model.VideoItem
import com.lorranix.ngtv.kinozal.data.model.VideoPlaylists
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import ua.`in`.wifihouse.tv.R

class ContinueWatchingKinozalView : LinearLayout {

    @BindView(R.id.iv_channel_logo)
    lateinit var ivChannelLogo: ImageView

    @BindView(R.id.tv_channel_name)
    lateinit var tvChannelName: TextView

    @BindView(R.id.program_title)
    lateinit var tvProgramName: TextView

    @BindView(R.id.program_date)
    lateinit var tvProgramDate: TextView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.tv_time_progress)
    lateinit var tvTimeProgress: TextView

    constructor(context: Context,
                attrs: AttributeSet? = null,
                defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_continue_watching, this)

        // Binding has to come after inflate, because the annotated fields are resolved from the
        // children that inflate just added.
        ButterKnife.bind(this)
    }

    fun setupView(
        playlists: VideoPlaylists,
        videoItem: VideoItem?,
        episode: Episode?,
        progressMs: Long,
        durationSec: Long
    ) {
        tvChannelName.text = videoItem?.name ?: ""

        videoItem?.poster?.url?.let {
            Picasso.get()
                    .load(it)
                    .into(ivChannelLogo, object : Callback {
                        override fun onSuccess() {
                        }
                        // When the poster fails to load, the default drawable is shown instead, so
                        // the logo slot is not left empty.
                        override fun onError(e: Exception) {
                            ivChannelLogo.setImageResource(R.drawable.ic_kinozal)
                        }
                    })

        }
        tvProgramName.text = playlists.hierarchyTitles?.fullName("\n ") ?: ""
        // The date line is cleared on every call, so a reused card never shows an earlier value.
        tvProgramDate.text = ""

        // Milliseconds divided by seconds gives thousandths of the duration: 30000 ms of 60 s
        // gives 500. A durationSec of zero or less shows no progress.
        progressBar.progress =
            (if (durationSec > 0) progressMs /durationSec else 0L).toInt()

        // Progress is in milliseconds but duration is in seconds, so duration is multiplied by
        // 1000 before both are formatted: 30000 ms of 60 s formats 30000 and 60000.
        tvTimeProgress.text = TimeFormatUtil.formatMs(progressMs) + "/" + TimeFormatUtil.formatMs(durationSec*1000)

    }
}
