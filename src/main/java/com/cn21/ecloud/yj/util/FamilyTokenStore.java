/*
 * Reads the whole token file from app-private storage in 64-char chunks, decodes the text with
 * StringDecoder.decode and returns it. Any failure, such as a missing file or a decode error, is
 * printed and gives null. ApplicationEx.instance must be set before the first call.
 */
package com.cn21.ecloud.yj.util;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.util.crypto.StringDecoder;

public class FamilyTokenStore {
	private static final String KEY = "family_cache_token.obj";

	public static String loadToken() {
		String retValue = null;

		InputStreamReader reader = null;
		try {
			FileInputStream fis = ApplicationEx.instance.openFileInput(KEY);
			reader = new InputStreamReader(fis);
			char[] buffer = new char[64];
			int len = -1;
			StringBuilder sb = new StringBuilder();
			while ((len = reader.read(buffer, 0, buffer.length)) != -1) {
				sb.append(buffer, 0, len);
			}
			String object = StringDecoder.decode(sb.toString());
			retValue = object;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the reader also closes the file stream under it.
			closeQuietly(reader);
		}
		return retValue;
	}

	/**
	 * Swallows close errors so they cannot replace the result or the earlier exception.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (Exception e) {
			}
		}
	}

}
