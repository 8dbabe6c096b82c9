/*
 * Drives the resend button after a code is sent: each tick shows the remaining whole seconds, and
 * finish re-enables the button with a retry label.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.os.CountDownTimer;

/**
 * 短信发送按钮倒计时
 */
class ResendCountDownTimer extends CountDownTimer {
	final SendVerifyCodeTask task;
	ResendCountDownTimer(SendVerifyCodeTask task, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.task = task;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, e.g. 59500 ms left shows 59s.
		task.fragment.sendSmsButton.setText(String.valueOf(millisUntilFinished / 1000) + "s后可重新获取");
	}

	@Override
	public void onFinish() {
		task.fragment.sendSmsButton.setClickable(true);
		task.fragment.sendSmsButton.setText("重新获取验证码");
	}
}
