/*
 * Static helpers for device facts, telemetry and small conversions. The /proc and shell probes
 * return 0, an empty string or null when reading fails. Telemetry takes two paths.
 * reportLoginFamilyMerge wraps its fields with buildReportJson and sends them through
 * reportCustomAction. The getOrCreate*Action methods keep one action per key in the shared
 * Constant2.uxActions map until reportAndRemoveAction serializes, reports and removes it. The
 * remaining helpers check formats, convert units, shift timestamps and end processes.
 */
package com.cn21.ecloud.yj.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.base.SessionData;
import com.cn21.ecloud.yj.bean.UXAction;
import com.cn21.ecloud.yj.bean.UXInterfaceAction;
import com.cn21.ecloud.yj.bean.UXLiveAction;
import com.cn21.ecloud.yj.bean.UXVideoAction;
import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.ecloud.yj.util.account.ProxyFlags;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.sdk.family.netapi.util.HelperUtil;
import com.cn21.ued.apm.event.UxNetworkPerformance;
import com.cn21.ued.apm.util.UEDAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils{

    public static final int sdkVersion = Build.VERSION.SDK_INT;


    /**
     * matches() must cover the whole string, so only 1 followed by exactly ten digits passes:
     * "12345678901" is accepted, while "+8612345678901" is rejected. A null account throws from
     * matcher.
     */
    public static boolean isPhoneNumber(String account) {
        String regEx = "(1\\d{10})";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(account);
        return m.matches();
    }

    public static void showToast(Context context, String msg){
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取当前可用内存，返回数据以字节为单位。
     * @return 当前可用内存。
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }


    /**
     * 获取系统总内存,返回字节为单位
     */
    public static long getTotalMemory() {
        String str1 = "/proc/meminfo";// 系统内存信息文件
        String str2;
        long initial_memory = 0;
        BufferedReader localBufferedReader = null;

        try {
            FileReader localFileReader = new FileReader(str1);
            localBufferedReader = new BufferedReader(
                    localFileReader, 2048);
            str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            // If the first line lacks "MemTotal:", indexOf gives -1, substring(-1) throws, and the
            // catch leads to a result of 0.
            int start = str2.indexOf("MemTotal:");
            str2 = str2.substring(start);

            // Stripping every non-digit turns "MemTotal:  2048000 kB" into 2048000. A value too
            // large for an int makes parseInt throw, which also yields 0.
            initial_memory = (Integer.parseInt(str2.replaceAll("\\D+", "")));
            // The product is computed in long because initial_memory is a long: 2048000 * 1024 =
            // 2097152000.
            return initial_memory * 1024; // 获得系统总内存，单位是KB，乘以1024转换为Byte

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ProxyFlags.closeQuietly(localBufferedReader);
        }
        return 0;
    }

    public static int getCpuUsage() {
        StringBuilder sb = new StringBuilder();

        int deviceCPUUsage = 0;
        Process p = null;
        BufferedReader br = null;

        try {
            // Only the first non-blank output line is parsed. The process is destroyed in finally
            // whether parsing succeeded or not.
            p = Runtime.getRuntime().exec("top -n 1");
            br = new BufferedReader(new InputStreamReader(
                    p.getInputStream()));
            String line;
            while ((line = br.readLine()) != null) {
                if (line.trim().length() < 1) {
                    continue;
                }

                // 解析第一个非空行中的 User 和 System 占用
                String[] split = line.split("%");
                sb.append("USER:" + split[0] + "\n");
             
                // Example: the line "User 5%, System 3%, IOW 0%" splits on "%" into "User 5" and
                // ", System 3". The text after "User" and after "System" is " 5" and " 3", so the
                // result is 8. Any other layout makes the split or parseInt throw, and 0 is
                // returned.
                split[0] = split[0].split("User")[1];
                split[1] = split[1].split("System")[1];
              
                sb.append("CPU:" + split[0].trim() + " length:" + split[0].trim().length() + "\n");
                sb.append("SYS:" + split[1].trim() + " length:" + split[1].trim().length() + "\n");
                // 去掉空格，并把user和sys解析成整型
                int user = Integer.parseInt(split[0].trim());
                int sys = Integer.parseInt(split[1].trim());
                deviceCPUUsage = user + sys;
                break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ProxyFlags.closeQuietly(br);
            if (p != null) {
                p.destroy();
            }
        }
        
        System.out.println("" + deviceCPUUsage);
        return deviceCPUUsage;
    }
    
    // 获取CPU相关信息
    public static String getCpuInfo() {
        String str1 = "/proc/cpuinfo";
        String str2 = "";
        String[] cpuInfo = { "", "" };
        FileReader localFileReader = null;
        BufferedReader localBufferedReader = null; 
        List<String> lists = new ArrayList<String>();
        String line = null;
        try {
            localFileReader = new FileReader(str1);
            localBufferedReader = new BufferedReader(localFileReader, 8192);
            while((line = localBufferedReader.readLine()) != null){
                lists.add(line);
            }

            Log.d(">>>>>", "cpu info is " + lists.toString());
            
            // toString joins the lines as "[a, b, ...]" with ", " between them, so the line breaks
            // are lost. Any exception leaves the initial empty string.
            str2 = lists.toString();
        } catch (Exception e) {
            Log.d(">>>>>", "getCpuInfo error");
        } finally {
            ProxyFlags.closeQuietly(localBufferedReader);
        }
        return str2;
    }

    // 获取DNS配置的服务器地址
    public static String getDnsServer() {
        String dns = null;
        Process p = null;
        BufferedReader br = null;
        try {
            p = Runtime.getRuntime().exec("getprop net.dns1");
            br = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // Only the first output line is kept. readLine gives null when the command printed
            // nothing, and an IOException also leaves dns null.
            dns = br.readLine();
        } catch (IOException e) {
        } finally {
            ProxyFlags.closeQuietly(br);
            if (p != null) {
                try {
                    p.destroy();
                } catch (Throwable t) {
                } 
            }
        }
        return dns;
    }
    
    public final static int getNetworkType(Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo ether = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET);
        // Checked in the fixed order Wi-Fi, mobile, Ethernet, so Wi-Fi wins when both Wi-Fi and
        // mobile are connected. The null checks cover types the device does not support, and -1
        // means none of the three is connected.
        if (wifi != null && wifi.isConnected()) {
            return ConnectivityManager.TYPE_WIFI;
        } else if (gprs != null && gprs.isConnected()) {
            return ConnectivityManager.TYPE_MOBILE;
        } else if (ether != null && ether.isConnected()) {
            return ConnectivityManager.TYPE_ETHERNET;
        } else {
            return -1;
        }
    }

    public static int dipToPx(Context context, float dip) {
        // The cast truncates: density 1.5 times 10.5 dip is 15.75, which is returned as 15.
        return (int) (context.getResources().getDisplayMetrics().density * dip);
    }
    
    /**
     * type 为 1 时往前推一天，为 2 时往后推一天，其他值保持不变
     */
    public static long shiftDate(Date d, int type){
    	long time = d.getTime();
        long milliseconds = 0;
    	// The shift is a fixed 86,400,000 ms (24*60*60*1000, which fits in an int), not a calendar
    	// day.
    	if(type == 1) {
    		milliseconds = time - 24 * 60 * 60 * 1000;
    	} else if(type == 2){
    		milliseconds = time + 24 * 60 * 60 * 1000;
    	} else {
    		milliseconds = time;
    	}
    	return milliseconds;
    }

    public static void trackCustomEvent(Context context, String eventId,
                                        Map<String, String> attributes, Map<String, Double> metrics) {
        UEDAgent.trackCustomKVEvent(context, eventId, attributes, metrics);
    }
    
    final static String INTERFACE_LOGIN_MERGE = "http://api.example/family/manage/loginFamilyMerge.action";

    public static void reportLoginFamilyMerge(boolean isFirst, long current, int errorcode, String cause){
        JSONObject obj = new JSONObject();
        try {
            // JSON errors in these puts are ignored, so a partly filled object can still be sent.
            // current is also used as the envelope's tm field.
            obj.put("ctl", isFirst ? 1 : 0);
            obj.put("lcc", current);
            obj.put("sec", errorcode);
        } catch (Exception e) {
        }
        // Subtype 2. errorcode becomes the sc field, and it then also decides success or failure
        // in reportCustomAction.
        final String data = DeviceUtils.buildReportJson(2, current, errorcode, HelperUtil.getUUID(), obj);
        DeviceUtils.reportCustomAction(INTERFACE_LOGIN_MERGE, "get", data, errorcode, cause);
    }
    
    public static String buildReportJson(int type,long responsetime,int code,String uuid,JSONObject eT) {

		String jsonstr = null;
		JSONObject reportJson = new JSONObject();
		// Read before the try. A null or empty network type is written to nb as "-".
		String networktype = NetworkUtils.getNetworkType(ApplicationEx.instance);
		try {

			reportJson.put("rq", uuid);
			// 大类
			reportJson.put("ct", 6);
			// 子类
			reportJson.put("ty", type);
			// 耗时
			reportJson.put("tm", responsetime);
			// 返回码
			reportJson.put("sc", code);
			// 开始时间
			reportJson.put("st", DateUtil.nowWithMillis());
			// 上次使用时间
			reportJson.put("ut", DateUtil.nowWithMillis());
			reportJson.put("vs", "1.0.0");
			// 网络类型
			reportJson.put("nb",(TextUtils.isEmpty(networktype) ? "-" :networktype) );
			// 扩展字段
			if(null != eT)
				reportJson.put("et", eT);

			jsonstr = reportJson.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonstr;

	}
    
    /**
     * data:上报JSON，errorcode:错误码，cause:错误原因
     */
    public static void reportCustomAction(String detailUrl,String type, String data, int errorcode ,String cause){
		
    	  // Each call creates its own UxNetworkPerformance and calls hitRequestStart,
    	  // reportPersonalityLog and then one end call, in that order.
    	  AppLog.d("uxReportCustomAction", "data:"+data);
          UxNetworkPerformance upp = new UxNetworkPerformance(detailUrl, type);
          upp.hitRequestStart();
          upp.reportPersonalityLog(data);
          
          // Codes 200 and 0 count as success and pass a fixed 100. Any other code ends as a
          // failure carrying cause, or "unknow exception" when cause is null.
          if(errorcode == 200 || errorcode == 0)
          	//上报成功
              upp.hitRequestSuccessEnd(errorcode, 100);
          else 
          	//上报失败
              upp.hitRequestFailedEnd(cause == null ? new Exception("unknow exception") : new Exception(cause));
		
    }
    
    public static UXInterfaceAction getOrCreateInterfaceAction(String interfaceName,
			int threadId, String paramOrExtend) {
		// Example: interface "login" on thread 7 gives "login_interface_7". Each interface and
		// thread pair shares one pending action until it is reported and removed.
		String key = interfaceName + "_interface_" + threadId;
		UXAction uxAction = Constant2.uxActions.get(key);
		// Only a missing entry creates an action, with a new millisecond timestamp and a random
		// request id. An existing entry is returned unchanged, so a later paramOrExtend is not
		// applied.
		if (null == uxAction) {
			String requestTime = DateUtils.getNowDateLongest();
			String requestId = UUID.randomUUID().toString();
			uxAction = new UXInterfaceAction(interfaceName, requestTime, "ehome", "v2.7",
					"v2.7", requestId, "", -1, "", paramOrExtend, "");
			((UXInterfaceAction) uxAction).key = key;
			Constant2.uxActions.put(key, (UXInterfaceAction) uxAction);
		}
		return (UXInterfaceAction) uxAction;
	}
    
    public static UXLiveAction getOrCreateLiveAction(String liveUrl,
			int threadId, String paramOrExtend) {
		String key = liveUrl + "_live_" + threadId;
		UXAction uxAction = Constant2.uxActions.get(key);
		if (null == uxAction) {
			String requestTime = DateUtils.getNowDateLongest();
			String requestId = UUID.randomUUID().toString();
			uxAction = new UXLiveAction(requestTime, "ehome", "v2.7", "v2.7", requestId,
					liveUrl, -1, "", paramOrExtend, "");
			((UXLiveAction) uxAction).key = key;
			Constant2.uxActions.put(key, (UXLiveAction) uxAction);
		}
		return (UXLiveAction) uxAction;
	}
    
    public static UXVideoAction getOrCreateVideoAction(String videoUrl,
			String moduleName, int threadId, String paramOrExtend) {
		// Keyed by moduleName, not videoUrl. Different URLs from the same module and thread share
		// one entry, and the first URL is kept.
		String key = moduleName + "_video_" + threadId;
		UXAction uxAction = Constant2.uxActions.get(key);
		if (null == uxAction) {
			String requestTime = DateUtils.getNowDateLongest();
			String requestId = UUID.randomUUID().toString();
			uxAction = new UXVideoAction(requestTime, "ehome", "v2.7", "v2.7", requestId,
					videoUrl, -1, "", paramOrExtend, "");
			((UXVideoAction) uxAction).key = key;
			Constant2.uxActions.put(key, (UXVideoAction) uxAction);
		}
		return (UXVideoAction) uxAction;
	}
    
    public static boolean reportAndRemoveAction(UXAction uxAction) {

		// 上实报上报行为
		if (null == uxAction)
			return false;

		try {
			String data = GsonUtils.toJson(uxAction);

			// Live and video actions report with "get" and interface actions with "post". Any
			// other UXAction subtype matches no branch, stays in the map and returns false.
			if (uxAction instanceof UXLiveAction) {
				// 埋点接口上报
				UxNetworkPerformance upp = new UxNetworkPerformance(
						"portal.example", "get");
				upp.hitRequestStart();
				upp.reportPersonalityLog(data);
				// 请求成功结束埋点
				upp.hitRequestSuccessEnd(0, data.length());
				// Removal uses the key stored at creation and comes after the end call. An
				// exception while reporting leaves the entry in place and returns false.
				Constant2.uxActions.remove(uxAction.key);
				return true;
			} else if (uxAction instanceof UXVideoAction) {
				// 埋点接口上报
				UxNetworkPerformance upp = new UxNetworkPerformance(
						"portal.example", "get");
				upp.hitRequestStart();
				upp.reportPersonalityLog(data);
				// 请求成功结束埋点
				upp.hitRequestSuccessEnd(0, data.length());
				Constant2.uxActions.remove(uxAction.key);
				return true;
			} else if (uxAction instanceof UXInterfaceAction) {
				// 埋点接口上报
				UxNetworkPerformance upp = new UxNetworkPerformance(
						"portal.example", "post");
				upp.hitRequestStart();
				upp.reportPersonalityLog(data);
				// 请求成功结束埋点
				upp.hitRequestSuccessEnd(0, data.length());
				Constant2.uxActions.remove(uxAction.key);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    
    public static String removeDomainSuffix(String val) {
        // Cuts at the last "@": "abc@x" gives "abc" and "a@b@c" gives "a@b". Null or empty input
        // gives "", and text without "@" is returned unchanged.
        String account = "";
        if (TextUtils.isEmpty(val))
            account = "";
        else if (val.contains("@"))
            account = val.substring(0, val.lastIndexOf("@"));
        else
            account = val;
        return account;
    }
    
	/**
	 * 杀死应用所有进程
	 */
	public static void killAppProcesses() {
		// When codeMap is null or empty nothing happens, and the app's own process is not ended
		// either.
		if (null != SessionData.codeMap && SessionData.codeMap.size() > 0) {
			try {
				for (int i = 0; i < SessionData.codeMap.size(); i++) {
					// codeMap.get(i) is looked up for each i from 0 to size-1, and the value is
					// passed to killProcess as a pid.
					android.os.Process.killProcess(SessionData.codeMap.get(i));
				}
				SessionData.codeMap.clear();
				// The app's own process is ended last, because ending it earlier would stop the
				// loop before the other pids are handled.
				android.os.Process.killProcess(android.os.Process.myPid());
			} catch (Exception e) {
				AppLog.d("killAppAllProcess","Exception:"+e.getMessage());
			}
		}

	}

	public static void sleep(long time){
		try {
			// An interruption is swallowed, so the call can return early and the thread's
			// interrupted status stays cleared.
			Thread.sleep(time);
		} catch (Exception e) {
		}
	}

}
