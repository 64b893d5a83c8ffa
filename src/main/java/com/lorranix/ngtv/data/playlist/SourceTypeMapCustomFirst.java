package com.lorranix.ngtv.data.playlist;

import com.lorranix.core.SourceType;

// Maps each SourceType to its branch index in a switch over source types.
public final class SourceTypeMapCustomFirst {
    /**
     * Indexed by ordinal. A SourceType left unassigned keeps 0, which matches no branch.
     */
    public static final int[] $SwitchMap$com$lorranix$core$SourceType = new int[SourceType.values().length];

    static {
        // Branch numbers run 1 to 4 with CUSTOM first and DEFAULT last. Changing them changes
        // which branch each type takes.
        $SwitchMap$com$lorranix$core$SourceType[SourceType.CUSTOM.ordinal()] = 1;
        $SwitchMap$com$lorranix$core$SourceType[SourceType.OPERATOR.ordinal()] = 2;
        $SwitchMap$com$lorranix$core$SourceType[SourceType.FIRMWARE.ordinal()] = 3;
        $SwitchMap$com$lorranix$core$SourceType[SourceType.DEFAULT.ordinal()] = 4;
    }
}
