/*
 * Keeps the last signed-in account in the app's default SharedPreferences: the login name and
 * phone without their domain suffix, the password passed through StringDecoder.encode, and the 189
 * open id. The login token is handed to AccessTokenManager instead. The per-user settings file is
 * named from the stored login name, so it follows whoever last called saveLastLoginName. Most of
 * the later getters and savers are other names for the phone and name methods.
 */
package com.cn21.ecloud.yj.util.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.cn21.ecloud.yj.account.AccessTokenManager;
import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;
import com.cn21.ecloud.yj.support.AppLog;

public class AccountUtil {
	
	/**
	 * Key of the per-user counter that resetBigGuideCount sets back to zero.
	 */
	private static String bigGuideCountKey = "show_big_guide_count";
	private static int bigGuideCount = 0;

	public static String getSettingsFileName() {
		// The name changes whenever saveLastLoginName stores another login, so values written
		// under the previous user stay in that user's file.
		String filename = DeviceUtils.removeDomainSuffix(getLastLoginName(ApplicationEx.instance)) + "_setting.xml";
		AppLog.debug("preference", "file name : " + filename);
		return filename;
	}
	public static void saveLastLoginName(Context context, String loginName) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		// Stored without the domain suffix, so getLastLoginName and getUserName return the
		// stripped form.
		loginName = DeviceUtils.removeDomainSuffix(loginName);
		AppLog.debug("preference", loginName);
		editor.putString("LastLoginName", loginName);
		// commit writes to disk before returning, unlike the apply used in resetBigGuideCount.
		editor.commit();
	}
	 
	public static String getLastLoginName(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns "" when no name has been saved or after clearLoginInfo.
		String loginName = settings.getString("LastLoginName", "");
		return loginName;
	}

	public static void saveLastLoginPhone(Context context, String loginPhone) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		loginPhone = DeviceUtils.removeDomainSuffix(loginPhone);
		AppLog.debug("preference", loginPhone);
		editor.putString("LastLoginPhoneNum", loginPhone);
		editor.commit();
	}

	public static String getLastLoginPhone(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		String loginPhone = settings.getString("LastLoginPhoneNum", "");
		return loginPhone;
	}
	
	public static void saveLastPassword(Context context,String lastPwd){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		// Only the encoded form is stored, and nothing in this class reads it back.
		editor.putString("LastPassword", StringDecoder.encode(lastPwd));
		editor.commit();
	}
	
	public static void resetBigGuideCount(Context context){
		// This writes to the per-user file from getSettingsFileName, not to the default
		// preferences, so the reset only affects the currently stored login name.
		SharedPreferences setting = context.getSharedPreferences(getSettingsFileName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setting.edit();
        // apply queues the disk write, so the zero may not be on disk yet when this returns.
        editor.putInt(bigGuideCountKey, 0).apply();
	}

	public static void saveOpenId189(Context context,String openId189){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("189CTOpenId",openId189);
		editor.commit();
	}

	public static Boolean isNeedBeginnerGuide(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// True until something stores false under this key, so a fresh install reports that the
		// beginner guide is needed.
		return settings.getBoolean("isNeedBeginnerGuide",true);
	}

	public static String getUserName(Context context) {
		return getLastLoginName(context);
	}

	public static String getLastPhoneNumber(Context context) {
		return getLastLoginPhone(context);
	}

	public static String getPhoneNumber(Context context) {
		return getLastLoginPhone(context);
	}

	/**
	 * The account a user signs in with is the phone number, so it is kept as the last login phone,
	 * which the SMS login form shows again.
	 */
	public static void saveAccount(Context context, String account) {
		saveLastLoginPhone(context, account);
	}

	public static void saveLoginAccount(Context context, String account) {
		saveAccount(context, account);
	}

	public static String getUserAccount(Context context) {
		return getLastLoginPhone(context);
	}

	/**
	 * The login token is the one AccessTokenManager keeps between runs; an empty one removes it.
	 */
	public static void saveToken(Context context, String token) {
		AccessTokenManager.getInstance().setToken(token);
	}

	public static void saveLoginToken(Context context, String token) {
		saveToken(context, token);
	}

	public static Boolean checkToken(Context context) {
		// A null token and an empty one both count as absent.
		return !TextUtils.isEmpty(AccessTokenManager.getInstance().getToken());
	}

	/**
	 * Removes what the save methods above keep: login name, phone, password and open id.
	 */
	public static void clearLoginInfo(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// The token held by AccessTokenManager is not touched here; saveToken with an empty value
		// removes it.
		settings.edit().remove("LastLoginName").remove("LastLoginPhoneNum").remove("LastPassword")
				.remove("189CTOpenId").commit();
	}

}
