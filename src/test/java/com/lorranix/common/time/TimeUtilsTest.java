package com.lorranix.common.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilsTest {

    @Test
    public void formatsDurationsLongAndShort() {
        assertEquals("1:02:03", TimeUtils.INSTANCE.millisToString(3723000L, false, false));
        assertEquals("2:05", TimeUtils.INSTANCE.millisToString(125999L, false, false));
        assertEquals("-0:45", TimeUtils.INSTANCE.millisToString(-45000L, false, false));
        assertEquals("1h2min", TimeUtils.INSTANCE.millisToString(3723000L, true, false));
        assertEquals("1h2min3s", TimeUtils.INSTANCE.millisToString(3723000L, true, true));
        assertEquals("45s", TimeUtils.INSTANCE.millisToString(45000L, true, false));
    }
}
