package com.lorranix.ngtv.data.epg;

import com.lorranix.core.SourceType;

// Maps each SourceType to its branch index in a switch over source types.
public final class SourceTypeMapDefaultFirst {
    /**
     * Indexed by ordinal. A SourceType left unassigned keeps 0, which matches no branch.
     */
    public static final int[] $SwitchMap$com$lorranix$core$SourceType = new int[SourceType.values().length];

    static {
        // Branch numbers run 1 to 4 with DEFAULT first. Changing them changes which branch each
        // type takes.
        $SwitchMap$com$lorranix$core$SourceType[SourceType.DEFAULT.ordinal()] = 1;
        $SwitchMap$com$lorranix$core$SourceType[SourceType.CUSTOM.ordinal()] = 2;
        $SwitchMap$com$lorranix$core$SourceType[SourceType.OPERATOR.ordinal()] = 3;
        $SwitchMap$com$lorranix$core$SourceType[SourceType.FIRMWARE.ordinal()] = 4;
    }
}
