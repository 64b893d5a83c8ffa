/*
 * Null checks, plus a toString that yields the text "null" for null receivers.
 */
package com.lorranix.common.extensions

fun Any?.nullSafeToString(): String {
    return if (this == null) "null" else this.toString()
}

fun Any?.isNotNull(): Boolean {
    return this != null
}

fun Any?.isNull(): Boolean {
    return this == null
}
