/*
 * Requests an SMS dynamic code for one phone number off the UI thread. The button is disabled and
 * relabelled before sending. Afterwards either a 60-second ResendCountDownTimer starts, or the
 * button is re-enabled and shows an error toast chosen by the kind of failure.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.os.AsyncTask;

import com.cn21.ecloud.yj.tv.login.FamilyLogin;
import com.cn21.ecloud.yj.tv.login.LoginService;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

class SendVerifyCodeTask extends AsyncTask<Void, Void, Void> {
	/**
	 * Set in the background step and read in onPostExecute; null means the send succeeded.
	 */
	private Exception lastException;
	private LoginService api = new FamilyLogin();
	
	final SmsVerifyLoginFragment fragment;
	final String phone;
	
	SendVerifyCodeTask(SmsVerifyLoginFragment fragment, String phone) {
		super();
		this.fragment = fragment;
		this.phone = phone;
	}

	@Override
	protected void onPreExecute() {
		// 发送中，禁用点击，修改显示文字状态
		fragment.sendSmsButton.setText("正在发送验证码");
		fragment.sendSmsButton.setClickable(false);
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// 发送动态码
			api.getDynamicPwd(phone);
		} catch (Exception e) {
			e.printStackTrace();
			lastException = e;
			AppLog.writeException("发送验证码", e);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
			// 当前活动不可见
			return;
		}

		if (lastException == null) {
			// 发送成功，启动倒计时
			fragment.sendSmsButton.setClickable(false);
			// Cancels any earlier countdown so it stops writing the button label before the new
			// one starts.
			if (fragment.smsTimer != null) {
				fragment.smsTimer.cancel();
			}
			// 60000 ms in total with 1000 ms ticks gives one label update per second.
			fragment.smsTimer = new ResendCountDownTimer(this, 60000, 1000);
			fragment.smsTimer.start();
		} else {
			// 发送失败，启用点击，设置发送失败文字
			fragment.sendSmsButton.setClickable(true);
			fragment.sendSmsButton.setText("发送失败，点击重试");
			// Only FamilyResponseException carries a reason code; reason 125 gets the
			// too-many-sends toast, and every other failure gets the generic one.
			if (lastException instanceof FamilyResponseException) {
				int reasonCode = ((FamilyResponseException) lastException)
						.getReason();
				if (reasonCode == 125) {
					// 发送次数过多
					DeviceUtils.showToast(fragment.getActivity(),
							"验证码发送次数过多，请24小时后重试");
				} else {
					DeviceUtils.showToast(fragment.getActivity(),
							"验证码发送失败，请稍后重试");
				}
			} else {
				DeviceUtils.showToast(fragment.getActivity(), "验证码发送失败，请稍后重试");
			}
		}
	}
}
