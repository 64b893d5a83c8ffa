/*
 * Hex-encodes a string's MD5 digest as 32 lowercase characters.
 */
package com.lorranix.omegatv.auth.hashing

import java.math.BigInteger
import java.security.MessageDigest

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    // BigInteger drops leading zero nibbles, so padStart restores them.
    return BigInteger(1, md.digest(toByteArray())).toString(16).padStart(32, '0')
}

@JvmName("md5Of")
fun md5(value: String): String = value.md5()
