/*
 * Watches the SMS code field and logs each edit stage. When the text holds exactly six characters,
 * it posts a CodeCompleteRunnable to the activity's UI thread to start login.
 */
package com.cn21.ecloud.yj.tv.activity.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.cn21.ecloud.yj.support.AppLog;

class CodeTextWatcher implements TextWatcher {
    final SmsVerifyLoginFragment fragment;

    CodeTextWatcher(SmsVerifyLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        AppLog.debug("beforeTextChanged", "s:" + s + " start:" + start + " count:" + count + " after:" + after);
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        AppLog.debug("onTextChanged", "s:" + s + " start:" + start + " before:" + before + " count:" + count);
    }

    @Override
    public void afterTextChanged(Editable s) {
        AppLog.debug("afterTextChanged", "s:" + s.toString());
        // Triggers only at length exactly 6, so every edit that lands on six characters posts
        // another login attempt.
        if (s.toString().length() == 6) {
            // 已经输入完毕，进行登录
            fragment.getActivity().runOnUiThread(new CodeCompleteRunnable(this));
        }
    }
}
