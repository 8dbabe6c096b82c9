/*
 * Forwards network inspection events to the text screen's handler as messages. Each non-null
 * result goes as code 2 with its type and text, an error as code 3 with its message, and
 * completion or cancellation as code 4.
 */
package com.cn21.ecloud.yj.tv.activity;

import com.cn21.nwqa.InspObserver;
import com.cn21.nwqa.result.InspResult;

class ShowTxtInspObserver implements InspObserver {

    final ShowTxtActivity activity;

    ShowTxtInspObserver(ShowTxtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onCancel() {
        activity.mHandler.obtainMessage(4).sendToTarget();
    }

    @Override
    public void onComplete() {
        activity.mHandler.obtainMessage(4).sendToTarget();
    }

    @Override
    public void onError(Throwable e) {
        // A null throwable is sent as the text "null", so the handler still receives a string to
        // append.
        String err = e == null ? "null" : e.getMessage();
        activity.mHandler.obtainMessage(3, err)
                .sendToTarget();
    }

    @Override
    public void onNextResult(InspResult r, int type) {
        if (r != null) {
            StringBuilder builder = new StringBuilder(r.type)
                    .append("\n").append(r.toString()).append("\n");
            activity.mHandler.obtainMessage(2,
                    builder.toString()).sendToTarget();
        }
    }
}
