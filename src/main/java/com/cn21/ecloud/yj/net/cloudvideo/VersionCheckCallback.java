/*
 * Forwards a version-check response to the listener. onSuccess receives the parsed
 * ClientVersionCheck only when the status is 0 and the body is non-null; every other case calls
 * onError. The owner's loading dialog is dismissed on every path, which does nothing if no dialog
 * was shown.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.net.ResponseCallback;

class VersionCheckCallback implements ResponseCallback {
	final VersionCheckLoader owner;
	final VersionCheckLoader.VersionCheckListener listener;

	VersionCheckCallback(VersionCheckLoader owner, VersionCheckLoader.VersionCheckListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	// 成功返回
	@Override
	public void onResponse(int index, final Object response) {
		handleResult(index, (ClientVersionCheck) response);
	}

	// 失败返回
	@Override
	public void onError(Exception error) {
		listener.onError();
		owner.dismissLoading();
	}

	public void handleResult(int statusCode, ClientVersionCheck versionCheck) {
		if (statusCode != 0) {
			listener.onError();
			owner.dismissLoading();
		} else {
			if (versionCheck == null) {
				listener.onError();
				owner.dismissLoading();
			} else {
				listener.onSuccess(versionCheck);
				owner.dismissLoading();
			}
		}
	}

}
