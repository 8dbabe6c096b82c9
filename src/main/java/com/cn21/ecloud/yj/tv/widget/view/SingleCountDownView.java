/*
 * A text view that runs a retry countdown. startCountDown picks the next interval from
 * retryIntervals and gives a CountDownRunnable to a background executor, which posts messages to a
 * Handler on the thread that built the view. Each code-101 message updates the HTML text and
 * enables the view only outside a running count. A message with arg1 0 marks the end, restoring
 * the default text and notifying the end listener. reset rewinds the interval sequence, and
 * release shuts the executor down and drops pending messages.
 */
package com.cn21.ecloud.yj.tv.widget.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;

import com.cn21.ecloud.yj.util.NetworkUtils;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单个倒计时控件
 */
public class SingleCountDownView extends AppCompatTextView {
    /**
     * The view is held weakly so that queued messages do not keep a detached view alive.
     */
    class CountDownHandler extends Handler {
        private final WeakReference<SingleCountDownView> viewRef;

        CountDownHandler(SingleCountDownView view) {
            super();
            this.viewRef = new WeakReference<SingleCountDownView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SingleCountDownView countDownView = viewRef.get();
            switch (msg.what) {
                case 101:
                    if (msg.obj != null) {
                        countDownView.setText(Html.fromHtml(msg.obj.toString()));
                        // The view is disabled while 0 < time < maxTime. With maxTime 3, time 2
                        // disables it, while time 3 or 0 enables it.
                        if (countDownView.time < countDownView.maxTime && countDownView.time > 0) {
                            countDownView.setEnabled(false);
                        } else {
                            countDownView.setEnabled(true);
                        }
                    }
                    // A nonzero arg1 means the count is still running; only arg1 0 falls through
                    // to the end handling.
                    if (msg.arg1 != 0) {
                        break;
                    }
                    countDownView.setText(countDownView.text);
                    if (null != countDownView.endListener) {
                        countDownView.endListener.onCountDownEnd();
                        // canRetry returns to true here only when an end listener is set.
                        countDownView.canRetry = true;
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private CountDownEndListener endListener;
    private int maxTime = 60;

    /**
     * 倒计时间隔
     */
    int time = 60;
    /**
     * A single worker thread; countDown swaps in a cached pool if this one has been shut down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    Handler handler = new CountDownHandler(this);
    String text = "倒计时重连";
    String textPrefix = "";    //倒计时前缀
    String textColor = "#FFFFFF";  //倒计时字颜色
    String retryText = "秒后重发";  //重发倒计时文字
    //重试周期
    public int[] retryIntervals = new int[]{2, 3, 5, 9, 18, 36, 72, 144, 288, 576};
    public int currentIndex = 0;
    public boolean canRetry = true;
    public boolean active = false;

    public SingleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SingleCountDownView(Context context) {
        this(context, null);
    }

    public SingleCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setText(text);
    }

    public SingleCountDownView withTextColor(String color) {
        this.textColor = color;
        return this;
    }

    public SingleCountDownView withText(String text) {
        this.text = text;
        setText(text);
        return this;
    }

    public SingleCountDownView withTextPrefix(String prefix) {
        this.textPrefix =  prefix;
        return this;
    }

    public SingleCountDownView withRetryText(String retry) {
        this.retryText = retry;
        return this;
    }

    /**
     * 开始倒计时
     *
     * @return 1000 网络不可用，1001 重试次数已用完，1002 已开始倒计时
     */
    public int startCountDown(Context context) {
        // When the network is down this returns 1000 before touching any state, so no interval is
        // used up.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return 1000;
        }

        Log.i("?????", "startCountDown, openCameraCallback, currentCountTime, " + currentIndex + " , " + time);
        // Each call advances currentIndex, so the 11th call returns 1001 until reset. One is added
        // to the interval (index 0 gives 2 + 1 = 3). maxTime is set to the same value, so the
        // handler's enable check measures against this run's start.
        if (currentIndex < retryIntervals.length) {
            canRetry = false;
            int value = retryIntervals[currentIndex];
            int t = value + 1;
            currentIndex++;
            time = t;
            maxTime = time;
            countDown();
            return 1002;
        } else {
            return 1001;
        }
    }

    //重置
    public SingleCountDownView reset() {
        this.time = 0;
        this.currentIndex = 0;
        this.canRetry = true;
        return this;
    }

    public void release() {
        if (executor != null) {
            // shutdownNow interrupts a running countdown. The handler's queue is cleared and then
            // the handler is nulled, so nothing more is delivered to the view.
            executor.shutdownNow();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void countDown() {
        // The Thread is used only as a Runnable: the executor calls its run method on a pool
        // thread, and that runs CountDownRunnable.
        final Thread countDownThread = new Thread(new CountDownRunnable(this));
        if (null == executor || executor.isShutdown()) {
            executor = Executors.newCachedThreadPool();
        }
        executor.execute(countDownThread);
    }


    /**
     * 倒计时结束监听器
     */
    public interface CountDownEndListener {
        void onCountDownEnd();
    }

    public void setSingleCountDownEndListener(CountDownEndListener endListener) {
        this.endListener = endListener;
    }

}
