package com.cn21.sdk.family.netapi.request;

import com.cn21.sdk.family.netapi.FamilyConfig;

/**
 * Builds the status code resolver of transfers from the class FamilyConfig names.
 */
public final class StatusCodeResolverHelper {

	private StatusCodeResolverHelper() {
	}

	public static StatusCodeResolver createTransferResolver() {
		try {
			return (StatusCodeResolver) Class.forName(FamilyConfig.RESOLVER_FOR_TRANSFER_CLASS_NAME).newInstance();
		} catch (Exception e) {
			return new DefaultStatusCodeResolver();
		}
	}
}
