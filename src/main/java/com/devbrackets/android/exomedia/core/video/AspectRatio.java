/*
 * Lists the video aspect-ratio modes, each tagged with an int value that equals its declaration
 * position.
 */
package com.devbrackets.android.exomedia.core.video;

public enum AspectRatio {
    ASPECT_RATIO_16_9(0),
    ASPECT_RATIO_4_3(1),
    HORIZONTAL(2),
    VERTICAL(3),
    FIT(4),
    ORIGINAL(5);

    public int value;

    AspectRatio(int value) {
        this.value = value;
    }

    /**
     * Looks a mode up by declaration position. Any position outside 0 to 5, such as -1 or 6, falls
     * back to ASPECT_RATIO_4_3.
     */
    public static AspectRatio fromOrdinal(int ordinal) {
        AspectRatio[] values = AspectRatio.values();
        for (int i = 0; i < values.length; i++) {
            if (values[i].ordinal() == ordinal) {
                return values[i];
            }
        }

        return ASPECT_RATIO_4_3;
    }
}
