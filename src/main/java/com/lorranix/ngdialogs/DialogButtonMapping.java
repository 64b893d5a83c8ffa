/*
 * Fills a table indexed by WhichButton ordinal with POSITIVE 1, NEGATIVE 2 and NEUTRAL 3, so code
 * can switch on a button by number.
 */
package com.lorranix.ngdialogs;

import kotlin.Metadata;

@Metadata(
   mv = {1, 1, 13}
)
public final class DialogButtonMapping {
    // Sized by values().length so each ordinal has a slot; any constant the static block skips
    // reads 0.
    public static final int[] $SwitchMap$com$lorranix$ngdialogs$WhichButton = new int[WhichButton.values().length];

    static {
        $SwitchMap$com$lorranix$ngdialogs$WhichButton[WhichButton.POSITIVE.ordinal()] = 1;
        $SwitchMap$com$lorranix$ngdialogs$WhichButton[WhichButton.NEGATIVE.ordinal()] = 2;
        $SwitchMap$com$lorranix$ngdialogs$WhichButton[WhichButton.NEUTRAL.ordinal()] = 3;
    }
}
