/*
 * Converts a Promo response into a PromoPeriod, mapping its type to TypePromo; any unrecognised
 * type falls back to SMALL.
 */
package com.lorranix.omegatv.auth.domain.model

import com.lorranix.omegatv.auth.data.api.response.Promo

fun Promo.toPromoPeriod(): PromoPeriod {
    val type = when (this.type) {
        Promo.smallPromo() -> TypePromo.SMALL
        Promo.bigPromo() -> TypePromo.BIG
        Promo.pausedPromo() -> TypePromo.PAUSED
        else -> TypePromo.SMALL
    }

    return PromoPeriod(type, start, end)
}
