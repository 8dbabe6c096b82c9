/*
 * Builds the text screen's log from handler messages. Code 1 clears it, 2 appends and shows text,
 * 3 appends an error and hides the progress view, and 4 hides the progress view and logs the
 * collected text.
 */
package com.cn21.ecloud.yj.tv.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cn21.ecloud.yj.support.AppLog;

class ShowTxtMessageHandler extends Handler {

    final ShowTxtActivity activity;

    ShowTxtMessageHandler(ShowTxtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity starts finishing are dropped, so its views are
        // not touched.
        if (activity.isFinishing()) {
            return;
        }

        if (msg.what == 1) {
            activity.logBuilder.setLength(0);
            activity.routeText.setText("");
        } else if (msg.what == 2) {
            activity.logBuilder.append(msg.obj);
            String m = activity.logBuilder.toString();
            activity.routeText.setText(m);
        } else if (msg.what == 4) {
            activity.hideProgress();
            // An empty log at the end is not written to the logs.
            if (activity.logBuilder != null && activity.logBuilder.length() > 0) {
                Log.d(">>>>>>", "NET_WORK_END_STATE" + activity.logBuilder.toString());
                AppLog.debug(ShowTxtActivity.TAG, activity.logBuilder.toString());
            }
        } else if (msg.what == 3) {
            activity.hideProgress();
            activity.logBuilder.append(msg.obj);
            String m = activity.logBuilder.toString();
            activity.routeText.setText(m);
        }
    }
}
