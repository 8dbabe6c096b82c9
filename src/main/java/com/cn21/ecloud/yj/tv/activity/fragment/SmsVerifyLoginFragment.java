/*
 * Lets the user log in with a phone number and a six-digit SMS code. onCreateView wires the fields
 * and buttons, and this fragment handles both button clicks. onSendSmsClick and onLoginClick
 * validate input before starting SendVerifyCodeTask or a LoginController login built with
 * loginCallback. onLoginSucceeded stores the remember choice and opens MainActivity1, while
 * onLoginFailed shows an inline or toast error. Focus listeners keep the soft keyboard hidden on
 * buttons, and onDestroyView stops the countdown timer and pending handler work.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.MainActivity1;
import com.cn21.ecloud.yj.tv.login.LoginController;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.NetworkUtils;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

public class SmsVerifyLoginFragment extends Fragment implements View.OnClickListener {
    private TextView phoneErrorView;
    private EditText phoneEdit;
    Button sendSmsButton;
    TextView smsErrorView;
    private EditText smsCodeEdit;
    ImageView rememberView;
    RelativeLayout rememberLayout;
    /**
     * Cancelled and cleared in onDestroyView so a running countdown does not touch views after
     * they are gone.
     */
    CountDownTimer smsTimer;
    /**
     * Set from the phone field on each login attempt, before validation runs.
     */
    String phoneNumber;
    boolean rememberChecked = false;
    /**
     * A plain Handler whose queued callbacks are removed in onDestroyView.
     */
    Handler mHandler = new Handler();

    private TextWatcher smsCodeWatcher = new CodeTextWatcher(this);
    private LoginController.LoginListener loginCallback = new LoginCallback(this);
    private View.OnFocusChangeListener focusListener = new FocusHighlightListener(this);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only adjust-pan is set here, so the keyboard's visibility is left to onActivityCreated
        // and the focus listeners.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        View rootView = inflater.inflate(R.layout.fragment_sms_verify_login, container, false);

        phoneErrorView = (TextView) rootView.findViewById(R.id.txt_phoneNum_err_tip);
        phoneEdit = (EditText) rootView.findViewById(R.id.edit_phone_number);
        phoneEdit.setOnFocusChangeListener(focusListener);
        // Prefills the last used number, as returned by AccountUtil, so a returning user only
        // needs a new code.
        phoneEdit.setText(AccountUtil.getLastPhoneNumber(getActivity()));

        sendSmsButton = (Button) rootView.findViewById(R.id.btn_get_smscode);
        smsErrorView = (TextView) rootView.findViewById(R.id.txt_smscode_err_tip);
        smsCodeEdit = (EditText) rootView.findViewById(R.id.edit_smscode);
        smsCodeEdit.setOnFocusChangeListener(focusListener);
        smsCodeEdit.addTextChangedListener(smsCodeWatcher);

        rememberView = (ImageView) rootView.findViewById(R.id.sms_login_remember);
        rememberLayout = (RelativeLayout) rootView.findViewById(R.id.sms_login_remember_layout);
        rememberView.setOnFocusChangeListener(new SmsRememberFocusListener(this));
        View loginButton = rootView.findViewById(R.id.btn_login);
        // The login and send-code buttons share this fragment as their click listener, and onClick
        // tells them apart by view id.
        loginButton.setOnClickListener(this);
        loginButton.setOnFocusChangeListener(new LoginButtonFocusListener(this));

        sendSmsButton.setOnClickListener(this);
        sendSmsButton.setOnFocusChangeListener(new SendSmsFocusListener(this));

        rememberView.setOnClickListener(new SmsRememberClickListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // Focuses the phone field but keeps the keyboard down. The window token can be null
            // before the view is attached, and any Throwable is swallowed so setup does not fail
            // here.
            InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != systemService) {
                phoneEdit.requestFocus();
                IBinder windowToken = phoneEdit.getWindowToken();
                if (null != windowToken) {
                    systemService.hideSoftInputFromWindow(windowToken, 0);
                }
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (smsTimer != null) {
            smsTimer.cancel();
            smsTimer = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two buttons fall through with no action.
        switch (view.getId()) {
            case R.id.btn_get_smscode:
                onSendSmsClick();
                break;
            case R.id.btn_login: {
                onLoginClick();
                break;
            }
        }
    }

    /**
     *      * 点击发送验证码按钮
     *      
     */
    private void onSendSmsClick() {
        DeviceUtils.trackCustomEvent(getActivity(), "login_send_sms_count", null, null);
        // Hides any earlier phone error first, so it clears once the number passes.
        phoneErrorView.setVisibility(View.INVISIBLE);
        String number = phoneEdit.getText().toString();

        // The checks run in order and stop at the first failure. An empty field shows the
        // empty-number error, and a number that DeviceUtils.isPhoneNumber rejects shows the format
        // error. Only a valid number starts SendVerifyCodeTask.
        if (TextUtils.isEmpty(number)) {
            showError("手机号不能为空", phoneErrorView, phoneEdit);
        } else if (!DeviceUtils.isPhoneNumber(number)) {
            showError("手机号输入错误", phoneErrorView, phoneEdit);
        } else {
            new SendVerifyCodeTask(this, number).execute();
        }
    }

    /**
     *      * 点击登录按钮
     *      
     */
    final void onLoginClick() {
        //统计短信登录点击数
        DeviceUtils.trackCustomEvent(getActivity(), "Login_sms_login_click_count", null, null);
        phoneNumber = phoneEdit.getText().toString();
        String enteredCode = smsCodeEdit.getText().toString();
        // Both errors are hidden up front so only the first failing check below shows one.
        phoneErrorView.setVisibility(View.INVISIBLE);
        smsErrorView.setVisibility(View.INVISIBLE);
        // 判断用户填写的有效性
        if (TextUtils.isEmpty(phoneNumber)) {
            showError("手机号不能为空", phoneErrorView, phoneEdit);
        } else if (!DeviceUtils.isPhoneNumber(phoneNumber)) {
            showError("手机号输入错误", phoneErrorView, phoneEdit);
        } else if (TextUtils.isEmpty(enteredCode)) {
            showError("短信验证码不能为空", smsErrorView, smsCodeEdit);
        } else if (enteredCode.length() != 6 || !TextUtils.isDigitsOnly(enteredCode)) {
            showError("验证码不正确", smsErrorView, smsCodeEdit);
        } else {
            // With no network the login is not attempted and only a toast is shown.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                LoginController controller = new LoginController(loginCallback);
                // The SMS code goes in the password argument of loginWithPassword.
                controller.loginWithPassword(phoneNumber, enteredCode);
            } else {
                DeviceUtils.showToast(getActivity(), "网络连接失败！");
            }
        }
    }

    final void onLoginFailed(Throwable e) {
        DeviceUtils.trackCustomEvent(getActivity(), "sms_login_failed", null, null);
        // Only a FamilyResponseException with reason 123 gets the inline error under the code
        // field. A null error, any other exception type and any other reason all show the same
        // generic toast.
        if (null != e) {
            if (e instanceof FamilyResponseException) {
                if (((FamilyResponseException) e).getReason() == 123) {
                    showError("验证码不正确，请重新获取", smsErrorView, smsCodeEdit);
                } else {
                    DeviceUtils.showToast(getActivity(), "登录失败");
                }
            } else {
                DeviceUtils.showToast(getActivity(), "登录失败");
            }
        } else {
            DeviceUtils.showToast(getActivity(), "登录失败");
        }
    }

    /*  显示错误信息，并且选中错误提示的EditText */
    private void showError(String errMsg, TextView tv, EditText edit) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(errMsg);
        // Sets the field's selected state alongside the visible message text.
        edit.setSelected(true);
    }

    final void showSoftInputFor(View v) {
        InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the keyboard for the phone field or the code field only, matched by id. Any other
        // view, or a missing input manager, does nothing.
        if (null != manager && R.id.edit_phone_number == v.getId()) {
            // 弹出输入法
            manager.showSoftInput(phoneEdit, 0);
        } else if (null != manager && R.id.edit_smscode == v.getId()) {
            // 弹出输入法
            manager.showSoftInput(smsCodeEdit, 0);
        }
    }

    final void onLoginSucceeded() {
        // 勾选记住密码，7天免登录
        if (rememberChecked) {
            // Same rule as the QR screen: 604800000 ms is seven days, so the stored time is now
            // plus seven days when remember is checked. Otherwise 0 is stored.
            long loginTime = System.currentTimeMillis() + 604800000L;
            SharedPrefs.putLong(getActivity(), "yj_login_time", loginTime);
        } else {
            SharedPrefs.putLong(getActivity(), "yj_login_time", 0L);
        }
        //统计登录数
        DeviceUtils.trackCustomEvent(getActivity(), "sms_login_succeeded", null, null);
        Intent intent = new Intent(getActivity(), MainActivity1.class);
        startActivity(intent);

        // Finishes the host activity so the login screen does not remain behind MainActivity1.
        getActivity().finish();
    }

    final void hideSoftInput() {
        // Each field is handled in its own try block, so a failure for the phone field still lets
        // the code field's keyboard be hidden. A null field or window token skips that field.
        try {
            InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != systemService && phoneEdit != null) {
                IBinder windowToken = phoneEdit.getWindowToken();
                if (null != windowToken) {
                    systemService.hideSoftInputFromWindow(windowToken, 0);
                }
            }

        } catch (Throwable e) {
        }

        try {
            InputMethodManager systemService = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != systemService && smsCodeEdit != null) {
                IBinder windowToken = smsCodeEdit.getWindowToken();
                if (null != windowToken) {
                    systemService.hideSoftInputFromWindow(windowToken, 0);
                }
            }

        } catch (Throwable e) {
        }
    }
}
