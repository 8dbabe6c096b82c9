/*
 * Copies the title string from LiveData into MainActivity1's userName view. Null or empty text
 * writes an empty string, so no earlier title stays visible. Any non-String value fails at the
 * cast in onChanged.
 */
package com.cn21.ecloud.yj.tv.activity.cloudmedia;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.text.TextUtils;

class TitleObserver implements Observer {

    final MainActivity1 activity;

    TitleObserver(MainActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        setTitleText((String) o);
    }

    /**
     * 显示文本，为空时清空.
     */
    public void setTitleText(@Nullable String title) {
        if (!TextUtils.isEmpty(title)) {
            activity.userName.setText(title);
        } else {
            activity.userName.setText("");
        }
    }
}
