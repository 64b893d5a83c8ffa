/*
 * Exercises two EPG helpers. One is the lookup of the programme running at a millisecond
 * timestamp, over programmes whose bounds are in seconds. The other is the merge of one Epg into
 * another, which must not duplicate a programme that arrives again with the same id and times
 * under a new title.
 */
package com.lorranix.ngtv.data.models.epg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class ProgramLookupTest {

    /**
     * Builds a programme from start and stop times in seconds; id and title stay unset unless a
     * test sets them.
     */
    private static Program program(long startSec, long stopSec) {
        Program p = new Program();
        p.setStartAt(startSec);
        p.setStopAt(stopSec);
        return p;
    }

    @Test
    public void findsTheProgramRunningAtATimestampWithInclusiveBounds() {
        ArrayList<Program> programs = new ArrayList<>();
        Program morning = program(1000, 2000);
        Program noon = program(2000, 3000);
        programs.add(morning);
        programs.add(noon);

        // Timestamps are in milliseconds: 1_500_000 ms is 1500 s, inside morning's 1000–2000 s.
        assertSame(morning, ProgramLookupKt.getProgramByTimestamp(programs, 1_500_000L));
        // 2000 s is both morning's stop and noon's start; the expected answer is morning, the
        // earlier entry.
        assertSame(morning, ProgramLookupKt.getProgramByTimestamp(programs, 2_000_000L));
        assertSame(noon, ProgramLookupKt.getProgramByTimestamp(programs, 3_000_000L));
        // One millisecond after noon's inclusive stop of 3000 s lies outside every programme, so
        // nothing is found.
        assertNull(ProgramLookupKt.getProgramByTimestamp(programs, 3_000_001L));
    }

    @Test
    public void mergingAGuideKeepsOneCopyOfAProgrammeWhoseTitleChanged() {
        Program news = program(1000, 2000);
        news.setId(7);
        news.setTitle("News");
        Program retitled = program(1000, 2000);
        retitled.setId(7);
        retitled.setTitle("Новини");
        Epg guide = new Epg(List.of(news), 1);
        guide.merge(new Epg(List.of(retitled), 1));
        assertEquals(1, guide.getProgramsList().size());
    }
}
