/*
 * Holds three timeouts in milliseconds, which AbstractService.applyServiceParams hands with its
 * client to HelperUtil; a field never set stays 0, and each getter returns exactly what its setter
 * stored.
 */
package com.cn21.sdk.family.netapi.param;

/**
 * Timeouts (milliseconds) a service applies to its HttpClient.
 */
public class BasicServiceParams {

	private int mConnTimeout;
	private int mSendTimeout;
	private int mRecvTimeout;

	public int getDefaultConnTimeout() {
		return mConnTimeout;
	}

	public void setDefaultConnTimeout(int timeout) {
		mConnTimeout = timeout;
	}

	public int getDefaultSendTimeout() {
		return mSendTimeout;
	}

	public void setDefaultSendTimeout(int timeout) {
		mSendTimeout = timeout;
	}

	public int getDefaultRecvTimeout() {
		return mRecvTimeout;
	}

	public void setDefaultRecvTimeout(int timeout) {
		mRecvTimeout = timeout;
	}
}
