/*
 * Fetches the logged-in user name off the main thread and hands it to MainViewModel.
 * doInBackground reloads the login session and reads the name via AccountUtil. Then onPostExecute,
 * on the main thread, sets userName and passes the same value to UEDAgent.
 */
package com.cn21.ecloud.yj.tv.viewmodel;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cn21.ecloud.yj.base.ApplicationEx;
import com.cn21.ecloud.yj.util.account.AccountUtil;
import com.cn21.ued.apm.util.UEDAgent;

class UserNameTask extends AsyncTask<Void, Void, String> {
    final MainViewModel viewModel;

    UserNameTask(MainViewModel viewModel) {
        super();
        this.viewModel = viewModel;
    }

    @Override
    protected String doInBackground(Void... params) {
        return fetchSessionName(params);
    }

    @Override
    protected void onPostExecute(String userName) {
        setUserName(userName);
    }

    protected String fetchSessionName(Void... params) {
        // If loadSession or getUserName throws, this empty default is what gets returned.
        String userName = "";
        try {
            // The session is refreshed before the lookup, so the stored name is current.
            viewModel.loginService.loadSession(true);
            userName = AccountUtil.getUserName(ApplicationEx.instance);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("wangchl", " session 为空 ");
        }
        return userName;
    }

    protected void setUserName(String result) {
        Log.d("<><><>", "setUserName " + result);
        // A null or empty name becomes "" in userName, but UEDAgent.setUserId still receives the
        // raw result, which may be null.
        if (!TextUtils.isEmpty(result)) {
            viewModel.userName.setValue(result);
        } else {
            viewModel.userName.setValue("");
        }
        UEDAgent.setUserId(result);
    }

}
