package com.selvenex.ipcam.mediaplayer;

import android.media.AudioTrack;
import android.view.View;

/**
 * Stand-in for the camera vendor's decoder and renderer (AVPlayer over its native decoder, which
 * can't be had here), with the members that com.selvenex.ipcam calls. It is a plain renderer: it
 * draws nothing on the view and counts as playing once a video frame has come. While audio is on
 * it plays the PCM audio frames (8 kHz, mono, 16-bit) through an AudioTrack, and while recording
 * it hands every frame to the vendor's MediaRecorder. A snapshot needs a decoded picture, which it
 * has not, so snapShot fails.
 */
public class AVPlayer {

	/** Decoded pictures as YUV; the method is concrete because subclasses call super. */
	public static abstract class yuvDataCallback {
		public void onData(int width, int height, byte[] data) {
		}
	}

	protected yuvDataCallback mYuvDataCallback;
	private int mCodec;
	private View mView;
	private boolean mPlaying = false;
	private AudioTrack mAudioTrack = null;
	private MediaRecorder mRecorder = null;

	public AVPlayer(yuvDataCallback callback) {
		mYuvDataCallback = callback;
	}

	/**
	 * Decoder type 1 is software decoding (the LIVE_SOFT function ids choose it), which the
	 * RenderPlayer does over JNIDecoder; the other types render directly.
	 */
	public static AVPlayer create(int decoderType, int codec, View view, yuvDataCallback callback) {
		AVPlayer player = decoderType == 1 ? new RenderPlayer(callback) : new AVPlayer(callback);
		player.mCodec = codec;
		player.mView = view;
		return player;
	}

	public int getCodec() {
		return mCodec;
	}

	public View getView() {
		return mView;
	}

	public void updateView() {
	}

	/** 1 while playing, 0 otherwise. */
	public int getPlayStatus() {
		return mPlaying ? 1 : 0;
	}

	/** type 0 is a video frame of the given codec, any other type an audio frame. */
	public void push(int type, int codec, byte[] data, long timestamp) {
		if (type == 0) {
			mPlaying = true;
		} else if (mAudioTrack != null) {
			mAudioTrack.write(data, 0, data.length);
		}
		if (mRecorder != null) {
			mRecorder.write(type, codec, data, timestamp);
		}
	}

	/** audioSessionId -1 is the default session; the plain renderer plays in its own. */
	public void startAudio(int audioSessionId) {
		if (mAudioTrack == null) {
			mAudioTrack = MediaPlayerUtils.createPlayer(8000, 1, 1);
			mAudioTrack.play();
		}
	}

	public void endAudio() {
		if (mAudioTrack != null) {
			mAudioTrack.stop();
			mAudioTrack.release();
			mAudioTrack = null;
		}
	}

	/** 0 when the picture was saved. */
	public int snapShot(String path) {
		return -1;
	}

	/** 0 when recording starts, -1 when it is already on. */
	public int startRecord(String path) {
		if (mRecorder != null) {
			return -1;
		}
		mRecorder = new MediaRecorder(path, mAudioTrack != null);
		return 0;
	}

	public void stopRecord() {
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
	}

	public int isKeyFrameH264(byte[] data) {
		for (int[] nal : SpsPps.nalUnits(data)) {
			int type = data[nal[0]] & 0x1F;
			if (type == 5 || type == 7 || type == 8) {
				return 1;
			}
		}
		return 0;
	}

	public int isKeyFrameH265(byte[] data) {
		for (int[] nal : SpsPps.nalUnits(data)) {
			int type = (data[nal[0]] & 0x7E) >> 1;
			if ((type >= 16 && type <= 21) || (type >= 32 && type <= 34)) {
				return 1;
			}
		}
		return 0;
	}

	public void close() {
		mPlaying = false;
		stopRecord();
		endAudio();
	}
}
