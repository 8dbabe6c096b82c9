/*
 * Records timing and result fields on live, recorded-video and interface action objects obtained
 * from DeviceUtils, then hands them to DeviceUtils.reportAndRemoveAction. A live action finishes
 * in one of two ways. In the first, startLiveAction is followed by the int overload of
 * recordLiveTransfer, which reports at once. In the second, startLiveAction is followed by the
 * long overload and then endLiveAction, which reads the t21 that overload stored. Each step looks
 * the action up again with the same name, openType and type instead of keeping a reference.
 */
package com.cn21.ecloud.yj.util;

import com.cn21.ecloud.yj.bean.UXInterfaceAction;
import com.cn21.ecloud.yj.bean.UXLiveAction;
import com.cn21.ecloud.yj.bean.UXVideoAction;

public class ActionTracker {
	//直播动作相关
	public static UXLiveAction startLiveAction(String name, int openType, String type, boolean initialRet) {
		UXLiveAction liveAction = DeviceUtils.getOrCreateLiveAction(name, openType, type);
		
		// td1 and t11 share one clock reading, so the whole-action time td and the first-phase
		// time t1 start from the same instant; io becomes 0 when initialRet is true, otherwise 1.
		liveAction.td1 = System.currentTimeMillis();
		liveAction.t11 = liveAction.td1;
		
		if (initialRet) {
			liveAction.io = 0;
		}
		else {
			liveAction.io = 1;
		}
		
		return liveAction;
	}
	
	/**
	 * Java picks this overload whenever the last argument is an int, so an int passed as a start
	 * time lands here as rt and the action is reported at once instead of waiting for
	 * endLiveAction.
	 */
	public static UXLiveAction recordLiveTransfer(String name, int openType, String type, int cn, int ds, int connectedIp, int rt) {
		UXLiveAction liveAction = DeviceUtils.getOrCreateLiveAction(name, openType, type);
		
		// Time since startLiveAction: with t11 at 1000 and the clock at 1350, t1 is 350.
		liveAction.t1 = System.currentTimeMillis() - liveAction.t11;
		
		liveAction.cn = cn;
		liveAction.dds = ds;
		liveAction.cr = connectedIp;
		liveAction.rt = rt;
		
		DeviceUtils.reportAndRemoveAction(liveAction);
		
		return liveAction;
		
	}
	
	public static UXLiveAction recordLiveTransfer(String name, int openType, String type, int cn, int ds, int connectedIp, long transferStartMillis) {
		UXLiveAction liveAction = DeviceUtils.getOrCreateLiveAction(name, openType, type);
		
		liveAction.t1 = System.currentTimeMillis() - liveAction.t11;
		
		liveAction.cn = cn;
		liveAction.dds = ds;
		liveAction.cr = connectedIp;
		liveAction.t21 = transferStartMillis;
		
		return liveAction;
	}
	
	public static UXLiveAction endLiveAction(String name, int openType, String type, int rt) {
		UXLiveAction liveAction = DeviceUtils.getOrCreateLiveAction(name, openType, type);
		
		// t2 runs from the transfer start given to the long overload of recordLiveTransfer until
		// now; td runs from td1 in startLiveAction until now.
		liveAction.t2 = System.currentTimeMillis() - liveAction.t21;
		liveAction.td = System.currentTimeMillis() - liveAction.td1;
		
		DeviceUtils.reportAndRemoveAction(liveAction);
		
		return liveAction;
	}
	
	//录像点播动作相关
	public static UXVideoAction createVideoAction(String key, int openType, String mediaType, String name) {
		UXVideoAction videoAction = DeviceUtils.getOrCreateVideoAction(key, mediaType, openType, name);

		return videoAction;
	}
	
	
	public static void reportVideoAction(String key, int openType, String mediaType, String name, int rt, String msg) {
		// mediaType and openType are passed to DeviceUtils in the reverse of this method's
		// parameter order, the same way createVideoAction passes them.
		UXVideoAction videoAction = DeviceUtils.getOrCreateVideoAction(key, mediaType, openType, name);
		
		videoAction.rt = rt;
		videoAction.msg = msg;
		
		DeviceUtils.reportAndRemoveAction(videoAction);
	}
	
	//接口调用日志相关
	public static UXInterfaceAction createInterfaceAction(String path, String methodName) {
		return DeviceUtils.getOrCreateInterfaceAction(path, 0, methodName);
	}

	
	public static void reportInterfaceAction(String serverName,String apiName, int rt, String msg) {
		// Uses the same argument layout as createInterfaceAction, including the fixed 0, so
		// serverName and apiName take the places of path and methodName there.
		UXInterfaceAction interfaceAction = DeviceUtils.getOrCreateInterfaceAction(serverName, 0, apiName);
	
		interfaceAction.rt = rt;
		interfaceAction.msg = msg;
		DeviceUtils.reportAndRemoveAction(interfaceAction);
	}
	
}
