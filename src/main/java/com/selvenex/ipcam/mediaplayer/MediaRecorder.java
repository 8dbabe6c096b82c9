/*
 * Records a live camera stream into an MP4 file. Video arrives as H.264 or H.265 frames, and audio
 * frames can optionally be encoded to AAC. write() is the producer: it detects parameter sets to
 * add the video track, queues video frames, and hands audio to an inner AudioEncoder, whose thread
 * puts encoded AAC frames back on the same shared queue. A muxer thread started by the constructor
 * opens the MediaMuxer, idles until isStarted is set, then drains the queue into the muxer and
 * finalises the file when interrupted. With audio enabled, the muxer starts only when the encoder
 * reports its output format, so video frames wait in the queue until then.
 */
package com.selvenex.ipcam.mediaplayer;

import android.media.MediaCodec;
import android.media.MediaCodec.BufferInfo;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.selvenex.ipcam.MyLog;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MediaRecorder {
	private final static String TAG="MediaRecorder";
	
	MediaMuxer		mMuxer;
	/**
	 * -1 means the track has not been added yet. Both indexes are written on one thread and read
	 * on others.
	 */
	int videoTrackIndex=-1;
	int audioTrackIndex=-1;
	
	/**
	 * Taken from each video write: 0 selects H.264 and anything else H.265. It picks the key-frame
	 * detector on both the writing thread and the muxer thread.
	 */
	int mCodec=0;
	private boolean		isRun=true;
	/**
	 * Set once mMuxer.start() has been called, either in write() for video-only recordings or by
	 * the audio encoder thread.
	 */
	boolean	isStarted=false;
	private boolean bAudio=false;
	private AudioEncoder mAudioEncoder = null;
	/**
	 * Shared queue: type 0 entries are video frames from write(), and type 1 entries are encoded
	 * AAC frames from the encoder thread.
	 */
	ConcurrentLinkedQueue<FrameData> mediaFrameQueue = new ConcurrentLinkedQueue<FrameData>();
	private SpsPps mSpsPps = new SpsPps();
	private VpsSpsPps mVpsSpsPps = new VpsSpsPps();
	String		mRecorderPath=null;

	public MediaRecorder(String filePathName,boolean audio){
		isRun=true;
		isStarted=false;
		bAudio=audio;
		mRecorderPath=filePathName;
			
		// The muxer is created on this thread, so write calls that arrive before it exists skip
		// track setup and drop their frames.
		mMuxeThread.start();	
	}
	
	/**
	 * type 0 is a video frame, where codec 0 means H.264 and any other value H.265. Any other type
	 * is an audio frame. Nothing is accepted after release() has cleared isRun.
	 */
	public void write(int type,int codec,byte[] data,long timestamp){
		if(isRun==true){
			if(type == 0){
			mCodec=codec;
			if(codec == 0){
				// Frames are parsed only until both SPS and PPS have been captured.
				if((mSpsPps.mspsData == null)||(mSpsPps.mppsData == null))
					mSpsPps.checkFrame(data);
				// The AVC track needs SPS in csd-0 and PPS in csd-1. Without audio there is no
				// other track to wait for, so the muxer starts here.
				if((mSpsPps.mspsData!=null)&&(mSpsPps.mppsData!=null)&&(videoTrackIndex == -1)&&(mMuxer != null)){
					MediaFormat vf = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,mSpsPps.mspsData.width,mSpsPps.mspsData.height);
					vf.setByteBuffer("csd-0", ByteBuffer.wrap(mSpsPps.msps));
					vf.setByteBuffer("csd-1", ByteBuffer.wrap(mSpsPps.mpps));
					videoTrackIndex = mMuxer.addTrack(vf);
					MyLog.i(TAG, "add video "+vf);
					if(!bAudio){
						isStarted = true;
						mMuxer.start();
					}
				}
			}else{
				if(mVpsSpsPps.mVpsSpsPpsData == null)
					mVpsSpsPps.checkFrame(data);
				// For HEVC, the combined VPS/SPS/PPS bytes go into csd-0 alone.
				if((mVpsSpsPps.mVpsSpsPpsData!=null)&&(videoTrackIndex == -1)&&(mMuxer != null)){
					MediaFormat vf = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC,mVpsSpsPps.mspsData.width,mVpsSpsPps.mspsData.height);
					vf.setByteBuffer("csd-0", ByteBuffer.wrap(mVpsSpsPps.mVpsSpsPpsData));
					videoTrackIndex = mMuxer.addTrack(vf);
					MyLog.i(TAG, "add video "+vf);
					if(!bAudio){
						isStarted = true;
						mMuxer.start();
					}
				}
			}

			// Once more than 10 frames are pending, the arrival of a key frame clears the whole
			// queue ahead of it, including audio frames from the encoder.
			if(videoTrackIndex != -1){
				// Video frames are queued only once the track exists, so the recording begins with
				// the frame on which the parameter sets were completed.
				FrameData d = new FrameData(0,timestamp, data);
				mediaFrameQueue.add(d);
				if(mCodec == 0){
					if((mediaFrameQueue.size() > 10)&&(d.mType == 0)&&(isKeyFrame(d.mData)== 1)){
						mediaFrameQueue.clear();
						mediaFrameQueue.add(d);
					}
				}else{
					if((mediaFrameQueue.size() > 10)&&(d.mType == 0)&&(isKeyFrameH265(d.mData)== 1)){
						mediaFrameQueue.clear();
						mediaFrameQueue.add(d);
					}
				}			}
			}else{
				if(bAudio){
					// The encoder is created only after the video track exists. Its input must be
					// 8000 Hz mono to match the fixed AAC-LC format at 48 kbps.
					if((audioTrackIndex == -1)&&(videoTrackIndex != -1)&&(mAudioEncoder == null)){
						MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 8000, 1);
						format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
						format.setInteger(MediaFormat.KEY_BIT_RATE, 48 * 1000);
						format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
						mAudioEncoder = new AudioEncoder(format);
					}
					if(mAudioEncoder != null){
						// Until the encoder thread has built its codec, AudioEncoder.write
						// discards the frame.
						FrameData d = new FrameData(1,timestamp,data);
						mAudioEncoder.write(d);
					}
				}
			}
		}
	}
	
	public void release(){
		// Clearing isRun stops write() first. The interrupt then ends the muxer thread's loop or
		// sleep, and join waits while it stops and releases the muxer, which finalises the file
		// before the encoder is shut down.
		isRun=false;
		
		if(mMuxeThread!=null){
			try {
				mMuxeThread.interrupt();
				mMuxeThread.join();
			} catch (Exception e) {
				e.printStackTrace();
			}
			mMuxeThread=null;
		}
		if(mAudioEncoder != null){
			mAudioEncoder.release();
			mAudioEncoder = null;
		}
		if(mediaFrameQueue != null){
			mediaFrameQueue.clear();
			mediaFrameQueue = null;
		}
	}


	/**
	 * Returns 1 if any NAL unit after a 4-byte start code has type 5 (IDR), 7 (SPS) or 8 (PPS),
	 * and 0 otherwise. The type is the low 5 bits of the header byte. Example: header 0x65 gives
	 * 5, a key frame, while 0x41 gives 1, not a key frame. Only 4-byte start codes are searched.
	 */
	final int	isKeyFrame(byte[] frame) {
		int len=frame.length;
		int keyCount=0;
		byte bSpsPps[]=new byte[] { 0, 0, 0, 1 };
		int offset=0;
		
		while(len >= bSpsPps.length){
			offset = ByteArrayUtils.indexOf(frame, bSpsPps, offset);
			if(offset == -1)
				break;
			int nalt = frame[offset + bSpsPps.length] & 0x1F;
			if ((nalt == 5)||(nalt == 8)||(nalt == 7)) {
				keyCount=1;
				break;
			}else{
				// Steps past this start code so the next search finds the following NAL unit.
				offset+=bSpsPps.length;
				len = frame.length - offset;
			}
		}
		return keyCount;
	}
	
	final int	isKeyFrameH265(byte[] frame) {
		int len=frame.length;
		int keyCount=0;
		byte bSpsPps[]=new byte[] { 0, 0, 0, 1 };
		int offset=0;
		
		while(len >= bSpsPps.length){
			offset = ByteArrayUtils.indexOf(frame, bSpsPps, offset);
			if(offset == -1)
				break;
			// The HEVC NAL type is bits 1 to 6 of the first header byte. Example: 0x26 gives (0x26
			// & 0x7E) >> 1 = 19, an IDR, which counts as a key frame. 0x02 gives 1, which does
			// not.
			byte nalt = (byte) ((frame[offset + bSpsPps.length] & 0x7E) >> 1);
			// Types 16 to 21 are the IRAP pictures, and 32 to 34 are VPS, SPS and PPS.
			if ((nalt >= 16) && (nalt <= 21)) {
				keyCount=1;
				break;
			}else if((nalt == 32)||(nalt == 33)||(nalt==34)){
				keyCount=1;
				break;
			}else{
				offset+=bSpsPps.length;
				len = frame.length - offset;
			}
		}
		return keyCount;
	}
	
	private Thread 	mMuxeThread=new Thread() {  
	    public void run() {  
	    	try {
				// If the file cannot be opened, the thread ends and mMuxer stays null, so write()
				// never adds a track.
				mMuxer=new MediaMuxer(mRecorderPath,MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
	    	
	    	while (!Thread.interrupted()) {
	    		//等待Video 轨道建立
	    		if(isStarted == false){
	    			// Polls every 100 ms until a track setup starts the muxer. An interrupt during
	    			// this sleep ends the loop.
	    			try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
						break;
					}
	    			continue;
	    		}
				// release() sets the queue to null, which this check handles.
				FrameData frame = mediaFrameQueue==null?null:mediaFrameQueue.poll();
				if (frame != null){
					if(frame.mType == 0){
						BufferInfo mInfo=new BufferInfo();
						mInfo.offset=0;
						mInfo.size=frame.mData.length;
						if(mCodec == 0){
							if (isKeyFrame(frame.mData) == 1) {
								mInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
							}
						}else{
							if(isKeyFrameH265(frame.mData) == 1){
								mInfo.flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
							}
						}
						// Queued timestamps are in milliseconds, and the muxer takes microseconds.
						// Example: 40 ms becomes 40000 µs.
						mInfo.presentationTimeUs =frame.mTimestamp * 1000;
						
						ByteBuffer buf=ByteBuffer.allocate(frame.mData.length);
						buf.put(frame.mData);
						if(videoTrackIndex != -1)
							mMuxer.writeSampleData(videoTrackIndex, buf, mInfo);
					}else{
						
						BufferInfo mInfo=new BufferInfo();
						mInfo.offset=0;
						mInfo.size=frame.mData.length;
						mInfo.presentationTimeUs =frame.mTimestamp * 1000;
						
						ByteBuffer buf=ByteBuffer.allocate(frame.mData.length);
						buf.put(frame.mData);
						if(audioTrackIndex != -1)
							mMuxer.writeSampleData(audioTrackIndex, buf, mInfo);
					}
				}else{
					try {
    					Thread.sleep(100);
    				} catch (InterruptedException e) {
    					e.printStackTrace();
    					break;
    				}
				}
	    	}
	    	
	    	// stop() and release() are guarded separately, so release still runs if stop throws.
	    	if(mMuxer!=null){
	    		try{
	    			mMuxer.stop();
	    		}catch(Exception e){
	    			e.printStackTrace();
	    		}
	    		try{
	    			mMuxer.release();
	    		}catch(Exception e){
	    			e.printStackTrace();
	    		}
	    		mMuxer=null;
	    	}
	    }  
	};
	
	 /**
	  * Encodes queued raw audio to AAC on its own thread. When the codec first reports its output
	  * format, the encoder adds the audio track and starts the muxer; the video track already
	  * exists by then. Encoded frames go onto the outer mediaFrameQueue.
	  */
	 public class AudioEncoder {  
		 public MediaFormat mediaFormat=null;
		 MediaCodec audioCodec=null;
		 
		 private 	Thread thread=null;  
		 ConcurrentLinkedQueue<FrameData>	audioFrameQueue=new ConcurrentLinkedQueue<FrameData>();
		public AudioEncoder(MediaFormat mf) {  
			mediaFormat=mf;   
			thread = new Thread() {
		    	public void run() {
		    		try{
		    			// The codec is built on the encoder thread. Until it exists, write() drops
		    			// frames.
		    			audioCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);

		    			audioCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
		    			audioCodec.start();
		    		}catch(IOException e){
		    			if (audioCodec != null) {
		    				audioCodec.release();
		    				audioCodec = null;
		    			}
		    			e.printStackTrace();
		    			return;
		    		}
		    		while (!Thread.interrupted()) {
		    			try {
		    			int inputBufferIndex = -1, outputBufferIndex = -1;
		    			ByteBuffer inputBuffer=null;
		    			ByteBuffer[]	audioEncoderOutputBuffers=null;
		    			BufferInfo outBufferInfo = null;
		    			ByteBuffer[] mEncInputs = null;
		    			
		    			mEncInputs = audioCodec.getInputBuffers();
		    			
		    			// Waits at most 1000 µs for an input slot, so the loop keeps servicing
		    			// output.
		    			inputBufferIndex = audioCodec.dequeueInputBuffer(1000);
		    			if (inputBufferIndex >= 0) {
		    				inputBuffer = mEncInputs[inputBufferIndex];
		    				FrameData frame=audioFrameQueue==null?null:audioFrameQueue.poll();
		    				if((frame!=null)&&(frame.mType == 1)){
								inputBuffer.clear();
								inputBuffer.put(frame.mData);
								inputBuffer.position(0);
								audioCodec.queueInputBuffer(inputBufferIndex, 0, frame.mData.length, frame.mTimestamp*1000, 0);			    			    				 
		    				}else{
		    					// With no audio frame ready, an empty buffer with timestamp 0 is
		    					// queued so the slot still goes back to the codec.
		    					audioCodec.queueInputBuffer(inputBufferIndex, 0, 0, 0, 0);
		    				}
		    		    }
		    			
						audioEncoderOutputBuffers=audioCodec.getOutputBuffers();
						
						outBufferInfo=new BufferInfo();
						
						outputBufferIndex = audioCodec.dequeueOutputBuffer(outBufferInfo, 1000);
						switch (outputBufferIndex) {
						case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
							mediaFormat = audioCodec.getOutputFormat();
							// the audio track is added once the encoder reports its output format
							if(audioTrackIndex == -1){
								// This addTrack happens only once, because audioTrackIndex is no
								// longer -1 afterwards.
								audioTrackIndex = mMuxer.addTrack(mediaFormat);
								MyLog.i(TAG, "add audio "+mediaFormat);
								mMuxer.start();
								// Setting isStarted lets the muxer thread begin draining the
								// queue, including video that buffered while it waited.
								isStarted = true;
							}
							break;
						case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
							MyLog.d(TAG, "Audio INFO_OUTPUT_BUFFERS_CHANGED");
							break;
						case MediaCodec.INFO_TRY_AGAIN_LATER:
							break;
						default:
							ByteBuffer outBuf= audioEncoderOutputBuffers[outputBufferIndex];
							// The read window is limited to the bytes the codec reported as valid
							// in this buffer.
							outBuf.position(outBufferInfo.offset);
							outBuf.limit(outBufferInfo.offset + outBufferInfo.size);						
							
							
							// Output produced before the audio track exists is released without
							// being queued.
							if(audioTrackIndex != -1){
								byte[] outData =new byte[outBufferInfo.size];
								outBuf.get(outData);
								// Converted back to milliseconds because the muxer thread
								// multiplies by 1000. Any sub-millisecond part is lost.
								FrameData frame=new FrameData(1,outBufferInfo.presentationTimeUs/1000,outData);
								mediaFrameQueue.add(frame);
							}
							audioCodec.releaseOutputBuffer(outputBufferIndex, false);
							break;
						}
		    			} catch (IllegalStateException e) {
							e.printStackTrace();
							break;
		    			}
		    		}
		    		if(audioCodec!=null){
		    			try{
		    				audioCodec.stop();
		    			}catch(Exception e){
		    				e.printStackTrace();
		    			}
		    			try{
		    				audioCodec.release();
		    			}catch(Exception e){
		    				e.printStackTrace();
		    			}
		    			audioCodec=null;
		    		}
		    	}
			};
			thread.start();
			
		} 
		 
		public void write(FrameData frame){
			if((audioCodec != null)&&(audioFrameQueue != null)){
				audioFrameQueue.add(frame);
				// A backlog beyond 10 frames is discarded whole. Example: adding the 11th pending
				// frame clears all 11.
				if(audioFrameQueue.size()>10){
					audioFrameQueue.clear();
				}
			}
		} 
		public void release(){  
			if(thread!=null){
				try {
					// The interrupt is seen at the next loop check. join then waits until the
					// codec has been stopped and released.
					thread.interrupt();
					thread.join();
				} catch (Exception e) {
					e.printStackTrace();
				}
				thread=null;
			}
			if(audioFrameQueue != null){
				audioFrameQueue.clear();
				audioFrameQueue = null;
			}
		 } 
	 }
}
