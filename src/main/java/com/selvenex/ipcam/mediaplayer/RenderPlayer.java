/*
 * An AVPlayer that, besides the base push handling, decodes video frames through a JNIDecoder
 * created on the first video frame. Each decoded YUV frame, with its width and height, is
 * forwarded to the callback given at construction.
 */
package com.selvenex.ipcam.mediaplayer;

import com.selvenex.ipcam.MyLog;

public class RenderPlayer extends AVPlayer{

	private final static String TAG="RenderPlayer";
	yuvDataCallback	mYuvCallback=null;
	private JNIDecoder mStreamDecoder = null;
	public RenderPlayer(AVPlayer.yuvDataCallback yuvCallback){
		super(null);
		mYuvCallback=yuvCallback;
	}

	@Override
	public void close(){
		super.close();
		
		// The decoder is released after the base close. A later video push would build a new one.
		if(mStreamDecoder != null){
			mStreamDecoder.release();
			mStreamDecoder = null;
		}
	}
	@Override
	public void push(int type,int codec,byte[] data,long timestamp) {
		super.push(type, codec, data, timestamp);
		if(type == 0){
			// The decoder is built with the codec of the first video frame. Later frames reuse it
			// even if their codec value differs.
			if(mStreamDecoder == null){
				mStreamDecoder = new JNIDecoder(null,codec,1, 1,new JNIDecoder.yuvDataCallback() {
					@Override
					public void onData(int width, int height, byte[] yuvData) {
						if(mYuvCallback!=null){
							mYuvCallback.onData(width,height,yuvData);
							MyLog.v(TAG, ""+width+"x"+height+" get yuv data length = "+yuvData.length);
						}
					}});
			}
			if(mStreamDecoder != null){
				mStreamDecoder.push(type,data,data.length,timestamp);
			}
	    }
	}

}
