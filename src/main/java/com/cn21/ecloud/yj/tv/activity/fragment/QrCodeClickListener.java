/*
 * Refreshes the QR code on click, but only after it has expired; clicks on a live code are
 * ignored.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.view.View;

class QrCodeClickListener implements View.OnClickListener {
    final QrCodeLoginFragment fragment;

    QrCodeClickListener(QrCodeLoginFragment fg) {
        fragment = fg;
    }

    @Override
    public void onClick(View v) {
        // 过期情况下点击刷新
        if (fragment.qrCodeExpired) {
            fragment.refreshQrCode();
        }
    }
}
