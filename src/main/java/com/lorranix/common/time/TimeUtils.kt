/*
 * Formats epoch-millisecond values and durations as display strings: a duration as compact units
 * or as a colon clock, and an instant as a localized time, a two-digit-year date, a weekday name
 * or an hour:minute string. millisToString builds its output in one StringBuilder held by the
 * object and cleared on entry, so its calls need to run one at a time. The other methods create a
 * new formatter on each call.
 */
package com.lorranix.common.time

import android.content.Context
import android.text.format.DateFormat
import java.text.DecimalFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {

    private val buffer = StringBuilder()
    /**
     * Pattern "00" in the US locale pads with ASCII digits whatever the default locale is, so 7
     * becomes "07".
     */
    private val twoDigitFormat: DecimalFormat = (NumberFormat.getInstance(Locale.US) as DecimalFormat)
        .apply { applyPattern("00") }


    /**
     * Sub-second remainders are dropped. For example, 3,725,000 ms becomes 3725 s, which is 1 h, 2
     * min and 5 s: short mode gives "1h2min" and long mode gives "1:02:05". A negative input gets
     * a leading "-", and under one second short mode adds no units at all.
     */
    fun millisToString(millisec: Long, shortString: Boolean, isSecond: Boolean): String {
        var millis = millisec
        var tmptime: Int
        buffer.setLength(0)
        if (millis < 0) {
            millis = -millis
            buffer.append("-")
        }
        millis /= 1000
        val secs = (millis % 60).toInt()
        millis /= 60
        val min = (millis % 60).toInt()
        millis /= 60
        val hour = millis.toInt()
        if (shortString) {
            tmptime = hour
            if (tmptime > 0) {
                buffer.append(tmptime).append('h')
            }
            tmptime = min
            if (tmptime > 0) {
                buffer.append(tmptime).append("min")
            }
            tmptime = secs
            // Seconds show only when isSecond is set or there are no hours and no minutes, and
            // never when they are zero. So 59,000 ms gives "59s".
            if ((isSecond || (hour <= 0 && min <= 0)) && tmptime > 0) {
                buffer.append(tmptime).append("s")
            }
        } else {
            if (hour > 0) {
                buffer.append(hour).append(':').append(twoDigitFormat.format(min.toLong())).append(':')
                    .append(twoDigitFormat.format(secs.toLong()))
            } else {
                buffer.append(min).append(':').append(twoDigitFormat.format(secs.toLong()))
            }
        }
        return buffer.toString()

    }

    @JvmStatic
    fun getLocalizedTimeString(timeMillis: Long, context: Context): String {
        val dateFormat = DateFormat.getTimeFormat(context)
        // Uppercasing affects letters such as a day-period marker in the localized format.
        return dateFormat.format(timeMillis).toUpperCase()
    }

    @JvmStatic
    fun formatDate(millis: Long): String {
        val date = Date(millis);
        val simpleDateFormat =
            SimpleDateFormat("dd.MM.yy")
        return simpleDateFormat.format(date)
    }

    @JvmStatic
    fun getDayOfWeek(millis: Long): String {
        return Calendar.getInstance().run {
            timeInMillis = millis
            // Gives the full weekday name in the default locale, for the instant taken in the
            // default time zone.
            return@run getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())
        };
    }

    @JvmStatic
    fun getLocalizedTimeStringShort(timeMillis: Long, context: Context): String {
        return if (android.text.format.DateFormat.is24HourFormat(context)) {
            SimpleDateFormat("HH:mm",
                Locale.US).format(timeMillis)
        } else {
            // The 12-hour pattern has no am/pm marker, so 13:05 prints as "01:05".
            SimpleDateFormat("hh:mm",
                Locale.US).format(Date(timeMillis))
        }
    }
}
