/*
 * String helpers for extracting the last number, capitalising, grouping with separators, SHA-256
 * hex hashing, building Uris, and joining a map into URL-encoded form parameters. separateBy
 * relies on insertIndices to precompute insert positions in the growing builder.
 */
@file:JvmName("StringExtensionsKt")

package com.lorranix.common.extensions

import android.net.Uri
import com.google.common.hash.Hashing
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.regex.Pattern

fun isNullOrEmpty(string: String?) = string == null || string.isEmpty()

/**
 * Keeps the last regex match, so "v1.2 build -34" returns "-34"; null input or no number gives an
 * empty string.
 */
fun String?.getLastNumberFromString(): String {
    var lastNumber = ""
    if (isNotNull()) {
        val regex = "[-]?[0-9]+(\\.[0-9]+)?"
        val p = Pattern.compile(regex)
        val m = p.matcher(this!!)
        while (m.find()) {
            lastNumber = m.group()
        }
    }
    return lastNumber
}

fun String?.toUpperCaseFirstLetter(): String? {
    // Null and empty strings are returned as they are.
    if (!this.isNullOrEmpty()) {
        return Character.toUpperCase(get(0)).toString() + substring(1)
    }
    return this
}

fun String?.separateBy(interval: Int, separator: String): String? {
    if (this == null) {
        return null
    }

    // Inserting front to back works because each index already accounts for the separators
    // inserted before it.
    val sb = StringBuilder(this)
    val indices = insertIndices(interval, this.length, separator.length)
    for (index in indices) {
        try {
            sb.insert(index, separator)
        } catch (exception: RuntimeException) {
        }
    }

    return sb.toString()
}

// Insert positions shifted by the length of the separators inserted before them
private fun insertIndices(interval: Int, lengthInput: Int, lengthInsert: Int): IntArray {
    // Example: interval 4, input length 16 and separator length 3 yield positions 4, 11 and 18.
    var length = lengthInput / interval
    // An exact multiple would otherwise put a separator after the last group.
    if (lengthInput % interval == 0) length--

    val indices = IntArray(length)
    var offset = interval
    (0 until length).forEach { index ->
        indices[index] = offset
        offset += interval + lengthInsert
    }

    return indices
}

fun String.sha256(): String {
    return Hashing.sha256().hashString(this, Charset.forName("UTF-8")).toString()
}

fun String?.toFileUri(): Uri? {
    return this?.let { Uri.fromFile(File(it)) }
}

fun String?.toUri(): Uri {
    return Uri.parse(this).also {
        // Strings without a scheme fail here with IllegalArgumentException.
        require(it.scheme != null) { "location has no scheme" }
    }
}

fun HashMap<String, String>.toPostParameters(): String {
    val result = StringBuilder()
    var first = true
    // Pairs follow the map's key iteration order and are joined by "&"; only the values are
    // URL-encoded as UTF-8, not the keys.
    keys.forEach { key ->
        try {
            if (first) first = false else result.append("&")
            result.append(key)
            result.append("=")
            result.append(URLEncoder.encode(this[key], "UTF-8"))
        } catch (ex: UnsupportedEncodingException) {
            ex.printStackTrace()
        }
    }
    return result.toString()
}
