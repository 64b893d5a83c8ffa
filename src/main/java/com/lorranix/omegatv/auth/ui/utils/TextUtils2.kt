package com.lorranix.omegatv.auth.ui.utils

import android.text.Spanned

/**
 * The text helpers of UtilsText under the names the screens call.
 */
class TextUtils2 {
    private val utilsText = UtilsText()

    /** Opening and closing colour tags for HTML strings. */
    fun getColorTags(color: String): Array<String> = utilsText.getTags(color)

    fun getTextFromHtml(string: String): Spanned = utilsText.getTextFromHtml(string)

    /** "380441234567" -> "+38 (044) 123-45-67"; text that is not a number is left as it is. */
    fun formatPhone(phone: String): String =
        phone.toLongOrNull()?.let { utilsText.reformatNumber(it) } ?: phone
}
