/*
 * Cancel button of the download-error dialog; dismisses the dialog without retrying the download.
 */
package com.cn21.ecloud.yj.tv.update;

import android.view.View;

import com.cn21.ecloud.yj.tv.widget.UpdateDialog;

final class CancelDownloadErrorClickListener implements View.OnClickListener {
	final UpdateDialog dialog;

	CancelDownloadErrorClickListener(UpdateDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
