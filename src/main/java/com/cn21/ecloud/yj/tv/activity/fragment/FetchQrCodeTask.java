/*
 * Requests a new login QR code off the UI thread and hands it to the owning QrCodeLoginFragment.
 * On success it stores the code's uuid and starts bitmap generation sized to the image view. On
 * failure it shows the invalid image and posts message 2 so the fragment marks the code expired.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.os.AsyncTask;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.tv.login.FamilyLogin;
import com.cn21.ecloud.yj.tv.login.LoginService;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.util.DeviceUtils;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.sdk.family.netapi.bean.QrCode;

class FetchQrCodeTask extends AsyncTask<Void, Void, QrCode> {
    final QrCodeLoginFragment fragment;

    private ProgressDialog loadingView = null;
    private LoginService qrApi = new FamilyLogin();

    FetchQrCodeTask(QrCodeLoginFragment fg) {
        fragment = fg;
    }

    @Override
    protected QrCode doInBackground(Void... voidArr) {
        return requestQrCode(voidArr);
    }

    @Override
    protected void onPostExecute(QrCode code) {
        onQrCodeReceived(code);
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Runs on the background thread. Any exception from the service is logged and turned into a
     * null result, which onQrCodeReceived treats as failure.
     */
    protected QrCode requestQrCode(Void... params) {
        QrCode code = null;
        try {
            code = qrApi.createQrCode();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.writeException("正在获取二维码", e);
        }
        return code;
    }

    protected void onQrCodeReceived(QrCode qrCode) {
        // Skips all UI work if the fragment is detached or its activity is finishing, since the
        // request may finish after the screen is gone.
        if (null != fragment.getActivity() && !fragment.getActivity().isFinishing()) {
            if (qrCode != null) {
                fragment.qrCodeUuid = qrCode.uuid;
                // Uses the larger side of the image view so the square bitmap covers it, e.g. a
                // 320x300 view gives 320.
                int qrSize = fragment.qrCodeView.getWidth() > fragment.qrCodeView.getHeight() ? fragment.qrCodeView.getWidth() : fragment.qrCodeView.getHeight();
                fragment.generateQrBitmap(qrCode.uuid, qrSize);
            } else {
                fragment.qrCodeView.setImageResource(R.drawable.tv_qrcode_invalid_selector);
                fragment.showToast("获取二维码失败，请重试");
                fragment.mHandler.sendEmptyMessage(2);
                DeviceUtils.trackCustomEvent(fragment.getActivity(), "get_qrcode_failed", null, null);
            }
        }
    }
}
