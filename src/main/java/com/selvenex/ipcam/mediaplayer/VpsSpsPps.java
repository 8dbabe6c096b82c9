package com.selvenex.ipcam.mediaplayer;

/**
 * Finds the H.265 video, sequence and picture parameter sets (NAL types 32, 33 and 34) in a frame
 * of an Annex B stream, and reads the picture size from the SPS. Once all three are found,
 * mVpsSpsPpsData holds them in that order, each with a 00 00 00 01 start code, as MediaFormat's
 * csd-0 takes them.
 */
public class VpsSpsPps {
	/** The parsed SPS; null until an SPS that parses has been found. */
	public SpsPps.SpsData mspsData = null;
	public byte[] mVpsSpsPpsData = null;
	private byte[] mVps = null;
	private byte[] mSps = null;
	private byte[] mPps = null;

	public void checkFrame(byte[] frame) {
		for (int[] nal : SpsPps.nalUnits(frame)) {
			int type = (frame[nal[0]] & 0x7E) >> 1;
			if (type == 32) {
				mVps = SpsPps.withStartCode(frame, nal[0], nal[1]);
			} else if (type == 33) {
				SpsPps.SpsData sps = parseSps(SpsPps.unescape(frame, nal[0], nal[1]));
				if (sps != null) {
					mspsData = sps;
					mSps = SpsPps.withStartCode(frame, nal[0], nal[1]);
				}
			} else if (type == 34) {
				mPps = SpsPps.withStartCode(frame, nal[0], nal[1]);
			}
		}
		if (mVps != null && mSps != null && mPps != null) {
			byte[] all = new byte[mVps.length + mSps.length + mPps.length];
			System.arraycopy(mVps, 0, all, 0, mVps.length);
			System.arraycopy(mSps, 0, all, mVps.length, mSps.length);
			System.arraycopy(mPps, 0, all, mVps.length + mSps.length, mPps.length);
			mVpsSpsPpsData = all;
		}
	}

	/**
	 * Reads seq_parameter_set_rbsp (H.265 7.3.2.2) up to the conformance window. rbsp starts with
	 * the two NAL header bytes. Returns null when the SPS ends early.
	 */
	static SpsPps.SpsData parseSps(byte[] rbsp) {
		try {
			SpsPps.BitReader r = new SpsPps.BitReader(rbsp);
			r.u(16); // NAL header
			r.u(4); // sps_video_parameter_set_id
			int maxSubLayersMinus1 = r.u(3);
			r.u(1); // sps_temporal_id_nesting_flag
			// profile_tier_level: the general profile, tier and level take 96 bits
			r.skip(96);
			boolean[] profilePresent = new boolean[maxSubLayersMinus1];
			boolean[] levelPresent = new boolean[maxSubLayersMinus1];
			for (int i = 0; i < maxSubLayersMinus1; i++) {
				profilePresent[i] = r.u(1) == 1;
				levelPresent[i] = r.u(1) == 1;
			}
			if (maxSubLayersMinus1 > 0) {
				r.skip(2 * (8 - maxSubLayersMinus1));
			}
			for (int i = 0; i < maxSubLayersMinus1; i++) {
				r.skip((profilePresent[i] ? 88 : 0) + (levelPresent[i] ? 8 : 0));
			}
			r.ue(); // sps_seq_parameter_set_id
			int chromaFormatIdc = r.ue();
			if (chromaFormatIdc == 3) {
				r.u(1); // separate_colour_plane_flag
			}
			int width = r.ue();
			int height = r.ue();
			if (r.u(1) == 1) { // conformance_window_flag
				int subWidthC = chromaFormatIdc == 1 || chromaFormatIdc == 2 ? 2 : 1;
				int subHeightC = chromaFormatIdc == 1 ? 2 : 1;
				width -= subWidthC * (r.ue() + r.ue());
				height -= subHeightC * (r.ue() + r.ue());
			}
			return new SpsPps.SpsData(width, height);
		} catch (IllegalArgumentException e) {
			return null;
		}
	}
}
