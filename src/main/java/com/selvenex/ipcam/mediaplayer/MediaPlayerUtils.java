/*
 * Static helpers for the player. They build a streaming AudioTrack from numeric channel and
 * bit-format codes, scale a Bitmap under one of three ratio modes and draw it centred or
 * full-screen on a SurfaceHolder's canvas, wrap raw RGB565 bytes in a Bitmap, read a little-endian
 * int, and format seconds as h:m:s. showBitMap passes its bitmap through bitmapScale. For every
 * known ratio mode that leaves the input recycled, so callers must not touch it afterwards.
 */
package com.selvenex.ipcam.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.view.SurfaceHolder;

import java.nio.ByteBuffer;

public class MediaPlayerUtils {
	/**
	 * Ratio modes read by showBitMap and bitmapScale. NORMAL crops to the screen without scaling,
	 * KEEP_ASPECT fills the screen height with a width capped at the screen width, and OVERLOOK
	 * stretches to exactly the screen size.
	 */
	static public final int RATIO_NORMAL=0;
	static public final int RATIO_KEEP_ASPECT=1;
	static public final int RATIO_OVERLOOK=2;
	
	//音频播放器
	public static AudioTrack createPlayer(int audoSampleRate,int audioChannel,int audioBitFormat) {
		// Channel code 2 gives stereo and 1 gives mono; any other code stays stereo.
		AudioTrack audioPlayer;
		int playerChannelConfig=AudioFormat.CHANNEL_OUT_STEREO;
		int playerAudioFormat=AudioFormat.ENCODING_INVALID;
		switch(audioChannel){
		case 2://立体声
			playerChannelConfig=AudioFormat.CHANNEL_OUT_STEREO;
			break;
		case 1://单声道
			playerChannelConfig=AudioFormat.CHANNEL_OUT_MONO;
			break;
		default:
			break;
		}
		switch(audioBitFormat){
		case 0://8bit
			playerAudioFormat=AudioFormat.ENCODING_PCM_8BIT;
			break;
		case 1://16bit
			playerAudioFormat=AudioFormat.ENCODING_PCM_16BIT;
			break;
		default:
			break;
		}
		
			// A bit-format code other than 0 or 1 leaves the encoding invalid, so the caller gets
			// null and must check for it. The buffer is the platform minimum, and the track runs
			// in streaming mode, so PCM is written to it chunk by chunk.
			if(playerAudioFormat != AudioFormat.ENCODING_INVALID){
				int bufferSize=AudioTrack.getMinBufferSize(audoSampleRate,playerChannelConfig,playerAudioFormat);
				audioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,  
	                     audoSampleRate, playerChannelConfig,  
	                     playerAudioFormat, bufferSize, AudioTrack.MODE_STREAM);
			}else{
				audioPlayer=null;
			}
		return audioPlayer;
	}
	
	/**
	 * Scales bmp for the screen, then paints it on a locked canvas. The scaled copy is recycled on
	 * every path after the canvas lock is tried, including when the lock fails.
	 */
	public static void showBitMap(Bitmap bmp,int scrWidth,int scrHeight,SurfaceHolder p_sh, int ratioMode) {  
		if (bmp==null){
			return;
		}

		Bitmap sbmp=bitmapScale(bmp,scrWidth,scrHeight,ratioMode);  
		if (sbmp==null){
			return;
		}
		int deltaX,deltaY;
		int picWidth = sbmp.getWidth();  
		int picHeight = sbmp.getHeight();
		
		Canvas canvas=null;  
        // The lock is taken while synchronized on the holder, so it cannot overlap other code that
        // synchronizes on the same holder.
        synchronized (p_sh) {
            canvas = p_sh.lockCanvas();
        }
        // lockCanvas can return null, for example before the surface exists. The frame is then
        // dropped.
        if (canvas==null){
        	sbmp.recycle();
        	return;
        }
	

	    switch(ratioMode){
		case RATIO_KEEP_ASPECT:
		case RATIO_NORMAL:
			// Centres the picture and blacks out the margins. Example: a 1066x600 picture on a
			// 1920x600 screen gives deltaX = (1920-1066)/2 = 427 and deltaY = 0.
			deltaX = (scrWidth - picWidth)/ 2;  
			deltaY = (scrHeight - picHeight)/ 2;  
			canvas.drawColor(Color.argb(0xff, 0, 0, 0)); 
			canvas.drawBitmap(sbmp, deltaX, deltaY, null); 
			break;
		case RATIO_OVERLOOK:
			// An OVERLOOK bitmap already matches the screen size, so it is drawn at the origin
			// without clearing first.
			canvas.drawBitmap(sbmp, 0, 0, null);
			break;
		
		}
		// Recycling waits until the canvas has been posted, because the bitmap is still being
		// drawn until then.
		p_sh.unlockCanvasAndPost(canvas);  
		sbmp.recycle();
    }
	
	/**
	 * Returns a new bitmap sized for the screen and recycles bmp. The exceptions are a same-size
	 * OVERLOOK, which returns bmp itself, and an unknown mode, which returns null and leaves bmp
	 * untouched.
	 */
	public static Bitmap bitmapScale(Bitmap bmp,int scrWidth,int scrHeight, int ratioMode){  
        int width = bmp.getWidth();  
        int height = bmp.getHeight();  
        Matrix matrix = new Matrix();  
        Bitmap newbm;
        
        switch(ratioMode){
        case RATIO_KEEP_ASPECT:{
		int outWidth;
		// Fits the height and keeps the aspect until the width cap applies. Example: 1280x720 on a
		// 1920x600 screen gives outWidth = 1280/720*600 = 1066, so 1066x600. On an 800x600 screen
		// it caps at 800, giving 800x600 with a changed aspect.
		outWidth=(int)((float)width/height * scrHeight);
		outWidth=outWidth<=scrWidth?outWidth:scrWidth;
		//图片压缩
        float scaleVertical = (float) scrHeight / height;
        float scaleHoriz = (float) outWidth / width;  
        // 图片等比例压缩
        matrix.postScale(scaleHoriz, scaleVertical); 
        newbm = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true); 
        bmp.recycle();   
        }
		break;
        case RATIO_NORMAL:
        	int outWidth2,outHeight2;
        	// NORMAL keeps only the top-left region that fits, at scale 1. Example: 1280x720 on an
        	// 800x600 screen keeps 800x600 of the source.
        	outWidth2= scrWidth<width?scrWidth:width;
        	outHeight2= scrHeight<height?scrHeight:height;
            float scaleVertical2 = (float) 1;
            float scaleHoriz2 = (float) 1;  
            matrix.postScale(scaleHoriz2, scaleVertical2); 
            newbm = Bitmap.createBitmap(bmp, 0, 0, outWidth2, outHeight2, matrix, true); 
            bmp.recycle();   
            break;
        case RATIO_OVERLOOK:
        	//图片压缩
        	if((scrWidth == width)&&(scrHeight == height)){
        		newbm=bmp;
        		break;
        	}	            
            float scaleVertical1 = (float) scrHeight / height;
            float scaleHoriz1 = (float) scrWidth / width;  
            matrix.postScale(scaleHoriz1, scaleVertical1); 
            newbm = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true); 
            bmp.recycle();   
            break;
	    default:
	    	newbm=null;
	    	break;
        }
        return newbm;
	} 

	public static Bitmap rgb565ToBitmap(byte[] data, int width, int height)  
	{  
	     Bitmap bitmap = null;  
	  
	     // data must hold at least width*height*2 bytes, two per RGB565 pixel.
	     // copyPixelsFromBuffer throws if the buffer is too short.
	     bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	     bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
	     return bitmap;  
	 }
	/**数组转换成int
	 * @param byteArray
	 * @return
	 */
	public static int byteArray2Int(byte []byteArray){
		// Little-endian, so byteArray[0] is the low byte. Example: {0x01, 0x02, 0x00, 0x00} gives
		// 0x0201 = 513. The array needs at least four bytes.
		return (byteArray[0]&0xFF) | (byteArray[1]&0xFF)<<8 | (byteArray[2]&0xFF)<<16 | (byteArray[3]&0xFF)<<24;
	}
	
	public static String timeFormat(int seconds){
		int time_hour;
		int	time_min;
		int	time_sec;
		
		// Fields are not zero-padded. Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds,
		// printed as "1:2:5".
		time_hour=seconds/3600;
		time_min=(seconds-time_hour*3600)/60;
		time_sec=seconds-time_hour*3600-time_min*60;
		return 	String.valueOf(time_hour)+":"+String.valueOf(time_min)+":"+String.valueOf(time_sec);
			 
	}
}
