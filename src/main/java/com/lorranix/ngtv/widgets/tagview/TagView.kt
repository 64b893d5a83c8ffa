/*
 * Builds one spannable string from the tags and sets it as the text. Each tag is padded with a
 * space on both sides, so its colour shows around the letters.
 */
package com.lorranix.ngtv.widgets.tagview

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A line of tags, each drawn on its own background colour, joined by a separator. */
class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setTags(tags: ArrayList<Tag>?, separator: String) {
        val text = SpannableStringBuilder()
        // A null list gives empty text. Blank names are dropped before indexing, so [A, blank, B]
        // gives " A " + separator + " B ".
        tags.orEmpty().filter { !it.name.isNullOrBlank() }.forEachIndexed { index, tag ->
            if (index > 0) text.append(separator)
            val start = text.length
            text.append(" ").append(tag.name).append(" ")
            // EXCLUSIVE_EXCLUSIVE keeps the colour off text appended at the span's edge, such as
            // the next separator.
            text.setSpan(BackgroundColorSpan(tag.color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        setText(text)
    }

    data class Tag(val name: String?, val color: Int)
}
