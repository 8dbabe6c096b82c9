/*
 * Tells whether the caller runs in the app's main process. It finds the current pid among
 * ActivityManager's running processes and compares that process's name with the package name,
 * ignoring case.
 */
package com.cn21.ecloud.yj.util.account;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.util.List;

public class ProcessUtil {

	// 是否在主进程
	public static boolean isMainProcess(Context context) {
		boolean result;
		String processName = getProcessName(context);
		String packageName = context.getPackageName();

		if (!TextUtils.isEmpty(processName)) {
			result = processName.equalsIgnoreCase(packageName);
		} else {
			// When the name cannot be found, the answer is true, so callers treat an unknown
			// process as the main one.
			result = true;
			Log.w("util", "无法获取当前进程名称，isCalledOnMainProcess() method 判断可能不准确");
		}
		return result;
	}
	
	public static String getProcessName(Context context) {
		String processName = null;
		int pid = Process.myPid();
		ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

		List<RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
		if (processInfoList == null || processInfoList.isEmpty())
			return null;

		// Leaves processName null if the pid is not in the list.
		for (RunningAppProcessInfo info : processInfoList) {
			if (info.pid == pid) {
				processName = info.processName;
				break;
			}
		}
		return processName;
	}	

}
