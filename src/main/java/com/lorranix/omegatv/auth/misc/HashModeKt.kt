/*
 * Enum-order helpers for HashMode, where next() stays on the last value instead of wrapping
 * around.
 */
package com.lorranix.omegatv.auth.misc

fun HashMode.next(): HashMode = if(ordinal + 1 >= HashMode.values().size ) HashMode.values().last() else HashMode.values()[this.ordinal+1]

fun HashMode.isLast(): Boolean = HashMode.values().last() == this
