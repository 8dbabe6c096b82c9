package com.selvenex.ipcam.mediaplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Finds the H.264 sequence and picture parameter sets (SPS, NAL type 7, and PPS, type 8) in a
 * frame of an Annex B stream, and reads the picture size from the SPS. msps and mpps carry a
 * 00 00 00 01 start code, as MediaFormat's csd-0 and csd-1 take them.
 */
public class SpsPps {
	private final static byte[] START_CODE = new byte[] { 0, 0, 1 };

	/** The picture size an SPS gives, after its cropping. */
	public static class SpsData {
		public int width;
		public int height;

		SpsData(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}

	/** The parsed SPS; null until an SPS that parses has been found. */
	public SpsData mspsData = null;
	/** The PPS NAL unit, without start code; null until found. */
	public byte[] mppsData = null;
	public byte[] msps = null;
	public byte[] mpps = null;

	/**
	 * Scans every NAL unit of the frame. A later SPS or PPS replaces an earlier one; an SPS that
	 * does not parse is skipped.
	 */
	public void checkFrame(byte[] frame) {
		for (int[] nal : nalUnits(frame)) {
			int type = frame[nal[0]] & 0x1F;
			if (type == 7) {
				SpsData sps = parseSps(unescape(frame, nal[0], nal[1]));
				if (sps != null) {
					mspsData = sps;
					msps = withStartCode(frame, nal[0], nal[1]);
				}
			} else if (type == 8) {
				mppsData = Arrays.copyOfRange(frame, nal[0], nal[1]);
				mpps = withStartCode(frame, nal[0], nal[1]);
			}
		}
	}

	/**
	 * Reads seq_parameter_set_data (H.264 7.3.2.1.1) up to the frame cropping. rbsp starts with
	 * the NAL header byte. Returns null when the SPS ends early.
	 */
	static SpsData parseSps(byte[] rbsp) {
		try {
			BitReader r = new BitReader(rbsp);
			r.u(8); // NAL header
			int profileIdc = r.u(8);
			r.u(16); // constraint flags and level_idc
			r.ue(); // seq_parameter_set_id
			int chromaFormatIdc = 1;
			boolean separateColourPlane = false;
			if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244 || profileIdc == 44
					|| profileIdc == 83 || profileIdc == 86 || profileIdc == 118 || profileIdc == 128
					|| profileIdc == 138 || profileIdc == 139 || profileIdc == 134 || profileIdc == 135) {
				chromaFormatIdc = r.ue();
				if (chromaFormatIdc == 3) {
					separateColourPlane = r.u(1) == 1;
				}
				r.ue(); // bit_depth_luma_minus8
				r.ue(); // bit_depth_chroma_minus8
				r.u(1); // qpprime_y_zero_transform_bypass_flag
				if (r.u(1) == 1) { // seq_scaling_matrix_present_flag
					for (int i = 0; i < (chromaFormatIdc != 3 ? 8 : 12); i++) {
						if (r.u(1) == 1) {
							skipScalingList(r, i < 6 ? 16 : 64);
						}
					}
				}
			}
			r.ue(); // log2_max_frame_num_minus4
			int picOrderCntType = r.ue();
			if (picOrderCntType == 0) {
				r.ue(); // log2_max_pic_order_cnt_lsb_minus4
			} else if (picOrderCntType == 1) {
				r.u(1); // delta_pic_order_always_zero_flag
				r.se(); // offset_for_non_ref_pic
				r.se(); // offset_for_top_to_bottom_field
				int cycle = r.ue();
				for (int i = 0; i < cycle; i++) {
					r.se();
				}
			}
			r.ue(); // max_num_ref_frames
			r.u(1); // gaps_in_frame_num_value_allowed_flag
			int widthInMbs = r.ue() + 1;
			int heightInMapUnits = r.ue() + 1;
			int frameMbsOnly = r.u(1);
			if (frameMbsOnly == 0) {
				r.u(1); // mb_adaptive_frame_field_flag
			}
			r.u(1); // direct_8x8_inference_flag
			int width = widthInMbs * 16;
			int height = (2 - frameMbsOnly) * heightInMapUnits * 16;
			if (r.u(1) == 1) { // frame_cropping_flag
				int chromaArrayType = separateColourPlane ? 0 : chromaFormatIdc;
				int cropUnitX = 1;
				int cropUnitY = 2 - frameMbsOnly;
				if (chromaArrayType != 0) {
					cropUnitX = chromaArrayType == 3 ? 1 : 2;
					cropUnitY *= chromaArrayType == 1 ? 2 : 1;
				}
				width -= cropUnitX * (r.ue() + r.ue());
				height -= cropUnitY * (r.ue() + r.ue());
			}
			return new SpsData(width, height);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static void skipScalingList(BitReader r, int size) {
		int last = 8;
		int next = 8;
		for (int j = 0; j < size; j++) {
			if (next != 0) {
				next = (last + r.se() + 256) % 256;
			}
			last = next == 0 ? last : next;
		}
	}

	/**
	 * The NAL units of an Annex B frame, each as {first byte, end}. A NAL unit ends at the next
	 * 00 00 01; zero bytes before it belong to the next start code.
	 */
	static List<int[]> nalUnits(byte[] frame) {
		List<int[]> units = new ArrayList<int[]>();
		int start = ByteArrayUtils.indexOf(frame, START_CODE, 0);
		while (start != -1) {
			start += START_CODE.length;
			int next = ByteArrayUtils.indexOf(frame, START_CODE, start);
			int end = next == -1 ? frame.length : next;
			while (end > start && frame[end - 1] == 0) {
				end--;
			}
			if (end > start) {
				units.add(new int[] { start, end });
			}
			start = next;
		}
		return units;
	}

	static byte[] withStartCode(byte[] frame, int from, int to) {
		byte[] out = new byte[4 + to - from];
		out[3] = 1;
		System.arraycopy(frame, from, out, 4, to - from);
		return out;
	}

	/** The NAL unit's payload with the emulation prevention bytes (00 00 03) taken out. */
	static byte[] unescape(byte[] frame, int from, int to) {
		byte[] out = new byte[to - from];
		int n = 0;
		int zeros = 0;
		for (int i = from; i < to; i++) {
			if (zeros >= 2 && frame[i] == 3) {
				zeros = 0;
				continue;
			}
			zeros = frame[i] == 0 ? zeros + 1 : 0;
			out[n++] = frame[i];
		}
		return Arrays.copyOf(out, n);
	}

	/** Reads a parameter set bit by bit, with the exp-Golomb codes of H.264 and H.265. */
	static class BitReader {
		private final byte[] data;
		private int bit = 0;

		BitReader(byte[] data) {
			this.data = data;
		}

		/** The next n bits (n at most 31) as an unsigned number. */
		int u(int n) {
			int value = 0;
			for (int i = 0; i < n; i++) {
				if (bit >= data.length * 8) {
					throw new IllegalArgumentException("parameter set ends early");
				}
				value = (value << 1) | ((data[bit >> 3] >> (7 - (bit & 7))) & 1);
				bit++;
			}
			return value;
		}

		void skip(int n) {
			bit += n;
		}

		/** ue(v): leading zeros, a one, then as many bits; the value is 2^zeros - 1 + those bits. */
		int ue() {
			int zeros = 0;
			while (u(1) == 0) {
				if (++zeros > 30) {
					throw new IllegalArgumentException("exp-Golomb code too long");
				}
			}
			return (1 << zeros) - 1 + u(zeros);
		}

		/** se(v): ue values 1, 2, 3, 4 ... stand for 1, -1, 2, -2 ... */
		int se() {
			int k = ue();
			return (k & 1) == 1 ? (k + 1) / 2 : -(k / 2);
		}
	}
}
