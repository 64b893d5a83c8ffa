/*
 * Display formatting for identifier strings and floats.
 */
package com.lorranix.common.extensions

fun String.formatUniq(): String {
    // "abcdefgh" becomes "abcd - efgh"; any other length yields an empty string.
    if (length == 16 || length == 8) {
        return separateBy(4, " - ") ?: this
    }
    return ""
}

fun Float.formatToString(pointNumber: Int = 0): String {
    return String.format("%.${pointNumber}f", this)
}
