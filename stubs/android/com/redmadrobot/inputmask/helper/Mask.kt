// Stand-in for input-mask-android's Mask (com.redmadrobot:input-mask-android), because that library is not served
// from Maven Central. Format: "[0]" a required digit, "[9]" an optional digit, every character outside brackets a
// literal that is put into the text (and consumed when the input has it at that place).
package com.redmadrobot.inputmask.helper

import com.redmadrobot.inputmask.model.CaretString

class Mask private constructor(format: String) {

    private enum class Kind { REQUIRED, OPTIONAL, LITERAL }

    private class Slot(val kind: Kind, val char: Char)

    private val slots: List<Slot> = parse(format)

    class Result(val formattedText: CaretString, val extractedValue: String, val complete: Boolean)

    fun apply(text: CaretString): Result {
        val input = text.string
        val autocomplete = (text.caretGravity as? CaretString.CaretGravity.FORWARD)?.autocomplete == true
        val out = StringBuilder()
        val value = StringBuilder()
        var slot = 0
        var pos = 0
        var caret = 0
        while (slot < slots.size && pos < input.length) {
            val s = slots[slot]
            val c = input[pos]
            when (s.kind) {
                Kind.LITERAL -> {
                    out.append(s.char)
                    if (c == s.char) pos++
                    slot++
                }
                Kind.REQUIRED -> {
                    // A character that is not a digit is dropped; the slot waits for the next one.
                    if (c.isDigit()) {
                        out.append(c); value.append(c); slot++
                    }
                    pos++
                }
                Kind.OPTIONAL -> {
                    if (c.isDigit()) {
                        out.append(c); value.append(c); pos++
                    }
                    slot++
                }
            }
            if (pos <= text.caretPosition) caret = out.length
        }
        if (autocomplete && text.caretPosition >= input.length && input.isNotEmpty()) {
            while (slot < slots.size && slots[slot].kind == Kind.LITERAL) out.append(slots[slot++].char)
            caret = out.length
        }
        val complete = slots.subList(slot, slots.size).none { it.kind == Kind.REQUIRED }
        return Result(CaretString(out.toString(), caret, text.caretGravity), value.toString(), complete)
    }

    /** The mask as text with "0" in each digit slot, e.g. "00 000 00 00". */
    fun placeholder(): String = slots.joinToString("") { if (it.kind == Kind.LITERAL) it.char.toString() else "0" }

    /** The length of a text that fills every slot, literals included. */
    fun totalTextLength(): Int = slots.size

    /** The number of digit slots. */
    fun totalValueLength(): Int = slots.count { it.kind != Kind.LITERAL }

    companion object {
        private val cache = HashMap<String, Mask>()

        /** Custom notations are not supported here: the app passes none. */
        @JvmStatic
        fun getOrCreate(format: String, customNotations: List<Any>): Mask =
            synchronized(cache) { cache.getOrPut(format) { Mask(format) } }

        private fun parse(format: String): List<Slot> {
            val slots = ArrayList<Slot>()
            var inBrackets = false
            for (c in format) {
                when {
                    c == '[' && !inBrackets -> inBrackets = true
                    c == ']' && inBrackets -> inBrackets = false
                    inBrackets -> slots += when (c) {
                        '0' -> Slot(Kind.REQUIRED, c)
                        '9' -> Slot(Kind.OPTIONAL, c)
                        else -> throw IllegalArgumentException("Unsupported mask character '$c' in $format")
                    }
                    else -> slots += Slot(Kind.LITERAL, c)
                }
            }
            return slots
        }
    }
}
