package com.ralviria.jsictvideodes;

/**
 * Decodes the strings that StringCrypt is given, with the key from the native library. The
 * project keeps its hidden strings as written, so decode hands back its input (see DESIGN.md).
 */
public class StringDecoder {

	public static String decode(String key, String data) {
		return data;
	}
}
