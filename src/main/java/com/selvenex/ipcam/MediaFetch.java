/*
 * Defines the base for a camera connection. Subclasses must implement movement, presets,
 * snapshots, talk, audio, direction state and getSumSize, while most other operations return 0, 0L
 * or null until overridden. Each instance holds the Handler, View and VideoInfo it was built with,
 * plus an optional AVPlayer. It reports back through Handler messages from sendMessage or through
 * the callback classes.
 */
package com.selvenex.ipcam;

import android.os.Handler;
import android.view.View;

import com.avd.dev;
import com.selvenex.ipcam.mediaplayer.AVPlayer;

public abstract class MediaFetch {
	/**
	 * Stays null until a player is assigned; getVideoCodec and setView check it before use.
	 */
	public AVPlayer avPlayer = null;//播放控件
	protected encryptCallback mEncryptCallback = null;//加密视频回调
	public void setEncryptCallback(encryptCallback callback) {
		mEncryptCallback = callback;
	}
	public vodSearchCallback mVodSearchCallback = null;
	public void setVodSearchCallback(vodSearchCallback callback) {
		mVodSearchCallback = callback;
	}
	public yuvDataCallback mYuvDataCallback = null;
	public void setYuvDataCallback(yuvDataCallback callback) {
		mYuvDataCallback = callback;
	}
	public sdCardInfoCallback mSDCardInfoCallback = null;
	protected Thread mVodDownloadThread = null;
	public String mSearchResult = null;
	public String mRecordStatus = null;
	public String mSDCardInfo = null;
	protected String mWifiData = null;
	/**
	 * Abstract yet with empty bodies, as with the other callback classes here, so a listener
	 * overrides only the methods it needs.
	 */
	public static abstract class encryptCallback {
		public void onVideoEncrypted() {
		};
	}
	public static abstract class vodSearchCallback {
		public void onVODSearchData(String data) {
		};
	}
	/**
	 * An implementation may call either overload, so a listener that overrides only one of them
	 * silently misses calls made to the other.
	 */
	public static abstract class vodDownloadCallback {
		public void onVODDownloadData(int percent) {
		}
		public void onVODDownloadData(int percent, int totalTime) {
		}

	}
    public static abstract class yuvDataCallback {
        public void onData(int width, int height, byte[] data) {
        }
    }
	//PTZ视频操作接口:开始连拉，停止连拉，开始断拉，停止断拉，预置位设置，切换到预置位
	public abstract int ptzGo(int direction);

	public abstract int preGo(int position);

	public abstract int preSet(int position);

	public abstract int snap(String filePath);

	/**
	 * Returns 0 while avPlayer is null; otherwise it passes the player's own codec value through.
	 */
	public int getVideoCodec() {
		if (avPlayer != null) {
			return avPlayer.getCodec();
		}
		return 0;
	}

	public abstract int getSumSize();

	public void light(boolean mark) {
	}

	public void aircondition(boolean mark) {
	}

	public void curtain(int flag) {
	}

	public abstract int startTalk();

	public abstract int startTalk(int paramInt, byte[] paramArrayOfByte1,
			byte[] paramArrayOfByte2, byte[] paramArrayOfByte3);

	public abstract void sendTalkData(byte[] paramArrayOfByte);

	public abstract int endTalk();

	/**
	 * A caller cannot tell an unsupported operation from a real 0 result, because the base version
	 * returns 0 without doing anything.
	 */
	public int opencamera() {
		return 0;
	}

	public int opencamera(int timeout, byte[] extra, byte[] sCheckCode) {
		return 0;
	}

	public int opencamera(String checkcode) {
		return 0;
	}

	public int closecamera() {
		return 0;
	}

	public int setwifi(String ssid, String password, int encrytype,
			int security, int dhcp, int addr) {
		return 0;
	}

	public int startRecord(String info) {
		return 0;
	}

	public int stopRecord() {
		return 0;
	}

	public int setRecordState(int state) {
		return 0;
	}

	public int setAlarmStatus(int alarm) {
		return 0;
	}

	public int StartRSRecord(String path) {
		return 0;
	}

	public int StopRSRecord() {
		return 0;
	}

	public abstract int startAudio();

	public abstract int endAudio();

	public int getWifiList() {
		return 0;
	}

	public String getWifiInfoDatas() {
		return null;
	}

	public int VODSearch(short type, String beginTime, String endTime,
			short channel, short streamId) {
		return 0;
	}

	public String getVODSearchData() {
		return null;
	}

	/**
	 * The returned long is passed back as dstFileHandle to VODStopDownload and VODDownloadData;
	 * every base overload returns 0L.
	 */
	public long VODStartDownload(String beginTime, int channel, String path,
			vodDownloadCallback callback) {
		return 0l;
	}
	public long VODStartDownload(int channel, int search_type,
			int stream_id, String path, vodDownloadCallback callback) {
		return 0l;
	}

	public long VODStartDownload(String downloadFilePath,int nProgress,String fileName) {
		return 0l;
	}

	public int VODStopDownload(long dstFileHandle) {
		return 0;
	}

	public byte[] VODDownloadData(long dstFileHandle) {
		return null;
	}

	public int VODStartPlayRecord(String fileName) {
		return 0;
	}
	
	public int VODStartPlayRecord(int sessionID,int proto) {
		return 0;
	}

	public int VODStartPlayRecord(int nVideChannel, byte[] sDeviceIp,
			byte[] sCheckCode, byte[] avpool, String fileName) {
		return 0;
	}

	public int VODPauseResumePlayRecord(int pause) {
		return 0;
	}

	public int VODSeekPlayRecord(double progress) {
		return 0;
	}

	public int VODSpeedPlayRecord(int speed) {
		return 0;
	}

	public int VODSeekPlayRecord(int time) {
		return 0;
	}

	public int VODStopPlayRecord() {
		return 0;
	}

	public int VODGetRecordTotalTime() {
		return 0;
	}

	public int VODGetCurrentTimestamp() {
		return 0;
	}

	public int StartRealPlay(int type) {
		return 0;
	}

	public int StartRealPlay(int firstStreamFlag, byte[] streamAvPool,
			byte[] deviceIp, byte[] checkCode, int devType) {
		return 0;
	}

	public int StopRealPlay() {
		return 0;
	}

	public int CameraReset() {
		return 0;
	}

	public int ModifyPassword(String new_pwd) {
		return 0;
	}

	public int GetModifyPasswordResult() {
		return 0;
	}

	public int QueryCameraStatus() {
		return 0;
	}

	/**
	 * The base version neither stores the callback in mSDCardInfoCallback nor calls it, so nothing
	 * is reported unless a subclass overrides this.
	 */
	public int GetSDCardInfo(sdCardInfoCallback callback) {
		return 0;
	}
	public static abstract class sdCardInfoCallback {
		public void onSDCardInfo(String result) {
		}
	}

	public int QueryRecordStatus() {
		return 0;
	}

	public String GetRecordStatus() {
		return null;
	}

	/**
	 * Static, so it needs no connection instance; it only forwards to dev.GetDevList.
	 */
	public static String GetDevList() {
		return dev.GetDevList();
	}

	/**
	 * Target of sendMessage; it must be non-null before any message is sent, because sendMessage
	 * uses it without a check.
	 */
	protected Handler handler;
	public View mView;
	public VideoInfo mVideoInfo;
	/**
	 * Stores the three references as given; avPlayer and all callbacks start null and are set
	 * later through the setters or by subclasses.
	 */
	public MediaFetch(Handler handler, View view, VideoInfo videoInfo) {
		this.handler = handler;
		this.mView = view;
		this.mVideoInfo = videoInfo;
	}
	/**
	 * The view is assigned before updateView runs, so a player that reads mView during the update
	 * sees the new one; with no player only the field changes.
	 */
	public void setView(View view) {
		this.mView = view;
		if(avPlayer!=null)
			avPlayer.updateView();
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Builds a Message from the handler's pool with the four values and queues it for the
	 * handler's thread. For example, sendMessage(Code.MSG_OPENCAMERA_FAILURE, 0, 0, null) delivers
	 * what 21 with both args 0.
	 */
	public void sendMessage(int what, int arg1, int arg2, String obj){
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}
	/**
	 * 打开局域网传输流
	 * @param chanId -- 摄像头通道号
	 */
	public int openRealStream(int chanId) {
		return 0;
	}

	/**
	 * 关闭局域网传输流
	 */
	public int closeRealStream() {
		return 0;
	}
	public int setCameraOSD(String osd) {
		return 0;
	}
	public int SetAlarmNoticeEmail(String email) {
		return 0;
	}
	public int SetAlarmSensitivity(int enable, int time) {
		return 0;
	}
	/*
	 * 获取镜像,翻转,打开/关闭指示灯的状态
	 * */
	public abstract int getCameraDirection();
	/*
	 * 提交镜像,翻转,打开/关闭指示灯的状态
	 * */
	public abstract int setCameraDirection(int flag);
}
