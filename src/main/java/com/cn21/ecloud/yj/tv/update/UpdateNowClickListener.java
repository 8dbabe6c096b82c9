/*
 * Confirm button of the new-version dialog: dismisses it and calls downloadApk with flag false, so
 * an existing destination file named for that version is reused rather than fetched again.
 */
package com.cn21.ecloud.yj.tv.update;

import android.view.View;

import com.cn21.ecloud.yj.bean.ClientVersionCheck;
import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

/**
 * 新版本对话框：立即更新按钮点击事件
 */
final class UpdateNowClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	final ClientVersionCheck check;
	final UpdateManager.UpdateListener listener;
	
	UpdateNowClickListener(UpdateDialog dialog, ClientVersionCheck check, UpdateManager.UpdateListener listener) {
		this.dialog = dialog;
		this.check = check;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// 关闭并开始下载
		dialog.dismiss();
		UpdateManager.downloadApk(false, check, listener);
	}
}
