package com.cn21.sdk.family;

/**
 * Constants of the family SDK.
 */
public final class Constant {

	/** Resume policy sent with uploads (ResumePolicy header and parameter). */
	public static final Long FILE_UPLOAD_RESUMEPOLICY_FLAG = 1L;

	private Constant() {
	}
}
