/*
 * Shows a login QR code and polls until it is scanned, then opens MainActivity1. Creation calls
 * refreshQrCode, which chains FetchQrCodeTask, GenerateQrBitmapTask and PollLoginTask through
 * FragmentHandler. Message 1 runs a poll, and message 2 expires the code after five minutes or on
 * failure. The qrCodeExpired and resumed flags gate polling, and a click or DPAD center on an
 * expired code restarts the chain. A remember toggle decides which login time is stored.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.tv.activity.cloudmedia.MainActivity1;
import com.cn21.ecloud.yj.tv.widget.view.RoundQrcodeImageView;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.util.SharedPrefs;
import com.cn21.ecloud.yj.support.AppLog;

public class QrCodeLoginFragment extends Fragment {
    RoundQrcodeImageView qrCodeView;
    ImageView rememberView;
    RelativeLayout rememberLayout;
    String qrCodeUuid;
    /**
     * Starts true so no polling happens until GenerateQrBitmapTask shows a bitmap and clears it.
     */
    boolean qrCodeExpired = true;
    boolean rememberChecked = false;

    private boolean pollingEnabled = true;
    /**
     * Starts true so the first onResume does not launch a second poll. It turns false on pause, on
     * hide or when the view is destroyed.
     */
    private boolean resumed = true; // 页面显示与否
    Handler mHandler = new FragmentHandler(this);
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_qr_code_login, container, false);

        rememberView = (ImageView) rootView.findViewById(R.id.qrcode_login_remember);
        rememberView.setOnClickListener(new RememberClickListener(this));

        rememberLayout = (RelativeLayout) rootView.findViewById(R.id.qrcode_login_remember_layout);
        rememberView.setOnFocusChangeListener(new RememberFocusListener(this));

        qrCodeView = (RoundQrcodeImageView) rootView.findViewById(R.id.img_qrcode);
        qrCodeView.setOnClickListener(new QrCodeClickListener(this));

        refreshQrCode();
        mHandler.sendEmptyMessage(3);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only restarts polling after a pause, since the initial poll comes from the bitmap task.
        if (!resumed) {
            resumed = true;
            pollLoginResult();
        }
    }

    public void requestRememberFocus(boolean requestOnly) {
        if (requestOnly) {
            rememberView.requestFocus();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resumed = false;
        // Drops pending poll and expiry messages so none of them runs against a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            resumed = false;
        } else {
            resumed = true;
            pollLoginResult();
        }
    }

    /* 更新二维码 */
    final void refreshQrCode() {
        fetchQrCode();
        // Message 2 fires after 300000 ms, which is five minutes, and calls showQrCodeInvalid.
        mHandler.sendEmptyMessageDelayed(2, 300000L);
    }

    /* 二维码过期处理 */
    final void showQrCodeInvalid() {
        // Removing both messages stops the poll loop and the expiry timer. A poll already in
        // flight stops on its next round because qrCodeExpired is set below.
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        qrCodeView.setImageResource(R.drawable.tv_qrcode_invalid_selector);
        qrCodeView.requestFocus();
        qrCodeView.setFocusable(true);
        qrCodeExpired = true;
    }

    public void handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            // 过期情况下点击刷新
            if (qrCodeExpired) {
                refreshQrCode();
            }
        }
    }

    /* 获取二维码 */
    private void fetchQrCode() {
        // Blanks the old image while the new code loads.
        qrCodeView.setImageBitmap(null);
        new FetchQrCodeTask(this).execute();
    }

    /* 二维码转bitmap */
    final void generateQrBitmap(String mQrContent, int qrSize) {
        new GenerateQrBitmapTask(this, mQrContent, qrSize).execute();
    }

    /* 长轮询完毕后再轮询一次 */
    final void pollLoginResult() {
        // Polls only while visible. If the activity is gone or the code has expired, the pending
        // poll message is cleared, which ends the loop.
        if (resumed) {
            // A poll starts only when the activity is live and the code is unexpired. When resumed
            // is false no new message is posted, so the loop pauses until onResume or
            // onHiddenChanged calls this again.
            if (null != this.getActivity() && !this.getActivity().isFinishing() && !qrCodeExpired) {
                AppLog.verbose("qrCode is >>", qrCodeUuid == null ? "mQRCodeUUID = null" : qrCodeUuid);
                new PollLoginTask(this).execute();
            } else {
                mHandler.removeMessages(1);
            }
        }
    }

    final void showToast(String txt) {
        Toast.makeText(getActivity(), txt, Toast.LENGTH_SHORT).show();
    }

    final void onLoginSucceeded() {
        // 勾选记住密码，7天免登录
        if (rememberChecked) {
            // 604800000 ms is 7 x 24 x 3600 x 1000, so the stored value is now plus seven days.
            // When remember is unchecked, 0 is stored instead.
            long loginTime = System.currentTimeMillis() + 604800000L;
            SharedPrefs.putLong(getActivity(), "yj_login_time", loginTime);
        } else {
            SharedPrefs.putLong(getActivity(), "yj_login_time", 0L);
        }
        //统计二维码登陆数
        DeviceUtils.trackCustomEvent(getActivity(), "qrcode_login_succeeded", null, null);
        Intent intent = new Intent(getActivity(), MainActivity1.class);
        startActivity(intent);

        // Finishing the host activity after starting MainActivity1 keeps the login screen off the
        // back stack.
        getActivity().finish();
    }
}
