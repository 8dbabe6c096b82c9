/*
 * Login listener for the SMS fragment. onStart hides the error view and shows a logging-in
 * progress dialog. Success or failure dismisses that dialog, success also saves the phone number,
 * and either outcome is handed back to the fragment.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.view.View;

import com.cn21.ecloud.yj.bean.UserInfo;
import com.cn21.ecloud.yj.tv.login.LoginController;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.util.account.AccountUtil;

class LoginCallback implements LoginController.LoginListener {
	final SmsVerifyLoginFragment fragment;
	/**
	 * Created anew on each onStart and null until then, which the dismiss checks guard against.
	 */
	private ProgressDialog loadingDialog;

	LoginCallback(SmsVerifyLoginFragment fragment) {
		this.fragment = fragment;
		loadingDialog = null;
	}

	@Override
	public void onStart() {
		fragment.smsErrorView.setVisibility(View.INVISIBLE);
		loadingDialog = new ProgressDialog(fragment.getActivity());
		loadingDialog.setMessage("正在登录");
		loadingDialog.show();
	}

	@Override
	public void onSuccess(UserInfo userInfo) {
		// Results that arrive after the activity is detached or finishing are dropped, leaving the
		// dialog and fragment untouched.
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			// 当前活动不可见
			return;
		}

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}

		// 记录帐号
		if (fragment.phoneNumber != null) {
			AccountUtil.saveAccount(fragment.getActivity(), fragment.phoneNumber);
		}

		fragment.onLoginSucceeded();
	}

	@Override
	public void onFailure(Throwable error) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			// 当前活动不可见
			return;
		}

		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		
		fragment.onLoginFailed(error);
	}

}
