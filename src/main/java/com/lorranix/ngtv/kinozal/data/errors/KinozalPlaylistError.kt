/*
 * Exception for playlist failures; the optional code follows the message on a new line.
 */
package com.lorranix.ngtv.kinozal.data.errors

class KinozalPlaylistError(message: String? = "playlist error", val code: String? = null) : RuntimeException("$message ${code?.let { "\n$it" } ?: ""}") {

    override fun toString() = message ?: this::class.java.simpleName
}
