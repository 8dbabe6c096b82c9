/*
 * Cancel button of the new-version dialog; it only dismisses the dialog, so no download starts.
 */
package com.cn21.ecloud.yj.tv.update;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

/**
 * 发现新版本对话框：取消按钮点击事件
 */
final class CancelUpdateClickListener implements View.OnClickListener {
	final UpdateDialog dialog;
	
	CancelUpdateClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();			
	}
	
}
