package com.selvenex.ipcam.mediaplayer;

/**
 * One frame waiting in MediaRecorder's queues. mType is 0 for video and 1 for audio, mTimestamp is
 * in milliseconds.
 */
public class FrameData {
	public int mType;
	public long mTimestamp;
	public byte[] mData;

	public FrameData(int type, long timestamp, byte[] data) {
		mType = type;
		mTimestamp = timestamp;
		mData = data;
	}
}
