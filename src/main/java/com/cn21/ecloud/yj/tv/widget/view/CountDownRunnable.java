/*
 * Background ticker for a retry countdown: once a second it decrements the view's shared time and
 * posts the formatted text to the view's handler.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.os.Message;
import android.util.Log;

class CountDownRunnable implements Runnable {

    private boolean counting;
    final SingleCountDownView countDownView;

    CountDownRunnable(SingleCountDownView countDownView) {
        this.countDownView = countDownView;
        counting = countDownView.time > 1;
    }

    @Override
    public void run() {
        try {
            Log.i("?????", "startCountDown, openCameraCallback, countDown, " + countDownView.currentIndex + "  " + countDownView.time);
            // The test reads time before decrementing it: starting from 3 it posts 2, 1, then 0
            // and stops, and starting at 1 or less posts nothing. An interrupted sleep ends the
            // loop through the catch.
            while (counting) {
                counting = countDownView.time-- > 1;
                String text = countDownView.text;
                if (countDownView.time >= 0) {
                    text = countDownView.textPrefix + "<font color=" + countDownView.textColor + ">" + countDownView.time + "</font>" + countDownView.retryText;
                }
                Message m = new Message();
                m.obj = text;
                m.what = 101;
                m.arg1 = countDownView.time;
                countDownView.handler.sendMessage(m);
                Thread.sleep(1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
