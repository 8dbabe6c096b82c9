/*
 * Loads the session and the last login name on a background thread. It then shows the name in the
 * activity's user-name text and passes it to UEDAgent as the user id on the main thread.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.ued.apm.util.UEDAgent;

class MainUserNameTask extends AsyncTask<Void, Void, Void> {

    final MainActivity activity;

    MainUserNameTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            activity.tvLoaderHelper.loadSession(true);
            activity.userName = AccountUtil.getLastLoginName(ApplicationEx.instance);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("chenyu", " session 为空 ");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // A null or empty name clears the text view rather than leaving its previous contents.
        if (!TextUtils.isEmpty(activity.userName)) {
            activity.userNameText.setText(activity.userName);
        } else {
            activity.userNameText.setText("");
        }
        UEDAgent.setUserId(activity.userName);
    }

}
