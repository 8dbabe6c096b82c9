/*
 * Decrypts a string with StringDecoder, using the key returned by the native ConfigUtil call.
 */
package com.ralviria.jsictvideodes;

public class StringCrypt {

	/**
	 * 使用本地库提供的密钥解密字符串
	 */
	public static String decrypt(String str) {
		return StringDecoder.decode(ConfigUtil.getInstance().getDesKey(), str);
	}
}
