package com.selvenex.ipcam.mediaplayer;

import android.view.Surface;

import java.util.Arrays;

/**
 * Stand-in for the camera vendor's native video decoder (JNIDecoder, a JNI library that can't be
 * had here), with the members that RenderPlayer calls. It is a plain decoder: once the stream's
 * parameter sets have told the picture size, it hands a black I420 picture of that size to the
 * callback for each video frame.
 */
public class JNIDecoder {

	/** Decoded pictures as YUV; the method is concrete because subclasses call super. */
	public static abstract class yuvDataCallback {
		public void onData(int width, int height, byte[] yuvData) {
		}
	}

	private final int mCodec;
	private final yuvDataCallback mCallback;
	private final SpsPps mSpsPps = new SpsPps();
	private final VpsSpsPps mVpsSpsPps = new VpsSpsPps();
	private byte[] mPicture = null;
	private boolean mReleased = false;

	/** codec 0 is H.264, any other H.265. */
	public JNIDecoder(Surface surface, int codec, int threads, int outputFormat, yuvDataCallback callback) {
		mCodec = codec;
		mCallback = callback;
	}

	/** type 0 is a video frame; other types are not decoded. */
	public void push(int type, byte[] data, int length, long timestamp) {
		if (mReleased || type != 0) {
			return;
		}
		SpsPps.SpsData size;
		if (mCodec == 0) {
			if (mSpsPps.mspsData == null) {
				mSpsPps.checkFrame(Arrays.copyOf(data, length));
			}
			size = mSpsPps.mspsData;
		} else {
			if (mVpsSpsPps.mspsData == null) {
				mVpsSpsPps.checkFrame(Arrays.copyOf(data, length));
			}
			size = mVpsSpsPps.mspsData;
		}
		if (size == null || mCallback == null) {
			return;
		}
		int luma = size.width * size.height;
		if (mPicture == null || mPicture.length != luma * 3 / 2) {
			mPicture = new byte[luma * 3 / 2];
			Arrays.fill(mPicture, 0, luma, (byte) 16);
			Arrays.fill(mPicture, luma, mPicture.length, (byte) 128);
		}
		mCallback.onData(size.width, size.height, mPicture);
	}

	public void release() {
		mReleased = true;
	}
}
