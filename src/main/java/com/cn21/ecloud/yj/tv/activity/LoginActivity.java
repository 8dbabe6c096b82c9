/*
 * Runs the login screen: it adds the QR-code fragment at start and covers it with a consent panel
 * until the user ticks the agreement box and presses agree, after which the "showConfirm"
 * preference keeps the panel hidden on later launches. While the panel shows, the fragment
 * container blocks descendant focus so D-pad moves stay on the panel. Once it is gone, the right
 * D-pad key swaps the QR and SMS fragments by hiding and showing them in one transaction, and OK
 * is forwarded to the QR fragment. Each onResume posts a LoginPollingTask after 3 s on handler,
 * and onPause removes every pending callback, so polling runs only while the screen is in front.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.base.Constant2;
import com.cn21.ecloud.yj.tv.TvSettings;
import com.cn21.ecloud.yj.tv.activity.fragment.QrCodeLoginFragment;
import com.cn21.ecloud.yj.tv.activity.fragment.SmsVerifyLoginFragment;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.SharedPrefs;

public class LoginActivity extends FragmentActivity implements
		View.OnClickListener {

	private TextView switchTextView;
	private RelativeLayout fragmentContainer;
	Handler handler;

	private View loginConfirmView;
	private Button confirmAgreeButton;
	private Button confirmCloseButton;
	private ImageView confirmChooseIcon;
	private TextView confirmServiceText;
	private TextView confirmPolicyText;

	/**
	 * Both fragments are created once per activity instance and only hidden or shown afterwards,
	 * so each keeps its state across mode switches.
	 */
	private QrCodeLoginFragment qrCodeFragment = new QrCodeLoginFragment();
	private SmsVerifyLoginFragment smsVerifyFragment = new SmsVerifyLoginFragment();


	/**
	 * Tick state of the consent box; it is not persisted and starts false each time the activity
	 * is created.
	 */
	private boolean agreed = false;

	// 上次切换登录方式的时间
	private long lastSwitchTime = 0l;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

		DeviceUtils.trackCustomEvent(this, "xz_load_show", null, null);
		initViews();

		// Created after initViews and before any onResume, so onResume and onPause always find it
		// non-null.
		handler = new Handler();

	}

	private void initViews() {
		fragmentContainer = (RelativeLayout) findViewById(R.id.fragment_container);
		switchTextView = (TextView) findViewById(R.id.switch_text);
		switchTextView.setOnClickListener(new LoginButtonClickListener(this));

		TextView appNameText = (TextView) findViewById(R.id.app_name);
		if ("hy_hunan_iptv".equals(Constant2.channelId)) {
			appNameText.setText(R.string.login_text_hunan);
		} else {
			appNameText.setText(R.string.login_text);
		}

		loginConfirmView = findViewById(R.id.login_confirm);
		loginConfirmView.bringToFront();
		confirmAgreeButton = (Button) findViewById(R.id.confirm_agree);
		confirmCloseButton = (Button) findViewById(R.id.confirm_close);
		confirmChooseIcon = (ImageView) findViewById(R.id.confirm_choose);
		confirmPolicyText = (TextView) findViewById(R.id.confirm_choose_policy);
		confirmServiceText = (TextView) findViewById(R.id.confirm_choose_service);

		confirmServiceText.setOnClickListener(this);
		confirmPolicyText.setOnClickListener(this);

		confirmChooseIcon.setOnClickListener(this);
		confirmAgreeButton.setOnClickListener(this);
		confirmCloseButton.setOnClickListener(this);

		addQrFragment();

		// The flag is true only after a previous agree (set in onClick). When it is false,
		// FOCUS_BLOCK_DESCENDANTS keeps focus out of the fragments behind the panel.
		boolean showConfirm = SharedPrefs.getBoolean(this, "showConfirm");
		if(showConfirm){
			loginConfirmView.setVisibility(View.GONE);
			fragmentContainer.setFocusable(true);
			fragmentContainer
					.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
		}else{
			loginConfirmView.setVisibility(View.VISIBLE);
			fragmentContainer.setFocusable(false);
			fragmentContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
			// Focus starts on the tick icon because the agree button acts only after the box is
			// ticked.
			confirmChooseIcon.requestFocus();
		}
		
	}

	private void addQrFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.add(R.id.fragment_container, qrCodeFragment);
		// commitAllowingStateLoss does not throw if the activity state was already saved.
		transaction.commitAllowingStateLoss();

	}

	/**
	 * The direction follows the QR fragment's hidden state. Example: the first call finds QR
	 * shown, hides it and adds the SMS fragment; the second finds QR hidden, hides SMS and shows
	 * QR; the third shows the already added SMS fragment instead of adding it again.
	 */
	final void switchLoginMode() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.setCustomAnimations(R.anim.login_activity_enter,
				R.anim.login_activity_out);

		if (qrCodeFragment.isHidden()) {
			transaction.hide(smsVerifyFragment);
			transaction.show(qrCodeFragment);
			hideKeyboard();
			// The label names the mode the next switch leads to.
			switchTextView.setText("账号\n登录");
			DeviceUtils.trackCustomEvent(this, "xz_load_changeQR", null, null);
		} else {
			transaction.hide(qrCodeFragment);
			switchTextView.setText("扫码\n登录");
			if (smsVerifyFragment.isAdded()) {
				transaction.show(smsVerifyFragment);
			} else {
				transaction.add(R.id.fragment_container, smsVerifyFragment);
			}
			DeviceUtils.trackCustomEvent(this, "xz_load_changephone", null,
					null);
		}

		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.confirm_agree:

				Log.d(">>>>>","confirm agree "+ agreed);
				// Pressing agree with the box unticked does nothing.
				if (agreed) {
									
					loginConfirmView.setVisibility(View.GONE);
					
					// Persisting this makes initViews skip the panel on every later creation.
					SharedPrefs.putBoolean(this, "showConfirm",true);
					
					fragmentContainer.setFocusable(true);	
					fragmentContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
					fragmentContainer.requestFocus();

					qrCodeFragment.requestRememberFocus(true);
					
				}
				
				break;
			case R.id.confirm_close:
				Log.d(">>>>>","confirm close "+ agreed);
				finish();

				break;
			case R.id.confirm_choose:
				Log.d(">>>>>","confirm choose "+agreed);
				// While unticked, the agree button is dimmed to half alpha and made non-focusable
				// so D-pad focus cannot reach it.
				if (agreed) {
					confirmChooseIcon.setImageResource(R.drawable.login_service_unselected);	
					agreed = false;
					confirmAgreeButton.setAlpha((float) 0.5);
					confirmAgreeButton.setFocusable(false);
				} else {
					confirmChooseIcon.setImageResource(R.drawable.login_service_agree);
					agreed = true;
					confirmAgreeButton.setAlpha((float) 1.0);
					confirmAgreeButton.setFocusable(true);
				}
				
				break;
			case R.id.confirm_choose_policy:
				openWebPage("http://portal.example/eh5/tv_licence/privacy_agreement.html");
				break;
			case R.id.confirm_choose_service:
				openWebPage("http://portal.example/eh5/tv_licence/service_agreement.html");
				break;
		default:
			break;
		}
	}
	
	
	private void openWebPage(String url){
		WebViewActivity.start(LoginActivity.this, url);
	}


	@Override
	protected void onPause() {
		super.onPause();

		// Passing null clears every pending callback, including the polling task posted in
		// onResume.
		handler.removeCallbacksAndMessages(null);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Each resume posts exactly one new polling task, first run 3000 ms later.
		handler.postDelayed(new LoginPollingTask(this), 3000l);
	}

	// 点击键盘方向键，切换二维码
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While the consent panel is visible, every key takes the default path so the panel's
		// views stay navigable.
		if (loginConfirmView.getVisibility() == View.VISIBLE) {
			return super.onKeyDown(keyCode, event);
		} else {
			Log.d("LoginActivity","you click onKeyDown" +event.getKeyCode() );
			if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {

				// When Right is pressed.
				Log.d("LoginActivity","you click " +event.getKeyCode() );

				// 700ms 内的重复按键不切换
				if(System.currentTimeMillis() - lastSwitchTime >= 700){
					// lastSwitchTime starts at 0, so the first press always switches. Example:
					// presses at 1000 ms and 1500 ms give one switch; a press at 1700 ms switches
					// again, since 1700 − 1000 = 700.
					switchLoginMode();
					lastSwitchTime = System.currentTimeMillis();
				}
			} else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
				// When OK is pressed.
				Log.d("LoginActivity","you click " +event.getKeyCode() );
				// OK reaches the QR fragment only while the QR fragment is shown. The key is
				// consumed either way.
				if (!qrCodeFragment.isHidden()) {
					qrCodeFragment.handleKeyEvent(keyCode, event);
				}
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		// Right and OK are consumed here even when the debounce or the hidden QR fragment means
		// nothing happened.
		return true;
	}

	@Override
	public void onBackPressed() {
		// With the hint flag set, Back ends the app processes instead of the default back action
		// and clears the flag.
		if (TvSettings.showHint) {
			DeviceUtils.killAppProcesses();
			TvSettings.showHint = false;

		} else {
			super.onBackPressed();
		}

	}

	private void hideKeyboard() {
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The catch swallows any failure here, including a missing decor view, so a mode
			// switch never fails on hiding the keyboard.
			if (getWindow().peekDecorView().getWindowToken() != null) {
				inputMethodManager.hideSoftInputFromWindow(
						getWindow().peekDecorView().getWindowToken(), 0);
			}
		} catch (Throwable e) {
		}
	}
}
