/*
 * Fills a resume-watching card with a channel's name and logo, the program's title, its weekday
 * and time span, and how far playback got. The view inflates its own layout and binds its fields
 * when it is built. After that, setupView can be called at any time, and again to refill the same
 * card.
 */
package com.lorranix.ngtv.ui.dialog

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import com.devbrackets.android.exomedia.util.TimeFormatUtil
import com.lorranix.common.extensions.toUpperCaseFirstLetter
import com.lorranix.common.time.TimeUtils
import com.lorranix.ngtv.data.models.channel.ChannelItem
import com.lorranix.ngtv.data.models.epg.Program
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Locale
import ua.`in`.wifihouse.tv.R

class ContinueWatchingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @BindView(R.id.iv_channel_logo)
    lateinit var ivChannelLogo: ImageView

    @BindView(R.id.tv_channel_name)
    lateinit var tvChannelName: TextView

    @BindView(R.id.program_title)
    lateinit var tvProgramName: TextView

    @BindView(R.id.progress_bar)
    lateinit var progressBar: ProgressBar

    @BindView(R.id.program_date)
    lateinit var tvProgramDate: TextView

    @BindView(R.id.tv_time_progress)
    lateinit var tvTimeProgress: TextView

    /**
     * Both formats take the device locale once, when the view is built. With an English locale, a
     * program from 18:30 to 19:15 on 5 March shows the weekday, then "05-Mar 18:30 - 19:15".
     */
    private val formatDateAndTime = SimpleDateFormat("dd-MMM HH:mm", Locale.getDefault())
    private val formatHourMinutes = SimpleDateFormat("HH:mm", Locale.getDefault())

    init {
        // Inflation must come before binding, because the bound views exist only once the layout
        // has been added to this view.
        inflate(context, R.layout.view_continue_watching, this)
        ButterKnife.bind(this)
    }

    fun setupView(channelItem: ChannelItem, resumeProgram: Program, progressMs: Long) {
        tvChannelName.text = channelItem.sortableName

        val logoUrl = channelItem.logoUrl
        // With no URL the image view keeps whatever it showed before. A failed load swaps in a
        // built-in TV drawable.
        if (logoUrl != null) {
            Picasso.get().load(logoUrl).into(
                ivChannelLogo,
                object : com.squareup.picasso.Callback {
                    override fun onSuccess() {
                        // No Op
                    }

                    override fun onError(e: java.lang.Exception) {
                        ivChannelLogo.setImageResource(R.drawable.ic_tv_rotated)
                    }
                })
        }

        tvProgramName.text = resumeProgram.fullName
        tvProgramDate.text =  ("${TimeUtils.getDayOfWeek(resumeProgram.startAtMillis).toUpperCaseFirstLetter()} " +
                "${formatDateAndTime.format(resumeProgram.startAtMillis)} - " +
                formatHourMinutes.format(resumeProgram.stopAtMillis))

        // Progress is in thousandths of the program's duration. For example, 30 minutes watched of
        // a 60-minute program gives 1800000 * 1000 / 3600000 = 500.
        progressBar.progress = (progressMs * 1000 / resumeProgram.durationMs).toInt()
        tvTimeProgress.text = "${TimeFormatUtil.formatMs(progressMs)}/${TimeFormatUtil.formatMs(resumeProgram.durationMs)}"
    }
}
