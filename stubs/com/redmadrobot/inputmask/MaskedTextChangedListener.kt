// Stand-in for RedMadRobot input-mask-android (not served): a small working mask listener written
// from its caller (PhoneInputFragment). Format notation: characters in [] are slots (0 = digit,
// 9 = optional digit, A = letter, _ = letter or digit); everything else is fixed text that is
// written by the mask and not extracted.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val editText: EditText,
    private val affinityCalculationStrategy: AffinityCalculationStrategy = AffinityCalculationStrategy.WHOLE_STRING,
    private val autocomplete: Boolean = true,
    private val valueListener: ValueListener? = null
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private class Slot(val fixed: Char?, val kind: Char, val optional: Boolean)

    private class Result(val formatted: String, val extracted: String, val complete: Boolean)

    private val slots: List<Slot> = parse(primaryFormat)
    private var selfChange = false
    private var deleting = false

    /** The format with every slot shown as its kind character, e.g. "+38 (000) 000-00-00". */
    fun placeholder(): String = slots.joinToString("") { (it.fixed ?: it.kind).toString() }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        deleting = before > 0 && count == 0
    }

    override fun afterTextChanged(edit: Editable?) {
        if (selfChange || edit == null) return
        val result = apply(edit.toString(), autocomplete && !deleting)
        if (result.formatted != edit.toString()) {
            selfChange = true
            editText.setText(result.formatted)
            // The caret always moves to the end, even after an edit in the middle of the text,
            // while the library keeps it where the edit happened.
            editText.setSelection(result.formatted.length)
            selfChange = false
        }
        valueListener?.onTextChanged(result.complete, result.extracted, result.formatted)
    }

    private fun apply(text: String, autocomplete: Boolean): Result {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var slotIndex = 0
        while (slotIndex < slots.size && i < text.length) {
            val slot = slots[slotIndex]
            val c = text[i]
            if (slot.fixed != null) {
                formatted.append(slot.fixed)
                if (c == slot.fixed) i++
                slotIndex++
            } else if (accepts(slot.kind, c)) {
                formatted.append(c)
                extracted.append(c)
                i++
                slotIndex++
            } else {
                i++
            }
        }
        if (autocomplete && text.isNotEmpty()) {
            while (slotIndex < slots.size && slots[slotIndex].fixed != null) {
                formatted.append(slots[slotIndex].fixed)
                slotIndex++
            }
        }
        val complete = slots.drop(slotIndex).none { it.fixed == null && !it.optional }
        return Result(formatted.toString(), extracted.toString(), complete)
    }

    private fun accepts(kind: Char, c: Char): Boolean = when (kind) {
        '0', '9' -> c.isDigit()
        'A', 'a' -> c.isLetter()
        else -> c.isLetterOrDigit()
    }

    companion object {
        private fun parse(format: String): List<Slot> {
            val result = ArrayList<Slot>()
            var inSlots = false
            // Braces stay plain fixed text here, while the library reads {} as fixed text that is
            // also extracted.
            for (c in format) {
                when {
                    c == '[' -> inSlots = true
                    c == ']' -> inSlots = false
                    // Only 9 is optional here, while in the library a and - are optional slots as
                    // well.
                    inSlots -> result.add(Slot(null, c, c == '9'))
                    else -> result.add(Slot(c, c, false))
                }
            }
            return result
        }

        /** Formats the field's text with the mask as it is typed. */
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            affinityCalculationStrategy: AffinityCalculationStrategy = AffinityCalculationStrategy.WHOLE_STRING,
            autocomplete: Boolean = true,
            valueListener: ValueListener? = null
        ): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(
                primaryFormat, editText, affinityCalculationStrategy, autocomplete, valueListener
            )
            editText.addTextChangedListener(listener)
            return listener
        }
    }
}
