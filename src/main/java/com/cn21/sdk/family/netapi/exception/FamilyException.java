package com.cn21.sdk.family.netapi.exception;

/**
 * Server error codes that end a device bind (see BindDeviceService).
 */
public final class FamilyException {

	public static final String DEVICE_BIND_STATUS_ERROR = "FamilyDeviceNotPreBind";
	public static final String UNFINISH_TASK_ERROR = "FamilyTaskStatusInvaliad";

	private FamilyException() {
	}
}
