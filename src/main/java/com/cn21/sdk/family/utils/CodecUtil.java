/*
 * Computes HMAC-SHA1 over UTF-8 bytes with javax.crypto and renders the 20-byte digest as 40
 * lowercase hex characters; any failure is rethrown as IllegalStateException.
 */
package com.cn21.sdk.family.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The signing primitive of HelperUtil.
 */
public final class CodecUtil {

	private CodecUtil() {
	}

	/** HMAC-SHA1 of data under key, as lowercase hex. */
	public static String hmacsha1(String data, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			// String.valueOf turns a null key into the text "null" instead of failing, while a
			// null data ends in IllegalStateException.
			mac.init(new SecretKeySpec(String.valueOf(key).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			byte[] digest = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// Each byte is split into its high and low nibble, so 0x3A gives '3' then 'a';
				// masking with 0xf keeps negative bytes from sign-extending.
				sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
