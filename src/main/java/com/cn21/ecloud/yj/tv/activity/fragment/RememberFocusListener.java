/*
 * Highlights the remember row on the QR screen while its checkbox has focus, switching the
 * surrounding layout's background between the selected and unselected drawables.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.view.View;

import com.android.smart.tv.yj.R;

class RememberFocusListener implements View.OnFocusChangeListener {
    final QrCodeLoginFragment fragment;

    RememberFocusListener(QrCodeLoginFragment fg) {
        fragment = fg;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The enclosing layout gets the highlight, not the focused image itself.
        if (hasFocus) {
            fragment.rememberLayout.setBackgroundResource(R.drawable.login_remember_layout_selected);
        } else {
            fragment.rememberLayout.setBackgroundResource(R.drawable.login_remember_layout_unselected);
        }
    }
}
