/*
 * Stand-in for the operator's stream segments: one part of StandInServer. A segment is a small real
 * MPEG-TS that players read: a PAT, a PMT and two elementary streams the code below writes itself
 * (no recorded media): H.264 video, one mid-grey 320x180 IDR picture a second, and AAC-LC audio,
 * silent stereo frames at 48 kHz in ADTS. Segment n covers [n * seconds, (n + 1) * seconds) of the
 * stream's clock, so consecutive segments, live or archived, follow on without a gap.
 */
package standin.server;

import java.io.ByteArrayOutputStream;

final class TsSegment {

    private static final int PMT_PID = 0x1000;
    private static final int VIDEO_PID = 0x100;
    private static final int AUDIO_PID = 0x101;
    private static final long CLOCK = 90000;
    private static final long PTS_MASK = (1L << 33) - 1;
    /** 90 kHz ticks of one AAC frame (1024 samples at 48 kHz). */
    private static final long AAC_FRAME_TICKS = 1024 * CLOCK / 48000;
    /** An ADTS frame: header (MPEG-4, LC, 48 kHz, 2 channels, no CRC) and a silent raw block. */
    private static final byte[] SILENT_AAC = adtsSilence();
    /** An IDR picture with its parameter sets, one for each idr_pic_id (consecutive IDRs differ). */
    private static final byte[][] PICTURES = {picture(0), picture(1)};

    private TsSegment() {
    }

    /** The segment with the given sequence number, of the given length in seconds. */
    static byte[] segment(long sequence, int seconds) {
        ByteArrayOutputStream ts = new ByteArrayOutputStream();
        int[] video = new int[1];
        int[] audio = new int[1];
        packets(ts, 0, new int[1], section(pat()), -1);
        packets(ts, PMT_PID, new int[1], section(pmt()), -1);
        long start = sequence * seconds * CLOCK;
        for (int s = 0; s < seconds; s++) {
            long from = start + s * CLOCK;
            packets(ts, VIDEO_PID, video, pes(0xE0, from, PICTURES[(int) ((sequence * seconds + s) & 1)]), from);
            // the AAC frames that begin within this second
            ByteArrayOutputStream frames = new ByteArrayOutputStream();
            long first = (from + AAC_FRAME_TICKS - 1) / AAC_FRAME_TICKS;
            long end = (from + CLOCK + AAC_FRAME_TICKS - 1) / AAC_FRAME_TICKS;
            for (long k = first; k < end; k++) frames.write(SILENT_AAC, 0, SILENT_AAC.length);
            packets(ts, AUDIO_PID, audio, pes(0xC0, first * AAC_FRAME_TICKS, frames.toByteArray()), -1);
        }
        return ts.toByteArray();
    }

    // ---- transport stream ----

    /** Splits a PES or a section into 188-byte packets; the first carries the PCR when pcr >= 0. */
    private static void packets(ByteArrayOutputStream out, int pid, int[] counter, byte[] payload, long pcr) {
        int offset = 0;
        boolean first = true;
        while (first || offset < payload.length) {
            int remaining = payload.length - offset;
            int adaptation = first && pcr >= 0 ? 7 : -1; // adaptation field length, -1: none
            int room = 184 - (adaptation < 0 ? 0 : 1 + adaptation);
            if (remaining < room) adaptation = Math.max(adaptation, 183 - remaining); // stuffing
            int take = Math.min(remaining, 184 - (adaptation < 0 ? 0 : 1 + adaptation));
            byte[] p = new byte[188];
            p[0] = 0x47;
            p[1] = (byte) ((first ? 0x40 : 0) | pid >> 8);
            p[2] = (byte) pid;
            p[3] = (byte) ((adaptation < 0 ? 0x10 : 0x30) | counter[0]);
            counter[0] = (counter[0] + 1) & 0x0F;
            int i = 4;
            if (adaptation >= 0) {
                p[i++] = (byte) adaptation;
                int end = i + adaptation;
                if (adaptation > 0) {
                    boolean withPcr = first && pcr >= 0;
                    p[i++] = (byte) (withPcr ? 0x10 : 0);
                    if (withPcr) {
                        long base = (pcr - 3600) & PTS_MASK; // 40 ms before the picture is due
                        p[i++] = (byte) (base >> 25);
                        p[i++] = (byte) (base >> 17);
                        p[i++] = (byte) (base >> 9);
                        p[i++] = (byte) (base >> 1);
                        p[i++] = (byte) ((base & 1) << 7 | 0x7E);
                        p[i++] = 0;
                    }
                }
                while (i < end) p[i++] = (byte) 0xFF;
            }
            System.arraycopy(payload, offset, p, i, take);
            offset += take;
            first = false;
            out.write(p, 0, p.length);
        }
    }

    /** A PES packet of one stream id with a presentation time. */
    private static byte[] pes(int streamId, long pts, byte[] data) {
        pts &= PTS_MASK;
        int length = 8 + data.length;
        byte[] header = {0, 0, 1, (byte) streamId, (byte) (length >> 8), (byte) length, (byte) 0x80, (byte) 0x80, 5,
                (byte) (0x21 | (pts >> 29 & 0x0E)), (byte) (pts >> 22), (byte) (pts >> 14 | 1), (byte) (pts >> 7), (byte) (pts << 1 | 1)};
        byte[] pes = new byte[header.length + data.length];
        System.arraycopy(header, 0, pes, 0, header.length);
        System.arraycopy(data, 0, pes, header.length, data.length);
        return pes;
    }

    /** Program 1 at the PMT's PID. */
    private static byte[] pat() {
        return new byte[] {0x00, (byte) 0xB0, 13, 0, 1, (byte) 0xC1, 0, 0, 0, 1, (byte) (0xE0 | PMT_PID >> 8), (byte) PMT_PID};
    }

    /** Program 1: H.264 video (stream type 0x1B, also the PCR) and ADTS AAC audio (0x0F). */
    private static byte[] pmt() {
        return new byte[] {0x02, (byte) 0xB0, 23, 0, 1, (byte) 0xC1, 0, 0, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0,
                0x1B, (byte) (0xE0 | VIDEO_PID >> 8), (byte) VIDEO_PID, (byte) 0xF0, 0,
                0x0F, (byte) (0xE0 | AUDIO_PID >> 8), (byte) AUDIO_PID, (byte) 0xF0, 0};
    }

    /** The pointer field, the table and its CRC (MPEG-2: polynomial 0x04C11DB7, not reflected). */
    private static byte[] section(byte[] table) {
        int crc = 0xFFFFFFFF;
        for (byte b : table) {
            crc ^= (b & 0xFF) << 24;
            for (int bit = 0; bit < 8; bit++) crc = crc < 0 ? crc << 1 ^ 0x04C11DB7 : crc << 1;
        }
        byte[] section = new byte[1 + table.length + 4];
        System.arraycopy(table, 0, section, 1, table.length);
        for (int i = 0; i < 4; i++) section[1 + table.length + i] = (byte) (crc >>> (24 - 8 * i));
        return section;
    }

    // ---- AAC ----

    private static byte[] adtsSilence() {
        Bits raw = new Bits();
        raw.u(3, 1).u(4, 0).u(1, 1);           // channel pair element, tag 0, common window
        raw.u(1, 0).u(2, 0).u(1, 0).u(6, 0).u(1, 0); // ics_info: long window, max_sfb 0, no prediction
        raw.u(2, 0);                           // no M/S
        for (int ch = 0; ch < 2; ch++) {
            raw.u(8, 100).u(1, 0).u(1, 0).u(1, 0); // global gain; no pulse, TNS or gain control data
        }
        raw.u(3, 7);                           // end
        byte[] block = raw.bytes();
        int length = 7 + block.length;
        byte[] frame = new byte[length];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;                                   // MPEG-4, no CRC
        frame[2] = (byte) (1 << 6 | 3 << 2 | 2 >> 2);             // AAC LC, 48 kHz, 2 channels
        frame[3] = (byte) ((2 & 3) << 6 | length >> 11);
        frame[4] = (byte) (length >> 3);
        frame[5] = (byte) ((length & 7) << 5 | 0x1F);             // buffer fullness 0x7FF (variable)
        frame[6] = (byte) 0xFC;                                   // one raw block
        System.arraycopy(block, 0, frame, 7, block.length);
        return frame;
    }

    // ---- H.264 ----

    /** Access unit delimiter, SPS, PPS and an IDR slice of 20x12 macroblocks, all predicted grey. */
    private static byte[] picture(int idrPicId) {
        Bits sps = new Bits().u(8, 77).u(8, 0x40).u(8, 31);      // Main profile, level 3.1 (avc1.4d401f)
        sps.ue(0).ue(0).ue(2).ue(1).u(1, 0);                    // ids, frame_num bits 4, POC type 2, 1 ref
        sps.ue(19).ue(11).u(1, 1).u(1, 1);                      // 20x12 macroblocks, frames only, 8x8 direct
        sps.u(1, 1).ue(0).ue(0).ue(0).ue(6);                    // cropped to 320x180
        sps.u(1, 0).trailing();                                 // no VUI
        Bits pps = new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0); // CAVLC, one slice group
        pps.u(1, 0).u(2, 0).se(0).se(0).se(0).u(1, 0).u(1, 0).u(1, 0).trailing();
        Bits slice = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(idrPicId); // first MB, I slice, PPS 0, frame 0
        slice.u(1, 0).u(1, 0).se(0);                            // reference marking, QP delta
        for (int mb = 0; mb < 20 * 12; mb++) {
            // I_16x16, DC prediction, no coded blocks; chroma DC; QP delta 0; luma DC: no coefficients
            slice.ue(3).ue(0).se(0).u(1, 1);
        }
        slice.trailing();
        ByteArrayOutputStream au = new ByteArrayOutputStream();
        nal(au, 0x09, new byte[] {0x10});                       // access unit delimiter: I picture
        nal(au, 0x67, sps.bytes());
        nal(au, 0x68, pps.bytes());
        nal(au, 0x65, slice.bytes());
        return au.toByteArray();
    }

    /** A start code, the NAL header and the payload with emulation prevention bytes. */
    private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
    }

    /** A big-endian bit writer with the Exp-Golomb codes of H.264. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int n, long value) {
            for (int i = n - 1; i >= 0; i--) {
                current = current << 1 | (int) (value >> i & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int code = value + 1;
            int length = 32 - Integer.numberOfLeadingZeros(code);
            return u(length - 1, 0).u(length, code);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        /** The stop bit, then zeros to the byte boundary. */
        Bits trailing() {
            u(1, 1);
            return count == 0 ? this : u(8 - count, 0);
        }

        /** The bits written, the last byte filled with zeros. */
        byte[] bytes() {
            if (count > 0) u(8 - count, 0);
            return out.toByteArray();
        }
    }
}
