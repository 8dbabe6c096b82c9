/*
 * Starts an online version check for a given version type and the app's channel id, optionally
 * showing a progress dialog until VersionCheckCallback reports back. With no network it calls
 * onError at once and shows a short error toast, making no request.
 */
package com.cn21.ecloud.yj.net.cloudvideo;

import android.content.Context;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.net.api.VersionApi;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.util.DeviceUtil;

/**
 * 版本检查数据加载
 */
public class VersionCheckLoader {

	private VersionApi apiClient;

	private ProgressDialog loadingDialog;

	private Context mContext;

	private VersionCheckListener listener;

	public VersionCheckLoader(Context context) {
		mContext = context;
		apiClient = new VersionApi(context);
	}

	/**
	 * 查询
	 */
	public void checkVersion(int versionType, VersionCheckListener callback,
			boolean showProgress) {
		// This field is used only for the offline error; VersionCheckCallback receives the
		// callback argument directly.
		listener = callback;
		if (showProgress) {
			showLoading();
		}
		if (!DeviceUtil.isNetworkAvailable(mContext)) {
			if (showProgress)
				dismissLoading();
			listener.onError();
			Toast.makeText(mContext, R.string.yj_common_net_error,
					Toast.LENGTH_SHORT).show();
		} else {
			// The channel id is read from Constant2 on every check.
			String cid = Constant2.channelId;
			apiClient.checkOnline(versionType, cid, 2,
					new VersionCheckCallback(this, callback));
		}
	}

	private void showLoading() {
		loadingDialog = new ProgressDialog(mContext);
		loadingDialog.setMessage(mContext.getString(R.string.yj_common_loading));
		loadingDialog.show();

	}

	/**
	 * VersionCheckCallback calls this even when showProgress was false; it then does nothing
	 * because no dialog exists.
	 */
	void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public interface VersionCheckListener {
		public void onSuccess(ClientVersionCheck result);

		public void onError();

	}

}
