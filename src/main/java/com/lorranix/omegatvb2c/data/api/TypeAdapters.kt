/*
 * Gson type adapters that accept loosely typed JSON: each read peeks at the next token and picks a
 * conversion from it, and each write emits a plain number or boolean, or JSON null.
 */
package com.lorranix.omegatvb2c.data.api

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/** Reads a Long sent as a number, a numeric string, or null/empty (0). */
class LongTypeAdapter : TypeAdapter<Long>() {
    override fun write(out: JsonWriter, value: Long?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): Long =
        when (reader.peek()) {
            JsonToken.NULL -> { reader.nextNull(); 0L }
            // A numeric string is tried as a whole number first, then as a decimal truncated
            // toward zero, so "12.9" gives 12; anything else, including an empty string, gives 0.
            JsonToken.STRING -> reader.nextString().trim().let {
                it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() ?: 0L
            }
            else -> reader.nextDouble().toLong()
        }
}

/** Reads a Boolean sent as true/false, 1/0 or "true"/"1". */
class BooleanTypeAdapter : TypeAdapter<Boolean>() {
    override fun write(out: JsonWriter, value: Boolean?) {
        if (value == null) out.nullValue() else out.value(value)
    }

    override fun read(reader: JsonReader): Boolean =
        when (reader.peek()) {
            JsonToken.NULL -> { reader.nextNull(); false }
            JsonToken.BOOLEAN -> reader.nextBoolean()
            // A nonzero integer reads as true, so 2 counts as true as well as 1.
            JsonToken.NUMBER -> reader.nextInt() != 0
            else -> reader.nextString().trim().let { it.equals("true", true) || it == "1" }
        }
}
