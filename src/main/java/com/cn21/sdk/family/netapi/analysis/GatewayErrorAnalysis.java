package com.cn21.sdk.family.netapi.analysis;

import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

/**
 * Reads the result code of a gateway reply.
 */
public final class GatewayErrorAnalysis {

	private GatewayErrorAnalysis() {
	}

	/** Null for 0 (success), else the error code name FamilyResponseException parses. */
	public static String getErrorMesage(int result) {
		if (result == 0) {
			return null;
		}
		return new FamilyResponseException(result, null).getErrorCodeStr();
	}
}
