package com.cn21.nwqa;

import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.cn21.nwqa.result.InspResult;
import com.cn21.nwqa.util.NetworkUtil;

/**
 * Schedules repeated network quality inspections through AutoTactics alarms. start() is the entry
 * point, called by AutoTactics on an alarm or a connectivity change. It tracks the network type
 * and, once the interval has passed since the last finished run, builds a fresh inspector from the
 * builder and runs it. When a run completes or fails, the finish time is recorded and the next
 * alarm is registered one interval later. With no network, the state is reset and a retry is
 * scheduled after one interval.
 */
public final class AutoNetworkInspectManager {
    private NWQualityInspBuilder mBuilder;
    private Context mContext;
    private String mNetworkType;
    private NWQualityInspector mInspector;
    private String id;
    /**
     * Finish time of the last run in ms; 0 makes the next start() inspect at once.
     */
    long mLastInspectationTime;
    ScheduleObserver mObserver;
    /**
     * Time between runs in ms, 5 minutes by default.
     */
    long mInterval = DEFAULT_MIN_INTERVAL;
    public static final long DEFAULT_MIN_INTERVAL = 5 * 60 * 1000l;//单位ms
    public static final String REASON_TIME_ARRIVED = "timeArrived";


    public AutoNetworkInspectManager(Context context, NWQualityInspBuilder mBuilder) {
        this.mBuilder = mBuilder;
        this.mContext = context;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setObserver(ScheduleObserver observer) {
        mObserver = observer;
    }

    public void setInspectBuilder(NWQualityInspBuilder builder) {
        mBuilder = builder;
    }


    /**
     * Can only raise the interval: 600 becomes 600000 ms, while 300 or less leaves the current
     * value.
     */
    public void setMinimumIntervalSecs(long intervalSecs) {
        if (intervalSecs * 1000 <= DEFAULT_MIN_INTERVAL) return;
        mInterval = intervalSecs * 1000;
    }

    public boolean isTimeOut() {
        // The second test treats a clock set back before the last run as due, instead of waiting
        // for the clock to catch up. With last 1,000,000 and interval 300,000, a run is due from
        // 1,300,000.
        return (System.currentTimeMillis() - mLastInspectationTime >= mInterval) || (System.currentTimeMillis() < mLastInspectationTime);
    }

    public void start() {
        NetworkInfo networkInfo = NetworkUtil.getAvailableNetWorkInfo(mContext);

        if (networkInfo != null) {
            String type = NetworkUtil.getNetWorkTypeName(mContext);

            if (!TextUtils.isEmpty(mNetworkType)) {
                // A different network type resets the timer and drops the alarm and any running
                // inspector, so the new network is inspected right away.
                if (!mNetworkType.equals(type)) {
                    mNetworkType = type;
                    mLastInspectationTime = 0;
                    stop();
                }
            } else {
                mNetworkType = type;
            }

            if (isTimeOut()) {

                // Cancels any inspector still held from an earlier run before replacing it.
                cancel();
                mInspector = mBuilder.build();

                mInspector.startInspectation(new InspObserver() {

                    @Override
                    public void onStart() {
                        if (mObserver != null)
                            mObserver.onScheduleStart(System.currentTimeMillis(), REASON_TIME_ARRIVED);
                    }

                    // A cancelled run records no time and schedules no alarm.
                    @Override
                    public void onCancel() {
                        if (mObserver != null) mObserver.onScheduleCancel(System.currentTimeMillis());
                    }

                    @Override
                    public void onComplete() {
                        if (mObserver != null) {
                            mObserver.onScheduleComplete(System.currentTimeMillis());
                        }
                        // Clearing the reference before rescheduling keeps a later cancel() from
                        // reaching a finished inspector.
                        mInspector = null;
                        mLastInspectationTime = System.currentTimeMillis();
                        setNextInspectation(mLastInspectationTime + mInterval);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mObserver != null) mObserver.onScheduleError(System.currentTimeMillis(), e);
                        mInspector = null;
                        mLastInspectationTime = System.currentTimeMillis();
                        setNextInspectation(mLastInspectationTime + mInterval);
                    }

                    @Override
                    public void onNextResult(InspResult result, int total) {
                        if (mObserver != null && result != null)
                            mObserver.onNextResult(System.currentTimeMillis(), result, total);
                    }

                });
            }


        } else {
            // Forgetting the type makes the next connection count as new, so it is inspected
            // immediately. The manager is registered again, where the connectivity broadcast
            // finds it.
            mNetworkType = null;
            mLastInspectationTime = 0;
            stop();
            setNextInspectation(System.currentTimeMillis() + mInterval);
        }
    }


    /**
     * Each registration gets a new id from AutoTactics, which replaces the manager's old map
     * entry.
     */
    final void setNextInspectation(long nextTime) {
        AutoTactics.register(mContext, nextTime, this);
    }


    /**
     * Removes this manager from AutoTactics and cancels its alarm, then cancels any running
     * inspector.
     */
    public void stop() {
        AutoTactics.unRegister(mContext, this);
        cancel();
    }

    private void cancel() {
        if (mInspector != null) mInspector.cancel();
    }


    /**
     * Every callback receives System.currentTimeMillis() taken when the event is passed on;
     * onScheduleStart's description is REASON_TIME_ARRIVED.
     */
    public interface ScheduleObserver {
        void onScheduleStart(long startTime, String description);

        void onScheduleCancel(long cancelTime);

        void onScheduleComplete(long completeTime);

        void onScheduleError(long completeTime, Throwable e);

        void onNextResult(long completeTime, InspResult result, int total);
    }

}
