/*
 * Text helpers for the auth UI. They build font-color HTML tags, convert HTML to Spanned on old
 * and new API levels, format a numeric phone for display, and break a string before each plus
 * sign.
 */
package com.lorranix.omegatv.auth.ui.utils

import android.os.Build
import android.text.Html
import android.text.Spanned

class UtilsText {

    /**
     * Returns the opening tag first and the closing tag second. The color is inserted as given,
     * without escaping.
     */
    fun getTags(color: String): Array<String> {
        val start = "<font color = \"$color\">"
        val end = "</font>"
        return arrayOf(start, end)
    }

    fun getTextFromHtml(string: String): Spanned {
        // API 24 and later need the mode argument, and older levels only have the one-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(string, Html.FROM_HTML_MODE_LEGACY)
        }
        return Html.fromHtml(string)
    }

    fun reformatNumber(phone: Long): String {
        var formatedString = "+"
        val str = phone.toString()
        val charArray = str.toCharArray()
        // Separators are added only at the indices reached. For example, 12345678901 becomes "+12
        // (345) 678-90-1".
        charArray.forEachIndexed { index, c ->
            when (index) {
                2 -> {
                    formatedString += " "
                    formatedString += "("
                    formatedString += c
                }
                5 -> {
                    formatedString += ")"
                    formatedString += " "
                    formatedString += c
                }
                8 ->  {
                    formatedString += "-"
                    formatedString += c
                }
                10 ->  {
                    formatedString += "-"
                    formatedString += c
                }
                else -> {
                    formatedString += c
                }
            }
        }
        return formatedString
    }

    fun toTwoLines(name: String): String {
        // Every plus sign gets a newline in front, including one at the very start.
        return name.replace("+", "\n" + "+")
    }

}
