/*
 * Maps each SessionType ordinal to a small case number: BIG_PROMO gives 1, SMALL_PROMO 2 and
 * PAUSED 3. Every other constant keeps the zero Java puts in a new int array.
 */
package com.lorranix.ngtv.ui.screen;

import com.lorranix.core.session.SessionType;

/**
 * Switch indices for {@link SessionType} values.
 */
public final class SessionTypeMappings {
    public static final int[] $SwitchMap$com$lorranix$core$session$SessionType = new int[SessionType.values().length];

    static {
        $SwitchMap$com$lorranix$core$session$SessionType[SessionType.BIG_PROMO.ordinal()] = 1;
        $SwitchMap$com$lorranix$core$session$SessionType[SessionType.SMALL_PROMO.ordinal()] = 2;
        $SwitchMap$com$lorranix$core$session$SessionType[SessionType.PAUSED.ordinal()] = 3;
    }
}
