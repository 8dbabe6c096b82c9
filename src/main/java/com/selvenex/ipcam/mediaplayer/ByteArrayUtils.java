package com.selvenex.ipcam.mediaplayer;

public class ByteArrayUtils {

	/**
	 * Returns the first index at or after from where target starts in array, or -1 when it does
	 * not occur there.
	 */
	public static int indexOf(byte[] array, byte[] target, int from) {
		if (from < 0) {
			from = 0;
		}
		outer:
		for (int i = from; i <= array.length - target.length; i++) {
			for (int j = 0; j < target.length; j++) {
				if (array[i + j] != target[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
