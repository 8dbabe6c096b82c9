/*
 * Makes one login check for the current QR uuid off the UI thread and then either finishes login
 * or reschedules itself. Together with message 1 and pollLoginResult it forms a loop: each null
 * result posts message 1 again after one second.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.os.AsyncTask;

import com.cn21.ecloud.yj.tv.login.FamilyLogin;
import com.cn21.ecloud.yj.tv.login.LoginService;
import com.cn21.ecloud.yj.support.AppLog;
import com.cn21.sdk.family.netapi.bean.QrCodeLoginResult;

class PollLoginTask extends AsyncTask<Void, Void, QrCodeLoginResult> {
    final QrCodeLoginFragment fragment;

    private LoginService qrApi = new FamilyLogin();

    PollLoginTask(QrCodeLoginFragment fg) {
        fragment = fg;
    }

    @Override
    protected QrCodeLoginResult doInBackground(Void... voidArr) {
        return requestLoginResult(voidArr);
    }

    @Override
    protected void onPostExecute(QrCodeLoginResult result) {
        onLoginResult(result);
    }

    protected QrCodeLoginResult requestLoginResult(Void... params) {
        QrCodeLoginResult result;
        try {
            // Reads the uuid at the time the background work runs. An exception is logged and
            // becomes null, which counts as not yet logged in.
            result = qrApi.loginByQrCode(fragment.qrCodeUuid);
        } catch (Exception e) {
            AppLog.error("QrCodeLoginResult", "qrcode login : " + fragment.qrCodeUuid + " exception:" + (e == null ? "exception == null" : e.getMessage()));
            result = null;
        }
        return result;
    }

    protected void onLoginResult(QrCodeLoginResult result) {
        if (null != fragment.getActivity() && !fragment.getActivity().isFinishing()) {
            // Clears any pending poll first, so at most the one message scheduled below stays
            // queued.
            fragment.mHandler.removeMessages(1);

            if (null != result) {
                // Any non-null result counts as a completed login.
                fragment.onLoginSucceeded();
            } else {
                fragment.mHandler.sendEmptyMessageDelayed(1, 1000L);
            }
        }
    }
}
