/*
 * Feeds MediaRecorder one Annex B access unit per codec, built from hand-encoded parameter sets.
 * It checks that a video track is added and that the logged width and height match the cropped
 * picture size. Bits writes fixed-width and Exp-Golomb fields as a string of bits, then adds
 * trailing bits and emulation-prevention bytes. stream puts a four-byte start code before each
 * NAL. record captures the recorder's log through the MyLog callback, waits for the muxer, writes
 * the frame and releases; tearDown removes the callback.
 */
package com.selvenex.ipcam.mediaplayer;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.selvenex.ipcam.MyLog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

/**
 * The recorder finds the parameter sets of a stream and adds a video track of the size they give.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaRecorderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Only messages tagged MediaRecorder are collected.
     */
    private final StringBuilder log = new StringBuilder();

    @After
    public void tearDown() {
        MyLog.setMyLogCallback(null);
    }

    /** High profile 1920x1088 cropped to 1080, with VUI timing (whose 00 00 00 01 gets escaped). */
    @Test
    public void recordsTheSizeOfAnH264Stream() throws Exception {
        // The NAL header 0x67 is type 7 and profile_idc 100 is High. The width is (119+1)*16 =
        // 1920. The height is (67+1)*16 = 1088, since frame_mbs_only is 1. A bottom crop of 4 in
        // 4:2:0 units removes 4*2 = 8 rows, which gives 1080. The time scale of 50 follows the
        // tick of 1.
        Bits sps = new Bits().u(8, 0x67).u(8, 100).u(8, 0).u(8, 40).ue(0)
                .ue(1).ue(0).ue(0).u(1, 0).u(1, 0) // 4:2:0, 8 bit, no scaling matrix
                .ue(0).ue(0).ue(4).ue(1).u(1, 0).ue(119).ue(67).u(1, 1).u(1, 1)
                .u(1, 1).ue(0).ue(0).ue(0).ue(4) // crop 8 rows at the bottom
                .u(1, 1).u(1, 0).u(1, 0).u(1, 0).u(1, 0).u(1, 1).u(32, 1).u(32, 50).u(1, 1).u(4, 0);
        // A short PPS with NAL type 8 (0x68) and ids 0, matching the SPS.
        Bits pps = new Bits().u(8, 0x68).ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0);
        // The last NAL, 0x65, is an IDR slice of type 5 followed by a few slice bytes.
        byte[] frame = stream(sps.nal(), pps.nal(), new byte[]{0x65, (byte) 0x88, (byte) 0x84});

        MediaRecorder recorder = record(0, frame);
        // A value of -1 means that no video track was added.
        assertNotEquals(-1, recorder.videoTrackIndex);
        assertTrue(log.toString(), log.toString().contains("width=1920") && log.toString().contains("height=1080"));
    }

    /** Main profile 1280x720 in a 1280x736 picture, one sub-layer besides the base one. */
    @Test
    public void recordsTheSizeOfAnH265Stream() throws Exception {
        // Header 0x4201 is NAL type 33 (0x42 >> 1). max_sub_layers_minus1 is 1, so the 14 reserved
        // bits cover the seven unused sub-layer slots at 2 bits each. The picture is 1280x736 in
        // 4:2:0. A bottom conformance offset of 8 removes 8*2 = 16 rows, which gives 720.
        // Profile_idc 1 is Main.
        Bits sps = new Bits().u(16, 0x4201).u(4, 0).u(3, 1).u(1, 1)
                .u(8, 0x01).u(32, 0x60000000).u(4, 0x9).u(22, 0).u(22, 0).u(8, 93) // general profile, tier and level
                .u(1, 0).u(1, 1).u(14, 0).u(8, 90) // sub-layer level only, reserved bits
                .ue(0).ue(1).ue(1280).ue(736).u(1, 1).ue(0).ue(0).ue(0).ue(8).ue(0);
        // The VPS header 0x4001 is NAL type 32 and the PPS header 0x4401 is type 34. The frame's
        // 0x2601 header is type 19, an IDR slice.
        byte[] vps = {0x40, 0x01, 0x0c, 0x01};
        byte[] pps = {0x44, 0x01, (byte) 0xc1, 0x72};
        byte[] frame = stream(vps, sps.nal(), pps, new byte[]{0x26, 0x01, (byte) 0xaf});

        MediaRecorder recorder = record(1, frame);
        assertNotEquals(-1, recorder.videoTrackIndex);
        assertTrue(log.toString(), log.toString().contains("width=1280") && log.toString().contains("height=720"));
    }

    /**
     * codec is 0 in the H.264 test and 1 in the H.265 test.
     */
    private MediaRecorder record(int codec, byte[] frame) throws Exception {
        MyLog.setMyLogCallback(new MyLog.LogCallback() {
            @Override
            public void onLog(int level, String tag, String msg) {
                if ("MediaRecorder".equals(tag)) {
                    log.append(msg).append('\n');
                }
            }
        });
        MediaRecorder recorder = new MediaRecorder(folder.newFile().getPath(), false);
        // Polls up to 100 times at 20 ms, about 2 s in all, until the recorder has set mMuxer. The
        // write is made only after that wait.
        for (int i = 0; i < 100 && recorder.mMuxer == null; i++) {
            Thread.sleep(20);
        }
        recorder.write(0, codec, frame, 0);
        recorder.release();
        return recorder;
    }

    private static byte[] stream(byte[]... nals) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] nal : nals) {
            // Writes the four-byte start code 00 00 00 01 before each NAL.
            out.write(new byte[]{0, 0, 0, 1}, 0, 4);
            out.write(nal, 0, nal.length);
        }
        return out.toByteArray();
    }

    /** Writes a parameter set: fixed-width and exp-Golomb fields, trailing bits, escaping. */
    private static class Bits {
        private final StringBuilder bits = new StringBuilder();

        /**
         * Appends the low n bits of value as '0' and '1' characters, most significant bit first.
         */
        Bits u(int n, long value) {
            for (int i = n - 1; i >= 0; i--) {
                bits.append((value >> i) & 1);
            }
            return this;
        }

        Bits ue(int value) {
            // n is the bit length of value+1, and n-1 zeros are followed by value+1 in n bits. For
            // example, 4 becomes 5 = 101 and is written as 00101, while 0 is written as the single
            // bit 1.
            int n = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(n - 1, 0).u(n, value + 1);
        }

        byte[] nal() {
            // Adds the stop bit, then zero padding up to a byte boundary.
            bits.append('1');
            while (bits.length() % 8 != 0) {
                bits.append('0');
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int zeros = 0;
            for (int i = 0; i < bits.length(); i += 8) {
                int b = Integer.parseInt(bits.substring(i, i + 8), 2);
                // After two zero bytes, any byte from 0 to 3 gets a 0x03 written before it. The
                // inserted byte is nonzero, so the zero count restarts; for example, 00 00 00 01
                // becomes 00 00 03 00 01.
                if (zeros >= 2 && b <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
            return out.toByteArray();
        }
    }
}
