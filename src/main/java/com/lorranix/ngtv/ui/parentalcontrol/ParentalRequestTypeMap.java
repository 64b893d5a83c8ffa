/*
 * Maps each RequestType ordinal to a case number so a switch can branch on fixed constants. The
 * array is sized by the enum's value count, and the static block gives Unblock, Block, Play and
 * ChangePlaylist the numbers 1 to 4.
 */
package com.lorranix.ngtv.ui.parentalcontrol;

import com.lorranix.ngtv.contracts.ParentalControl;

import kotlin.Metadata;

/**
 * Ordinal lookup table used by switches over {@link ParentalControl.ParentalControlManager.RequestType}.
 */
@Metadata(mv = {1, 1, 16})
public final class ParentalRequestTypeMap {
    // Slots not set below stay 0, which matches no case.
    public static final int[] $SwitchMap$com$lorranix$ngtv$contracts$ParentalControl$ParentalControlManager$RequestType = new int[ParentalControl.ParentalControlManager.RequestType.values().length];

    static {
        $SwitchMap$com$lorranix$ngtv$contracts$ParentalControl$ParentalControlManager$RequestType[ParentalControl.ParentalControlManager.RequestType.Unblock.ordinal()] = 1;
        $SwitchMap$com$lorranix$ngtv$contracts$ParentalControl$ParentalControlManager$RequestType[ParentalControl.ParentalControlManager.RequestType.Block.ordinal()] = 2;
        $SwitchMap$com$lorranix$ngtv$contracts$ParentalControl$ParentalControlManager$RequestType[ParentalControl.ParentalControlManager.RequestType.Play.ordinal()] = 3;
        $SwitchMap$com$lorranix$ngtv$contracts$ParentalControl$ParentalControlManager$RequestType[ParentalControl.ParentalControlManager.RequestType.ChangePlaylist.ordinal()] = 4;
    }
}
