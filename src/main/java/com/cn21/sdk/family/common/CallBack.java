package com.cn21.sdk.family.common;

/**
 * Callback of the SDK's asynchronous services; each method does nothing unless overridden.
 */
public abstract class CallBack<T> {

	public void onPreExecute() {
	}

	public void onPostExecute(T result) {
	}

	public void onException(Exception e) {
	}

	public void onSuccess(T result) {
	}

	public void onFailed(Exception e) {
	}
}
