/*
 * Loads the constants native library when the class loads, and hands out one lazily created
 * instance for the native key call.
 */
package com.ralviria.jsictvideodes;

public class ConfigUtil {
	static {
		System.loadLibrary("constants");
	}

	private static ConfigUtil instance = null;

	public static ConfigUtil getInstance() {
		if (instance == null) {
			instance = new ConfigUtil();
		}

		return instance;
	}

	public native String getDesKey();
}
