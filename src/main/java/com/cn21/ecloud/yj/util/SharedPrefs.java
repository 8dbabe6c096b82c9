/*
 * Typed read and write helpers over the private SharedPreferences file family_cloud_yj. Every put
 * calls commit, which writes synchronously, so the value is stored by the time the call returns.
 * Every get returns null, false or 0 when the key is absent.
 */
package com.cn21.ecloud.yj.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPrefs {
	
	static final String NAME = "family_cloud_yj";
	
	public static void putString(Context context, String key, String value) {
		SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static String getString(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
	}
	
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static boolean getBoolean(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, false);
	}
	
	/**
	 * The scoped variants use a separate file named NAME followed by scopedName; a scopedName of
	 * _1 gives family_cloud_yj_1, so their keys cannot collide with the main file's keys.
	 */
	public static void putIntScoped(Context context, String scopedName, String key, int value) {
		SharedPreferences pref = context.getSharedPreferences(SharedPrefs.NAME + scopedName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static int getIntScoped(Context context, String scopedName, String key) {
		return context.getSharedPreferences(SharedPrefs.NAME + scopedName, Context.MODE_PRIVATE).getInt(key, 0);
	}
	
	public static void putLong(Context context, String key, long value) {
		SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	
	/**
	 * getLong simply forwards here, so both return the same value for any key.
	 */
	public static long getLong2(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getLong(key, 0);
	}

	public static long getLong(Context context, String key) {
		return getLong2(context, key);
	}
}
