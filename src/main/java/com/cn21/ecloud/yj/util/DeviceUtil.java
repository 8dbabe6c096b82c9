/*
 * Gathers device and network facts, the cached token and some string helpers; getSeed and derive
 * delegate to shiftToString and interleave, and encode masks a value.
 */
package com.cn21.ecloud.yj.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

/** 设备相关的工具类 */
public class DeviceUtil {
	
	public static boolean isNetworkAvailable(final Context context) {
		boolean ret = false;		
		
		// With no active network this is null, which counts as unavailable.
		NetworkInfo activeInfo = getActiveNetworkInfo2(context);	
		if (activeInfo != null) {
			ret = activeInfo.isAvailable();
		}		
		return ret;
	}
	
	public static NetworkInfo getActiveNetworkInfo2(final Context context){
		return ((ConnectivityManager)(context.getSystemService(Context.CONNECTIVITY_SERVICE))).getActiveNetworkInfo();
	}
	
	/**
	 * 读取本地缓存的token
	 */
	public static String getCacheToken(){
		return FamilyTokenStore.loadToken();
	}
	
	/**
	 * 返回一个空字符串
	 */
	public static String getEmptyValue() {
		return "";
	}
	
	public static String getSdkVersion() {
		return "" + Build.VERSION.SDK_INT;
	}
	
	public static String getBrand() {
		return Build.BRAND;
	}
	
	public static String getModel() {
		return Build.MODEL;
	}

	public static String stripScheme(String URLStr) {
		try{
			if(URLStr.contains("http://")){
				URLStr = URLStr.replace("http://", "");
			}
			if(URLStr.contains("https://")){
				URLStr = URLStr.replace("https://", "");
			}
			if(URLStr.contains("/")){
				URLStr = URLStr.replace("/", "");
			}
			if(URLStr.contains("\\")){
				URLStr = URLStr.replace("\\", "");
			}
		
		return URLStr;
		} catch (Exception e) {
			e.printStackTrace();
			return  "";
		}
	}
	
	/**
	 * Picks one of two ten-byte arrays depending on whether number is zero, adds 28 to each byte
	 * in place, and builds the String with the platform charset; both arrays are created anew on
	 * each call, so the addition never builds up across calls.
	 */
	public static String shiftToString(int number){
		byte[] shortest = {(byte)60, (byte)60, (byte)60, (byte)60, (byte)60, (byte)60, (byte)60, (byte)60, (byte)60, (byte)60};
		byte[] shorter = {(byte)61 , (byte)61 , (byte)61 , (byte)61 , (byte)61 , (byte)61 , (byte)61 , (byte)61 , 
				(byte)61 , (byte)61 };
		byte[] res;
		
		if (number == 0){
			res = shortest;
		}else {
			res = shorter;
		}
		
		for (int i = 0 ; i < res.length ; i++){
			res[i] += 28;
		}
		return new String(res);
	}
	
	public static String interleave(String str){
		StringBuilder ilValue = new StringBuilder();
		int len = str.length();
		// Pairs character i of the first half with character i of the second half, so abcdef gives
		// adbecf; with an odd length the last character is dropped, so abcde gives acbd.
		for (int i = 0; i < len/2 ; i++){
			ilValue.append(str.charAt(i));
			ilValue.append(str.charAt(len/2+i));
		}
		return ilValue.toString();
	}
	
	public static short[] toShortArray(String oldString){
		if (!TextUtils.isEmpty(oldString)) {
			// getBytes uses the platform charset, and bytes above 127 stay negative after widening
			// to short; null or empty input returns null instead of an array.
			byte[] tmp = oldString.getBytes();
			short[] byteArr = new short[tmp.length];
			for (int i = 0; i < tmp.length; i++) {
				byteArr[i] = (short) tmp[i];
			}
			return byteArr;
		} 
		return null;
	}

	public static String getSeed(int number) {
		return shiftToString(number);
	}

	public static String derive(String str) {
		return interleave(str);
	}

	/**
	 * Masks key material for the log: the length shows, the characters don't. Null or empty input
	 * comes back as it is.
	 */
	public static String encode(String str) {
		if (TextUtils.isEmpty(str)) {
			return str;
		}
		StringBuilder masked = new StringBuilder();
		for (int i = 0; i < str.length(); i++) {
			masked.append('*');
		}
		return masked.toString();
	}
}
