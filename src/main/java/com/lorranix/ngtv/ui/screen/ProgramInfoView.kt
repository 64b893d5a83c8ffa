/*
 * Holds a LinearLayout that inflates a program-info layout and fills it from a Program. It shows
 * the title and one line with the start and stop times. All constructors lead to the
 * three-argument one, which inflates the layout and binds the text views.
 */
package com.lorranix.ngtv.ui.screen

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.lorranix.ngtv.ViewIds
import com.lorranix.ngtv.data.models.epg.Program
import java.text.SimpleDateFormat
import ua.`in`.wifihouse.tv.R

class ProgramInfoView : LinearLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        inflate(context, R.layout.view_program_info, this)
        tvProgramTitle = findViewById(ViewIds.ItemIds.program_info_title)
        tvTime = findViewById(ViewIds.ItemIds.program_info_time)
        tvDate = findViewById(ViewIds.ItemIds.program_info_date)
    }

    /**
     * Both formatters use the default locale and time zone.
     */
    private val shortTimeFormat = SimpleDateFormat("HH:mm")
    private val longTimeFormat = SimpleDateFormat("dd MMM, EEEE  HH:mm")
    val tvProgramTitle: TextView
    val tvTime: TextView
    val tvDate: TextView

    fun setup(program: Program) {
        tvProgramTitle.text = program.fullName
        // The start time gets the day, month, weekday and time, and the stop time gets only hours
        // and minutes, for example "…  20:00 - 21:30".
        tvTime.text = longTimeFormat.format(program.startAtMillis) + " - " +
                shortTimeFormat.format(program.stopAtMillis)
        // The date view is always hidden because the date is already part of the time line.
        tvDate.visibility = GONE
    }
}
