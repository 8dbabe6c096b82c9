/*
 * Routes the fragment's delayed messages on the main thread: code 1 runs the next login poll and
 * code 2 expires the QR code, while other codes do nothing.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler {
    final QrCodeLoginFragment fragment;

    FragmentHandler(QrCodeLoginFragment qrCodeLoginFragment) {
        fragment = qrCodeLoginFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            fragment.pollLoginResult();
        } else if (msg.what == 2) {
            fragment.showQrCodeInvalid();
        }

    }
}
