/*
 * Holds two groups of integer codes: MSG_ values for status and error messages, and direction and
 * stop commands for camera movement. The message codes are unique among themselves, but the groups
 * overlap in value. For example, MSG_INFO and RIGHT are both 3, so a code means something only
 * together with the place that reads it.
 */
package com.selvenex.ipcam;

public class Code {
	public static final int MSG_INFO = 3;
	public static final int MSG_ERROR = 4;
	//消息提示
	public static final int MSG_START_PLAY = 1;//启动播放
	public static final int MSG_OPENCAMERA_SUCCESS = 20;//攝像機開啟成功
	public static final int MSG_OPENCAMERA_FAILURE = 21;//攝像機開啟失敗
	public static final int MSG_RECORD_DOWNLOAD_START = 22;//开始下载回放
	public static final int MSG_RECORD_START_PLAY_SUCCESS = 23;//开始播放录像成功
	public static final int MSG_RECORD_START_PLAY_FAILED = 24;//开始播放录像失败
	public static final int MSG_RECORD_START_VIDEO_FAILED = 25;
	public static final int MSG_DECRYPT_VIDEO_FAILED = 26;			//連拉數據解碼失敗
	public static final int MSG_SET_ALARM_NOTICE_EMAIL_SUCCESS = 61;
	public static final int MSG_SET_ALARM_NOTICE_EMAIL_FAILED = 62;
	public static final int MSG_OPENCAMERA_VERIFY_FAILED = 63;

    public static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3,
            UP_DOWN = 4, LEFT_RIGHT = 5, STOP = 6, STOP_UP_DOWN = 7,
            STOP_LEFT_RIGHT = 8, FAR = 9, NEAR = 10, STOP_FAR = 11, STOP_NEAR = 12,
            DIRECTION_ON=13, DIRECTION_OFF=14;
    
}
