/*
 * Wraps one native dev binding and the device handle it returns, so Java callers can open a camera
 * connection and then drive live view, two-way audio, PTZ, recorded playback and download, and
 * device settings through that handle. The constructor only builds the binding with the caller's
 * event callback. An opencamera method has to succeed next, because every handle-using method
 * except VODSpeedPlayRecord first checks iDeviceHandle and returns 0 or null without any native
 * call while it is 0. Most results pass back unchanged; StartRealPlay and StopRealPlay invert the
 * native code, and getWifiList folds it to 0 or 1.
 */
package com.selvenex.ipcam.p2p;

import com.avd.dev;
import com.selvenex.ipcam.MyLog;

public class SocketClient {
	
	private final static String TAG = "SocketClient";
	
	//Device operate command
	public static int COM_AVD_DEV_CTRL_PTZ_STOP 	    = -1;
	public static int COM_AVD_DEV_CTRL_PTZ_UP 		= 2;
	public static int COM_AVD_DEV_CTRL_PTZ_DOWN 	    = 0;
	public static int COM_AVD_DEV_CTRL_PTZ_LEFT 	    = 6;
	public static int COM_AVD_DEV_CTRL_PTZ_RIGHT 	    = 4;
	public static int COM_AVD_DEV_DIRECTON_ON         = 10;
	public static int COM_AVD_DEV_DIRECTON_OFF        = 11;
	
	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_ON   = 64;
	public static int COM_AVD_DEV_CTRL_PTZ_LIGHT_OFF  = 65;
	
	public static int COM_AVD_DEV_CTRL_AIR_ON      = 66;
	public static int COM_AVD_DEV_CTRL_AIR_OFF     = 67;
	
    public static int COM_AVD_DEV_CTRL_CURTAIN_OPEN     = 68;
    public static int COM_AVD_DEV_CTRL_CURTAIN_CLOSE    = 69;
    public static int COM_AVD_DEV_CTRL_CURTAIN_STOP     = 70;

	public static int ERR_NO_SERVER = 9998;
	public static int ERR_NO_CAMERA = 9999;
	
	/**
	 * Public counter that close() resets to 0; no other method here reads or writes it.
	 */
	public int sumSize = 0;
	
	/**
	 * Native binding, created once in the constructor; it is public and assignable, and the guards
	 * from setImgFlip onward test it for null as well as testing the handle.
	 */
	public dev devJNI = null;
	/**
	 * Connection details kept from the constructor; the open methods take these values again as
	 * arguments rather than reading these fields.
	 */
	private String ddnsServer = null;
	private String deviceUid = null;
	private String strUsername = null;
	private String strPassword = null;
	/**
	 * Native handle of the opened camera, where 0 means not opened. Only the opencamera methods
	 * assign it, and each overwrites any earlier value with whatever the native open returned,
	 * including 0 on failure.
	 */
	public long iDeviceHandle  = 0L;
	
    
	/**
	 * Makes no connection; it only stores the details and binds the callback that the native layer
	 * reports events through.
	 */
	public SocketClient(String ddnsServer, String deviceUid, String strUsername, String strPassword, dev.eventCallback callback)
	{
		this.ddnsServer = ddnsServer;
		this.deviceUid = deviceUid;
		this.strUsername = strUsername;
		this.strPassword = strPassword;
		this.devJNI = new dev(callback);
	}
	
	/**
	 * Makes no native call and leaves iDeviceHandle untouched; closecamera is the method that
	 * hands the handle to native CloseCamera.
	 */
	public void close()
	{
		this.sumSize = 0;
	}
	
	//Connect platform
	public long opencamerafast(String ddnsServer, String deviceUid, String username, int iResolution, int iPort, int iBitrate, String password, String callID, int judgeStreamType, int judgePtzCmd)
	{
		// The two arguments after iResolution are fixed at null and 0. The raw handle stays in
		// iDeviceHandle, and the caller only gets 1 for a non-zero handle or 0 for a zero one.
		this.iDeviceHandle = this.devJNI.OpenCamera(deviceUid, iPort, ddnsServer, iResolution, null, 0, username, iBitrate, password, callID,judgeStreamType,judgePtzCmd);
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG,"JNI wrapper call OpenCamera failed.");
			return 0L;
		}
		MyLog.i(TAG, "JNI wrapper call OpenCamera success.");
		return 1L;
	}

    //Connect platform
    public long opencamerafast(String ddnsServer, String deviceUid, String username, int iResolution, int iPort, int iBitrate, String password, String callID, byte[] in_encryption_key1,byte[] in_encryption_key2, int judgeStreamType, int judgePtzCmd)
    {
        // Same flow as the plain overload but through OpenCameraEnc, with each key array followed
        // by its own length. A null key array throws NullPointerException before the native call,
        // so iDeviceHandle keeps its previous value.
        this.iDeviceHandle = this.devJNI.OpenCameraEnc(deviceUid, iPort, ddnsServer, iResolution, null, 0, username, iBitrate, password, callID, in_encryption_key1, in_encryption_key1.length, in_encryption_key2, in_encryption_key2.length, judgeStreamType, judgePtzCmd);
        if(0L == this.iDeviceHandle)
        {
            MyLog.e(TAG,"JNI wrapper call OpenCamera failed.");
            return 0L;
        }
        MyLog.i(TAG, "JNI wrapper call OpenCamera success.");
        return 1L;
    }

	public long opencamerabydistribute(String ddnsServer, String deviceUid, String username, int iPort, String password, String callID, int judgeStreamType)
	{
		// Argument order differs from OpenCamera, with ddnsServer first and no resolution or
		// bitrate; the handle is stored and reduced to 1 or 0 as in opencamerafast.
		this.iDeviceHandle = this.devJNI.OpenCameraByDistribute(ddnsServer, deviceUid, username, iPort, password, callID, judgeStreamType);
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG,"JNI wrapper call OpenCameraByDistribute failed.");
			return 0L;
		}
		MyLog.i(TAG, "JNI wrapper call OpenCameraByDistribute success.");
		return 1L;
	}

	public long opencamerabydistribute(String ddnsServer, String deviceUid, String username, int iPort, String password, String callID, String token, int judgeStreamType)
	{
		// Same as the previous overload with the extra token passed just before judgeStreamType.
		this.iDeviceHandle = this.devJNI.OpenCameraByDistributeToken(ddnsServer, deviceUid, username, iPort, password, callID, token, judgeStreamType);
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG,"JNI wrapper call OpenCameraByDistribute failed.");
			return 0L;
		}
		MyLog.i(TAG, "JNI wrapper call OpenCameraByDistribute success.");
		return 1L;
	}

	public int closecamera()
	{
		// A missing handle returns 0, the same value the native call uses for failure, so the
		// result alone cannot tell "never opened" from "close failed". The handle is not cleared
		// here.
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG, "The devcie what will be closed has not opened.");
			return 0;
		}
		else
		{
			int err = this.devJNI.CloseCamera(this.iDeviceHandle);
			if(err == 0)
			{
				MyLog.e(TAG, "JNI wrapper call CloseCamera failed.");
			}
			else
			{
				MyLog.i(TAG, "JNI wrapper call CloseCamera success.");
			}
			return err;
		}
	}

	public int startaudiolisten()
	{
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}
		else
		{
			// Passes the native result back unchanged; 0 is logged as failure and any other value
			// as success.
			int err = this.devJNI.StartListenIn(this.iDeviceHandle);
			if(err == 0)
			{
				MyLog.e(TAG, "JNI wrapper call StartListenIn failed.");
			}
			else
			{
				MyLog.i(TAG, "JNI wrapper call StartListenIn success.");
			}
			return err;
		}
	}

	//Listening
	public int startaudiolisten(int streamType,byte[] callid,byte[] connectid, byte[] svrstring )
	{

		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}
		else
		{
			// Each byte array is sent with its own length; a null array throws
			// NullPointerException instead of returning 0.
			int err = this.devJNI.StartListenInEnc(this.iDeviceHandle, streamType, callid, callid.length, connectid, connectid.length, svrstring, svrstring.length);
			if(err == 0)
			{
				MyLog.e(TAG, "JNI wrapper call StartListenIn failed.");
			}
			else
			{
				MyLog.i(TAG, "JNI wrapper call StartListenIn success.");
			}
			return err;
		}
	}

	//Stop listening
	public int stopaudiolisten()
	{
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}
		else
		{
			// Native result returned as is, with 0 treated as failure.
			int err = this.devJNI.StopListenIn(this.iDeviceHandle);
			if(err == 0)
			{
				MyLog.e(TAG, "JNI wrapper call StartListen failed.");
			}
			else
			{
				MyLog.i(TAG, "JNI wrapper call StartListen success.");
			}
			return err;
		}
	}

	public int startvoice()
	{
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}
		else
		{
			// Starts the talk direction on the opened device; 0 from native is logged as failure
			// and returned unchanged.
			int err = this.devJNI.StartTalk(this.iDeviceHandle);
			if(err == 0)
			{
				MyLog.e(TAG, "Device process start voice failed.");
			}
			else
			{
				MyLog.i(TAG, "Device process start voice success.");
			}
			return err;
		}
	}

	//One operation Voice
	public int startvoice(int streamType,byte[] callid,byte[] connectid, byte[] svrstring )
	{
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}
		else
		{
			// Same byte-array convention as the audio-listen overload: every array must be
			// non-null, since its length is read here.
			int err = this.devJNI.StartTalkEnc(this.iDeviceHandle, streamType, callid, callid.length, connectid, connectid.length, svrstring, svrstring.length);
			if(err == 0)
			{
				MyLog.e(TAG, "Device process start voice failed.");
			}
			else
			{
				MyLog.i(TAG, "Device process start voice success.");
			}
			return err;
		}
	}

	public int stopvoice()
	{
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG, "Device handle does not init.");
			return 0;
		}
		else
		{
			// Native result returned unchanged, 0 meaning failure.
			int err = this.devJNI.StopTalk(this.iDeviceHandle);
			if(err == 0)
			{
				MyLog.e(TAG, "Device process stop voice failed.");
			}
			else
			{
				MyLog.i(TAG, "Device process stop voice success.");
			}
			return err;
		}
	}

	public int sendvoicedata(byte[] Data)
	{
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG, "Device handle does not init.");
			return 0;

		}
		else
		{

			// The whole array goes out as one chunk of Data.length bytes; a null array throws, and
			// only a 0 result is logged, with no success log.
			int nRet = this.devJNI.SendVoiceData(this.iDeviceHandle, Data, Data.length);
			if(nRet == 0)
			{
				MyLog.e(TAG, "Device process send voice data failed.");
			}
			return nRet;
		}
	}

	/***
	 * PTZ Control
	 *
	 *                e.g. Control up{
	 *                                  ret = ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_UP, 0);
	 *                               }
	 *                    Control stop {
	 *                                  ret = ptzctrlstandard(SocketClient.COM_AVD_DEV_CTRL_PTZ_STOP, 0);
	 *                                }
	 */
	public int ptzctrlstandard(int cmd, int param)
	{
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}
		else
		{
			// cmd is one of the COM_AVD_DEV_CTRL_PTZ_* codes, as in the example above, and param
			// passes through untouched; for example, up with param 0 sends 2 and 0.
			int err = this.devJNI.PTZCtrlStandard(this.iDeviceHandle, cmd, param);
			if(err == 0)
			{
				MyLog.e(TAG, "Device JNI wrapper call PTZCtrlStandard failed.");
			}

			return err;
		}
	}

	/***
	 * PTZ preset control
	 */
	public int ptzctrlControl(int cmd, int param)
	{
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}
		else
		{
			// Uses the preset native call with the same cmd/param pair and the same 0-as-failure
			// logging.
			int err = this.devJNI.PTZCtrlPreset(this.iDeviceHandle, cmd, param);
			if(err == 0)
			{
				MyLog.e(TAG, "Device JNI wrapper call PTZCtrlPreset failed.");
			}

			return err;
		}
	}

	public int setwifi(String strSSID, String strKey, int encode,int nAuth,int key_index,int key_type )
	{
		if(0L == this.iDeviceHandle)
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}
		else
		{
			// All six Wi-Fi settings reach the native call unchecked; the result is returned as
			// is.
			int err = this.devJNI.SetWifi(this.iDeviceHandle, strSSID, strKey, encode, nAuth, key_index, key_type);
			if(err == 0)
			{
				MyLog.e(TAG, "Device JNI wrapper call SetWifi failed.");
			}

			return err;
		}
	}

	public int setImgFlip(int type)
	{
		// From here on the guard also rejects a null devJNI, returning 0 rather than throwing.
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}
		else
		{
			int err = this.devJNI.setImgFlip(this.iDeviceHandle, type);
			if(err == 0)
			{
				MyLog.e(TAG, "Device JNI wrapper call setImgFlip failed.");
			}

			return err;
		}
	}

	public int setZoom(int type)
	{
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}
		else
		{
			int err = this.devJNI.PTZZoom(this.iDeviceHandle, type);
			if(err == 0)
			{
				MyLog.e(TAG, "Device JNI wrapper call PTZZoom failed.");
			}

			return err;
		}
	}

	public int getWifiList()
	{
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return 0;
		}
		else
		{
			// Any non-zero native result becomes 1, so callers see only success or failure; for
			// example, native 3 returns 1, and native 0 is logged and returns 0.
			int err = this.devJNI.GetWifiList(this.iDeviceHandle);
			if(err == 0)
			{
				MyLog.e(TAG, "Device JNI wrapper call GetWifiList failed.");
				return 0;
			}

			return 1;
		}
	}
	
	//VOD关键sdk接口
	int VODSearch(short iRecordType, String strTimeBegin, String strTimeEnd, short nService, short nType)
	{
		int ret = 0;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		
		// Either time string being null or empty returns 0 with no native call; for example, a
		// null strTimeEnd returns 0 even with a valid begin time.
		if((strTimeBegin == null)||((strTimeBegin!=null)&&(strTimeBegin.length()==0))
				||(strTimeEnd == null)||((strTimeEnd!=null)&&(strTimeEnd.length()==0)))
		{
			return ret;
		}
		
		ret = this.devJNI.VODSearch(this.iDeviceHandle, iRecordType, strTimeBegin, strTimeEnd, nService, nType);
		
		return ret;
	}

	int VODStartPlayRecord(String strFileName)
	{
		int ret = 0;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		
		// strFileName is passed without any check; the native result is returned unchanged.
		ret = this.devJNI.VODStartPlayRecord(this.iDeviceHandle, strFileName);
		
		return ret;
	}

	int VODStartPlayRecord(int nBegin,int nEnd)
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}

		// Selects playback by a begin/end pair instead of a file name, through the by-time native
		// call.
		ret = this.devJNI.VODStartPlayRecordByTime(this.iDeviceHandle, nBegin, nEnd);

		return ret;
	}

	// start play record one operation
	int VODStartPlayRecord(int streamType,byte[] callid,byte[] connectid, byte[] svrstring, String strFileName)
	{
		int ret = 0;
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		// Needs all three byte arrays non-null, since their lengths are read before the native
		// call.
		ret = this.devJNI.VODStartPlayRecordEnc(this.iDeviceHandle, streamType, callid, callid.length, connectid, connectid.length, svrstring, svrstring.length, strFileName);
		return ret;
	}
	
	//1 pause; 0 resume
	public int VODPauseResumePlayRecord(int isPause)
	{
		 int ret = 0;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		
		// isPause follows the 1 = pause, 0 = resume rule noted above and is passed through
		// unchecked.
		ret = this.devJNI.VODPauseResumePlayRecord(this.iDeviceHandle, isPause);
		
		return ret;
	}
	
	public int VODSeekPlayRecord(double dbPos)
	{
		 int ret = 0;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		
		// The public double overload goes to the Double native variant; the package-private int
		// overload below uses the integer one.
		ret = this.devJNI.VODSeekPlayRecordDouble(this.iDeviceHandle, dbPos);
		
		return ret;
	}

	int VODSeekPlayRecord(int iPos)
	{
		 int ret = 0;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		
		// Integer position variant; the guard is the same as for the double one.
		ret = this.devJNI.VODSeekPlayRecord(this.iDeviceHandle, iPos);
		
		return ret;
	}

	int VODSpeedPlayRecord(int nSpeed)
	{
		// Has no handle or null check, so it reaches native code even with a 0 handle, and a null
		// devJNI throws NullPointerException.
		int ret = this.devJNI.VODSpeedPlayRecord(this.iDeviceHandle, nSpeed);
		return ret;
	}
	
	int VODStopPlayRecord()
	{
		int ret = 0;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		
		// Native stop result returned unchanged.
		ret = this.devJNI.VODStopPlayRecord(this.iDeviceHandle);
		
		return ret;
	}
	
	int VODGetRecordTotalTime()
	{
		int ret = 0;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		
		// Returns the native total, or 0 when no handle is open.
		ret = this.devJNI.VODGetRecordTotalTime(this.iDeviceHandle);
		
		return ret;
	}
	
	int VODGetCurrentTimestamp()
	{
		int ret = 0;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		
		// Returns the native timestamp, or 0 when no handle is open.
		ret = this.devJNI.VODGetCurrentTimestamp(this.iDeviceHandle);
		
		return ret;
	}

	int CameraReset()
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		// Native reset result returned as is.
		ret = this.devJNI.CameraReset(this.iDeviceHandle);

		return ret;
	}

	int ModifyPassword(String strPwd)
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		// Forwards the new password unchecked; GetModifyPasswordResult below is a separate native
		// query.
		ret = this.devJNI.VODModifyPassword(this.iDeviceHandle, strPwd);

		return ret;
	}

	int GetModifyPasswordResult()
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		// Returns the native result, or 0 before a handle exists.
		ret = this.devJNI.VODGetModifyPasswordResult(this.iDeviceHandle);

		return ret;
	}

	//Download sdk interfaces
	long VODStartDownload(String strFileName, int nStart)
	{
		long ret = 0l;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		
		// A fixed empty string goes as the last native argument. The long result has the same type
		// that the stop, data and size methods below take as iStreamHandle.
		ret = this.devJNI.VODStartDownload(this.iDeviceHandle, strFileName, nStart, "");

		return ret;
	}

	long VODStartDownload(int nChannel, int nBegin,int nEnd)
	{
		long ret = 0l;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}

		// By-time download on channel nChannel, also with a fixed empty last argument.
		ret = this.devJNI.VODStartDownloadByTime(this.iDeviceHandle, nChannel, nBegin, nEnd, "");

		return ret;
	}

	int VODStopDownload(long iStreamHandle)
	{
		int ret = 0;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}

		// Only the device handle is checked; iStreamHandle reaches native code as given, even 0.
		ret = this.devJNI.VODStopDownload(this.iDeviceHandle, iStreamHandle);
		
		return ret;
	}
	
	byte[] VODGetDownloadData(long iStreamHandle)
	{
		byte[] ret = null;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}

		// Returns null, not 0, when no handle is open, so callers must null-check before reading
		// the bytes.
		ret = this.devJNI.GetVODDownloadData(this.iDeviceHandle, iStreamHandle);
		
		return ret;
	}
	
	int VODGetDownloadTotalSize(long iStreamHandle)
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		
		// Returns the native size, or 0 when no handle is open.
		ret = this.devJNI.GetVODDownloadTotalSize(this.iDeviceHandle, iStreamHandle);
		
		return ret;
	}
	
	//Query the camera whether recording
	int QueryRecordStatus()
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}

		// Native result returned unchanged.
		ret = this.devJNI.QueryRecordStatus(this.iDeviceHandle);
		
		return ret;
	}
	
	int QuerySDCardInfo()
	{
		int ret = 0;
		
		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}

		// Returns the native result, or 0 when no handle is open.
		ret = this.devJNI.QuerySDCardInfo(this.iDeviceHandle);
		
		return ret;
	}
	
	String GetDevList()
	{
		// Static native call that needs no handle, so it works before any opencamera call.
		return dev.GetDevList();
	}

    //Start real-time video; returns 1 on success
    public int StartRealPlay(int streamType,byte[] callid,byte[] connectid, byte[] svrstring, int nSteamChn )
    {
        int ret = 0;

        if((0L == this.iDeviceHandle)||(null==this.devJNI))
        {
            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return ret;
        }

        // Native 0 maps to 1 and any other value maps to 0, the reverse of closecamera or
        // getWifiList where 0 is failure; for example, native -1 returns 0 and native 0 returns 1.
        // A missing handle also returns 0.
        ret = this.devJNI.StartRealPlayEnc(this.iDeviceHandle, streamType, callid, callid.length, connectid, connectid.length, svrstring, svrstring.length, nSteamChn);
        if(0 != ret)
            ret = 0;
        else
            ret = 1;
        return ret;
    }

    public int StartRealPlay(int nSteamChn)
    {
        int ret = 0;

        if((0L == this.iDeviceHandle)||(null==this.devJNI))
        {
            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return ret;
        }

        // Same inversion as the byte-array overload: native 0 becomes 1, anything else 0.
        ret = this.devJNI.StartRealPlay(this.iDeviceHandle, nSteamChn);
        if(0 == ret)
            ret = 1;
        else
            ret = 0;
        return ret;
    }

    public int StopRealPlay()
    {
        int ret = 0;

        if((0L == this.iDeviceHandle)||(null==this.devJNI))
        {
            MyLog.e(TAG, "Device handle or stream handle do not init.");
            return ret;
        }

        // Inverted the same way, so 1 means the native stop reported 0.
        ret = this.devJNI.StopRealPlay(this.iDeviceHandle);
        if(0 == ret)
            ret = 1;
        else
            ret = 0;
        return ret;
    }

	public int QueryCameraStatus()
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		// Native status value returned as is.
		ret = this.devJNI.QueryCameraStatus(this.iDeviceHandle);

		return ret;
	}

	public int setRecordState(int state)
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		// state is forwarded unchanged to the native record call.
		ret = this.devJNI.setRecordState(this.iDeviceHandle, state);

		return ret;
	}

	public int setAlarmState(int state)
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		// The native call used here is SetAlarmStatus; state is forwarded unchanged.
		ret = this.devJNI.SetAlarmStatus(this.iDeviceHandle, state);

		return ret;
	}

	public int setCameraOSD(String strOsdName)
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		// The OSD text is forwarded unchecked.
		ret = this.devJNI.SetCameraOsd(this.iDeviceHandle, strOsdName);

		return ret;
	}

	public int setAlarmNoticeEmail(String strEmail)
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		// The address string is forwarded unchecked.
		ret = this.devJNI.SetAlarmNoticeEmail(this.iDeviceHandle, strEmail);

		return ret;
	}

	public int setAlarmSensitivity(int state, int nSensitivity)
	{
		int ret = 0;

		if((0L == this.iDeviceHandle)||(null==this.devJNI))
		{
			MyLog.e(TAG, "Device handle or stream handle do not init.");
			return ret;
		}
		// Both state and nSensitivity go to native code unchanged; no range is enforced here.
		ret = this.devJNI.SetAlarmSensitivity(this.iDeviceHandle, state, nSensitivity);

		return ret;
	}
}
