/*
 * Kinds of promo period; PromoPeriod picks its session interval from each.
 */
package com.lorranix.omegatv.auth.domain.model

enum class TypePromo {
    SMALL, BIG, PAUSED
}
