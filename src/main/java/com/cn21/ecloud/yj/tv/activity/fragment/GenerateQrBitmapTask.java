/*
 * Encodes the QR uuid into a bitmap of the given size off the UI thread, then shows it in the
 * fragment. A successful bitmap clears the expired flag and schedules the first login poll one
 * second later. A failure shows the invalid image and expires the code at once through message 2.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.android.smart.tv.yj.R;
import com.cn21.ecloud.yj.qrcode.encode.QrCodeGenerator;
import com.cn21.ecloud.yj.tv.login.FamilyLogin;
import com.cn21.ecloud.yj.tv.login.LoginService;
import com.cn21.ecloud.yj.tv.widget.ProgressDialog;
import com.cn21.ecloud.yj.support.AppLog;

class GenerateQrBitmapTask
        extends AsyncTask<Void, Void, Bitmap> {
    final QrCodeLoginFragment fragment;
    final String qrContent;
    final int qrSize;

    private ProgressDialog loadingView = null;
    private LoginService qrApi = new FamilyLogin();

    GenerateQrBitmapTask(QrCodeLoginFragment fg, String str, int i) {
        fragment = fg;
        qrContent = str;
        qrSize = i;
    }

    @Override
    protected Bitmap doInBackground(Void... voidArr) {
        return createBitmap(voidArr);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onBitmapCreated(bitmap);
    }

    @Override
    protected void onPreExecute() {
    }

    /**
     * Any encoder exception is logged together with the content and yields null, which sends
     * onBitmapCreated down its failure branch.
     */
    protected Bitmap createBitmap(Void... params) {
        Bitmap bitmap = null;
        try {
            bitmap = QrCodeGenerator.createQrBitmap(qrContent, qrSize);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.writeException("正在生成二维码图片 : " + qrContent, e);
        }
        return bitmap;
    }

    protected void onBitmapCreated(Bitmap result) {
        if (null != fragment.getActivity() && !fragment.getActivity().isFinishing()) {
            if (result != null) {
                // Clearing the flag here is what lets pollLoginResult start polling; until a
                // bitmap is shown the code counts as expired.
                fragment.qrCodeExpired = false;
                fragment.qrCodeView.setImageBitmap(result);
                // Message 1 reaches pollLoginResult through FragmentHandler after one second,
                // which starts the poll loop.
                fragment.mHandler.sendEmptyMessageDelayed(1, 1000L);
            } else {
                fragment.qrCodeView.setImageResource(R.drawable.tv_qrcode_invalid_selector);
                fragment.showToast("生成图片失败，请重试");
                fragment.mHandler.sendEmptyMessage(2);
            }
        }
    }
}
